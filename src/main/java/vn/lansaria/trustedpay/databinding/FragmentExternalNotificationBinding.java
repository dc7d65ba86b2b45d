/*
 * Wraps the fragment_external_notification layout in typed view references. inflate builds the
 * view tree and hands it to bind, which looks up each required child by id and either returns a
 * binding holding all of them or throws, naming the first one that is absent. The emptyCustom
 * include is wrapped in its own CustomEmtyBinding, so callers reach its inner views through that
 * object. Every field is final and set once in the private constructor, so an instance always
 * reflects the tree it was bound to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.CustomEditText;

public final class FragmentExternalNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnBottom;

  @NonNull
  public final CustomEditText edtEmail;

  /**
   * Held as the include's own binding rather than a raw View; it is built by
   * CustomEmtyBinding.bind while this binding is being bound.
   */
  @NonNull
  public final CustomEmtyBinding emptyCustom;

  @NonNull
  public final RecyclerView rvEmails;

  @NonNull
  public final TextView tvEmpty;

  private FragmentExternalNotificationBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnBottom, @NonNull CustomEditText edtEmail,
      @NonNull CustomEmtyBinding emptyCustom, @NonNull RecyclerView rvEmails,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnBottom = btnBottom;
    this.edtEmail = edtEmail;
    this.emptyCustom = emptyCustom;
    this.rvEmails = rvEmails;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExternalNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExternalNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater derive layout parameters from
    // parent without adding the view, and keeps root as the inflated view itself for bind. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_external_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExternalNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnBottom;
      Button btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      CustomEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.emptyCustom;
      View emptyCustom = ViewBindings.findChildViewById(rootView, id);
      if (emptyCustom == null) {
        break missingId;
      }
      // The include is wrapped as soon as it is found, so any exception from
      // CustomEmtyBinding.bind propagates before the remaining lookups run.
      CustomEmtyBinding binding_emptyCustom = CustomEmtyBinding.bind(emptyCustom);

      id = R.id.rvEmails;
      RecyclerView rvEmails = ViewBindings.findChildViewById(rootView, id);
      if (rvEmails == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of any other type with all
      // these children ends in ClassCastException here instead.
      return new FragmentExternalNotificationBinding((LinearLayout) rootView, btnAdd, btnBottom,
          edtEmail, binding_emptyCustom, rvEmails, tvEmpty);
    }
    // The label and this local can both be called missingId because Java keeps labels and
    // variables apart. id still holds the lookup that failed, giving for example
    // "vn.lansaria.trustedpay:id/edtEmail" when edtEmail is the first child absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
