/*
 * Maps the seven TextViews of R.layout.banner, under a LinearLayout root, onto final fields so
 * callers can set their text directly. inflate builds the tree and passes it to bind. bind looks
 * each id up in field order and throws, naming the first missing id. Otherwise it hands all seven
 * to the private constructor, and the binding then stays tied to that tree.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class BannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name matches R.id.textViewBuissness exactly as spelled, and bind looks up that exact
   * constant. A rename in the layout must be matched here and in the lookup.
   */
  @NonNull
  public final TextView textViewBuissness;

  @NonNull
  public final TextView textViewCompare;

  @NonNull
  public final TextView textViewInfor;

  @NonNull
  public final TextView textViewRevenue;

  @NonNull
  public final TextView textViewRevenueCount;

  @NonNull
  public final TextView textViewTransaction;

  @NonNull
  public final TextView textViewTransactionCount;

  /**
   * Private, so only bind creates instances. It stores the references without checking them,
   * because bind has already rejected any null.
   */
  private BannerBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewBuissness,
      @NonNull TextView textViewCompare, @NonNull TextView textViewInfor,
      @NonNull TextView textViewRevenue, @NonNull TextView textViewRevenueCount,
      @NonNull TextView textViewTransaction, @NonNull TextView textViewTransactionCount) {
    this.rootView = rootView;
    this.textViewBuissness = textViewBuissness;
    this.textViewCompare = textViewCompare;
    this.textViewInfor = textViewInfor;
    this.textViewRevenue = textViewRevenue;
    this.textViewRevenueCount = textViewRevenueCount;
    this.textViewTransaction = textViewTransaction;
    this.textViewTransactionCount = textViewTransactionCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then attaches by hand, so bind always receives the
   * banner's own root. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All seven children are plain TextViews, so there are no nested bindings and each step is a
   * lookup plus a null check. For example, if only textViewTransactionCount is missing, the first
   * six lookups succeed, id is left at R.id.textViewTransactionCount, and the exception names it.
   */
  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textViewBuissness;
      TextView textViewBuissness = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuissness == null) {
        break missingId;
      }

      id = R.id.textViewCompare;
      TextView textViewCompare = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompare == null) {
        break missingId;
      }

      id = R.id.textViewInfor;
      TextView textViewInfor = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfor == null) {
        break missingId;
      }

      id = R.id.textViewRevenue;
      TextView textViewRevenue = ViewBindings.findChildViewById(rootView, id);
      if (textViewRevenue == null) {
        break missingId;
      }

      id = R.id.textViewRevenueCount;
      TextView textViewRevenueCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewRevenueCount == null) {
        break missingId;
      }

      id = R.id.textViewTransaction;
      TextView textViewTransaction = ViewBindings.findChildViewById(rootView, id);
      if (textViewTransaction == null) {
        break missingId;
      }

      id = R.id.textViewTransactionCount;
      TextView textViewTransactionCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewTransactionCount == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // though every lookup passed.
      return new BannerBinding((LinearLayout) rootView, textViewBuissness, textViewCompare,
          textViewInfor, textViewRevenue, textViewRevenueCount, textViewTransaction,
          textViewTransactionCount);
    }
    // Reached only through a break; getResourceName turns the stored id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
