/*
 * Wraps the inflated bottom_sheet_nfc_info layout in an object holding a typed, non-null reference
 * to each required view: two RadioGroups, their RadioButtons and a nested top-bar popup binding.
 * Callers either use one of the two inflate methods, which both end in bind, or call bind on a
 * view they already hold. bind looks each view up by id in a fixed order. It stops at the first
 * one absent and throws a NullPointerException that names it, so a returned binding never has a
 * null field. The object keeps no state beyond these final references.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * Each public field is the view found under the matching id in bind; fields are final and set once
 * in the private constructor, so instances are obtained only through bind.
 */
public final class BottomSheetNfcInfoBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind fills it by casting the passed-in view
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.Retired; a different view from retiredRadio, which has its own id.
   */
  @NonNull
  public final RadioButton Retired;

  @NonNull
  public final RadioButton artistCreatorRadio;

  @NonNull
  public final RadioButton businessOwnerRadio;

  @NonNull
  public final RadioButton consultantRadio;

  @NonNull
  public final RadioButton directorRadio;

  @NonNull
  public final RadioButton employeesRadio;

  @NonNull
  public final RadioButton engineerRadio;

  @NonNull
  public final RadioButton founderRadio;

  @NonNull
  public final RadioButton freelanceRadio;

  @NonNull
  public final RadioButton freelancerRadio;

  /**
   * Typed and looked up as a RadioButton, not a TextView.
   */
  @NonNull
  public final RadioButton governmentOfficialTextView;

  @NonNull
  public final RadioButton internRadio;

  /**
   * Looked up under R.id.job_radio_group; the id, not the field name, decides which view is bound.
   */
  @NonNull
  public final RadioGroup jobRadioGroup;

  @NonNull
  public final RadioButton managerRadio;

  @NonNull
  public final RadioButton otherRadigroup;

  @NonNull
  public final RadioButton otherRadigroupPosition;

  @NonNull
  public final RadioButton ownerRadioGroup;

  @NonNull
  public final RadioGroup positionRadioGroup;

  @NonNull
  public final RadioButton retiredRadio;

  @NonNull
  public final RadioButton staffEmployeeRadio;

  @NonNull
  public final RadioButton studentRadio;

  @NonNull
  public final RadioButton supervisorRadio;

  @NonNull
  public final RadioButton teacherRadio;

  /**
   * Holds a binding over the nested top-bar layout rather than the raw view; bind wraps the found
   * view with TopbarPopupBinding.bind.
   */
  @NonNull
  public final TopbarPopupBinding topBarPopupLayout;

  @NonNull
  public final RadioButton unemployedRadio;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BottomSheetNfcInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton Retired, @NonNull RadioButton artistCreatorRadio,
      @NonNull RadioButton businessOwnerRadio, @NonNull RadioButton consultantRadio,
      @NonNull RadioButton directorRadio, @NonNull RadioButton employeesRadio,
      @NonNull RadioButton engineerRadio, @NonNull RadioButton founderRadio,
      @NonNull RadioButton freelanceRadio, @NonNull RadioButton freelancerRadio,
      @NonNull RadioButton governmentOfficialTextView, @NonNull RadioButton internRadio,
      @NonNull RadioGroup jobRadioGroup, @NonNull RadioButton managerRadio,
      @NonNull RadioButton otherRadigroup, @NonNull RadioButton otherRadigroupPosition,
      @NonNull RadioButton ownerRadioGroup, @NonNull RadioGroup positionRadioGroup,
      @NonNull RadioButton retiredRadio, @NonNull RadioButton staffEmployeeRadio,
      @NonNull RadioButton studentRadio, @NonNull RadioButton supervisorRadio,
      @NonNull RadioButton teacherRadio, @NonNull TopbarPopupBinding topBarPopupLayout,
      @NonNull RadioButton unemployedRadio) {
    this.rootView = rootView;
    this.Retired = Retired;
    this.artistCreatorRadio = artistCreatorRadio;
    this.businessOwnerRadio = businessOwnerRadio;
    this.consultantRadio = consultantRadio;
    this.directorRadio = directorRadio;
    this.employeesRadio = employeesRadio;
    this.engineerRadio = engineerRadio;
    this.founderRadio = founderRadio;
    this.freelanceRadio = freelanceRadio;
    this.freelancerRadio = freelancerRadio;
    this.governmentOfficialTextView = governmentOfficialTextView;
    this.internRadio = internRadio;
    this.jobRadioGroup = jobRadioGroup;
    this.managerRadio = managerRadio;
    this.otherRadigroup = otherRadigroup;
    this.otherRadigroupPosition = otherRadigroupPosition;
    this.ownerRadioGroup = ownerRadioGroup;
    this.positionRadioGroup = positionRadioGroup;
    this.retiredRadio = retiredRadio;
    this.staffEmployeeRadio = staffEmployeeRadio;
    this.studentRadio = studentRadio;
    this.supervisorRadio = supervisorRadio;
    this.teacherRadio = teacherRadio;
    this.topBarPopupLayout = topBarPopupLayout;
    this.unemployedRadio = unemployedRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent, the layout root gets no layout
   * params from a container and is left unattached.
   */
  @NonNull
  public static BottomSheetNfcInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only so the root gets layout params from it, then attaches it by hand;
   * when attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static BottomSheetNfcInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root; with true, LayoutInflater would
    // return parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.bottom_sheet_nfc_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views one by one; the first lookup that returns null ends the search, and
   * the method throws instead of returning a partial binding. Example: if every view through
   * internRadio is present but job_radio_group is not, id is R.id.job_radio_group when the block
   * is left, and the message names that resource.
   */
  @NonNull
  public static BottomSheetNfcInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.Retired;
      // ViewBindings.findChildViewById searches through the root's children and below them, so the
      // root itself is never matched by id.
      RadioButton Retired = ViewBindings.findChildViewById(rootView, id);
      if (Retired == null) {
        break missingId;
      }

      id = R.id.artistCreatorRadio;
      RadioButton artistCreatorRadio = ViewBindings.findChildViewById(rootView, id);
      if (artistCreatorRadio == null) {
        break missingId;
      }

      id = R.id.businessOwnerRadio;
      RadioButton businessOwnerRadio = ViewBindings.findChildViewById(rootView, id);
      if (businessOwnerRadio == null) {
        break missingId;
      }

      id = R.id.consultantRadio;
      RadioButton consultantRadio = ViewBindings.findChildViewById(rootView, id);
      if (consultantRadio == null) {
        break missingId;
      }

      id = R.id.directorRadio;
      RadioButton directorRadio = ViewBindings.findChildViewById(rootView, id);
      if (directorRadio == null) {
        break missingId;
      }

      id = R.id.employeesRadio;
      RadioButton employeesRadio = ViewBindings.findChildViewById(rootView, id);
      if (employeesRadio == null) {
        break missingId;
      }

      id = R.id.engineerRadio;
      RadioButton engineerRadio = ViewBindings.findChildViewById(rootView, id);
      if (engineerRadio == null) {
        break missingId;
      }

      id = R.id.founderRadio;
      RadioButton founderRadio = ViewBindings.findChildViewById(rootView, id);
      if (founderRadio == null) {
        break missingId;
      }

      id = R.id.freelanceRadio;
      RadioButton freelanceRadio = ViewBindings.findChildViewById(rootView, id);
      if (freelanceRadio == null) {
        break missingId;
      }

      id = R.id.freelancerRadio;
      RadioButton freelancerRadio = ViewBindings.findChildViewById(rootView, id);
      if (freelancerRadio == null) {
        break missingId;
      }

      id = R.id.governmentOfficialTextView;
      RadioButton governmentOfficialTextView = ViewBindings.findChildViewById(rootView, id);
      if (governmentOfficialTextView == null) {
        break missingId;
      }

      id = R.id.internRadio;
      RadioButton internRadio = ViewBindings.findChildViewById(rootView, id);
      if (internRadio == null) {
        break missingId;
      }

      id = R.id.job_radio_group;
      RadioGroup jobRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (jobRadioGroup == null) {
        break missingId;
      }

      id = R.id.managerRadio;
      RadioButton managerRadio = ViewBindings.findChildViewById(rootView, id);
      if (managerRadio == null) {
        break missingId;
      }

      id = R.id.otherRadigroup;
      RadioButton otherRadigroup = ViewBindings.findChildViewById(rootView, id);
      if (otherRadigroup == null) {
        break missingId;
      }

      id = R.id.otherRadigroupPosition;
      RadioButton otherRadigroupPosition = ViewBindings.findChildViewById(rootView, id);
      if (otherRadigroupPosition == null) {
        break missingId;
      }

      id = R.id.ownerRadioGroup;
      RadioButton ownerRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (ownerRadioGroup == null) {
        break missingId;
      }

      id = R.id.position_radio_group;
      RadioGroup positionRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (positionRadioGroup == null) {
        break missingId;
      }

      id = R.id.retiredRadio;
      RadioButton retiredRadio = ViewBindings.findChildViewById(rootView, id);
      if (retiredRadio == null) {
        break missingId;
      }

      id = R.id.staffEmployeeRadio;
      RadioButton staffEmployeeRadio = ViewBindings.findChildViewById(rootView, id);
      if (staffEmployeeRadio == null) {
        break missingId;
      }

      id = R.id.studentRadio;
      RadioButton studentRadio = ViewBindings.findChildViewById(rootView, id);
      if (studentRadio == null) {
        break missingId;
      }

      id = R.id.supervisorRadio;
      RadioButton supervisorRadio = ViewBindings.findChildViewById(rootView, id);
      if (supervisorRadio == null) {
        break missingId;
      }

      id = R.id.teacherRadio;
      RadioButton teacherRadio = ViewBindings.findChildViewById(rootView, id);
      if (teacherRadio == null) {
        break missingId;
      }

      id = R.id.topBarPopupLayout;
      // Fetched as a plain View because only its nested binding is kept; a null here stops the
      // search before TopbarPopupBinding.bind is called.
      View topBarPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarPopupLayout == null) {
        break missingId;
      }
      // Runs only after the view is known to exist; the resulting binding, not the raw view, goes
      // into the constructor.
      TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

      id = R.id.unemployedRadio;
      RadioButton unemployedRadio = ViewBindings.findChildViewById(rootView, id);
      if (unemployedRadio == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed, so a root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new BottomSheetNfcInfoBinding((ConstraintLayout) rootView, Retired,
          artistCreatorRadio, businessOwnerRadio, consultantRadio, directorRadio, employeesRadio,
          engineerRadio, founderRadio, freelanceRadio, freelancerRadio, governmentOfficialTextView,
          internRadio, jobRadioGroup, managerRadio, otherRadigroup, otherRadigroupPosition,
          ownerRadioGroup, positionRadioGroup, retiredRadio, staffEmployeeRadio, studentRadio,
          supervisorRadio, teacherRadio, binding_topBarPopupLayout, unemployedRadio);
    }
    // Reached only via break, with id still set to the first missing view; getResourceName turns
    // it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
