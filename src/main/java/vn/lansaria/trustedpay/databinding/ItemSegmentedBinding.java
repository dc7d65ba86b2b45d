/*
 * Binds the item_segmented layout: its LinearLayout root doubles as segmentedControl, and two text
 * tabs sit inside it. bind takes the root directly for segmentedControl and looks up only tab1 and
 * tab2. It throws a NullPointerException naming the first absent tab ID.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemSegmentedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout segmentedControl;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  private ItemSegmentedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout segmentedControl, @NonNull TextView tab1, @NonNull TextView tab2) {
    this.rootView = rootView;
    this.segmentedControl = segmentedControl;
    this.tab1 = tab1;
    this.tab2 = tab2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSegmentedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSegmentedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_segmented, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSegmentedBinding bind(@NonNull View rootView) {
    // The root itself is used for segmentedControl because findChildViewById searches only below
    // the root; the cast throws ClassCastException for a root that is not a LinearLayout.
    LinearLayout segmentedControl = (LinearLayout) rootView;

    int id;
    missingId: {
      // tab1 is checked before tab2, so if both are missing the message names tab1.
      id = R.id.tab1;
      TextView tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      TextView tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      // rootView and segmentedControl are the same object, passed twice to the constructor.
      return new ItemSegmentedBinding((LinearLayout) rootView, segmentedControl, tab1, tab2);
    }
    // getResourceName gives the readable name of whichever tab ID was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
