/*
 * Gives typed access to the views of the bottom_sheet_filter_delivery layout, which has a
 * ConstraintLayout root. Both inflate overloads end in bind, which walks the required children in
 * a fixed order. Plain widgets are kept as they are, and each included sub-layout is wrapped in
 * its own binding: two CustomTextboxBinding, three CustomSelectEdittextBinding and one
 * TopbarPopupBinding. The instance exists only if every child is found; the first absent one stops
 * the walk and raises an exception naming its ID.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class BottomSheetFilterDeliveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmButtonFilterTransaction;

  @NonNull
  public final LinearLayout filter;

  /**
   * Nested binding for an included text box. Its inner views are reached through this object, and
   * it is built from the view under R.id.fromdateLayout.
   */
  @NonNull
  public final CustomTextboxBinding fromdateLayout;

  @NonNull
  public final LinearLayout linearCustom;

  @NonNull
  public final LinearLayout linearLayoutDelivery;

  /**
   * One of three select-field sub-layouts, with recipientTypeLayout and stateLayout. Each is bound
   * separately from its own included view.
   */
  @NonNull
  public final CustomSelectEdittextBinding recipientLayout;

  @NonNull
  public final CustomSelectEdittextBinding recipientTypeLayout;

  @NonNull
  public final AppCompatButton resetButton;

  @NonNull
  public final CustomSelectEdittextBinding stateLayout;

  @NonNull
  public final CustomTextboxBinding todayLayout;

  @NonNull
  public final TopbarPopupBinding topBarPopupLayout;

  /**
   * Private; bind is the only caller and passes already bound sub-layouts, never raw views.
   */
  private BottomSheetFilterDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmButtonFilterTransaction, @NonNull LinearLayout filter,
      @NonNull CustomTextboxBinding fromdateLayout, @NonNull LinearLayout linearCustom,
      @NonNull LinearLayout linearLayoutDelivery, @NonNull CustomSelectEdittextBinding recipientLayout,
      @NonNull CustomSelectEdittextBinding recipientTypeLayout, @NonNull AppCompatButton resetButton,
      @NonNull CustomSelectEdittextBinding stateLayout, @NonNull CustomTextboxBinding todayLayout,
      @NonNull TopbarPopupBinding topBarPopupLayout) {
    this.rootView = rootView;
    this.confirmButtonFilterTransaction = confirmButtonFilterTransaction;
    this.filter = filter;
    this.fromdateLayout = fromdateLayout;
    this.linearCustom = linearCustom;
    this.linearLayoutDelivery = linearLayoutDelivery;
    this.recipientLayout = recipientLayout;
    this.recipientTypeLayout = recipientTypeLayout;
    this.resetButton = resetButton;
    this.stateLayout = stateLayout;
    this.todayLayout = todayLayout;
    this.topBarPopupLayout = topBarPopupLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returned as ConstraintLayout, so callers can use its type without a cast.
    return rootView;
  }

  @NonNull
  public static BottomSheetFilterDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent and does not attach it, so it has no parent to take layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFilterDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching is done by hand below, so bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_filter_delivery, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFilterDeliveryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Sub-layouts are bound as the walk goes, not at the end. Example: if todayLayout is absent,
    // fromdateLayout, recipientLayout, recipientTypeLayout and stateLayout have already been
    // wrapped in bindings. Those bindings are then dropped, id is R.id.todayLayout, and that name
    // is reported.
    missingId: {
      id = R.id.confirmButtonFilterTransaction;
      AppCompatButton confirmButtonFilterTransaction = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonFilterTransaction == null) {
        break missingId;
      }

      id = R.id.filter;
      LinearLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.fromdateLayout;
      // Held as a plain View because only CustomTextboxBinding knows which children an included
      // text box must have.
      View fromdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromdateLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_fromdateLayout = CustomTextboxBinding.bind(fromdateLayout);

      id = R.id.linearCustom;
      LinearLayout linearCustom = ViewBindings.findChildViewById(rootView, id);
      if (linearCustom == null) {
        break missingId;
      }

      id = R.id.linearLayoutDelivery;
      LinearLayout linearLayoutDelivery = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDelivery == null) {
        break missingId;
      }

      id = R.id.recipientLayout;
      View recipientLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipientLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_recipientLayout = CustomSelectEdittextBinding.bind(recipientLayout);

      id = R.id.recipientTypeLayout;
      View recipientTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipientTypeLayout == null) {
        break missingId;
      }
      // The same binding class is used for all three select fields; each call gets the view from
      // its own ID, so the three bindings never share children.
      CustomSelectEdittextBinding binding_recipientTypeLayout = CustomSelectEdittextBinding.bind(recipientTypeLayout);

      id = R.id.resetButton;
      AppCompatButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      View stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_stateLayout = CustomSelectEdittextBinding.bind(stateLayout);

      id = R.id.todayLayout;
      View todayLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_todayLayout = CustomTextboxBinding.bind(todayLayout);

      id = R.id.topBarPopupLayout;
      View topBarPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarPopupLayout == null) {
        break missingId;
      }
      // The last lookup, so the top bar is bound only after every other child has been found.
      TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new BottomSheetFilterDeliveryBinding((ConstraintLayout) rootView, confirmButtonFilterTransaction, filter,
          binding_fromdateLayout, linearCustom, linearLayoutDelivery, binding_recipientLayout,
          binding_recipientTypeLayout, resetButton, binding_stateLayout, binding_todayLayout,
          binding_topBarPopupLayout);
    }
    // Gives the full package:type/entry name of the ID recorded before the failed lookup, so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
