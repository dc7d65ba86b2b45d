/*
 * Binds the custom_merchent_account_bank layout, a LinearLayout root holding a divider view, an
 * inner LinearLayout, a RadioGroup and a text view. The root is also exposed as main. The inflate
 * overloads hand the inflated root to bind, which looks up the children by id in a fixed order and
 * throws, naming the first absent one.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class CustomMerchentAccountBankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout linearRadio;

  /**
   * The same object as the root; bind fills it by casting rootView, not by a lookup.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Resolved from R.id.radio_group, so the field name differs from the layout id; a search for
   * radioGroup in the layout will not find it.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textViewMerchent;

  private CustomMerchentAccountBankBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull LinearLayout linearRadio, @NonNull LinearLayout main,
      @NonNull RadioGroup radioGroup, @NonNull TextView textViewMerchent) {
    this.rootView = rootView;
    this.line = line;
    this.linearRadio = linearRadio;
    this.main = main;
    this.radioGroup = radioGroup;
    this.textViewMerchent = textViewMerchent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMerchentAccountBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMerchentAccountBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand below so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.custom_merchent_account_bank, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMerchentAccountBankBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linearRadio;
      LinearLayout linearRadio = ViewBindings.findChildViewById(rootView, id);
      if (linearRadio == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException after line and linearRadio are found but before radio_group is checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.textViewMerchent;
      TextView textViewMerchent = ViewBindings.findChildViewById(rootView, id);
      if (textViewMerchent == null) {
        break missingId;
      }

      return new CustomMerchentAccountBankBinding((LinearLayout) rootView, line, linearRadio, main,
          radioGroup, textViewMerchent);
    }
    // For example, if radio_group is absent, id is still R.id.radio_group here, and the message
    // carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
