/*
 * Binds the add-employee form layout. inflate builds the tree from its layout resource, and bind
 * looks up ten required children by id in a fixed order. It wraps the seven included sub-layouts
 * in their own bindings before the private constructor stores them. role, shop and state are three
 * separate instances of one binding type, so code working with one picker must use the matching
 * field. The first id that is not found stops bind with a NullPointerException, and no partial
 * binding is returned.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityAddNewEmployeeBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; the cast in bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final CustomTextboxBinding emailLayout;

  /**
   * The include with id empty is required like every other view, so a layout without it cannot be
   * bound.
   */
  @NonNull
  public final CustomEmtyBinding empty;

  @NonNull
  public final LinearLayout linearLayoutEdittext;

  @NonNull
  public final LinearLayout linearLayoutStore;

  /**
   * role, shop and state share one binding type, but each wraps its own include found by its own
   * id.
   */
  @NonNull
  public final CustomSelectEdittextBinding role;

  @NonNull
  public final CustomSelectEdittextBinding shop;

  @NonNull
  public final CustomSelectEdittextBinding state;

  /**
   * Private; bind calls it only after every lookup has returned non-null.
   */
  private ActivityAddNewEmployeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonConfirm, @NonNull CustomAlertDialogBinding customAlert,
      @NonNull CustomTopBarBinding customTopBar, @NonNull CustomTextboxBinding emailLayout,
      @NonNull CustomEmtyBinding empty, @NonNull LinearLayout linearLayoutEdittext,
      @NonNull LinearLayout linearLayoutStore, @NonNull CustomSelectEdittextBinding role,
      @NonNull CustomSelectEdittextBinding shop, @NonNull CustomSelectEdittextBinding state) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.customAlert = customAlert;
    this.customTopBar = customTopBar;
    this.emailLayout = emailLayout;
    this.empty = empty;
    this.linearLayoutEdittext = linearLayoutEdittext;
    this.linearLayoutStore = linearLayoutStore;
    this.role = role;
    this.shop = shop;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: no parent, so the root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root rather than the parent, which
    // bind needs; the manual addView below then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_new_employee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewEmployeeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonConfirm;
      // The generic lookup casts on assignment, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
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

      id = R.id.emailLayout;
      View emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_emailLayout = CustomTextboxBinding.bind(emailLayout);

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing include is reported here with
      // its own id.
      CustomEmtyBinding binding_empty = CustomEmtyBinding.bind(empty);

      id = R.id.linearLayoutEdittext;
      LinearLayout linearLayoutEdittext = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEdittext == null) {
        break missingId;
      }

      id = R.id.linearLayoutStore;
      LinearLayout linearLayoutStore = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStore == null) {
        break missingId;
      }

      id = R.id.role;
      View role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_role = CustomSelectEdittextBinding.bind(role);

      id = R.id.shop;
      View shop = ViewBindings.findChildViewById(rootView, id);
      if (shop == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_shop = CustomSelectEdittextBinding.bind(shop);

      id = R.id.state;
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_state = CustomSelectEdittextBinding.bind(state);

      // The root cast runs last, after all ten lookups, so a wrong root type surfaces only when
      // every view is present.
      return new ActivityAddNewEmployeeBinding((ConstraintLayout) rootView, buttonConfirm,
          binding_customAlert, binding_customTopBar, binding_emailLayout, binding_empty,
          linearLayoutEdittext, linearLayoutStore, binding_role, binding_shop, binding_state);
    }
    // Only the first missing id is reported: a layout lacking both role and state names role,
    // because role is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
