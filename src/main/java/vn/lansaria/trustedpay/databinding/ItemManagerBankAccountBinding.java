/*
 * Holds typed references to the views of the item_manager_bank_account layout: one Button, two
 * ImageViews, two LinearLayouts and two TextViews under a LinearLayout root. inflate inflates the
 * layout and passes its root to bind. bind resolves the seven IDs in the order the fields are
 * declared and builds the holder only when every one is present. A missing ID ends binding with a
 * NullPointerException carrying the resource name of the first view not found, so a returned
 * instance never has a null field.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemManagerBankAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnListDeviceDelivery;

  @NonNull
  public final ImageView imageBank;

  @NonNull
  public final ImageView imageViewState;

  @NonNull
  public final LinearLayout lineaerAccountNumber;

  @NonNull
  public final LinearLayout linearState;

  @NonNull
  public final TextView textViewMerchent;

  @NonNull
  public final TextView textViewState;

  private ItemManagerBankAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnListDeviceDelivery, @NonNull ImageView imageBank,
      @NonNull ImageView imageViewState, @NonNull LinearLayout lineaerAccountNumber,
      @NonNull LinearLayout linearState, @NonNull TextView textViewMerchent,
      @NonNull TextView textViewState) {
    this.rootView = rootView;
    this.btnListDeviceDelivery = btnListDeviceDelivery;
    this.imageBank = imageBank;
    this.imageViewState = imageViewState;
    this.lineaerAccountNumber = lineaerAccountNumber;
    this.linearState = linearState;
    this.textViewMerchent = textViewMerchent;
    this.textViewState = textViewState;
  }

  /**
   * Returns the same LinearLayout that bind received and cast, so the item's whole view tree can
   * be reached from here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-specific layout params until something
   * adds it to a parent.
   */
  @NonNull
  public static ItemManagerBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagerBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches inside the inflater, so bind sees this layout's
    // root; a true attachToParent requires a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.item_manager_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagerBankAccountBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error path can report which view was missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first absent view, so when several views are
      // missing, only the earliest one in this order is reported; btnListDeviceDelivery is checked
      // first.
      id = R.id.btnListDeviceDelivery;
      Button btnListDeviceDelivery = ViewBindings.findChildViewById(rootView, id);
      if (btnListDeviceDelivery == null) {
        break missingId;
      }

      id = R.id.imageBank;
      ImageView imageBank = ViewBindings.findChildViewById(rootView, id);
      if (imageBank == null) {
        break missingId;
      }

      id = R.id.imageViewState;
      ImageView imageViewState = ViewBindings.findChildViewById(rootView, id);
      if (imageViewState == null) {
        break missingId;
      }

      id = R.id.lineaerAccountNumber;
      LinearLayout lineaerAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineaerAccountNumber == null) {
        break missingId;
      }

      id = R.id.linearState;
      LinearLayout linearState = ViewBindings.findChildViewById(rootView, id);
      if (linearState == null) {
        break missingId;
      }

      id = R.id.textViewMerchent;
      TextView textViewMerchent = ViewBindings.findChildViewById(rootView, id);
      if (textViewMerchent == null) {
        break missingId;
      }

      id = R.id.textViewState;
      TextView textViewState = ViewBindings.findChildViewById(rootView, id);
      if (textViewState == null) {
        break missingId;
      }

      // Argument order must match the constructor. The two ImageViews, the two LinearLayouts and
      // the two TextViews sit in adjacent pairs of the same type, so swapping either member of a
      // pair would compile yet bind the wrong views.
      return new ItemManagerBankAccountBinding((LinearLayout) rootView, btnListDeviceDelivery,
          imageBank, imageViewState, lineaerAccountNumber, linearState, textViewMerchent,
          textViewState);
    }
    // Reached only through a break; id names the first missing view, which getResourceName turns
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
