/*
 * Shows a card's identity fields as fixed text and collects a phone number, an email, a job and a
 * position before the user can move on to the face scan. Text watchers on the phone and email
 * fields enable the confirm button by length alone. Pressing it re-checks both fields against
 * regular expressions, then requires both agreement checkboxes to be ticked and a job and a
 * position to be chosen. The job and position pickers share one bottom-sheet builder and write
 * each choice back into activity fields, so a reopened sheet shows the earlier pick. Every flag
 * read at confirm time lives in this activity and starts false.
 */
package vn.lansaria.trustedpay.nfc;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.ActivityNfcInformationBinding;
import vn.lansaria.trustedpay.databinding.BottomSheetNfcInfoBinding;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.color.ColorUtils;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;

public class NfcInformationActivity extends BaseActivity {
    ActivityNfcInformationBinding binding;
    NavigationManager navigationManager;
    /**
     * Set by validatePhoneNumber and validateEmail on each confirm press; the text watcher never
     * touches them.
     */
    boolean isValidPhoneNumber = false;
    boolean isValidUserName = false;
    /**
     * Set true once the user picks an entry in the job or position sheet; nothing sets them back
     * to false.
     */
    boolean isJob = false;
    boolean isPosition = false;
    /**
     * Accepts a run of letters, digits and + _ . - before an @ and at least one character after
     * it, so "a@b" passes and "ab" fails.
     */
    private static final String validEmail = "^[A-Za-z0-9+_.-]+@(.+)$";
    /**
     * An optional leading + followed by 10 to 15 digits: "0912345678" passes, while "12345" and
     * "091-234-5678" fail.
     */
    private static final String validPhoneNumber = "^\\+?[0-9]{10,15}$";
    /**
     * Toggled by the two checkbox buttons in setupCheckbox; both must be true for confirm to go
     * on.
     */
    private boolean isChecked1 = false;
    private boolean isChecked2 = false;
    /**
     * Resource id of the radio button last picked in each sheet; -1 means none yet, and
     * restoreRadioButtonState then does nothing.
     */
    private int selectedJobRadioButtonId = -1;
    private int selectedPositionRadioButtonId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        navigationManager = new NavigationManager(this);

