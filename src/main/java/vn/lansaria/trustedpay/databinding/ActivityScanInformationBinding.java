/*
 * Binds the activity_scan_information layout to its start button and an included top bar, which
 * gets its own CustomTopBarBinding. The inflate overloads create the view tree and pass its root
 * to bind, which resolves both children by id. If either child is missing, bind throws a
 * NullPointerException naming that view's resource.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityScanInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonStart;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  private ActivityScanInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonStart, @NonNull CustomTopBarBinding customTopBar) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.customTopBar = customTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while not attaching lets it size the root with the parent's
    // layout params; attaching happens afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanInformationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps to the error path with id still holding the view that was not found.
    // buttonStart is checked before customTopBar, so if both are missing the message names
    // buttonStart.
    missingId: {
      id = R.id.buttonStart;
      Button buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityScanInformationBinding((ConstraintLayout) rootView, buttonStart,
          binding_customTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
