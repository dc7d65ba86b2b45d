/*
 * Binds the views of the bottom_sheet_address layout into typed fields for one bottom sheet.
 * inflate builds the view tree and passes its root to bind, which looks up each required child by
 * id and wraps the included sub-layouts in their own binding classes. The private constructor then
 * stores everything, and getRoot hands back the CoordinatorLayout. If any required child is
 * missing, bind throws rather than returning a partially filled binding.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class BottomSheetAddressBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton buttonConfirm;

  /**
   * Holds the binding of an included sub-layout rather than a plain View, so its inner views are
   * reached through this object.
   */
  @NonNull
  public final CustomAlertDialogBinding customAlertAmount;

  @NonNull
  public final CustomTextboxBinding detailAdressLayout;

  @NonNull
  public final LinearLayout linearLayoutEnterAmount;

  @NonNull
  public final CustomSelectEdittextBinding provinceLayout;

  @NonNull
  public final TopbarPopupBinding topBarPopupLayout;

  @NonNull
  public final CustomSelectEdittextBinding wardLayout;

  private BottomSheetAddressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton buttonConfirm, @NonNull CustomAlertDialogBinding customAlertAmount,
      @NonNull CustomTextboxBinding detailAdressLayout,
      @NonNull LinearLayout linearLayoutEnterAmount,
      @NonNull CustomSelectEdittextBinding provinceLayout,
      @NonNull TopbarPopupBinding topBarPopupLayout,
      @NonNull CustomSelectEdittextBinding wardLayout) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.customAlertAmount = customAlertAmount;
    this.detailAdressLayout = detailAdressLayout;
    this.linearLayoutEnterAmount = linearLayoutEnterAmount;
    this.provinceLayout = provinceLayout;
    this.topBarPopupLayout = topBarPopupLayout;
    this.wardLayout = wardLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added below only on request, but
    // the parent is still passed so the root's layout parameters are created for it.
    View root = inflater.inflate(R.layout.bottom_sheet_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // pointing at the first view that was not found. Success returns from inside the block and
    // never reaches the code after it.
    missingId: {
      id = R.id.buttonConfirm;
      AppCompatButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.customAlertAmount;
      View customAlertAmount = ViewBindings.findChildViewById(rootView, id);
      if (customAlertAmount == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a view missing inside this sub-layout
      // fails there first, with that binding's own error.
      CustomAlertDialogBinding binding_customAlertAmount = CustomAlertDialogBinding.bind(customAlertAmount);

      id = R.id.detailAdressLayout;
      View detailAdressLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailAdressLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_detailAdressLayout = CustomTextboxBinding.bind(detailAdressLayout);

      id = R.id.linearLayoutEnterAmount;
      LinearLayout linearLayoutEnterAmount = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEnterAmount == null) {
        break missingId;
      }

      id = R.id.provinceLayout;
      View provinceLayout = ViewBindings.findChildViewById(rootView, id);
      if (provinceLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_provinceLayout = CustomSelectEdittextBinding.bind(provinceLayout);

      id = R.id.topBarPopupLayout;
      View topBarPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarPopupLayout == null) {
        break missingId;
      }
      TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

      id = R.id.wardLayout;
      View wardLayout = ViewBindings.findChildViewById(rootView, id);
      if (wardLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_wardLayout = CustomSelectEdittextBinding.bind(wardLayout);

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new BottomSheetAddressBinding((CoordinatorLayout) rootView, buttonConfirm,
          binding_customAlertAmount, binding_detailAdressLayout, linearLayoutEnterAmount,
          binding_provinceLayout, binding_topBarPopupLayout, binding_wardLayout);
    }
    // Turns the numeric id into its resource name, for example an entry ending in id/wardLayout,
    // so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
