/*
 * Binds the add-merchant form layout. inflate builds the tree from its layout resource, and bind
 * looks up seven required children by id. It wraps the five included sub-layouts in their own
 * binding types, then calls the private constructor. A missing id stops bind with a
 * NullPointerException naming it, so a binding is either complete or not created at all.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityAddMerchantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * addressLayout and selectedAccountLayout are two separate instances of the same binding type,
   * each over its own include.
   */
  @NonNull
  public final CustomSelectEdittextBinding addressLayout;

  @NonNull
  public final Button createButton;

  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final CustomTextboxBinding merchantNameLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomSelectEdittextBinding selectedAccountLayout;

  /**
   * Private; bind is the only caller, and it calls it only once every view has been found.
   */
  private ActivityAddMerchantBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomSelectEdittextBinding addressLayout, @NonNull Button createButton,
      @NonNull CustomAlertDialogBinding customAlert, @NonNull CustomTopBarBinding customTopBar,
      @NonNull CustomTextboxBinding merchantNameLayout, @NonNull ScrollView scrollView,
      @NonNull CustomSelectEdittextBinding selectedAccountLayout) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.createButton = createButton;
    this.customAlert = customAlert;
    this.customTopBar = customTopBar;
    this.merchantNameLayout = merchantNameLayout;
    this.scrollView = scrollView;
    this.selectedAccountLayout = selectedAccountLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the layout params suit the parent while bind
    // still receives the layout root. The manual attach below then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_merchant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMerchantBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addressLayout;
      // Includes are fetched as a plain View and handed to the nested binding's bind only after
      // the null check, so a missing include is reported by its own id.
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_addressLayout = CustomSelectEdittextBinding.bind(addressLayout);

      id = R.id.createButton;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.customAlert;
      View customAlert = ViewBindings.findChildViewById(rootView, id);
      if (customAlert == null) {
        break missingId;
      }
      CustomAlertDialogBinding binding_customAlert = CustomAlertDialogBinding.bind(customAlert);

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.merchantNameLayout;
      View merchantNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_merchantNameLayout = CustomTextboxBinding.bind(merchantNameLayout);

      id = R.id.scrollView;
      // Typed lookup: a view of another class under this id fails the generic cast with
      // ClassCastException.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedAccountLayout;
      View selectedAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedAccountLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_selectedAccountLayout = CustomSelectEdittextBinding.bind(selectedAccountLayout);

      // The root cast runs only after all seven lookups succeed, so a missing view is reported
      // before any root type mismatch.
      return new ActivityAddMerchantBinding((ConstraintLayout) rootView, binding_addressLayout,
          createButton, binding_customAlert, binding_customTopBar, binding_merchantNameLayout,
          scrollView, binding_selectedAccountLayout);
    }
    // id holds the failed lookup's id, because each step sets id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
