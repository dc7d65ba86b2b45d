/*
 * Gives typed access to the four child views of the activity_general_information layout: two
 * AppCompatButton references, a TextView under R.id.verstion, and a binding for the sub-layout
 * under R.id.topbarLayout. inflate produces the tree and bind resolves the ids in order,
 * constructing the object only when all four exist.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityGeneralInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonPrivacy;

  @NonNull
  public final AppCompatButton buttonTermOfService;

  @NonNull
  public final CustomTopBarBinding topbarLayout;

  @NonNull
  public final TextView verstion;

  /**
   * Private; bind is the only caller and supplies arguments already checked for null.
   */
  private ActivityGeneralInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonPrivacy, @NonNull AppCompatButton buttonTermOfService,
      @NonNull CustomTopBarBinding topbarLayout, @NonNull TextView verstion) {
    this.rootView = rootView;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonTermOfService = buttonTermOfService;
    this.topbarLayout = topbarLayout;
    this.verstion = verstion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation rather than by the inflater, so the value handed
   * to bind is the inflated layout's root and not the parent; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ActivityGeneralInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_general_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralInformationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Buttons are checked first, then topbarLayout; if, for example, both buttons exist but
    // topbarLayout is missing, id holds R.id.topbarLayout at the break.
    missingId: {
      id = R.id.buttonPrivacy;
      AppCompatButton buttonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.buttonTermOfService;
      AppCompatButton buttonTermOfService = ViewBindings.findChildViewById(rootView, id);
      if (buttonTermOfService == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      // A missing view inside the top bar sub-layout makes CustomTopBarBinding.bind throw here,
      // before verstion is checked.
      CustomTopBarBinding topbarLayoutBinding = CustomTopBarBinding.bind(topbarLayout);

      id = R.id.verstion;
      TextView verstion = ViewBindings.findChildViewById(rootView, id);
      if (verstion == null) {
        break missingId;
      }

      return new ActivityGeneralInformationBinding((ConstraintLayout) rootView, buttonPrivacy,
          buttonTermOfService, topbarLayoutBinding, verstion);
    }
    // The int id becomes its readable package:type/entry name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
