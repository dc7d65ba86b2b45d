/*
 * Wraps the layout R.layout.activity_add_user_notification, which holds a tab strip, a ViewPager2,
 * a frame container, a divider view and an included top bar. inflate builds the tree and passes
 * its root to bind. bind resolves the five ids in order and returns a binding only when all are
 * present; otherwise it throws with the name of the first missing one.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import vn.lansaria.trustedpay.R;

/**
 * Every public field is final and non-null once bind returns, so callers can use them without null
 * checks.
 */
public final class ActivityAddUserNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View line;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The top bar is an included layout, so it is exposed as a CustomTopBarBinding rather than as a
   * bare View.
   */
  @NonNull
  public final CustomTopBarBinding topbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityAddUserNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull View line, @NonNull TabLayout tabLayout,
      @NonNull CustomTopBarBinding topbarLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.line = line;
    this.tabLayout = tabLayout;
    this.topbarLayout = topbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddUserNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the caller is responsible for placing getRoot() on
    // screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUserNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that attaching happens only through addView, and only
    // when the caller asked for it.
    View root = inflater.inflate(R.layout.activity_add_user_notification, parent, false);
    // parent must be non-null when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUserNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this block with id left at the failing id, skipping the
    // return.
    missingId: {
      // The id is fragment_container while the field is fragmentContainer; the id keeps its
      // underscore name in R.id.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked, not its class.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      // The included top bar is wrapped in its own binding immediately after it is found.
      CustomTopBarBinding binding_topbarLayout = CustomTopBarBinding.bind(topbarLayout);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout; another root class throws
      // ClassCastException.
      return new ActivityAddUserNotificationBinding((ConstraintLayout) rootView, fragmentContainer,
          line, tabLayout, binding_topbarLayout, viewPager);
    }
    // getResourceName gives the qualified name, so a missing pager yields a message ending in
    // id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
