/*
 * Gives typed access to one uploaded-file row: a LinearLayout root with two ImageButtons, ibClear
 * and ibDownload, and the TextView tvFileName. inflate builds the view tree, optionally attaches
 * it, then calls bind. bind looks up the three children by ID and throws a NullPointerException
 * naming the first one not found.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemFileUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibClear;

  @NonNull
  public final ImageButton ibDownload;

  @NonNull
  public final TextView tvFileName;

  private ItemFileUploadBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibClear,
      @NonNull ImageButton ibDownload, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.ibClear = ibClear;
    this.ibDownload = ibDownload;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, not by the inflater. This means a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_file_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup, so a break leaves it naming the absent view. ibClear is
      // checked first, then ibDownload, then tvFileName.
      id = R.id.ibClear;
      ImageButton ibClear = ViewBindings.findChildViewById(rootView, id);
      if (ibClear == null) {
        break missingId;
      }

      id = R.id.ibDownload;
      ImageButton ibDownload = ViewBindings.findChildViewById(rootView, id);
      if (ibDownload == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout for this cast.
      return new ItemFileUploadBinding((LinearLayout) rootView, ibClear, ibDownload, tvFileName);
    }
    // Reports the absent ID by resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
