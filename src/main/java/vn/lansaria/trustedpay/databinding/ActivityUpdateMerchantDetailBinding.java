/*
 * Gives typed, named access to the views of R.layout.activity_update_merchant_detail, so screen
 * code reaches them with no findViewById calls or casts of its own. Either inflate overload builds
 * the view tree and passes it to bind. bind looks up all 26 required children in a fixed order and
 * wraps each included sub-layout in its own binding type. Only when every lookup succeeds does it
 * call the private constructor, which stores the references in final fields, so a binding stays
 * tied to the one tree it was built from. If any id is absent, no instance is made and bind
 * throws.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityUpdateMerchantDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as ConstraintLayout
   * so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionUpdateFile;

  /**
   * Holds the binding of an included layout, built during bind, so the views inside that include
   * are reached through this object's own fields rather than by a second lookup.
   */
  @NonNull
  public final CustomSelectEdittextBinding addressLayout;

  /**
   * Built with ActivitySelectBusinessActivityBinding.bind, so that layout's own required views
   * were checked when this binding was created.
   */
  @NonNull
  public final ActivitySelectBusinessActivityBinding buissnessActivity;

  @NonNull
  public final CustomSelectEdittextBinding businessActivityLayout;

  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final CustomSelectEdittextBinding dateOfBirthLayout;

  @NonNull
  public final CustomTextboxBinding emailLayout;

  @NonNull
  public final TextView hintEditText;

  @NonNull
  public final CustomTextboxBinding idLayout;

  @NonNull
  public final ItemFileUploadBinding itemUpload;

  /**
   * layoutDistrict, layoutProvince and layoutWard are views inside this tree, each wrapped by
   * calling its binding type's bind on the found view.
   */
  @NonNull
  public final FragmentDistrictBinding layoutDistrict;

  @NonNull
  public final FragmentProvinceBinding layoutProvince;

  @NonNull
  public final FragmentWardBinding layoutWard;

  @NonNull
  public final LinearLayout linearLayoutBusiness;

  @NonNull
  public final LinearLayout linearLayoutInScrollview;

  @NonNull
  public final CustomSelectEdittextBinding manageLayout;

  @NonNull
  public final CustomTextboxBinding merchantNameLayout;

  @NonNull
  public final CustomTextboxBinding ownerNameLayout;

  @NonNull
  public final CustomTextboxBinding phoneLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomSelectEdittextBinding selectedAccountLayout;

  @NonNull
  public final CustomTextboxBinding taxIdLayout;

  @NonNull
  public final TextView upload;

  @NonNull
  public final CustomTextboxBinding websiteAddressLayout;

  /**
   * Private, so bind is the only way to get an instance and every argument has already passed its
   * null check; the constructor itself does no checks and only stores the references.
   */
  private ActivityUpdateMerchantDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionUpdateFile, @NonNull CustomSelectEdittextBinding addressLayout,
      @NonNull ActivitySelectBusinessActivityBinding buissnessActivity,
      @NonNull CustomSelectEdittextBinding businessActivityLayout,
      @NonNull CustomAlertDialogBinding customAlert, @NonNull CustomTopBarBinding customTopBar,
      @NonNull CustomSelectEdittextBinding dateOfBirthLayout,
      @NonNull CustomTextboxBinding emailLayout, @NonNull TextView hintEditText,
      @NonNull CustomTextboxBinding idLayout, @NonNull ItemFileUploadBinding itemUpload,
      @NonNull FragmentDistrictBinding layoutDistrict,
      @NonNull FragmentProvinceBinding layoutProvince, @NonNull FragmentWardBinding layoutWard,
      @NonNull LinearLayout linearLayoutBusiness, @NonNull LinearLayout linearLayoutInScrollview,
      @NonNull CustomSelectEdittextBinding manageLayout,
      @NonNull CustomTextboxBinding merchantNameLayout,
      @NonNull CustomTextboxBinding ownerNameLayout, @NonNull CustomTextboxBinding phoneLayout,
      @NonNull Button saveButton, @NonNull NestedScrollView scrollView,
      @NonNull CustomSelectEdittextBinding selectedAccountLayout,
      @NonNull CustomTextboxBinding taxIdLayout, @NonNull TextView upload,
      @NonNull CustomTextboxBinding websiteAddressLayout) {
    this.rootView = rootView;
    this.actionUpdateFile = actionUpdateFile;
    this.addressLayout = addressLayout;
    this.buissnessActivity = buissnessActivity;
    this.businessActivityLayout = businessActivityLayout;
    this.customAlert = customAlert;
    this.customTopBar = customTopBar;
    this.dateOfBirthLayout = dateOfBirthLayout;
    this.emailLayout = emailLayout;
    this.hintEditText = hintEditText;
    this.idLayout = idLayout;
    this.itemUpload = itemUpload;
    this.layoutDistrict = layoutDistrict;
    this.layoutProvince = layoutProvince;
    this.layoutWard = layoutWard;
    this.linearLayoutBusiness = linearLayoutBusiness;
    this.linearLayoutInScrollview = linearLayoutInScrollview;
    this.manageLayout = manageLayout;
    this.merchantNameLayout = merchantNameLayout;
    this.ownerNameLayout = ownerNameLayout;
    this.phoneLayout = phoneLayout;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.selectedAccountLayout = selectedAccountLayout;
    this.taxIdLayout = taxIdLayout;
    this.upload = upload;
    this.websiteAddressLayout = websiteAddressLayout;
  }

  /**
   * Returns the same root on every call; it is the top of the tree bind was given, and the fields
   * only appear on screen once this root is displayed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); with no parent, the root's layout_ attributes are not
   * turned into LayoutParams and the root is left unattached.
   */
  @NonNull
  public static ActivityUpdateMerchantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards, so the view passed to
   * bind is the inflated root itself, never the parent. If attachToParent is true, parent must not
   * be null, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityUpdateMerchantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent, even without attaching, lets LayoutInflater build LayoutParams of the
    // parent's type from the root's layout attributes.
    View root = inflater.inflate(R.layout.activity_update_merchant_detail, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws for a missing id, the inflated
      // root stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required child of rootView in the order of the fields, and the first one not found
   * stops the whole bind. Each included layout is wrapped by its own bind right away, before later
   * ids are checked, so anything such a call throws leaves this method before the remaining
   * lookups run. rootView must be a ConstraintLayout, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityUpdateMerchantDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so when a break happens it names the view that was not found.
    // A successful lookup just moves on, and the next step overwrites id.
    missingId: {
      id = R.id.actionUpdateFile;
      LinearLayout actionUpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (actionUpdateFile == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, so the nested binding exists before the
      // next id is looked up.
      CustomSelectEdittextBinding binding_addressLayout = CustomSelectEdittextBinding.bind(addressLayout);

      id = R.id.buissnessActivity;
      View buissnessActivity = ViewBindings.findChildViewById(rootView, id);
      if (buissnessActivity == null) {
        break missingId;
      }
      ActivitySelectBusinessActivityBinding binding_buissnessActivity = ActivitySelectBusinessActivityBinding.bind(buissnessActivity);

      id = R.id.businessActivityLayout;
      View businessActivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessActivityLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_businessActivityLayout = CustomSelectEdittextBinding.bind(businessActivityLayout);

      id = R.id.customAlert;
      View customAlert = ViewBindings.findChildViewById(rootView, id);
      if (customAlert == null) {
        break missingId;
      }
      CustomAlertDialogBinding binding_customAlert = CustomAlertDialogBinding.bind(customAlert);

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.dateOfBirthLayout;
      View dateOfBirthLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_dateOfBirthLayout = CustomSelectEdittextBinding.bind(dateOfBirthLayout);

      id = R.id.emailLayout;
      View emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_emailLayout = CustomTextboxBinding.bind(emailLayout);

      // A plain TextView rather than an include, so the found view is stored as it is, with no
      // nested binding.
      id = R.id.hintEditText;
      TextView hintEditText = ViewBindings.findChildViewById(rootView, id);
      if (hintEditText == null) {
        break missingId;
      }

      id = R.id.idLayout;
      View idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_idLayout = CustomTextboxBinding.bind(idLayout);

      id = R.id.itemUpload;
      View itemUpload = ViewBindings.findChildViewById(rootView, id);
      if (itemUpload == null) {
        break missingId;
      }
      ItemFileUploadBinding binding_itemUpload = ItemFileUploadBinding.bind(itemUpload);

      id = R.id.layoutDistrict;
      View layoutDistrict = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistrict == null) {
        break missingId;
      }
      FragmentDistrictBinding binding_layoutDistrict = FragmentDistrictBinding.bind(layoutDistrict);

      id = R.id.layoutProvince;
      View layoutProvince = ViewBindings.findChildViewById(rootView, id);
      if (layoutProvince == null) {
        break missingId;
      }
      FragmentProvinceBinding binding_layoutProvince = FragmentProvinceBinding.bind(layoutProvince);

      id = R.id.layoutWard;
      View layoutWard = ViewBindings.findChildViewById(rootView, id);
      if (layoutWard == null) {
        break missingId;
      }
      FragmentWardBinding binding_layoutWard = FragmentWardBinding.bind(layoutWard);

      // linearLayoutBusiness and linearLayoutInScrollview are looked up directly as LinearLayout;
      // findChildViewById returns the found view as that type without a check here.
      id = R.id.linearLayoutBusiness;
      LinearLayout linearLayoutBusiness = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBusiness == null) {
        break missingId;
      }

      id = R.id.linearLayoutInScrollview;
      LinearLayout linearLayoutInScrollview = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInScrollview == null) {
        break missingId;
      }

      id = R.id.manageLayout;
      View manageLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_manageLayout = CustomSelectEdittextBinding.bind(manageLayout);

      id = R.id.merchantNameLayout;
      View merchantNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_merchantNameLayout = CustomTextboxBinding.bind(merchantNameLayout);

      id = R.id.ownerNameLayout;
      View ownerNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownerNameLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_ownerNameLayout = CustomTextboxBinding.bind(ownerNameLayout);

      id = R.id.phoneLayout;
      View phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_phoneLayout = CustomTextboxBinding.bind(phoneLayout);

      // saveButton and scrollView are stored as Button and NestedScrollView directly; each is only
      // null-checked, like the other plain views.
      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedAccountLayout;
      View selectedAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedAccountLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_selectedAccountLayout = CustomSelectEdittextBinding.bind(selectedAccountLayout);

      id = R.id.taxIdLayout;
      View taxIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxIdLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_taxIdLayout = CustomTextboxBinding.bind(taxIdLayout);

      id = R.id.upload;
      TextView upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      id = R.id.websiteAddressLayout;
      View websiteAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (websiteAddressLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_websiteAddressLayout = CustomTextboxBinding.bind(websiteAddressLayout);

      // Reached only when all 26 lookups succeeded. The cast fixes the root type, and the
      // arguments follow the constructor's parameter order, which is the field order.
      return new ActivityUpdateMerchantDetailBinding((ConstraintLayout) rootView, actionUpdateFile,
          binding_addressLayout, binding_buissnessActivity, binding_businessActivityLayout,
          binding_customAlert, binding_customTopBar, binding_dateOfBirthLayout,
          binding_emailLayout, hintEditText, binding_idLayout, binding_itemUpload,
          binding_layoutDistrict, binding_layoutProvince, binding_layoutWard,
          linearLayoutBusiness, linearLayoutInScrollview, binding_manageLayout,
          binding_merchantNameLayout, binding_ownerNameLayout, binding_phoneLayout, saveButton,
          scrollView, binding_selectedAccountLayout, binding_taxIdLayout, upload,
          binding_websiteAddressLayout);
    }
    // Runs only after a break. getResourceName turns the int id into its full package:type/entry
    // name for the message. For example, if every lookup through dateOfBirthLayout succeeds but
    // emailLayout is absent, id still equals R.id.emailLayout and the message ends with that id's
    // name. The local String can share the label's name because Java keeps labels in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of inflate and bind never receive a
    // binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
