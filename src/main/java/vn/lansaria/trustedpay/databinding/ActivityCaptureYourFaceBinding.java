/*
 * Exposes the face capture layout's views as typed fields: an included top bar wrapped in
 * CustomTopBarBinding, plus five directly found views, among them a CameraX PreviewView and a
 * HighlightOverlayView. inflate builds R.layout.activity_capture_your_face and hands the root to
 * bind. bind checks all six ids in order and either returns an immutable binding or throws, naming
 * the first id it could not find.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.HighlightOverlayView;

public final class ActivityCaptureYourFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final ImageView faceFrame;

  @NonNull
  public final HighlightOverlayView highlightOverlay;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewStatus;

  private ActivityCaptureYourFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTopBarBinding customTopBar, @NonNull ImageView faceFrame,
      @NonNull HighlightOverlayView highlightOverlay, @NonNull PreviewView previewView,
      @NonNull ProgressBar progressBar, @NonNull TextView textViewStatus) {
    this.rootView = rootView;
    this.customTopBar = customTopBar;
    this.faceFrame = faceFrame;
    this.highlightOverlay = highlightOverlay;
    this.previewView = previewView;
    this.progressBar = progressBar;
    this.textViewStatus = textViewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureYourFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureYourFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root for bind; the parent,
    // when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_capture_your_face, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureYourFaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.customTopBar;
      // The include is checked first, so a layout missing both it and progressBar reports
      // customTopBar.
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      // The nested bind wraps the include's root; the top bar's inner views are reached through
      // its fields, not through this class.
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.faceFrame;
      ImageView faceFrame = ViewBindings.findChildViewById(rootView, id);
      if (faceFrame == null) {
        break missingId;
      }

      id = R.id.highlightOverlay;
      // The lookup's result is cast unchecked to HighlightOverlayView, so a view of another class
      // under this id throws ClassCastException here rather than the NullPointerException below.
      HighlightOverlayView highlightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (highlightOverlay == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // every lookup has passed.
      return new ActivityCaptureYourFaceBinding((ConstraintLayout) rootView, binding_customTopBar,
          faceFrame, highlightOverlay, previewView, progressBar, textViewStatus);
    }
    // Example: with every id present except textViewStatus, the last check breaks out, id holds
    // R.id.textViewStatus, and the message ends in its package:id/textViewStatus resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
