/*
 * Gives typed access to the item_transaction layout: an ImageView, a View and five TextViews are
 * looked up once and held in public final fields. Each inflate overload builds the tree and passes
 * its root to bind. bind finds every child in a fixed order and only then calls the private
 * constructor, so all fields are non-null. getRoot returns the top LinearLayout.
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

public final class ItemTransactionBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a differently typed top view throws ClassCastException
   * once the seven child lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bankDescription;

  @NonNull
  public final ImageView bankLogo;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final View line;

  @NonNull
  public final TextView textViewMoney;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView vaNumber;

  private ItemTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bankDescription, @NonNull ImageView bankLogo, @NonNull TextView bankName,
      @NonNull View line, @NonNull TextView textViewMoney, @NonNull TextView textViewTime,
      @NonNull TextView vaNumber) {
    this.rootView = rootView;
    this.bankDescription = bankDescription;
    this.bankLogo = bankLogo;
    this.bankName = bankName;
    this.line = line;
    this.textViewMoney = textViewMoney;
    this.textViewTime = textViewTime;
    this.vaNumber = vaNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take LayoutParams from parent without attaching.
    // The addView below attaches only on request, and a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id is set before each lookup, so after a break it holds the first missing view's ID. For
    // example, with bank_description present and bank_logo absent, the block exits on the second
    // lookup and the message names bank_logo.
    missingId: {
      // The first three layout IDs use underscores while their fields are camelCase, so
      // bank_description maps to bankDescription, bank_logo to bankLogo and bank_name to bankName;
      // renaming an ID in the layout means changing it here too.
      id = R.id.bank_description;
      TextView bankDescription = ViewBindings.findChildViewById(rootView, id);
      if (bankDescription == null) {
        break missingId;
      }

      id = R.id.bank_logo;
      ImageView bankLogo = ViewBindings.findChildViewById(rootView, id);
      if (bankLogo == null) {
        break missingId;
      }

      id = R.id.bank_name;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.textViewMoney;
      TextView textViewMoney = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoney == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.vaNumber;
      // vaNumber keeps the same spelling for both the ID and the field, unlike the underscore IDs
      // above.
      TextView vaNumber = ViewBindings.findChildViewById(rootView, id);
      if (vaNumber == null) {
        break missingId;
      }

      return new ItemTransactionBinding((LinearLayout) rootView, bankDescription, bankLogo,
          bankName, line, textViewMoney, textViewTime, vaNumber);
    }
    // Turns the failing numeric ID into a name of the form package:id/entry for the message;
    // callers catching the failure must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
