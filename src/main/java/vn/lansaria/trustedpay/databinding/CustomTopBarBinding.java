/*
 * Wraps the custom_top_bar layout and gives typed access to a back image button, a title, a
 * right-hand text button, a right-hand image button and a bottom divider line. inflate builds the
 * tree and defers to bind. bind finds each child by id under the root and, if any is absent,
 * throws with that id's resource name. The root RelativeLayout is exposed twice: through getRoot
 * and as relativeLayoutTopbar.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class CustomTopBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View bottomLine;

  /**
   * Same object as rootView; bind fills it from the root rather than by a child lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayoutTopbar;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final ImageButton rightButtonImage;

  @NonNull
  public final TextView topBarTitle;

  private CustomTopBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
      @NonNull View bottomLine, @NonNull RelativeLayout relativeLayoutTopbar,
      @NonNull TextView rightButton, @NonNull ImageButton rightButtonImage,
      @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomLine = bottomLine;
    this.relativeLayoutTopbar = relativeLayoutTopbar;
    this.rightButton = rightButton;
    this.rightButtonImage = rightButtonImage;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached tree with no parent layout params, to be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params without attaching. Attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTopBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and id is set before each one. A break therefore leaves the id
    // of the first absent view for the error message.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // Taken as the root itself, so no id is set and no null check is needed. A root that is not
      // a RelativeLayout fails here with a ClassCastException.
      RelativeLayout relativeLayoutTopbar = (RelativeLayout) rootView;

      id = R.id.rightButton;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.rightButtonImage;
      ImageButton rightButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonImage == null) {
        break missingId;
      }

      id = R.id.topBarTitle;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      return new CustomTopBarBinding((RelativeLayout) rootView, backButton, bottomLine,
          relativeLayoutTopbar, rightButton, rightButtonImage, topBarTitle);
    }
    // The id left by the failed step becomes a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
