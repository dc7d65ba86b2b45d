/*
 * Binds the terms-of-service screen layout, whose root ConstraintLayout holds an included top bar
 * and a PDFView field named webView. Both inflate overloads hand off to bind, which resolves
 * topBar first and then webView, and throws a NullPointerException naming the first id it does not
 * find.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import vn.lansaria.trustedpay.R;

public final class ActivityTermOfServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTopBarBinding topBar;

  @NonNull
  public final PDFView webView;

  private ActivityTermOfServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTopBarBinding topBar, @NonNull PDFView webView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached so that its own root comes back, then attached by hand; a null
   * parent with attachToParent set to true fails at addView.
   */
  @NonNull
  public static ActivityTermOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_term_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermOfServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the missing view; if topBar is
    // missing, webView is never looked up.
    missingId: {
      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      CustomTopBarBinding topBarBinding = CustomTopBarBinding.bind(topBar);

      id = R.id.webView;
      PDFView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityTermOfServiceBinding((ConstraintLayout) rootView, topBarBinding, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
