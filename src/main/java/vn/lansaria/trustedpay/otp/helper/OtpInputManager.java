/*
 * Static helpers that make a row of single-digit EditTexts behave as one OTP field. Focus moves
 * forward when a box gets a character, and back when a box empties or Delete is pressed on an
 * empty box. The text watcher checks the whole row after each change and runs a callback once
 * every box holds text. Error display passes between clearOtpInputs and the focus listener through
 * the view tag "error".
 */
package vn.lansaria.trustedpay.otp.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;

public class OtpInputManager {
    public static void setupFocusChangeListeners(EditText[] otpDigits) {
        for (EditText editText : otpDigits) {
            editText.setOnFocusChangeListener(OtpInputManager::handleOtpFocusChange);
        }
    }

    /**
     * A focused box always gets the outline background. When a box tagged "error" loses focus, it
     * keeps the error background once and its tag is cleared, so the next focus loss restores the
     * normal background.
     */
    public static void handleOtpFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.bg_outline_button);
        } else {
            if (!"error".equals(view.getTag())) {
                view.setBackgroundResource(R.drawable.edittext_background);
            } else {
                view.setBackgroundResource(R.drawable.edit_error);
                view.setTag(null);
            }
        }
    }

    /**
     * Every box is emptied and tagged "error". context must be an Activity because of the cast
     * below.
     */
    public static void clearOtpInputs(Context context, EditText[] otpDigits) {
        for (EditText digit : otpDigits) {
            digit.setText("");
            digit.setBackgroundResource(R.drawable.edit_error);
            digit.setTag("error");
        }

        // Ẩn bàn phím tạm thời và xoá focus khỏi EditText
        View currentFocus = ((Activity) context).getCurrentFocus();
        // Clearing focus makes the focused box lose focus, so, with setupFocusChangeListeners
        // applied, the focus listener redraws it with the error background.
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            currentFocus.clearFocus();
        }
    }

    public static void showKeyboardFirst(Context context, EditText firstOtpInput) {
        if (context == null || firstOtpInput == null) return;

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus để hiện bàn phím
            firstOtpInput.requestFocus();
            imm.showSoftInput(firstOtpInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * s is the text of the box at index. One character moves focus to the next box unless this is
     * the last box. Empty text moves focus to the previous box unless this is the first. Longer
     * text leaves focus where it is.
     */
    public static void handleOtpInputChange(CharSequence s, EditText[] otpDigits, int index) {
        if (s.length() == 1) {
            // Chuyển focus sang EditText tiếp theo nếu chưa ở cuối
            if (index < otpDigits.length - 1) {
                otpDigits[index + 1].requestFocus();
            }
        } else if (s.length() == 0) {
            // Nếu xoá ký tự, focus lại về EditText trước đó (nếu không phải đầu tiên)
            if (index > 0) {
                otpDigits[index - 1].requestFocus();
            }
        }
    }

    public static View.OnKeyListener createOtpKeyListener(EditText[] otpDigits, int index) {
        return (v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                handleOtpDeleteKey(otpDigits, index);
            }
            // Returning false leaves the key event unconsumed, so the default delete handling
            // still runs after this.
            return false;
        };
    }

    /**
     * Delete on an empty box other than the first clears the previous box and moves focus there;
     * otherwise only the current box is cleared.
     */
    private static void handleOtpDeleteKey(EditText[] otpDigits, int index) {
        if (otpDigits[index].getText().toString().isEmpty() && index > 0) {
            otpDigits[index - 1].setText("");
            otpDigits[index - 1].requestFocus();
        } else {
            otpDigits[index].setText("");
        }
    }

    public static TextWatcher createOtpTextWatcher(EditText[] otpDigits, int index, Runnable onComplete) {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handleOtpInputChange(s, otpDigits, index);

                boolean isFull = true;
                StringBuilder otpBuilder = new StringBuilder();

                // The loop stops at the first box that is empty after trimming, and the joined
                // digits are used only for the logged length. onComplete runs after every change
                // that leaves all boxes filled, not only the first such change.
                for (EditText digit : otpDigits) {
                    String value = digit.getText().toString().trim();
                    if (value.isEmpty()) {
                        isFull = false;
                        break;
                    }
                    otpBuilder.append(value);
                }

                if (isFull) {
                    String fullOtp = otpBuilder.toString();
                    Log.i("OTP Debug", "OTP filled, length: " + fullOtp.length());

                    // Gọi lại hàm xử lý khi đủ mã OTP (nếu có)
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            }
        };
    }

}
