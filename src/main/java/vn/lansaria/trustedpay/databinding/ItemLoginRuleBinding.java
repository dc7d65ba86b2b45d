/*
 * Holds typed references to the item_login_rule layout's logo image and three text views under a
 * LinearLayout root. inflate inflates the layout and passes its root to bind. bind looks up
 * bank_logo, description, name and rule in that order and builds the holder only when all four
 * exist; otherwise it throws a NullPointerException naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemLoginRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bankLogo;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rule;

  private ItemLoginRuleBinding(@NonNull LinearLayout rootView, @NonNull ImageView bankLogo,
      @NonNull TextView description, @NonNull TextView name, @NonNull TextView rule) {
    this.rootView = rootView;
    this.bankLogo = bankLogo;
    this.description = description;
    this.name = name;
    this.rule = rule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches afterwards, so the binding wraps this layout's
    // root even when the view is added to parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_login_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginRuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource is named bank_logo while the field is bankLogo, so a search of the layout XML
      // must use the underscore form.
      id = R.id.bank_logo;
      ImageView bankLogo = ViewBindings.findChildViewById(rootView, id);
      if (bankLogo == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      return new ItemLoginRuleBinding((LinearLayout) rootView, bankLogo, description, name, rule);
    }
    // id still holds the ID of the failing lookup; for example, if only rule is absent, the
    // message ends in id/rule.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
