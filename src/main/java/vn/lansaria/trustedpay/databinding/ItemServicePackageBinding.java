/*
 * Binds the item_service_package layout: two buttons, a LinearLayout and ten TextViews are looked
 * up once and kept in public final fields for callers to fill and wire up. The inflate overloads
 * build the view tree and hand its root to bind, which searches for the thirteen children in a
 * fixed order. bind stops at the first one it cannot find, so a built instance always has every
 * field set. getRoot exposes the top view for inserting into a list or container.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemServicePackageBinding implements ViewBinding {
  /**
   * Declared as plain View, and bind stores the root without a cast, so the layout's top view may
   * be of any View type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonServiceAction;

  @NonNull
  public final Button buttonUpgradeAction;

  @NonNull
  public final LinearLayout linearLayoutEmployees;

  @NonNull
  public final TextView textViewActive;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView textViewDurationValue;

  @NonNull
  public final TextView textViewEmployees;

  @NonNull
  public final TextView textViewEmployeesValue;

  @NonNull
  public final TextView textViewExprires;

  @NonNull
  public final TextView textViewQuantity;

  @NonNull
  public final TextView textViewQuantityValue;

  @NonNull
  public final TextView textViewServiceName;

  @NonNull
  public final TextView textViewServicePrice;

  /**
   * Only bind calls this, after every lookup succeeded. It takes fourteen references in bind's
   * argument order. Ten are TextView, so swapping two of them would still compile but wire the
   * wrong view to a field.
   */
  private ItemServicePackageBinding(@NonNull View rootView, @NonNull Button buttonServiceAction,
      @NonNull Button buttonUpgradeAction, @NonNull LinearLayout linearLayoutEmployees,
      @NonNull TextView textViewActive, @NonNull TextView textViewDuration,
      @NonNull TextView textViewDurationValue, @NonNull TextView textViewEmployees,
      @NonNull TextView textViewEmployeesValue, @NonNull TextView textViewExprires,
      @NonNull TextView textViewQuantity, @NonNull TextView textViewQuantityValue,
      @NonNull TextView textViewServiceName, @NonNull TextView textViewServicePrice) {
    this.rootView = rootView;
    this.buttonServiceAction = buttonServiceAction;
    this.buttonUpgradeAction = buttonUpgradeAction;
    this.linearLayoutEmployees = linearLayoutEmployees;
    this.textViewActive = textViewActive;
    this.textViewDuration = textViewDuration;
    this.textViewDurationValue = textViewDurationValue;
    this.textViewEmployees = textViewEmployees;
    this.textViewEmployeesValue = textViewEmployeesValue;
    this.textViewExprires = textViewExprires;
    this.textViewQuantity = textViewQuantity;
    this.textViewQuantityValue = textViewQuantityValue;
    this.textViewServiceName = textViewServiceName;
    this.textViewServicePrice = textViewServicePrice;
  }

  /**
   * Returns the same root View passed to bind, whether or not inflate attached it to a parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServicePackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root receives no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServicePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the inflater build LayoutParams from
    // parent. The explicit addView then attaches only on request. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_service_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicePackageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // Each lookup first stores its ID in id and breaks out on null, so at most thirteen searches
    // run and later views are skipped after the first gap. If only textViewQuantity were absent,
    // the nine lookups before it succeed, the break fires on the tenth, and id still names
    // textViewQuantity.
    missingId: {
      id = R.id.buttonServiceAction;
      // findChildViewById returns a generic type, so a view with this ID that is not a Button
      // throws ClassCastException here rather than taking the missing-view path.
      Button buttonServiceAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonServiceAction == null) {
        break missingId;
      }

      id = R.id.buttonUpgradeAction;
      Button buttonUpgradeAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpgradeAction == null) {
        break missingId;
      }

      id = R.id.linearLayoutEmployees;
      LinearLayout linearLayoutEmployees = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEmployees == null) {
        break missingId;
      }

      id = R.id.textViewActive;
      TextView textViewActive = ViewBindings.findChildViewById(rootView, id);
      if (textViewActive == null) {
        break missingId;
      }

      id = R.id.textViewDuration;
      TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuration == null) {
        break missingId;
      }

      id = R.id.textViewDurationValue;
      TextView textViewDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDurationValue == null) {
        break missingId;
      }

      id = R.id.textViewEmployees;
      TextView textViewEmployees = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmployees == null) {
        break missingId;
      }

      id = R.id.textViewEmployeesValue;
      TextView textViewEmployeesValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmployeesValue == null) {
        break missingId;
      }

      id = R.id.textViewExprires;
      TextView textViewExprires = ViewBindings.findChildViewById(rootView, id);
      if (textViewExprires == null) {
        break missingId;
      }

      id = R.id.textViewQuantity;
      TextView textViewQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantity == null) {
        break missingId;
      }

      id = R.id.textViewQuantityValue;
      TextView textViewQuantityValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantityValue == null) {
        break missingId;
      }

      id = R.id.textViewServiceName;
      TextView textViewServiceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewServiceName == null) {
        break missingId;
      }

      id = R.id.textViewServicePrice;
      TextView textViewServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewServicePrice == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ItemServicePackageBinding(rootView, buttonServiceAction, buttonUpgradeAction,
          linearLayoutEmployees, textViewActive, textViewDuration, textViewDurationValue,
          textViewEmployees, textViewEmployeesValue, textViewExprires, textViewQuantity,
          textViewQuantityValue, textViewServiceName, textViewServicePrice);
    }
    // Turns the numeric ID of the first absent view into its resource name, of the form
    // package:id/entry, for a readable message. Callers that catch by type must catch
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
