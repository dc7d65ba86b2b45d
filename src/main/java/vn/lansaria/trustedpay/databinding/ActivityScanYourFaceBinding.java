/*
 * Binds the activity_scan_your_face layout to a start button and an included top bar wrapped in
 * CustomTopBarBinding. inflate creates the view tree, and bind looks up both children by id. bind
 * fails fast with a NullPointerException naming the first child it cannot find.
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

public final class ActivityScanYourFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonStart;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  private ActivityScanYourFaceBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityScanYourFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanYourFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; it is attached separately when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_scan_your_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanYourFaceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out of this block leaves the id of the missing
    // view for the message built after it.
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
      // The top bar is found as a plain View and only then wrapped, so its own binding class
      // resolves the views inside it.
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityScanYourFaceBinding((ConstraintLayout) rootView, buttonStart,
          binding_customTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
