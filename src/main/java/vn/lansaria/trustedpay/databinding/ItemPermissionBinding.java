/*
 * Binds the item_permission layout's LinearLayout root and its eight children, two images, two
 * layouts and four text views, to final fields. Both inflate methods route through bind, which
 * resolves the children by ID in declaration order. It either builds the binding or throws a
 * NullPointerException naming the first absent ID.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final ImageView imageViewState;

  /**
   * A child found through R.id.linearLayout, distinct from rootView even though both are
   * LinearLayouts, because the lookup searches below the root.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearState;

  @NonNull
  public final TextView textViewState;

  @NonNull
  public final TextView tvFullname;

  @NonNull
  public final TextView tvRoleValue;

  /**
   * tvrole and tvRoleValue differ only by case and suffix, yet each is bound to its own ID, so
   * edits must keep the two apart.
   */
  @NonNull
  public final TextView tvrole;

  /**
   * Several parameters share a type, so a swapped pair would compile silently; the order must
   * match the call at the end of bind.
   */
  private ItemPermissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewShare,
      @NonNull ImageView imageViewState, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearState, @NonNull TextView textViewState,
      @NonNull TextView tvFullname, @NonNull TextView tvRoleValue, @NonNull TextView tvrole) {
    this.rootView = rootView;
    this.imageViewShare = imageViewShare;
    this.imageViewState = imageViewState;
    this.linearLayout = linearLayout;
    this.linearState = linearState;
    this.textViewState = textViewState;
    this.tvFullname = tvFullname;
    this.tvRoleValue = tvRoleValue;
    this.tvrole = tvrole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so layout parameters come from parent while the addView below
    // controls attachment; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id holding the missing ID, leading to the
    // single throw below.
    missingId: {
      id = R.id.imageViewShare;
      ImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.imageViewState;
      ImageView imageViewState = ViewBindings.findChildViewById(rootView, id);
      if (imageViewState == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearState;
      LinearLayout linearState = ViewBindings.findChildViewById(rootView, id);
      if (linearState == null) {
        break missingId;
      }

      id = R.id.textViewState;
      TextView textViewState = ViewBindings.findChildViewById(rootView, id);
      if (textViewState == null) {
        break missingId;
      }

      id = R.id.tvFullname;
      TextView tvFullname = ViewBindings.findChildViewById(rootView, id);
      if (tvFullname == null) {
        break missingId;
      }

      id = R.id.tvRoleValue;
      TextView tvRoleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleValue == null) {
        break missingId;
      }

      id = R.id.tvrole;
      TextView tvrole = ViewBindings.findChildViewById(rootView, id);
      if (tvrole == null) {
        break missingId;
      }

      // Reached only when all eight children were found; the root is cast to LinearLayout, and any
      // other root type fails here.
      return new ItemPermissionBinding((LinearLayout) rootView, imageViewShare, imageViewState,
          linearLayout, linearState, textViewState, tvFullname, tvRoleValue, tvrole);
    }
    // The resource name of the failing ID, rather than its number, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
