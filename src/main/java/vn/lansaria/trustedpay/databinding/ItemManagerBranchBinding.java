/*
 * Holds typed references to the item_manager_branch layout's state image, state container, three
 * text views and a ToggleButton, all under a LinearLayout root. inflate inflates the layout and
 * passes its root to bind, which looks up the six IDs in order and builds the holder only when all
 * of them are found. The first missing ID ends binding with a NullPointerException naming that
 * resource.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemManagerBranchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewState;

  @NonNull
  public final LinearLayout linearState;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewMerchent;

  @NonNull
  public final TextView textViewState;

  /**
   * The only interactive view bound here; its checked state lives in the ToggleButton itself, and
   * this class keeps no copy of it.
   */
  @NonNull
  public final ToggleButton toggleButton1;

  private ItemManagerBranchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewState, @NonNull LinearLayout linearState,
      @NonNull TextView textViewAddress, @NonNull TextView textViewMerchent,
      @NonNull TextView textViewState, @NonNull ToggleButton toggleButton1) {
    this.rootView = rootView;
    this.imageViewState = imageViewState;
    this.linearState = linearState;
    this.textViewAddress = textViewAddress;
    this.textViewMerchent = textViewMerchent;
    this.textViewState = textViewState;
    this.toggleButton1 = toggleButton1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagerBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagerBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so bind gets the layout's own root; the view is added to parent
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_manager_branch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagerBranchBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks to the error path, so the constructor below runs
    // only when all six views were found.
    missingId: {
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

      id = R.id.textViewAddress;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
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

      id = R.id.toggleButton1;
      ToggleButton toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other type fails with
      // ClassCastException even after every lookup has passed.
      return new ItemManagerBranchBinding((LinearLayout) rootView, imageViewState, linearState,
          textViewAddress, textViewMerchent, textViewState, toggleButton1);
    }
    // For example, if toggleButton1 is the only view absent, id still holds R.id.toggleButton1 and
    // the message ends in id/toggleButton1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
