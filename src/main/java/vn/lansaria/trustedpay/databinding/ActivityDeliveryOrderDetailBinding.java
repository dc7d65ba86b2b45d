/*
 * Binds the activity_delivery_order_detail layout, exposing its views as typed fields, among them
 * three nested bindings. Both inflate overloads build the tree and pass it to bind. bind resolves
 * every id under the root in a fixed order, wrapping the sender, recipient and top-bar subtrees in
 * their own binding classes. The first id that cannot be found stops the process with a
 * NullPointerException naming it. Once built, the object is only a set of final references;
 * getRoot returns the root ConstraintLayout.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * Only bind can build an instance, and it does so after every lookup has returned non-null, so all
 * fields are safe to dereference.
 */
public final class ActivityDeliveryOrderDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonUpdateAction;

  @NonNull
  public final ImageView imageViewState;

  @NonNull
  public final LinearLayout linearState;

  @NonNull
  public final LinearLayout llConfirmReceipt;

  /**
   * Same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * recipientLayout and senderLayout share ItemDeliveryOrderDetailBinding but come from two
   * different ids, so each wraps its own subtree and their child fields are separate views.
   */
  @NonNull
  public final ItemDeliveryOrderDetailBinding recipientLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ItemDeliveryOrderDetailBinding senderLayout;

  @NonNull
  public final TextView textViewState;

  @NonNull
  public final ToggleButton toggleButton1;

  @NonNull
  public final CustomTopBarBinding topbarLayout;

  @NonNull
  public final TextView ttContentValue;

  @NonNull
  public final TextView ttDimensions;

  @NonNull
  public final TextView ttEstimated;

  @NonNull
  public final TextView ttTotalWeightValue;

  @NonNull
  public final TextView tvCodeAmount;

  @NonNull
  public final TextView tvCodeAmountValue;

  @NonNull
  public final TextView tvCurrentStatus;

  @NonNull
  public final TextView tvDeliveryInstruction;

  @NonNull
  public final TextView tvDeliveryInstructionValue;

  @NonNull
  public final TextView tvDocumentReturn;

  @NonNull
  public final TextView tvEstimatedValue;

  @NonNull
  public final TextView tvOrderCode;

  @NonNull
  public final TextView tvOrderCodeValue;

  @NonNull
  public final TextView tvPickUpTime;

  @NonNull
  public final TextView tvPickUpTimeValue;

  @NonNull
  public final TextView tvViewAll;

  /**
   * The twenty-eight parameters are positional and eighteen of them are TextView, so swapping two
   * TextView arguments in the call from bind still compiles but fills the wrong fields.
   */
  private ActivityDeliveryOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonUpdateAction, @NonNull ImageView imageViewState,
      @NonNull LinearLayout linearState, @NonNull LinearLayout llConfirmReceipt,
      @NonNull ConstraintLayout main, @NonNull ItemDeliveryOrderDetailBinding recipientLayout,
      @NonNull ScrollView scrollView, @NonNull ItemDeliveryOrderDetailBinding senderLayout,
      @NonNull TextView textViewState, @NonNull ToggleButton toggleButton1,
      @NonNull CustomTopBarBinding topbarLayout, @NonNull TextView ttContentValue,
      @NonNull TextView ttDimensions, @NonNull TextView ttEstimated,
      @NonNull TextView ttTotalWeightValue, @NonNull TextView tvCodeAmount,
      @NonNull TextView tvCodeAmountValue, @NonNull TextView tvCurrentStatus,
      @NonNull TextView tvDeliveryInstruction, @NonNull TextView tvDeliveryInstructionValue,
      @NonNull TextView tvDocumentReturn, @NonNull TextView tvEstimatedValue,
      @NonNull TextView tvOrderCode, @NonNull TextView tvOrderCodeValue,
      @NonNull TextView tvPickUpTime, @NonNull TextView tvPickUpTimeValue,
      @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.buttonUpdateAction = buttonUpdateAction;
    this.imageViewState = imageViewState;
    this.linearState = linearState;
    this.llConfirmReceipt = llConfirmReceipt;
    this.main = main;
    this.recipientLayout = recipientLayout;
    this.scrollView = scrollView;
    this.senderLayout = senderLayout;
    this.textViewState = textViewState;
    this.toggleButton1 = toggleButton1;
    this.topbarLayout = topbarLayout;
    this.ttContentValue = ttContentValue;
    this.ttDimensions = ttDimensions;
    this.ttEstimated = ttEstimated;
    this.ttTotalWeightValue = ttTotalWeightValue;
    this.tvCodeAmount = tvCodeAmount;
    this.tvCodeAmountValue = tvCodeAmountValue;
    this.tvCurrentStatus = tvCurrentStatus;
    this.tvDeliveryInstruction = tvDeliveryInstruction;
    this.tvDeliveryInstructionValue = tvDeliveryInstructionValue;
    this.tvDocumentReturn = tvDocumentReturn;
    this.tvEstimatedValue = tvEstimatedValue;
    this.tvOrderCode = tvOrderCode;
    this.tvOrderCodeValue = tvOrderCodeValue;
    this.tvPickUpTime = tvPickUpTime;
    this.tvPickUpTimeValue = tvPickUpTimeValue;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the layout's root rather than the
    // parent; the manual addView keeps bind working on that root.
    View root = inflater.inflate(R.layout.activity_delivery_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout and all listed ids must exist below it; lookups run in
   * field order and stop at the first failure.
   */
  @NonNull
  public static ActivityDeliveryOrderDetailBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.buttonUpdateAction;
      // The generic lookup casts to the declared type, so a layout element of a non-TextView class
      // would fail with ClassCastException here rather than the missing-view error.
      TextView buttonUpdateAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateAction == null) {
        break missingId;
      }

      id = R.id.imageViewState;
      ImageView imageViewState = ViewBindings.findChildViewById(rootView, id);
      if (imageViewState == null) {
        break missingId;
      }

      id = R.id.linearState;
      LinearLayout linearState = ViewBindings.findChildViewById(rootView, id);
      if (linearState == null) {
        break missingId;
      }

      id = R.id.llConfirmReceipt;
      LinearLayout llConfirmReceipt = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmReceipt == null) {
        break missingId;
      }

      // The root cast sits among the lookups but never changes id, since it cannot produce null.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recipientLayout;
      View recipientLayout = ViewBindings.findChildViewById(rootView, id);
      ItemDeliveryOrderDetailBinding binding_recipientLayout;
      if (recipientLayout != null) {
        // The found view is handed to ItemDeliveryOrderDetailBinding.bind, which builds the nested
        // binding for the recipient subtree.
        binding_recipientLayout = ItemDeliveryOrderDetailBinding.bind(recipientLayout);
      } else {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.senderLayout;
      View senderLayout = ViewBindings.findChildViewById(rootView, id);
      ItemDeliveryOrderDetailBinding binding_senderLayout;
      if (senderLayout != null) {
        // Same binding class as the recipient, applied to a different view, so the two nested
        // bindings are independent.
        binding_senderLayout = ItemDeliveryOrderDetailBinding.bind(senderLayout);
      } else {
        break missingId;
      }

      id = R.id.textViewState;
      TextView textViewState = ViewBindings.findChildViewById(rootView, id);
      if (textViewState == null) {
        break missingId;
      }

      id = R.id.toggleButton1;
      // Typed as ToggleButton, so the layout element under this id must be a ToggleButton or a
      // subclass of it.
      ToggleButton toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      CustomTopBarBinding binding_topbarLayout;
      if (topbarLayout != null) {
        // The top bar is wrapped the same way as in the delivery order screen, through
        // CustomTopBarBinding.bind.
        binding_topbarLayout = CustomTopBarBinding.bind(topbarLayout);
      } else {
        break missingId;
      }

      id = R.id.ttContentValue;
      TextView ttContentValue = ViewBindings.findChildViewById(rootView, id);
      if (ttContentValue == null) {
        break missingId;
      }

      id = R.id.ttDimensions;
      TextView ttDimensions = ViewBindings.findChildViewById(rootView, id);
      if (ttDimensions == null) {
        break missingId;
      }

      id = R.id.ttEstimated;
      TextView ttEstimated = ViewBindings.findChildViewById(rootView, id);
      if (ttEstimated == null) {
        break missingId;
      }

      id = R.id.ttTotalWeightValue;
      TextView ttTotalWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (ttTotalWeightValue == null) {
        break missingId;
      }

      id = R.id.tvCodeAmount;
      TextView tvCodeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeAmount == null) {
        break missingId;
      }

      id = R.id.tvCodeAmountValue;
      TextView tvCodeAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeAmountValue == null) {
        break missingId;
      }

      id = R.id.tvCurrentStatus;
      TextView tvCurrentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentStatus == null) {
        break missingId;
      }

      id = R.id.tvDeliveryInstruction;
      TextView tvDeliveryInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryInstruction == null) {
        break missingId;
      }

      id = R.id.tvDeliveryInstructionValue;
      TextView tvDeliveryInstructionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryInstructionValue == null) {
        break missingId;
      }

      id = R.id.tvDocumentReturn;
      TextView tvDocumentReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentReturn == null) {
        break missingId;
      }

      id = R.id.tvEstimatedValue;
      TextView tvEstimatedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedValue == null) {
        break missingId;
      }

      id = R.id.tvOrderCode;
      TextView tvOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCode == null) {
        break missingId;
      }

      id = R.id.tvOrderCodeValue;
      TextView tvOrderCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCodeValue == null) {
        break missingId;
      }

      id = R.id.tvPickUpTime;
      TextView tvPickUpTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickUpTime == null) {
        break missingId;
      }

      id = R.id.tvPickUpTimeValue;
      TextView tvPickUpTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPickUpTimeValue == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twenty-six looked-up views
      // were found.
      id = R.id.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field; it and main end up as the same
      // object.
      return new ActivityDeliveryOrderDetailBinding((ConstraintLayout) rootView, buttonUpdateAction,
          imageViewState, linearState, llConfirmReceipt, main, binding_recipientLayout, scrollView,
          binding_senderLayout, textViewState, toggleButton1, binding_topbarLayout, ttContentValue,
          ttDimensions, ttEstimated, ttTotalWeightValue, tvCodeAmount, tvCodeAmountValue,
          tvCurrentStatus, tvDeliveryInstruction, tvDeliveryInstructionValue, tvDocumentReturn,
          tvEstimatedValue, tvOrderCode, tvOrderCodeValue, tvPickUpTime, tvPickUpTimeValue,
          tvViewAll);
    }
    // If, for example, tvViewAll were the only missing view, id would still hold R.id.tvViewAll,
    // and the message would end in id/tvViewAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
