/*
 * Gives typed access to the views of R.layout.activity_upload_file: a LinearLayout root, an icon,
 * a RecyclerView, an included top bar and two TextViews. inflate builds the tree and hands it to
 * bind. bind looks up each id in order and throws, naming the first missing one, instead of
 * returning a partly filled object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityUploadFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUploadIcon;

  @NonNull
  public final RecyclerView rvFileList;

  /**
   * Holds the included layout's own binding, made inside bind, so the top bar's children are
   * reached through it.
   */
  @NonNull
  public final CustomTopBarBinding topbarLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploadText;

  private ActivityUploadFileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUploadIcon, @NonNull RecyclerView rvFileList,
      @NonNull CustomTopBarBinding topbarLayout, @NonNull TextView tvTitle,
      @NonNull TextView tvUploadText) {
    this.rootView = rootView;
    this.ivUploadIcon = ivUploadIcon;
    this.rvFileList = rvFileList;
    this.topbarLayout = topbarLayout;
    this.tvTitle = tvTitle;
    this.tvUploadText = tvUploadText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root by hand only when attachToParent is true,
   * which then needs a non-null parent. The root is attached before bind, so it stays in parent
   * even if bind throws.
   */
  @NonNull
  public static ActivityUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upload_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resource ids such as R.id.iv_upload_icon are snake_case while the fields are camelCase.
   * Renaming an id in the layout means changing the constant looked up here.
   */
  @NonNull
  public static ActivityUploadFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_upload_icon;
      ImageView ivUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadIcon == null) {
        break missingId;
      }

      id = R.id.rv_file_list;
      RecyclerView rvFileList = ViewBindings.findChildViewById(rootView, id);
      if (rvFileList == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      // Bound as soon as it is found, before tv_title is checked.
      CustomTopBarBinding binding_topbarLayout = CustomTopBarBinding.bind(topbarLayout);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upload_text;
      TextView tvUploadText = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadText == null) {
        break missingId;
      }

      // Casts to LinearLayout, so a root of another type raises ClassCastException here even when
      // all five lookups succeeded.
      return new ActivityUploadFileBinding((LinearLayout) rootView, ivUploadIcon, rvFileList,
          binding_topbarLayout, tvTitle, tvUploadText);
    }
    // For example, if rv_file_list is absent, id still equals R.id.rv_file_list and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
