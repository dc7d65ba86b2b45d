/*
 * Runs a change-password form with new, repeat and current password fields, each with a visibility
 * toggle. Text watchers enable the confirm button only while the watched fields hold at least
 * eight characters. Tapping confirm runs each validator; each one marks its own field as in error
 * or not and sets a boolean flag. The click handler reads those flags straight afterwards, so the
 * validators must run before the check. The current-password field joins the form only when the
 * launching intent's TAG extra is "SettingFragment".
 */
package vn.lansaria.trustedpay.setting;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.ActivityChangePasswordBinding;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;

public class ChangePasswordActivity extends BaseActivity {
    // At least 8 characters with a lowercase letter, an uppercase letter, a digit and a symbol
    String validString = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*\\W).{8,}$";
    /**
     * Set by validatePassword on each confirm tap and read right after by the click handler. It
     * stays false until the first tap.
     */
    boolean isValidPassword = false;
    boolean isRePassword = false;
    boolean isValidCurrentPassword = false;
    ActivityChangePasswordBinding binding;
    NavigationManager navigationManager;
    /**
     * Fixed once in onCreate from the intent. The text watchers read it to decide whether the
     * current-password length also gates the confirm button.
     */
    boolean isSettingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        navigationManager = new NavigationManager(this);

        binding.customTopBar.topBarTitle.setText(R.string.change_password);
        binding.customTopBar.backButton.setOnClickListener(v -> {
            navigationManager.finishOnly(this);
        });

        init();
        // A missing TAG extra makes getStringExtra return null, and calling equals on the literal
        // then gives false instead of throwing.
        isSettingFragment = "SettingFragment".equals(getIntent().getStringExtra("TAG"));
        if (isSettingFragment) {
            findViewById(R.id.currentPasswordLayout).setVisibility(View.VISIBLE);
            // The text watcher on the current-password field is attached only in this mode, so its
            // length can change the button state only here.
            actionEditText(binding.currentPasswordLayout.editText, R.string.current_password_hint);
            CustomUIHelper.actionEditText(binding.passwordLayout, R.string.new_password_hint, this, false);
        }
        actionEditText(binding.passwordLayout.editText, R.string.password);
        actionEditText(binding.rePasswordLayout.editText, R.string.re_password_hint);

        binding.confirmButton.setOnClickListener(view -> {
            // Each tap of confirm clears the feature name held by Single before validating.
            Single.getInstance(this).setFeatureName("");
            CustomUIHelper.hideKeyboard(this);
            binding.passwordLayout.editText.clearFocus();
            binding.rePasswordLayout.editText.clearFocus();
            String password = binding.passwordLayout.editText.getText().toString();
            String rePassword = binding.rePasswordLayout.editText.getText().toString();
            String currentPassword = binding.currentPasswordLayout.editText.getText().toString();

            // All validators run, without short-circuiting, so every field shows its own error
            // state on one tap, not just the first failing field.
            if (isSettingFragment) {
                validateCurrentPassword(currentPassword, password);
            }
            validatePassword(password);
            validateRePassword(password, rePassword);

            // When the new and repeated passwords pass but the current one fails, the handler
            // returns without a toast; the error marking on the current field is the only
            // feedback.
            if (isRePassword && isValidPassword) {
                if (isSettingFragment && !isValidCurrentPassword) {
                    return;
                }
                // Success only shows a toast and empties the fields; nothing else is sent from
                // here.
                Single.showCustomToastSuccess(this, "OK!");
                clearPasswordFields();
            } else {
                Single.showCustomToast(this, getString(R.string.password_not));
            }
        });
    }

    /**
     * Setting empty text fires the text watchers, which see lengths of 0 and disable the confirm
     * button again until the fields are refilled.
     */
    private void clearPasswordFields() {
        binding.currentPasswordLayout.editText.setText("");
        binding.passwordLayout.editText.setText("");
        binding.rePasswordLayout.editText.setText("");
    }

    /**
     * Adds a watcher that recomputes the button state on every keystroke from the lengths of all
     * the fields that matter, not just the edited one.
     */
    private void actionEditText(EditText editText, int hintEdittext) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The check "length() > 7" means at least 8 characters, which matches the minimum
                // in validString. For example, "Abc1!xy" (7 characters) keeps the button disabled,
                // and one more character enables it if the other fields are long enough.
                if (isSettingFragment) {
                    binding.confirmButton.setEnabled(
                            binding.passwordLayout.editText.length() > 7 &&
                                    binding.rePasswordLayout.editText.length() > 7 &&
                                    binding.currentPasswordLayout.editText.length() > 7
                    );
                } else {
                    binding.confirmButton.setEnabled(
                            binding.passwordLayout.editText.length() > 7 &&
                                    binding.rePasswordLayout.editText.length() > 7
                    );
                }
            }
        });
    }


    /**
     * Sets up all three layouts, including the current-password one even when that row is not
     * used. setHint is called after each helper call, so these hints override any hint the helper
     * put on the same EditText.
     */
    private void init() {
        CustomUIHelper.actionEditText(binding.currentPasswordLayout, R.string.current_password_hint, this, false);
        binding.currentPasswordLayout.editText.setHint(R.string.hint_password);

        CustomUIHelper.actionEditText(binding.passwordLayout, R.string.new_password_hint, this, false);
        binding.passwordLayout.editText.setHint(R.string.new_password_no_requied);

        CustomUIHelper.actionEditText(binding.rePasswordLayout, R.string.re_password_hint, this, false);
        binding.rePasswordLayout.editText.setHint(R.string.re_password_no_requried);

        CustomUIHelper.paddingButtonEditText(binding.passwordLayout.toggleButton, binding.passwordLayout.editText, this);
        CustomUIHelper.paddingButtonEditText(binding.rePasswordLayout.toggleButton, binding.rePasswordLayout.editText, this);
        CustomUIHelper.paddingButtonEditText(binding.currentPasswordLayout.toggleButton, binding.currentPasswordLayout.editText, this);

        CustomUIHelper.setupPasswordToggle(binding.passwordLayout.editText, binding.passwordLayout.toggleButton, this, R.string.hint_password);
        CustomUIHelper.setupPasswordToggle(binding.rePasswordLayout.editText, binding.rePasswordLayout.toggleButton, this, R.string.re_password_hint);
        CustomUIHelper.setupPasswordToggle(binding.currentPasswordLayout.editText, binding.currentPasswordLayout.toggleButton, this, R.string.current_password_hint);
    }

    /**
     * Empty input and input that does not match validString both lead to the error state. For
     * example, "Abcdefg1!" passes: it has lowercase, an uppercase A, the digit 1, the symbol ! and
     * 9 characters. "abcdefg1!" fails because it has no uppercase letter. Because \W matches any
     * non-word character, a space also counts as the symbol.
     */
    private void validatePassword(final String password) {
        if (password.isEmpty()) {
            CustomUIHelper.setErrorEditText(binding.passwordLayout.editText, binding.passwordLayout.hintEditText, this);
            isValidPassword = false;
        } else if (!password.matches(validString)) {
            CustomUIHelper.setErrorEditText(binding.passwordLayout.editText, binding.passwordLayout.hintEditText, this);
            isValidPassword = false;
        } else {
            CustomUIHelper.setNoErrorEditText(binding.passwordLayout.editText, binding.passwordLayout.hintEditText, this);
            isValidPassword = true;
        }
    }

    /**
     * The repeat is not checked against the pattern itself. It passes only when it equals the new
     * password exactly, case included, and that new password is checked on its own.
     */
    private void validateRePassword(final String password, final String rePassword) {
        if (rePassword.isEmpty()) {
            CustomUIHelper.setErrorEditText(binding.rePasswordLayout.editText, binding.rePasswordLayout.hintEditText, this);
            isRePassword = false;
        } else if (!rePassword.equals(password)) {
            CustomUIHelper.setErrorEditText(binding.rePasswordLayout.editText, binding.rePasswordLayout.hintEditText, this);
            isRePassword = false;
        } else {
            CustomUIHelper.setNoErrorEditText(binding.rePasswordLayout.editText, binding.rePasswordLayout.hintEditText, this);
            isRePassword = true;
        }
    }

    /**
     * The current password must itself match validString and must differ from the new one. For
     * example, "Abcdefg1!" for both fields fails at the third branch.
     */
    private void validateCurrentPassword(final String currentPassword, final String newPassword) {
        if (currentPassword.isEmpty()) {
            CustomUIHelper.setErrorEditText(binding.currentPasswordLayout.editText, binding.currentPasswordLayout.hintEditText, this);
            isValidCurrentPassword = false;
        } else if (!currentPassword.matches(validString)) {
            CustomUIHelper.setErrorEditText(binding.currentPasswordLayout.editText, binding.currentPasswordLayout.hintEditText, this);
            isValidCurrentPassword = false;
        } else if (currentPassword.equals(newPassword)) {
            CustomUIHelper.setErrorEditText(binding.currentPasswordLayout.editText, binding.currentPasswordLayout.hintEditText, this);
            isValidCurrentPassword = false;
        } else {
            CustomUIHelper.setNoErrorEditText(binding.currentPasswordLayout.editText, binding.currentPasswordLayout.hintEditText, this);
            isValidCurrentPassword = true;
        }
    }

    /**
     * Every touch first goes to the helper that hides the keyboard when the touch is outside an
     * input. Returning super's result leaves normal touch delivery unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        CustomUIHelper.hideKeyboardWhenTouchOutside(event, binding.getRoot(), this);
        return super.dispatchTouchEvent(event);
    }
}
