/*
 * Binds the notification screen layout to three typed fields: a nested top bar binding, a nested
 * binding for the include with id empty, and a RecyclerView. The inflate overloads create the root
 * and pass it to bind. bind checks the three ids in order and wraps each include as soon as it is
 * found. The first missing id raises a NullPointerException carrying its resource name.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final CustomEmtyBinding empty;

  /**
   * bind sets no adapter or layout manager; the binding only exposes the list.
   */
  @NonNull
  public final RecyclerView rvNotifications;

  private ActivityNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTopBarBinding customTopBar, @NonNull CustomEmtyBinding empty,
      @NonNull RecyclerView rvNotifications) {
    this.rootView = rootView;
    this.customTopBar = customTopBar;
    this.empty = empty;
    this.rvNotifications = rvNotifications;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. When attachToParent is true, it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      CustomEmtyBinding binding_empty = CustomEmtyBinding.bind(empty);

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      // The cast runs after all three lookups succeed, so a root that is not a ConstraintLayout
      // fails with a ClassCastException instead.
      return new ActivityNotificationBinding((ConstraintLayout) rootView, binding_customTopBar,
          binding_empty, rvNotifications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
