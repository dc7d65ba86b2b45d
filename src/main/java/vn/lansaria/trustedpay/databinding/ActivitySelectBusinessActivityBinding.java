/*
 * Binds the activity_select_business_activity layout to a save button, an included top bar, a
 * LinearLayout and a ScrollView. inflate builds the tree and passes its root to bind. bind
 * resolves the children in the order buttonSave, customTopBar, linearLayoutCheckbox, scrollView,
 * and wraps the top bar in CustomTopBarBinding. If a child is missing, bind throws a
 * NullPointerException naming it.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivitySelectBusinessActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  /**
   * The LinearLayout and the ScrollView are bound separately by their own ids, so either can be
   * reached without walking the view hierarchy.
   */
  @NonNull
  public final LinearLayout linearLayoutCheckbox;

  @NonNull
  public final ScrollView scrollView;

  private ActivitySelectBusinessActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSave, @NonNull CustomTopBarBinding customTopBar,
      @NonNull LinearLayout linearLayoutCheckbox, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.customTopBar = customTopBar;
    this.linearLayoutCheckbox = linearLayoutCheckbox;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBusinessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBusinessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over without attaching so that its layout params still apply;
    // attachment follows only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_select_business_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBusinessActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so the break leaves the right id for the
    // error path. For example, a layout lacking only scrollView gets through three lookups and
    // then reports scrollView.
    missingId: {
      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.linearLayoutCheckbox;
      LinearLayout linearLayoutCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCheckbox == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivitySelectBusinessActivityBinding((ConstraintLayout) rootView, buttonSave,
          binding_customTopBar, linearLayoutCheckbox, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
