/*
 * Binds the add-shop screen's layout to typed fields so callers reach its views without calling
 * findViewById themselves. The inflate methods build the view tree from R.layout.activity_add_shop
 * and hand the root to bind. bind looks up eleven child ids in a fixed order and wraps each
 * included sub-layout in its own binding. It either returns a fully populated instance or throws
 * naming the first id it could not find, so no field of a returned binding is ever null.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * Immutable holder: every field is final and set once by the private constructor, which only bind
 * calls.
 */
public final class ActivityAddShopBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; typed ConstraintLayout because bind casts the root view
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * addressLayout and stateLayout share the CustomSelectEdittextBinding type but are separate
   * instances, each bound from the subtree under its own id.
   */
  @NonNull
  public final CustomSelectEdittextBinding addressLayout;

  @NonNull
  public final AppCompatButton createButton;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final CustomTextboxBinding emailLayout;

  /**
   * The province, district and ward sections are held as bindings of their own, so their inner
   * views are reached through these fields rather than directly on this class.
   */
  @NonNull
  public final FragmentDistrictBinding layoutDistrict;

  @NonNull
  public final FragmentProvinceBinding layoutProvince;

  @NonNull
  public final FragmentWardBinding layoutWard;

  @NonNull
  public final CustomTextboxBinding phoneLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomTextboxBinding shopNameLayout;

  @NonNull
  public final CustomSelectEdittextBinding stateLayout;

  /**
   * Private, so an instance can only come from bind, which has already checked every view for null
   * before calling it.
   */
  private ActivityAddShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomSelectEdittextBinding addressLayout,
      @NonNull AppCompatButton createButton, @NonNull CustomTopBarBinding customTopBar,
      @NonNull CustomTextboxBinding emailLayout, @NonNull FragmentDistrictBinding layoutDistrict,
      @NonNull FragmentProvinceBinding layoutProvince, @NonNull FragmentWardBinding layoutWard,
      @NonNull CustomTextboxBinding phoneLayout, @NonNull ScrollView scrollView,
      @NonNull CustomTextboxBinding shopNameLayout,
      @NonNull CustomSelectEdittextBinding stateLayout) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.createButton = createButton;
    this.customTopBar = customTopBar;
    this.emailLayout = emailLayout;
    this.layoutDistrict = layoutDistrict;
    this.layoutProvince = layoutProvince;
    this.layoutWard = layoutWard;
    this.phoneLayout = phoneLayout;
    this.scrollView = scrollView;
    this.shopNameLayout = shopNameLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddShopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no LayoutParams from a container and is not attached
    // anywhere; the caller must place getRoot() itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for it; attaching is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_add_shop, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddShopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw, with id still
    // holding the id that failed.
    missingId: {
      // The checks run in this order, so when several views are missing only the first one in this
      // sequence is named in the exception.
      id = R.id.addressLayout;
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      // The found view is wrapped at once, so the nested views of the include are reachable
      // through binding_addressLayout.
      CustomSelectEdittextBinding binding_addressLayout = CustomSelectEdittextBinding.bind(addressLayout);

      id = R.id.createButton;
      // Typed lookup: the generic return is assigned straight to AppCompatButton, so a view of a
      // different class under this id would fail with ClassCastException here.
      AppCompatButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.emailLayout;
      View emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_emailLayout = CustomTextboxBinding.bind(emailLayout);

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

      id = R.id.phoneLayout;
      View phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_phoneLayout = CustomTextboxBinding.bind(phoneLayout);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shopNameLayout;
      View shopNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopNameLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_shopNameLayout = CustomTextboxBinding.bind(shopNameLayout);

      id = R.id.stateLayout;
      View stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_stateLayout = CustomSelectEdittextBinding.bind(stateLayout);

      // The cast requires the inflated root to be a ConstraintLayout; any other root class throws
      // ClassCastException at this point.
      return new ActivityAddShopBinding((ConstraintLayout) rootView, binding_addressLayout,
          createButton, binding_customTopBar, binding_emailLayout, binding_layoutDistrict,
          binding_layoutProvince, binding_layoutWard, binding_phoneLayout, scrollView,
          binding_shopNameLayout, binding_stateLayout);
    }
    // Reached only after a break; getResourceName turns the int id back into its qualified name of
    // the form package:id/entry, so for a missing phone field the message ends in id/phoneLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time rather than producing a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
