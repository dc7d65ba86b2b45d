/*
 * Binds the views of the fragment_scan_qr layout to typed final fields, so callers reach the QR
 * image, the save and send buttons, the amount, account, bank and alert texts, the loading bar and
 * the top bar without looking them up again. The two inflate methods build the view tree from the
 * layout and hand its root to bind. bind looks up each required child by id in a fixed order, then
 * either builds the binding or throws with the name of the first id it could not find. The root is
 * also stored as the main field, and the top bar is wrapped in its own CustomTopBarBinding.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * Instances can only come from inflate or bind, and every field is assigned once in the private
 * constructor, so a binding that exists always holds every one of its views.
 */
public final class FragmentScanQrBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; bind passes the same object here and as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonSaveQr;

  @NonNull
  public final AppCompatButton buttonSendToDevice;

  @NonNull
  public final CardView cardViewQrContainer;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageView imageCustomAlert;

  @NonNull
  public final ImageView imageDollar;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView imageViewQR;

  @NonNull
  public final LinearLayout linearLayoutEnterAmount;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llWarning;

  /**
   * Not looked up by id: bind casts the root view itself, so main and getRoot() are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final TextView textViewAccountName;

  @NonNull
  public final TextView textViewEnterAmount;

  @NonNull
  public final TextView textViewErrorAlert;

  @NonNull
  public final TextView textViewNameCompany;

  @NonNull
  public final TextView textViewNumberBank;

  @NonNull
  public final TextView textViewReload;

  /**
   * Holds a nested binding rather than a view; the top bar's own children are reached through that
   * object's fields.
   */
  @NonNull
  public final CustomTopBarBinding topbarLayout;

  /**
   * Assigns without checks; bind only calls this after every lookup has returned non-null.
   */
  private FragmentScanQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonSaveQr, @NonNull AppCompatButton buttonSendToDevice,
      @NonNull CardView cardViewQrContainer, @NonNull ImageView edit,
      @NonNull ImageView imageCustomAlert, @NonNull ImageView imageDollar,
      @NonNull ImageView imageViewLogo, @NonNull ImageView imageViewQR,
      @NonNull LinearLayout linearLayoutEnterAmount, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llWarning, @NonNull ConstraintLayout main,
      @NonNull ProgressBar progressBarLoading, @NonNull ScrollView svMain,
      @NonNull TextView textViewAccountName, @NonNull TextView textViewEnterAmount,
      @NonNull TextView textViewErrorAlert, @NonNull TextView textViewNameCompany,
      @NonNull TextView textViewNumberBank, @NonNull TextView textViewReload,
      @NonNull CustomTopBarBinding topbarLayout) {
    this.rootView = rootView;
    this.buttonSaveQr = buttonSaveQr;
    this.buttonSendToDevice = buttonSendToDevice;
    this.cardViewQrContainer = cardViewQrContainer;
    this.edit = edit;
    this.imageCustomAlert = imageCustomAlert;
    this.imageDollar = imageDollar;
    this.imageViewLogo = imageViewLogo;
    this.imageViewQR = imageViewQR;
    this.linearLayoutEnterAmount = linearLayoutEnterAmount;
    this.llContainer = llContainer;
    this.llWarning = llWarning;
    this.main = main;
    this.progressBarLoading = progressBarLoading;
    this.svMain = svMain;
    this.textViewAccountName = textViewAccountName;
    this.textViewEnterAmount = textViewEnterAmount;
    this.textViewErrorAlert = textViewErrorAlert;
    this.textViewNameCompany = textViewNameCompany;
    this.textViewNumberBank = textViewNumberBank;
    this.textViewReload = textViewReload;
    this.topbarLayout = topbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than parent; a
    // non-null parent still supplies the root's layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_scan_qr, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanQrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A successful bind returns from inside this block, so the code after it runs only when a
    // lookup came back null.
    missingId: {
      // Lookups follow the constructor's parameter order, and the first null stops the rest. For
      // example, if buttonSaveQr is found but buttonSendToDevice is not, id still holds
      // R.id.buttonSendToDevice when the block is left.
      id = R.id.buttonSaveQr;
      AppCompatButton buttonSaveQr = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveQr == null) {
        break missingId;
      }

      id = R.id.buttonSendToDevice;
      AppCompatButton buttonSendToDevice = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendToDevice == null) {
        break missingId;
      }

      id = R.id.cardViewQrContainer;
      CardView cardViewQrContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewQrContainer == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.imageCustomAlert;
      ImageView imageCustomAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageCustomAlert == null) {
        break missingId;
      }

      id = R.id.imageDollar;
      ImageView imageDollar = ViewBindings.findChildViewById(rootView, id);
      if (imageDollar == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.imageViewQR;
      ImageView imageViewQR = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQR == null) {
        break missingId;
      }

      id = R.id.linearLayoutEnterAmount;
      LinearLayout linearLayoutEnterAmount = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEnterAmount == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      // There is no lookup or null check here; the cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progressBarLoading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.svMain;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.textViewAccountName;
      TextView textViewAccountName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountName == null) {
        break missingId;
      }

      id = R.id.textViewEnterAmount;
      TextView textViewEnterAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnterAmount == null) {
        break missingId;
      }

      id = R.id.textViewErrorAlert;
      TextView textViewErrorAlert = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorAlert == null) {
        break missingId;
      }

      id = R.id.textViewNameCompany;
      TextView textViewNameCompany = ViewBindings.findChildViewById(rootView, id);
      if (textViewNameCompany == null) {
        break missingId;
      }

      id = R.id.textViewNumberBank;
      TextView textViewNumberBank = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberBank == null) {
        break missingId;
      }

      id = R.id.textViewReload;
      TextView textViewReload = ViewBindings.findChildViewById(rootView, id);
      if (textViewReload == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      // Fetched as a plain View because it is the root of an included layout, whose children are
      // then bound by CustomTopBarBinding.bind; an exception from that call propagates as is.
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      CustomTopBarBinding binding_topbarLayout = CustomTopBarBinding.bind(topbarLayout);

      // The root is cast again and passed as rootView, so it and main hold one reference.
      return new FragmentScanQrBinding((ConstraintLayout) rootView, buttonSaveQr, buttonSendToDevice,
          cardViewQrContainer, edit, imageCustomAlert, imageDollar, imageViewLogo, imageViewQR,
          linearLayoutEnterAmount, llContainer, llWarning, main, progressBarLoading, svMain,
          textViewAccountName, textViewEnterAmount, textViewErrorAlert, textViewNameCompany,
          textViewNumberBank, textViewReload, binding_topbarLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, giving a message such
    // as Missing required view with ID: vn.lansaria.trustedpay:id/svMain.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an exception, not a null return, so callers of bind and inflate receive either a
    // complete binding or an error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
