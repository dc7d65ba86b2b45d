/*
 * Binds the fragment_setting_shop layout to four typed parts: a LinearLayout top-bar row, a
 * NestedScrollView and two nested bindings. ItemContainerSettingShopBinding holds the content and
 * ItemTopbarAccountBinding holds the top bar. inflate creates the views and calls bind, which
 * resolves the ids in order and throws with the name of the first one absent.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class FragmentSettingShopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemContainerSettingShopBinding containerLayout;

  @NonNull
  public final LinearLayout linearLayoutTopBar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Nested binding for the included top-bar layout; bind wraps the view it found before
   * constructing this object.
   */
  @NonNull
  public final ItemTopbarAccountBinding topbar;

  private FragmentSettingShopBinding(@NonNull FrameLayout rootView,
      @NonNull ItemContainerSettingShopBinding containerLayout,
      @NonNull LinearLayout linearLayoutTopBar, @NonNull NestedScrollView scrollView,
      @NonNull ItemTopbarAccountBinding topbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.linearLayoutTopBar = linearLayoutTopBar;
    this.scrollView = scrollView;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout root; parent only supplies layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingShopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Both nested bindings are created inside this block, so an exception from either one
    // propagates directly rather than reaching the missing-id throw below.
    missingId: {
      id = R.id.containerLayout;
      View containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }
      ItemContainerSettingShopBinding binding_containerLayout = ItemContainerSettingShopBinding.bind(containerLayout);

      id = R.id.linearLayoutTopBar;
      LinearLayout linearLayoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTopBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Checked last: if containerLayout, linearLayoutTopBar and scrollView exist but topbar does
      // not, the error names R.id.topbar.
      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      ItemTopbarAccountBinding binding_topbar = ItemTopbarAccountBinding.bind(topbar);

      // Casting the root to FrameLayout throws ClassCastException if the layout root is another
      // type.
      return new FragmentSettingShopBinding((FrameLayout) rootView, binding_containerLayout,
          linearLayoutTopBar, scrollView, binding_topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
