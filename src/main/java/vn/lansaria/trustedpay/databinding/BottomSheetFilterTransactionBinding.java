/*
 * Holds typed references to the views of the bottom_sheet_filter_transaction layout, so callers
 * reach each view through a field instead of looking up its id. Both inflate overloads end in
 * bind, and a caller holding an already inflated root can call bind directly. bind resolves
 * twenty-seven ids under the root in a fixed order and wraps the four included layouts in their
 * own binding classes. Only after every lookup succeeds does it call the private constructor, so a
 * returned object never has an empty field. A missing id ends in a NullPointerException that names
 * the first id not found.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * The instance is only a holder: it keeps no state beyond the references handed to its
 * constructor, and it does not change or copy any view.
 */
public final class BottomSheetFilterTransactionBinding implements ViewBinding {
  /**
   * This is the same View object that bind received, cast to ConstraintLayout. It stays private
   * and is reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton all;

  @NonNull
  public final AppCompatButton confirmButtonFilterTransaction;

  @NonNull
  public final AppCompatButton confirmButtonSelect;

  @NonNull
  public final RadioButton custom;

  @NonNull
  public final LinearLayout emptyBank;

  @NonNull
  public final LinearLayout filter;

  @NonNull
  public final RadioGroup filterDetailHome;

  /**
   * This field holds the binding of an included layout rather than a plain view. Its inner views
   * are reached through this object, for example fromdateLayout's own fields.
   */
  @NonNull
  public final CustomTextboxBinding fromdateLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final View lineViewWhenSelectBank;

  @NonNull
  public final LinearLayout linearCustom;

  @NonNull
  public final LinearLayout linearLayoutSelect;

  @NonNull
  public final LinearLayout linearLayoutTransaction;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton resetButton;

  /**
   * This is an included layout kept as its binding object, built by
   * CustomSelectEdittextBinding.bind on the view found under shopLayout.
   */
  @NonNull
  public final CustomSelectEdittextBinding shopLayout;

  @NonNull
  public final TextView textViewSelect;

  @NonNull
  public final RadioButton thismonth;

  @NonNull
  public final RadioButton thisquarter;

  @NonNull
  public final RadioButton today;

  /**
   * This is a second CustomTextboxBinding, separate from fromdateLayout, bound to the view found
   * under todayLayout.
   */
  @NonNull
  public final CustomTextboxBinding todayLayout;

  /**
   * This is an included top bar, held as a TopbarPopupBinding over the view found under
   * topBarPopupLayout.
   */
  @NonNull
  public final TopbarPopupBinding topBarPopupLayout;

  @NonNull
  public final View view;

  @NonNull
  public final LinearLayout whenselect;

  @NonNull
  public final RadioButton yesterday;

