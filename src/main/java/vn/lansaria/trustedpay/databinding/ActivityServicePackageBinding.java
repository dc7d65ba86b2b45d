/*
 * Binds the activity_service_package layout to a LinearLayout, the ScrollView that holds content,
 * and an included top bar wrapped in CustomTopBarBinding. The inflate overloads create the tree,
 * and bind resolves each child by id. bind returns a binding only when all three children are
 * present; otherwise it throws a NullPointerException naming the first missing one.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityServicePackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutPackages;

  @NonNull
  public final ScrollView scrollViewContent;

  @NonNull
  public final CustomTopBarBinding topbarLayout;

  private ActivityServicePackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayoutPackages, @NonNull ScrollView scrollViewContent,
      @NonNull CustomTopBarBinding topbarLayout) {
    this.rootView = rootView;
    this.linearLayoutPackages = linearLayoutPackages;
    this.scrollViewContent = scrollViewContent;
    this.topbarLayout = topbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServicePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServicePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation only; it is attached afterwards when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_service_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServicePackageBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order linearLayoutPackages, scrollViewContent, topbarLayout, so
    // with several missing the message names the earliest in that order.
    missingId: {
      id = R.id.linearLayoutPackages;
      LinearLayout linearLayoutPackages = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPackages == null) {
        break missingId;
      }

      id = R.id.scrollViewContent;
      ScrollView scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      // The top bar is located as a plain View, then wrapped so that its inner views are reachable
      // through the nested binding.
      CustomTopBarBinding binding_topbarLayout = CustomTopBarBinding.bind(topbarLayout);

      return new ActivityServicePackageBinding((ConstraintLayout) rootView, linearLayoutPackages,
          scrollViewContent, binding_topbarLayout);
    }
    // Only the break path reaches here, turning the stored numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
