/*
 * Gives typed access to the views of the bottom_sheet_list layout. The inflate overloads inflate
 * the layout and pass the root to bind, and bind finds eight ids in order under that root. Two of
 * those ids are included layouts, which bind wraps in their own binding classes. The private
 * constructor runs only when every lookup succeeds; otherwise bind throws a NullPointerException
 * naming the first missing id.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class BottomSheetListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout emptyDevice;

  /**
   * This field holds the included search field's binding, not a raw view.
   */
  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutListView;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TopbarPopupBinding topBarPopupLayout;

  /**
   * Only bind calls this constructor, and only after checking that each argument is non-null.
   */
  private BottomSheetListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull LinearLayout emptyDevice,
      @NonNull CustomSearchEdittextBinding layoutSearch, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayoutListView, @NonNull TextView messageEmpty,
      @NonNull RecyclerView rvItem, @NonNull TopbarPopupBinding topBarPopupLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.emptyDevice = emptyDevice;
    this.layoutSearch = layoutSearch;
    this.linearLayout = linearLayout;
    this.linearLayoutListView = linearLayoutListView;
    this.messageEmpty = messageEmpty;
    this.rvItem = rvItem;
    this.topBarPopupLayout = topBarPopupLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself, which bind needs.
    // Attaching is then done separately, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bottom_sheet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; id then names that view.
    int id;
    // Lookups run in field order, so when several views are missing, the error names the one that
    // comes first.
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.emptyDevice;
      LinearLayout emptyDevice = ViewBindings.findChildViewById(rootView, id);
      if (emptyDevice == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      // The search layout's own binding resolves its inner views before linearLayout and the later
      // ids are checked.
      CustomSearchEdittextBinding binding_layoutSearch = CustomSearchEdittextBinding.bind(layoutSearch);

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutListView;
      LinearLayout linearLayoutListView = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutListView == null) {
        break missingId;
      }

      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.rvItem;
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.topBarPopupLayout;
      View topBarPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarPopupLayout == null) {
        break missingId;
      }
      TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

      // The root must be a ConstraintLayout, or this cast fails after all eight lookups have
      // succeeded.
      return new BottomSheetListBinding((ConstraintLayout) rootView, confirmButton, emptyDevice,
          binding_layoutSearch, linearLayout, linearLayoutListView, messageEmpty, rvItem,
          binding_topBarPopupLayout);
    }
    // Control reaches this line only through a break, so id is the missing view's id, and its full
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