  private BottomSheetFilterTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton all, @NonNull AppCompatButton confirmButtonFilterTransaction,
      @NonNull AppCompatButton confirmButtonSelect, @NonNull RadioButton custom,
      @NonNull LinearLayout emptyBank, @NonNull LinearLayout filter,
      @NonNull RadioGroup filterDetailHome, @NonNull CustomTextboxBinding fromdateLayout,
      @NonNull ImageView imageView2, @NonNull ImageView ivClear,
      @NonNull View lineViewWhenSelectBank, @NonNull LinearLayout linearCustom,
      @NonNull LinearLayout linearLayoutSelect, @NonNull LinearLayout linearLayoutTransaction,
      @NonNull TextView messageEmpty, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatButton resetButton, @NonNull CustomSelectEdittextBinding shopLayout,
      @NonNull TextView textViewSelect, @NonNull RadioButton thismonth,
      @NonNull RadioButton thisquarter, @NonNull RadioButton today,
      @NonNull CustomTextboxBinding todayLayout, @NonNull TopbarPopupBinding topBarPopupLayout,
      @NonNull View view, @NonNull LinearLayout whenselect, @NonNull RadioButton yesterday) {
    this.rootView = rootView;
    this.all = all;
    this.confirmButtonFilterTransaction = confirmButtonFilterTransaction;
    this.confirmButtonSelect = confirmButtonSelect;
    this.custom = custom;
    this.emptyBank = emptyBank;
    this.filter = filter;
    this.filterDetailHome = filterDetailHome;
    this.fromdateLayout = fromdateLayout;
    this.imageView2 = imageView2;
    this.ivClear = ivClear;
    this.lineViewWhenSelectBank = lineViewWhenSelectBank;
    this.linearCustom = linearCustom;
    this.linearLayoutSelect = linearLayoutSelect;
    this.linearLayoutTransaction = linearLayoutTransaction;
    this.messageEmpty = messageEmpty;
    this.recyclerView = recyclerView;
    this.resetButton = resetButton;
    this.shopLayout = shopLayout;
    this.textViewSelect = textViewSelect;
    this.thismonth = thismonth;
    this.thisquarter = thisquarter;
    this.today = today;
    this.todayLayout = todayLayout;
    this.topBarPopupLayout = topBarPopupLayout;
    this.view = view;
    this.whenselect = whenselect;
    this.yesterday = yesterday;
  }

  /**
   * getRoot returns the root that bind checked, which is the view to add to a container or hand to
   * a dialog as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes a null parent and no attach, so the layout is inflated without parent
   * layout params and is left detached for the caller to place.
   */
  @NonNull
  public static BottomSheetFilterTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFilterTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than the
    // parent, and bind needs that root. The parent, when given, is still used to build the layout
    // params.
    View root = inflater.inflate(R.layout.bottom_sheet_filter_transaction, parent, false);
    // The view is attached by hand only after inflation. If attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation alone does not check the ids, so a layout that lacks a required view fails here in
    // bind, not in the inflate call.
    return bind(root);
  }

  /**
   * bind works on any inflated view tree, not just one produced by inflate. rootView must be a
   * ConstraintLayout for the final cast to succeed, and each id must be found somewhere under it.
   */
  @NonNull
  public static BottomSheetFilterTransactionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; id then names that view.
    int id;
    // The lookups run in the order the fields are declared, so the reported id is the first
    // missing one in that order. For example, if both today and yesterday are absent, the error
    // names today.
    missingId: {
      id = R.id.all;
      RadioButton all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.confirmButtonFilterTransaction;
      AppCompatButton confirmButtonFilterTransaction = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonFilterTransaction == null) {
        break missingId;
      }

      id = R.id.confirmButtonSelect;
      AppCompatButton confirmButtonSelect = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonSelect == null) {
        break missingId;
      }

      id = R.id.custom;
      RadioButton custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.emptyBank;
      LinearLayout emptyBank = ViewBindings.findChildViewById(rootView, id);
      if (emptyBank == null) {
        break missingId;
      }

      id = R.id.filter;
      LinearLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterDetailHome;
      RadioGroup filterDetailHome = ViewBindings.findChildViewById(rootView, id);
      if (filterDetailHome == null) {
        break missingId;
      }

      id = R.id.fromdateLayout;
      // An included layout is looked up as a plain View because only its binding class knows its
      // inner views. The null check still guards against a missing include before the binding is
      // built.
      View fromdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromdateLayout == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence. Any failure it raises while resolving
      // the included layout's own ids therefore surfaces before the later ids here are checked.
      CustomTextboxBinding binding_fromdateLayout = CustomTextboxBinding.bind(fromdateLayout);

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.lineViewWhenSelectBank;
      View lineViewWhenSelectBank = ViewBindings.findChildViewById(rootView, id);
      if (lineViewWhenSelectBank == null) {
        break missingId;
      }

      id = R.id.linearCustom;
      LinearLayout linearCustom = ViewBindings.findChildViewById(rootView, id);
      if (linearCustom == null) {
        break missingId;
      }

      id = R.id.linearLayoutSelect;
      LinearLayout linearLayoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSelect == null) {
        break missingId;
      }

      id = R.id.linearLayoutTransaction;
      LinearLayout linearLayoutTransaction = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTransaction == null) {
        break missingId;
      }

      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resetButton;
      AppCompatButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.shopLayout;
      View shopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLayout == null) {
        break missingId;
      }
      // This works the same way as the include above, but the found view is wrapped by a different
      // binding class.
      CustomSelectEdittextBinding binding_shopLayout = CustomSelectEdittextBinding.bind(shopLayout);

      id = R.id.textViewSelect;
      TextView textViewSelect = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelect == null) {
        break missingId;
      }

      id = R.id.thismonth;
      RadioButton thismonth = ViewBindings.findChildViewById(rootView, id);
      if (thismonth == null) {
        break missingId;
      }

      id = R.id.thisquarter;
      RadioButton thisquarter = ViewBindings.findChildViewById(rootView, id);
      if (thisquarter == null) {
        break missingId;
      }

      id = R.id.today;
      RadioButton today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.todayLayout;
      View todayLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayLayout == null) {
        break missingId;
      }
      // The same CustomTextboxBinding type is reused for a second, independent include.
      CustomTextboxBinding binding_todayLayout = CustomTextboxBinding.bind(todayLayout);

      id = R.id.topBarPopupLayout;
      View topBarPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarPopupLayout == null) {
        break missingId;
      }
      // This wraps the included top bar view in its own binding before the remaining plain views
      // are looked up.
      TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.whenselect;
      LinearLayout whenselect = ViewBindings.findChildViewById(rootView, id);
      if (whenselect == null) {
        break missingId;
      }

      id = R.id.yesterday;
      RadioButton yesterday = ViewBindings.findChildViewById(rootView, id);
      if (yesterday == null) {
        break missingId;
      }

      // The constructor is reached only when all twenty-seven lookups succeed. The cast to
      // ConstraintLayout is the one place a wrong root type shows up, as a ClassCastException.
      return new BottomSheetFilterTransactionBinding((ConstraintLayout) rootView, all,
          confirmButtonFilterTransaction, confirmButtonSelect, custom, emptyBank, filter,
          filterDetailHome, binding_fromdateLayout, imageView2, ivClear, lineViewWhenSelectBank,
          linearCustom, linearLayoutSelect, linearLayoutTransaction, messageEmpty, recyclerView,
          resetButton, binding_shopLayout, textViewSelect, thismonth, thisquarter, today,
          binding_todayLayout, binding_topBarPopupLayout, view, whenselect, yesterday);
    }
    // Control reaches this line only by a break out of the block, so id holds the missing view's
    // id. getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException makes a bad layout fail at bind time, not later as a null field in
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
