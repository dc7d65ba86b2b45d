/*
 * Binds the update-information form layout: an included alert dialog and top bar, four text box
 * includes for email, first name, last name and phone, and an update button, all beneath a root
 * ConstraintLayout. The inflate overloads inflate the layout and pass its root to bind, which
 * resolves the seven children in that order and builds the binding through the private
 * constructor. A failed lookup stops binding at the first absent id and reports it by resource
 * name, so callers get either a binding with every field set or an exception, never a partly
 * filled binding.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityUpdateInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  /**
   * The four text box fields share one binding type, so each wraps a separate copy of the same
   * included layout and is told apart only by the id it was found under.
   */
  @NonNull
  public final CustomTextboxBinding emailLayout;

  @NonNull
  public final CustomTextboxBinding firstNameLayout;

  @NonNull
  public final CustomTextboxBinding lastNameLayout;

  @NonNull
  public final CustomTextboxBinding phoneLayout;

  @NonNull
  public final Button updateButton;

  private ActivityUpdateInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomAlertDialogBinding customAlert, @NonNull CustomTopBarBinding customTopBar,
      @NonNull CustomTextboxBinding emailLayout, @NonNull CustomTextboxBinding firstNameLayout,
      @NonNull CustomTextboxBinding lastNameLayout, @NonNull CustomTextboxBinding phoneLayout,
      @NonNull Button updateButton) {
    this.rootView = rootView;
    this.customAlert = customAlert;
    this.customTopBar = customTopBar;
    this.emailLayout = emailLayout;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.phoneLayout = phoneLayout;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the returned view as the inflated root instead of parent;
   * parent is still handed over so the root's layout parameters can be worked out, and it must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityUpdateInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; for example, if phoneLayout is missing, five includes have
    // already been bound, id is R.id.phoneLayout at the break, and updateButton is never checked.
    missingId: {
      id = R.id.customAlert;
      View customAlert = ViewBindings.findChildViewById(rootView, id);
      if (customAlert == null) {
        break missingId;
      }
      CustomAlertDialogBinding customAlertBinding = CustomAlertDialogBinding.bind(customAlert);

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding customTopBarBinding = CustomTopBarBinding.bind(customTopBar);

      id = R.id.emailLayout;
      View emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }
      CustomTextboxBinding emailLayoutBinding = CustomTextboxBinding.bind(emailLayout);

      id = R.id.firstNameLayout;
      View firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }
      CustomTextboxBinding firstNameLayoutBinding = CustomTextboxBinding.bind(firstNameLayout);

      id = R.id.lastNameLayout;
      View lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }
      CustomTextboxBinding lastNameLayoutBinding = CustomTextboxBinding.bind(lastNameLayout);

      id = R.id.phoneLayout;
      View phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }
      CustomTextboxBinding phoneLayoutBinding = CustomTextboxBinding.bind(phoneLayout);

      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeeded; the root must also be a
      // ConstraintLayout, or the cast throws.
      return new ActivityUpdateInformationBinding((ConstraintLayout) rootView, customAlertBinding,
          customTopBarBinding, emailLayoutBinding, firstNameLayoutBinding, lastNameLayoutBinding,
          phoneLayoutBinding, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
