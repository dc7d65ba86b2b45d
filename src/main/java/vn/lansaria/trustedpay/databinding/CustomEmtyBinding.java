/*
 * Binds the custom_emty layout, a LinearLayout root holding a button, a message text and an image,
 * and exposes them as final fields. The inflate overloads feed bind, which looks up the three
 * children by id and throws, naming the first one that is absent.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class CustomEmtyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton createStoreButton;

  /**
   * This is the root view itself, not a child, so main and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView storeImage;

  private CustomEmtyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton createStoreButton, @NonNull LinearLayout main,
      @NonNull TextView messageText, @NonNull ImageView storeImage) {
    this.rootView = rootView;
    this.createStoreButton = createStoreButton;
    this.main = main;
    this.messageText = messageText;
    this.storeImage = storeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEmtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEmtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so the returned view is the layout root; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.custom_emty, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEmtyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.createStoreButton;
      AppCompatButton createStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (createStoreButton == null) {
        break missingId;
      }

      // main is taken by casting the root, not by a child lookup. A root that is not a
      // LinearLayout therefore throws ClassCastException here, after createStoreButton is found
      // but before messageText and storeImage are checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.storeImage;
      ImageView storeImage = ViewBindings.findChildViewById(rootView, id);
      if (storeImage == null) {
        break missingId;
      }

      return new CustomEmtyBinding((LinearLayout) rootView, createStoreButton, main, messageText,
          storeImage);
    }
    // For example, when only storeImage is absent, the first two checks pass and the message names
    // R.id.storeImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
