/*
 * Static helpers for Android form input. InputFilters strip unwanted characters as text is typed
 * or pasted. Validators read an EditText; when the value fails they mark it and its companion
 * TextView through CustomUIHelper.setErrorEditText, and some also show a toast. Setup routines
 * attach watchers, drawables and bottom-sheet behaviour to views passed in. Validators return a
 * boolean so a caller can run several checks before submitting. No static state is held: the
 * button helpers keep per-field values in arrays or maps captured by their TextWatcher closures
 * and recompute the button's enabled flag on each text change.
 */
package vn.lansaria.trustedpay.utils.edittext;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.DrawableClickListener;
import vn.lansaria.trustedpay.customui.EditTextDrawableClickHandler;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.utils.Single;

/**
 * Holds only static methods, so callers use it without creating an instance.
 */
public class ValidationUtils {

    public static InputFilter getUsernameFilter() {
        // Following the InputFilter contract, returning null accepts the inserted range unchanged,
        // and returning a string replaces the range with that string.
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder filteredStringBuilder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                // Whitespace is always dropped, so "a b" typed or pasted becomes "ab".
                if (!Character.isWhitespace(currentChar)) {
                    // A character is kept only if NFD decomposition followed by removing combining
                    // marks leaves it unchanged. Plain ASCII letters pass, while "é" becomes "e"
                    // and is rejected outright rather than replaced.
                    String normalizedChar = Normalizer.normalize(String.valueOf(currentChar), Normalizer.Form.NFD)
                            .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                    if (String.valueOf(currentChar).equals(normalizedChar)) {
                        filteredStringBuilder.append(currentChar);
                    }
                }
            }
            // Null is returned when nothing was removed, comparing the kept length with the
            // inserted range length, so the editor keeps the original text and its spans.
            return filteredStringBuilder.length() == end - start ? null : filteredStringBuilder.toString();
        };
    }

    public static String removeVietnameseAccents(String input) {
        // A null input yields an empty string instead of throwing.
        if (input == null) return "";

        String temp = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        // "đ" and "Đ" are replaced explicitly because NFD does not split them into a base letter
        // plus a combining mark, so stripping marks alone would leave them in place.
        return pattern.matcher(temp).replaceAll("")
                .replace("đ", "d")
                .replace("Đ", "D");
    }

    public static InputFilter getNoAccentFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            // An empty source is a deletion, so null lets it go through untouched.
            if (source.length() == 0) {
                return null;
            }

            // Unlike the username filter, this keeps the stripped base letter. Typing "ế" inserts
            // "e", while characters outside a basic Latin letter, digit, whitespace, period, comma
            // or hyphen are dropped.
            StringBuilder filteredStringBuilder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                // Skip combining (non-spacing) marks
                if (Character.getType(currentChar) == Character.NON_SPACING_MARK) {
                    continue;
                }
                // Remove diacritical marks
                String normalizedChar = Normalizer.normalize(String.valueOf(currentChar), Normalizer.Form.NFD)
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                // Keep only basic Latin characters (A-Z, a-z, 0-9, space, and common punctuation)
                if (normalizedChar.matches("[a-zA-Z0-9\\s.,-]")) {
                    filteredStringBuilder.append(normalizedChar);
                }
            }
            // A string is returned even when nothing changed, so the inserted range is always
            // replaced by its filtered copy.
            return filteredStringBuilder.toString();
        };
    }

    public static InputFilter getNameFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            // Only the inserted range is examined; text already in the field (dest) is never
            // re-filtered.
            String input = source.subSequence(start, end).toString();
            // Remove "<", ">", and "?"
            String filtered = input.replaceAll("[<>?]", "");
            // Null is returned unless at least one "<", ">" or "?" was removed. Pasting "a<b>?"
            // inserts "ab".
            if (!input.equals(filtered)) {
                return filtered; // Return the filtered input
            }
            return null; // No changes
        };
    }

    /**
     * An empty field counts as valid and is not marked, so this check only applies once the user
     * has typed something.
     */
    public static boolean isValidPhone(EditText etPhone, TextView tvSetPhone, Context context) {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return true; // Không lỗi khi không check
        }

        // The number is either "+84" followed by exactly 9 digits or "0" followed by exactly 9
        // digits. "0912345678" and "+84912345678" pass; "912345678" and "09123456789" fail.
        String phoneRegex = "^(\\+84\\d{9}|0\\d{9})$";
        if (!phone.matches(phoneRegex)) {
            CustomUIHelper.setErrorEditText(etPhone, tvSetPhone, context);
            return false; // Số điện thoại không hợp lệ
        }
        return true; // Hợp lệ
    }

    /**
     * The hasEmail flag decides the result for an empty field. True accepts it silently; false
     * marks the field and returns false.
     */
    public static boolean isValidEmail(EditText etEmail, TextView tvErrorEmail, Context context, boolean hasEmail) {
        String email = etEmail.getText().toString().trim();
        //Nếu không có dữ liệu
        if (TextUtils.isEmpty(email)) {
            if (!hasEmail) {CustomUIHelper.setErrorEditText(etEmail, tvErrorEmail, context);}
            return hasEmail;
        }

        int firstAt = email.indexOf('@');
        if (firstAt < 3) {
            CustomUIHelper.setErrorEditText(etEmail, tvErrorEmail, context);
            return false;
        }
        // The full address is then matched against the platform's EMAIL_ADDRESS pattern after the
        // length rule.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            CustomUIHelper.setErrorEditText(etEmail, tvErrorEmail, context);
            return false; // Email không hợp lệ
        }
        return true;
    }

    /**
     * Validates a comma-separated list. Every bad entry is reported in one toast, and at least one
     * good entry is required.
     */
    public static boolean isValidMultiEmail(EditText emailEditText, TextView tvEmailError, Context context, boolean isRequired) {
        String emailRaw = emailEditText.getText().toString().trim();

        // A required empty field fails early with the generic required-field toast instead of the
        // per-address messages below.
        if(isRequired && emailRaw.isEmpty()) {
            CustomUIHelper.setErrorEditText(emailEditText, tvEmailError, context);
            Single.showCustomToast(context, context.getString(R.string.error_field_required));
            return false;
        }

        String[] emails = emailRaw.split(",");
        StringBuilder invalidEmails = new StringBuilder();
        boolean hasValidEmail = false;

        for (String email : emails) {
            email = email.trim();
            if (email.isEmpty()) {continue;}
            int firstAt = email.indexOf('@');
            // Each entry gets the same two checks as isValidEmail; a failing entry is appended
            // with a ", " separator once the list is non-empty.
            if (firstAt < 3) {
                if (invalidEmails.length() > 0) { invalidEmails.append(", ");}
                invalidEmails.append(email);
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                if (invalidEmails.length() > 0) { invalidEmails.append(", ");}
                invalidEmails.append(email);
            } else {
                hasValidEmail = true;
            }
        }

        if (invalidEmails.length() > 0) {
            CustomUIHelper.setErrorEditText(emailEditText, tvEmailError, context);
            String errorMsg = context.getString(R.string.error_invalid_emails, invalidEmails.toString());
            Single.showCustomToast(context, errorMsg);
            return false;
        }

        // This is reached when every part was blank, such as "," or an empty field that was not
        // required. The result is false with the no-valid-email toast.
        if (!hasValidEmail) {
            CustomUIHelper.setErrorEditText(emailEditText, tvEmailError, context);
            Single.showCustomToast(context, context.getString(R.string.error_no_valid_email));
            return false;
        }
        return true;
    }

    /**
     * The checks run in order and stop at the first failure, each marking the field: empty, then
     * length outside 6 to 16, then any non-digit.
     */
    public static boolean isValidAccountNumber(EditText etAccountNumber, TextView tvErrorAccount, Context context) {
        String accountNumber = etAccountNumber.getText().toString().trim();
        if (TextUtils.isEmpty(accountNumber)) {
            CustomUIHelper.setErrorEditText(etAccountNumber, tvErrorAccount, context);
            return false;
        }

        if (accountNumber.length() < 6 || accountNumber.length() > 16) {
            CustomUIHelper.setErrorEditText(etAccountNumber, tvErrorAccount, context);
            return false;
        }

        // Length is tested before content, so "12a4567" (7 characters) passes the length check and
        // fails here.
        if (!accountNumber.matches("\\d+")) {
            CustomUIHelper.setErrorEditText(etAccountNumber, tvErrorAccount, context);
            return false;
        }

        return true;
    }

    /**
     * An empty field returns hasCCCD, marking the field only when hasCCCD is false, in the same
     * way as isValidEmail.
     */
    public static boolean isValidCCCD(EditText etCCCD, TextView tvErrorCCCD, Context context, boolean hasCCCD) {
        String cccdNumber = etCCCD.getText().toString().trim();
        if (TextUtils.isEmpty(cccdNumber)) {
            if (!hasCCCD) {CustomUIHelper.setErrorEditText(etCCCD, tvErrorCCCD, context);}
            return hasCCCD; // Không lỗi khi không check
        }

        // The value must be 8 to 12 ASCII letters or digits; "AB123456" passes, while "AB-12345"
        // and "1234567" fail.
        String cccdRegex = "^[A-Za-z0-9]{8,12}$";
        if (!cccdNumber.matches(cccdRegex)) {
            CustomUIHelper.setErrorEditText(etCCCD, tvErrorCCCD, context);
            return false; // CCCD không hợp lệ
        }
        return true;
    }

    public static InputFilter getAlphaNumericFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String regex = "[A-Za-z0-9]"; // Regex để chỉ cho phép chữ cái và số
            StringBuilder filteredString = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                // Each inserted character is kept only if it is an ASCII letter or digit; accented
                // letters, spaces and symbols are dropped.
                if (String.valueOf(currentChar).matches(regex)) {
                    filteredString.append(currentChar);
                }
            }
            // Null is returned when the kept text equals source as a whole; otherwise the filtered
            // string replaces the inserted range.
            return filteredString.toString().equals(source.toString()) ? null : filteredString.toString();
        };
    }

    /**
     * Only registers an OnShowListener; the sheet is configured each time the dialog is shown,
     * because its design_bottom_sheet container is looked up from the shown dialog.
     */
    public static void setupBottomSheetDialog(final BottomSheetDialog bottomSheetDialog, Activity act) {
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheetLayout = sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                // If the Material layout has no bottom-sheet container, nothing is configured and
                // the dialog keeps its default behaviour.
                if (bottomSheetLayout != null) {
                    BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
                    // With dragging and hiding disabled and the collapsed state skipped, the sheet
                    // stays fully open until closed programmatically or by the dialog's own
                    // dismiss paths.
                    bottomSheetBehavior.setDraggable(false);
                    bottomSheetBehavior.setHideable(false); // Ngăn vuốt xuống để đóng BottomSheet
                    bottomSheetBehavior.setSkipCollapsed(true); // Ngăn thu nhỏ, chỉ mở hoàn toàn
                    // Xử lý padding cho WindowInsets (Android 15)
                    if(android.os.Build.VERSION.SDK_INT > 34) {
                        ViewCompat.setOnApplyWindowInsetsListener(bottomSheetLayout, (v, insets) -> {
                            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
                            boolean isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
                            // The bottom padding follows the keyboard height while the IME is
                            // visible and the system bar height otherwise. If the IME inset is 0
                            // or less, the system bar height is used.
                            int bottomPadding = isKeyboardVisible ? imeInsets.bottom : systemBarsInsets.bottom;
                            // Đảm bảo padding bao gồm cả keyboard và system bars khi keyboard ẩn
                            if (bottomPadding <= 0) {bottomPadding = systemBarsInsets.bottom;}
                            v.setPadding(0, 0, 0, bottomPadding);
                            // The background drawable is set again on every insets pass, alongside
                            // the padding.
                            v.setBackground(ContextCompat.getDrawable(bottomSheetDialog.getContext(), R.drawable.bg_bottom_sheet));
                            // Returning CONSUMED stops these insets from being dispatched further
                            // to the sheet's children.
                            return WindowInsetsCompat.CONSUMED;
                        });
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }else{
                        bottomSheetDialog.getWindow()
                                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }

        });
    }

    /**
     * originalValues must be at least as long as editTexts, since index i of one is compared with
     * index i of the other. A null original counts as "".
     */
    public static void setupMultipleEditTextWatcher(EditText[] editTexts, String[] originalValues, Button button) {
        // This array is shared by every watcher created below, so each field's change is seen when
        // any field recomputes the button state.
        String[] currentValues = new String[editTexts.length];
        for (int i = 0; i < editTexts.length; i++) {
            final int index = i;
            // Khởi tạo giá trị hiện tại
            currentValues[i] = editTexts[i].getText().toString().trim();

            editTexts[i].addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    currentValues[index] = s.toString().trim();
                    updateButtonState();
                }

                private void updateButtonState() {
                    boolean allHaveText = true;
                    boolean anyChanged = false;
                    for (int i = 0; i < currentValues.length; i++) {
                        String current = currentValues[i];
                        String original = originalValues[i] != null ? originalValues[i] : "";
                        // Kiểm tra nếu còn trường nào rỗng
                        if (current.isEmpty()) {
                            // A single empty field forces the result to false, so the loop can
                            // stop here without checking the remaining fields for changes.
                            allHaveText = false;
                            break;
                        }
                        // Kiểm tra nếu có thay đổi so với giá trị gốc
                        if (!current.equals(original)) {
                            anyChanged = true;
                        }
                    }
                    // The button is enabled only when every field has non-blank text and at least
                    // one differs from its original. For example, originals {"A","B"} and current
                    // {"A","C"} enable it, while {"A",""} does not.
                    button.setEnabled(allHaveText && anyChanged);
                }
            });
        }
    }

    /**
     * Entry point for the builder chain used by the two setup methods below.
     */
    public static EditTextDrawableClickHandler.Builder withDrawableClick(EditText editText) {
        return new EditTextDrawableClickHandler.Builder(editText);
    }

    /**
     * A drawable id of 0 means no icon for that slot; the left slot is always cleared.
     */
    public static void setupWithTwoActions(
            EditText editText,
            Context context,
            @DrawableRes int drawable1,  // id resource hoặc 0
            @DrawableRes int drawable2,  // id resource hoặc 0
            DrawableClickListener listener1,
            DrawableClickListener listener2,
            EditTextDrawableClickHandler.Mode mode
    ) {
        EditTextDrawableClickHandler handler = ValidationUtils.withDrawableClick(editText)
                .setRightDrawable1(
                        drawable1 != 0 ? ContextCompat.getDrawable(context, drawable1) : null,
                        listener1
                )
                .setRightDrawable2(
                        drawable2 != 0 ? ContextCompat.getDrawable(context, drawable2) : null,
                        listener2
                )
                .setLeftDrawable(null, null)
                .build();

        // The mode is applied after build, on the resulting handler rather than the builder.
        handler.setMode(mode);
    }

    /**
     * Same as setupWithTwoActions, except that the left slot shows the magnifying-glass icon with
     * no click listener.
     */
    public static void setupSearchWithTwoActions(
            EditText editText,
            Context context,
            @DrawableRes int drawable1,  // id resource hoặc 0
            @DrawableRes int drawable2,  // id resource hoặc 0
            DrawableClickListener listener1,
            DrawableClickListener listener2,
            EditTextDrawableClickHandler.Mode mode
    ) {
        EditTextDrawableClickHandler handler = ValidationUtils.withDrawableClick(editText)
                .setRightDrawable1(
                        drawable1 != 0 ? ContextCompat.getDrawable(context, drawable1) : null,
                        listener1
                )
                .setRightDrawable2(
                        drawable2 != 0 ? ContextCompat.getDrawable(context, drawable2) : null,
                        listener2
                )
                .setLeftDrawable(ContextCompat.getDrawable(context, R.drawable.magnifyingglass), null)
                .build();

        handler.setMode(mode);
    }

    /**
     * Bật/tắt button dựa vào:
     *  - tất cả EditText bắt buộc (required) không rỗng
     *  - có ít nhất 1 field thay đổi so với initialValues
     * Đồng thời giữ nguyên các hành động cũ (extraActions) cho từng EditText.
     *
     * @param button         Button cần set enable
     * @param requiredFields Các EditText bắt buộc phải nhập dữ liệu
     * @param optionalFields Các EditText không bắt buộc, nếu có thay đổi sẽ enable
     * @param extraActions   Map EditText -> Runnable, thực thi khi text thay đổi
     * @param initialValues  Map EditText -> giá trị ban đầu
     */
    public static void setupButtonWithEditTexts(
            Button button,
            List<EditText> requiredFields,
            List<EditText> optionalFields,
            Map<EditText, Runnable> extraActions,
            Map<EditText, String> initialValues) {

        // A field that appears in both lists ends up here twice and so gets two watchers.
        List<EditText> allFields = new ArrayList<>();
        if (requiredFields != null) allFields.addAll(requiredFields);
        if (optionalFields != null) allFields.addAll(optionalFields);

        // Every watcher runs the same closure, which re-reads all fields. This makes the result
        // depend only on the current text, not on which field changed.
        Runnable validate = () -> {
            boolean allFilled = true;
            boolean hasChanged = false;
            boolean optionalChanged = false;

            // kiểm tra required trước
            for (EditText field : requiredFields != null ? requiredFields : Collections.<EditText>emptyList()) {
                String text = field.getText() != null ? field.getText().toString().trim() : "";
                // With no initialValues, or no entry for this field, initial is null, so any
                // non-empty required text counts as a change.
                String initial = initialValues != null ? initialValues.get(field) : null;

                if (text.isEmpty()) allFilled = false;
                // A required field counts as changed only when it is non-empty and differs from
                // its initial value; clearing it sets allFilled to false instead.
                if (!text.isEmpty() && !text.equals(initial)) hasChanged = true;
            }

            // chỉ khi required đã đủ mới kiểm tra optional
            if (allFilled && optionalFields != null) {
                for (EditText field : optionalFields) {

                    String text;
                    // A non-null tag replaces the typed text for comparison and is not trimmed,
                    // which lets a field hold a selected value apart from what it displays.
                    if (field.getTag() != null){
                        text = field.getTag().toString();
                        Log.i("ValidateLog", text);
                    }else {
                        text = field.getText() != null ? field.getText().toString().trim() : "";
                    }
                    String initial = initialValues != null ? initialValues.get(field) : null;

                    // Without an initial value, only non-empty text counts as a change. With one,
                    // any difference, including clearing the field, counts. For example, required
                    // "Ann" unchanged plus optional "" with no initial leaves the button disabled,
                    // and typing "x" in the optional field enables it.
                    if (initial == null) {
                        // field không có trong initialValues
                        if (!text.isEmpty()) optionalChanged = true;
                    } else {
                        if (!text.equals(initial)) optionalChanged = true;
                    }
                    // debug log
                    Log.i("ValidateLog", "Optional Field ID: " + field.getId() + " | Text: '" + text + "' | Initial: '" + initial + "' | optionalChanged: " + optionalChanged);
                }
            }
            // enable nếu đủ điều kiện
            button.setEnabled(allFilled && (hasChanged || optionalChanged));
        };

        // gắn TextWatcher + hành động cũ
        for (EditText et : allFields) {
            et.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Validation runs before the field's extra action, so the action sees the
                    // button state already updated for this keystroke.
                    validate.run();
                    if (extraActions != null && extraActions.containsKey(et)) {
                        extraActions.get(et).run();
                    }
                }
            });
        }

        // lần đầu kiểm tra
        validate.run();
    }

}
