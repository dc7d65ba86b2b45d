/*
 * Exposes the views of the camera capture layout as typed, non-null fields, so callers need no
 * findViewById calls. The two inflate overloads build the tree from
 * R.layout.activity_camera_capture and pass its root to bind. bind looks up ten ids in a fixed
 * order under that root. It then either builds the binding through the private constructor or
 * throws, naming the first id it could not find. An instance never changes after construction,
 * because every field is final and set once.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.HighlightOverlayView;

/**
 * Every public view field is non-null whenever an instance exists, because bind throws before
 * constructing one if any lookup fails.
 */
public final class ActivityCameraCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final ImageButton buttonCapture;

  @NonNull
  public final HighlightOverlayView highlightOverlay;

  @NonNull
  public final ImageView imageCapture;

  @NonNull
  public final LinearLayout linearButtonCapture;

  @NonNull
  public final LinearLayout linearTopBar;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView titleDescription;

  private ActivityCameraCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull TextView buttonCancel,
      @NonNull ImageButton buttonCapture, @NonNull HighlightOverlayView highlightOverlay,
      @NonNull ImageView imageCapture, @NonNull LinearLayout linearButtonCapture,
      @NonNull LinearLayout linearTopBar, @NonNull PreviewView previewView,
      @NonNull TextView textViewTitle, @NonNull TextView titleDescription) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCancel = buttonCancel;
    this.buttonCapture = buttonCapture;
    this.highlightOverlay = highlightOverlay;
    this.imageCapture = imageCapture;
    this.linearButtonCapture = linearButtonCapture;
    this.linearTopBar = linearTopBar;
    this.previewView = previewView;
    this.textViewTitle = textViewTitle;
    this.titleDescription = titleDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes on the layout's root element are not
    // resolved against any container; use the three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent only supplies
    // layout parameters, and inflate then returns the layout's own root instead of the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_camera_capture, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraCaptureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null on a miss instead of throwing. The lookups run in this order, so a layout missing
      // both buttonBack and previewView reports buttonBack.
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonCapture;
      ImageButton buttonCapture = ViewBindings.findChildViewById(rootView, id);
      if (buttonCapture == null) {
        break missingId;
      }

      id = R.id.highlightOverlay;
      HighlightOverlayView highlightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (highlightOverlay == null) {
        break missingId;
      }

      id = R.id.imageCapture;
      ImageView imageCapture = ViewBindings.findChildViewById(rootView, id);
      if (imageCapture == null) {
        break missingId;
      }

      id = R.id.linearButtonCapture;
      LinearLayout linearButtonCapture = ViewBindings.findChildViewById(rootView, id);
      if (linearButtonCapture == null) {
        break missingId;
      }

      id = R.id.linearTopBar;
      LinearLayout linearTopBar = ViewBindings.findChildViewById(rootView, id);
      if (linearTopBar == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.titleDescription;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new ActivityCameraCaptureBinding((ConstraintLayout) rootView, buttonBack, buttonCancel,
          buttonCapture, highlightOverlay, imageCapture, linearButtonCapture, linearTopBar,
          previewView, textViewTitle, titleDescription);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, if
    // only textViewTitle is absent, buttonBack through previewView pass, id holds
    // R.id.textViewTitle, and the message ends in a name of the form package:id/textViewTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