        binding.customTopBar.rightButton.setText(R.string.cancel);
        binding.customTopBar.rightButton.setVisibility(View.VISIBLE);
        binding.customTopBar.topBarTitle.setText(R.string.open_bank_account);
        binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());
        // Routes the system back gesture through the same path as the top-bar back button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });


        binding.customTopBar.rightButton.setOnClickListener(v -> navigationManager.navigate(navigationManager.getBranchOrBankActivity(this), null, true));
        init();
        setupCheckbox();


    }

    private void handleBackAction() {
        navigationManager.finishOnly(this);
    }

    private void init() {
        // The card fields get their text here, before CustomUIHelper sets them up further down.
        binding.CitizenCardNumberLayout.editText.setText("012345678901");
        binding.fullNameLayout.editText.setText("NGUYỄN VĂN A");
        binding.dateOfBrithLayout.editText.setText("08/12/2000");
        binding.nationalityLayout.editText.setText("Việt Nam");
        binding.addressLayout.editText.setText("1 Đường Mẫu, Tổ 1, Quận Mẫu, Thành phố HCM");
        binding.dateOfIssueLayout.editText.setText("13/01/2022");
        binding.dateOfExpiryLayout.editText.setText("08/12/2025");
        binding.placeOfIssueLayout.editText.setText("CỤC CẢNH SÁT QUẢN LÝ HÀNH CHÍNH VỀ TRẬT TỰ XÃ HỘI");

        // The bank name saved in shared preferences is formatted into both agreement sentences.
        String bankName = Single.getFromSharedPreferences(this, "bank-name");
        String fullTextVN = getString(R.string.i_have_read_understood, bankName);
        SpannableString spannableStringVN = new SpannableString(fullTextVN);

        String termsConditions = getString(R.string.terms_conditions_bank);
        String privacyPolicy = getString(R.string.privacy_policy_bank);

        // indexOf returns -1 when the sentence does not contain the phrase, and the checks below
        // then skip the span. Otherwise the span runs from the start index to start plus length,
        // so a 10-character phrase at index 20 colours characters 20 to 29.
        int startTermsVN = fullTextVN.indexOf(termsConditions);
        int endTermsVN = startTermsVN + termsConditions.length();
        int startPrivacyVN = fullTextVN.indexOf(privacyPolicy);
        int endPrivacyVN = startPrivacyVN + privacyPolicy.length();

        if (startTermsVN != -1) {
            spannableStringVN.setSpan(
                    new ForegroundColorSpan(Color.parseColor(ColorUtils.BRANCH)),
                    startTermsVN, endTermsVN, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (startPrivacyVN != -1) {
            spannableStringVN.setSpan(
                    new ForegroundColorSpan(Color.parseColor(ColorUtils.BRANCH)),
                    startPrivacyVN, endPrivacyVN, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.textViewTrustedPay.setText(spannableStringVN);
        binding.textViewTrustedPay.setMovementMethod(LinkMovementMethod.getInstance());

        binding.textViewTrustedPay01.setText(getString(R.string.i_agree, bankName));

        // The identity fields use the disable helpers and phone and email the editable helper; job
        // and position use the click helper, and taps on those two open the bottom sheet wired
        // below.
        CustomUIHelper.disableInitEditTextEnter(binding.CitizenCardNumberLayout, R.string.citizen_card_number, R.string.citizen_card_number, this);
        CustomUIHelper.disableInitEditTextEnter(binding.fullNameLayout, R.string.full_name, R.string.full_name, this);
        CustomUIHelper.disableInitEditText(binding.dateOfBrithLayout, R.string.date_of_birth, R.string.date_of_birth, this);
        CustomUIHelper.disableInitEditTextEnter(binding.nationalityLayout, R.string.nationality, R.string.nationality, this);
        CustomUIHelper.disableInitEditTextEnter(binding.addressLayout, R.string.address, R.string.address, this);
        CustomUIHelper.disableInitEditTextEnter(binding.dateOfIssueLayout, R.string.date_of_issue, R.string.date_of_issue, this);
        CustomUIHelper.disableInitEditTextEnter(binding.dateOfExpiryLayout, R.string.date_of_expiry, R.string.date_of_expiry, this);
        CustomUIHelper.disableInitEditTextEnter(binding.placeOfIssueLayout, R.string.place_of_issue, R.string.place_of_issue, this);
        CustomUIHelper.initEditText(binding.phoneLayout, R.string.enter_phone, R.string.phone_hint, this, false);
        CustomUIHelper.initEditText(binding.emailLayout, R.string.enter_email, R.string.email_hint, this, false);
        CustomUIHelper.initClickEditText(binding.jobLayout, R.string.job, R.string.select_job);
        CustomUIHelper.initClickEditText(binding.positionLayout, R.string.position, R.string.select_position);

        // Only the date-of-birth field gets a calendar icon, on its right edge.
        Drawable calendarDrawable = ContextCompat.getDrawable(this, R.drawable.calendarblankdefault);
        binding.dateOfBrithLayout.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, calendarDrawable, null);

        binding.jobLayout.editText.setOnClickListener(v -> showBottomSheet(R.string.job));
        binding.positionLayout.editText.setOnClickListener(v -> showBottomSheet(R.string.position));

        binding.phoneLayout.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // One watcher serves both fields, so an edit in either re-evaluates the confirm button
        // from both.
        binding.phoneLayout.editText.addTextChangedListener(textWatcher);
        binding.emailLayout.editText.addTextChangedListener(textWatcher);

        actionConfirm();

    }

    /**
     * Validation runs on each press and updates the flags before they are tested, so a field
     * edited after a failed press is judged afresh.
     */
    private void actionConfirm() {
        binding.confirmButtonButton.setOnClickListener(v -> {
            String phoneNumber = binding.phoneLayout.editText.getText().toString().trim();
            String username = binding.emailLayout.editText.getText().toString().trim();
            validatePhoneNumber(phoneNumber);
            validateEmail(username);
            binding.phoneLayout.editText.clearFocus();
            binding.emailLayout.editText.clearFocus();
            // Proceeds only when both agreements are checked, job and position were picked and
            // both fields match their patterns.
            if (isChecked1 && isChecked2 && isJob && isPosition && isValidPhoneNumber && isValidUserName) {
                navigationManager.navigate(ScanYourFaceActivity.class, null, false);

            } else if (isChecked1 && isChecked2) {
                Single.showCustomToast(this, getString(R.string.email_invalid));
            } else {
                Single.showCustomToastAlert(this, getString(R.string.please_agrree));
            }


        });
    }

    /**
     * Builds a new dialog and binding on every call. check chooses the group shown: R.string.job
     * shows the jobs, and any other id shows the positions.
     */
    public void showBottomSheet(int check) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialog);
        BottomSheetNfcInfoBinding bindingSheet = BottomSheetNfcInfoBinding.inflate(LayoutInflater.from(this));
        bindingSheet.topBarPopupLayout.titleTextView.setText(check);
        if (check == R.string.job) {
            bindingSheet.jobRadioGroup.setVisibility(View.VISIBLE);
            bindingSheet.positionRadioGroup.setVisibility(View.GONE);
            // The earlier pick is restored before the listeners are attached at the end, so
            // setChecked here does not fire onCheckedChanged and close the sheet at once.
            restoreRadioButtonState(bindingSheet.jobRadioGroup, selectedJobRadioButtonId);
        } else {
            bindingSheet.jobRadioGroup.setVisibility(View.GONE);
            bindingSheet.positionRadioGroup.setVisibility(View.VISIBLE);
            restoreRadioButtonState(bindingSheet.positionRadioGroup, selectedPositionRadioButtonId);
        }
        bottomSheetDialog.getWindow().setDimAmount(0.2f);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        bottomSheetDialog.setContentView(bindingSheet.getRoot());

        // Both groups get a listener even though only one is visible; the boolean tells the
        // listener which fields to update.
        selectedEdiText(bindingSheet.jobRadioGroup, bottomSheetDialog, binding.jobLayout.editText, true);
        selectedEdiText(bindingSheet.positionRadioGroup, bottomSheetDialog, binding.positionLayout.editText, false);
        bottomSheetDialog.show();
    }

    /**
     * Checks and marks the button with the given id in this group. An id of -1, or one not found
     * in the group, leaves the group untouched.
     */
    private void restoreRadioButtonState(RadioGroup radioGroup, int selectedRadioButtonId) {
        if (selectedRadioButtonId != -1) {
            RadioButton selectedRadioButton = radioGroup.findViewById(selectedRadioButtonId);
            if (selectedRadioButton != null) {
                selectedRadioButton.setChecked(true);
                selectedRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_button, 0);
            }
        }
    }


    /**
     * On any check, the listener marks the chosen button with the selected drawable and every
     * other RadioButton child with the unselected one. It copies the chosen label into edittext
     * and records the id and flag for the job or position side. Children that are not RadioButtons
     * are skipped, and the sheet closes after every change.
     */
    private void selectedEdiText(RadioGroup bindingSheet, BottomSheetDialog bottomSheetDialog, EditText edittext, boolean isJob) {
        bindingSheet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    View radioButtonView = group.getChildAt(i);
                    if (radioButtonView instanceof RadioButton) {
                        RadioButton radioButton = (RadioButton) radioButtonView;
                        if (radioButton.getId() == checkedId) {
                            radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_button, 0);
                            String selectedText = radioButton.getText().toString();
                            edittext.setText(selectedText);
                            if (isJob) {
                                selectedJobRadioButtonId = checkedId;
                                // The isJob parameter shadows the field of the same name, so the
                                // field is reached through the outer instance.
                                NfcInformationActivity.this.isJob = true;
                                binding.jobLayout.hintEditText.setVisibility(View.VISIBLE);
                            } else {
                                selectedPositionRadioButtonId = checkedId;
                                NfcInformationActivity.this.isPosition = true;
                                binding.positionLayout.hintEditText.setVisibility(View.VISIBLE);

                            }
                        } else {
                            radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_button_no, 0);
                        }
                    }
                }
                // After a pick, the field shows a down arrow on its right edge.
                Drawable downDrawable = ContextCompat.getDrawable(NfcInformationActivity.this, R.drawable.down);
                edittext.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * This is a full-string regex match, and an empty string fails, so an untouched email field is
     * shown as an error on confirm.
     */
    private void validateEmail(String username) {
        if (username.matches(validEmail)) {
            isValidUserName = true;
            CustomUIHelper.setNoErrorEditText(binding.emailLayout.editText, binding.emailLayout.hintEditText, this);
        } else {
            isValidUserName = false;
            CustomUIHelper.setErrorEditText(binding.emailLayout.editText, binding.emailLayout.hintEditText, this);
        }
    }

    private void validatePhoneNumber(String phoneNumber) {
        if (phoneNumber.matches(validPhoneNumber)) {
            isValidPhoneNumber = true;
            CustomUIHelper.setNoErrorEditText(binding.phoneLayout.editText, binding.phoneLayout.hintEditText, this);
        } else {
            isValidPhoneNumber = false;
            CustomUIHelper.setErrorEditText(binding.phoneLayout.editText, binding.phoneLayout.hintEditText, this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The helper sees every touch first; returning the super result keeps normal dispatch to
        // the child views.
        CustomUIHelper.hideKeyboardWhenTouchOutside(event, binding.getRoot(), this);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Only enables or disables the confirm button and sets none of the flags. After trimming, the
     * phone must be 10 or 11 characters and the email field longer than 1 character. For example,
     * "0912345678" with "ab" enables the button, but "091234567" does not.
     */
    private void validateInputs() {
        String phoneNumber = binding.phoneLayout.editText.getText().toString().trim();
        String userNumber = binding.emailLayout.editText.getText().toString().trim();

        boolean isPhoneNumberValid = phoneNumber.length() >= 10 && phoneNumber.length() <= 11;
        boolean isUserNameValid = userNumber.length() > 1;

        binding.confirmButtonButton.setEnabled(isPhoneNumberValid && isUserNameValid);
    }

    /**
     * Created in the field initialiser, so it exists before init adds it to both fields.
     */
    private final TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validateInputs();
        }
    };

    private void setupCheckbox() {
        binding.btnCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the background to match. The flags are read
                // only in actionConfirm.
                isChecked1 = !isChecked1;

                if (isChecked1) {
                    binding.btnCheckbox.setBackgroundResource(R.drawable.checkedbox);
                } else {
                    binding.btnCheckbox.setBackgroundResource(R.drawable.checkbox);
                }
            }
        });

        // The second agreement checkbox uses the same toggle as the first but drives isChecked2.
        binding.btnCheckboxTrustedpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChecked2 = !isChecked2;
                if (isChecked2) {
                    binding.btnCheckboxTrustedpay.setBackgroundResource(R.drawable.checkedbox);
                } else {
                    binding.btnCheckboxTrustedpay.setBackgroundResource(R.drawable.checkbox);
                }
            }
        });

    }
}
