package vn.lansaria.trustedpay.utils.edittext;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.BottomShowQrBinding;
import vn.lansaria.trustedpay.databinding.CustomSearchEdittextBinding;
import vn.lansaria.trustedpay.databinding.CustomSelectEdittextBinding;
import vn.lansaria.trustedpay.databinding.CustomTextboxBinding;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;

/**
 * Stateless static helpers that change views and window settings, so they must be called on the UI
 * thread.
 */
public class CustomUIHelper {

    /**
     * Ẩn bàn phím khi chạm ra ngoài EditText.
     *
     * @param ev Sự kiện chạm màn hình.
     * @param rootView View gốc của cửa sổ Activity.
     * @param context Context để lấy dịch vụ InputMethodManager.
     */
    public static void hideKeyboardWhenTouchOutside(MotionEvent ev, View rootView, Context context) {
        // Acts only when the focused view is an EditText. A touch anywhere outside that field's
        // visible rectangle counts, including a touch on another input.
        View currentFocusedView = rootView.findFocus();
        if (currentFocusedView instanceof EditText) {
            Rect outRect = new Rect();
            currentFocusedView.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                // Clearing focus runs the field's focus listener with hasFocus false before the
                // keyboard is hidden.
                currentFocusedView.clearFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Hiển thị hộp thoại QR Code với hình ảnh QR và tiêu đề.
     */
    public static void showQRDialog(Context context, Bitmap qrBitmap, BottomShowQrBinding bottomShowQrBinding) {
        // The binding's root must not already have a parent. setContentView adds it to this new
        // dialog, and a root still attached to an earlier dialog makes that call throw.
        BottomSheetDialog bottomSheetDialog = BottomSheetHelper.createBottomSheetDialog(context);
        bottomShowQrBinding.qrCode.setImageBitmap(qrBitmap);
        bottomShowQrBinding.topBarPopupLayout.titleTextView.setText(R.string.qr_code_hint);
        // The close button dismisses this particular dialog instance.
        bottomShowQrBinding.topBarPopupLayout.buttonClose.setOnClickListener(view -> bottomSheetDialog.dismiss());
        bottomSheetDialog.setContentView(bottomShowQrBinding.getRoot());
        bottomSheetDialog.show();
    }

    /**
     * Hiển thị bàn phím tự động khi EditText được focus.
     */
    public static void showKeyboard(EditText editText) {
        // The keyboard is requested only if the field actually took focus. SHOW_IMPLICIT is a
        // request the input method may ignore.
        if (editText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Hiển thị bàn phím sau một khoảng thời gian trễ.
     *
     * @param editText EditText để hiển thị bàn phím.
     */
    public static void showKeyboardDelay(final EditText editText) {
        if (editText == null) return;

        // Runs 250 ms later on the UI thread, so the field can be set up before its layout has
        // settled. If the EditText's context is not an Activity, the cast below throws, the catch
        // only prints it, and no keyboard appears.
        editText.postDelayed(() -> {
            try {
                editText.getRootView();
                // Focus is cleared first, even when it is this same field, so the requestFocus
                // below gives a fresh focus gain and any focus listener on the field runs its
                // gained branch again.
                View focusedView = ((Activity) editText.getContext()).getCurrentFocus();
                if (focusedView != null) {
                    focusedView.clearFocus();
                }

                // initClickEditText and actionClickEditText turn focusability off. requestFocus
                // returns false on a non-focusable view, so both flags are set back on before
                // asking for focus.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);

                if (editText.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // showSoftInput only opens the keyboard and leaves it open if it is
                        // already showing. SHOW_FORCED keeps it open until it is hidden explicitly.
                        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, 250);
    }

    // Custom interface for account validation
    public interface OnValidAccountListener {
        /**
         * Receives the field's text as a non-empty string when getName reports it.
         */
        void onValidAccount(String account);
    }

    /**
     * Khởi tạo giao diện EditText với các thuộc tính mặc định.
     *
     * @param customTextboxBinding Binding của layout EditText.
     * @param hint ID của chuỗi tài nguyên cho hint của EditText.
     * @param titleHint ID của chuỗi tài nguyên cho hint dưới EditText.
     * @param context Đối tượng Activity để tương tác với các thành phần giao diện.
     * @param isResize Có bật chế độ resize cho bàn phím hay không.
     */
    public static void initEditText(CustomTextboxBinding customTextboxBinding, int hint, int titleHint, Activity context, boolean isResize) {
        customTextboxBinding.editText.setHint(hint);
        // setFilters replaces any filters already on the field. A 300-character paste keeps only
        // the first 255.
        customTextboxBinding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        customTextboxBinding.hintEditText.setText(titleHint);
        customTextboxBinding.editText.setBackgroundResource(R.drawable.edittext_background);
        customTextboxBinding.editText.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        customTextboxBinding.editText.setEnabled(true);

        Context ctx = customTextboxBinding.editText.getContext();
        customTextboxBinding.editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                showKeyboard(customTextboxBinding.editText);
                customTextboxBinding.editText.setBackgroundResource(R.drawable.edit_focus);
                // The right-hand status icon reflects the text only at the moment focus is gained.
                // It is not updated while typing.
                Drawable drawable = customTextboxBinding.editText.getText().length() > 0
                        ? ContextCompat.getDrawable(context, R.drawable.status_hover)
                        : null;
                customTextboxBinding.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                // While focused, the window resizes for the keyboard only when isResize is true,
                // otherwise it pans. On blur only the resize case is set back to pan.
                if (isResize) {
                    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            } else {
                hideKeyboard(context);
                customTextboxBinding.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                customTextboxBinding.editText.setHintTextColor(ContextCompat.getColor(ctx, R.color.edittext_normal));
                customTextboxBinding.editText.setBackgroundResource(R.drawable.edittext_background);
                if (isResize) {
                    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        });
    }

    /**
     * Khởi tạo giao diện EditText tìm kiếm với các thuộc tính mặc định.
     *
     * @param customSearchEdittextBinding Binding của layout EditText tìm kiếm.
     * @param hint ID của chuỗi tài nguyên cho hint của EditText.
     * @param titleHint ID của chuỗi tài nguyên cho hint dưới EditText.
     * @param context Đối tượng Activity để tương tác với các thành phần giao diện.
     * @param isResize Có bật chế độ resize cho bàn phím hay không.
     */
    public static void initEditTextSearch(CustomSearchEdittextBinding customSearchEdittextBinding, int hint, int titleHint, Activity context, boolean isResize) {
        // Read once and reused for both icon states, so the icon-to-text gap stays the same when
        // focus changes.
        int paddingInPixels = context.getResources().getDimensionPixelSize(R.dimen.padding_12);

        customSearchEdittextBinding.editText.setHint(hint);
        customSearchEdittextBinding.hintEditText.setText(titleHint);
        Context ctx = customSearchEdittextBinding.editText.getContext();
        customSearchEdittextBinding.editText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.magnifyingglass), null, null, null);
        customSearchEdittextBinding.editText.setCompoundDrawablePadding(paddingInPixels);
        customSearchEdittextBinding.editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                showKeyboard(customSearchEdittextBinding.editText);
                customSearchEdittextBinding.editText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.searchhover), null, null, null);
                customSearchEdittextBinding.editText.setCompoundDrawablePadding(paddingInPixels);
                customSearchEdittextBinding.editText.setBackgroundResource(R.drawable.edit_focus);
                customSearchEdittextBinding.editText.requestFocus();

                // With text present, this replaces the drawables set just above with the search
                // icon plus the right-hand status icon.
                if (customSearchEdittextBinding.editText.length() > 0) {
                    customSearchEdittextBinding.editText.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context, R.drawable.searchhover),
                            null,
                            ContextCompat.getDrawable(context, R.drawable.status_hover),
                            null);
                }

                // Unlike initEditText, nothing is set here when isResize is false, so the window
                // keeps its current soft input mode.
                if (isResize) {
                    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            } else {
                hideKeyboard(context);
                customSearchEdittextBinding.editText.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.drawable.magnifyingglass),
                        null,
                        null,
                        null);
                customSearchEdittextBinding.editText.setHintTextColor(ContextCompat.getColor(ctx, R.color.edittext_normal));
                customSearchEdittextBinding.editText.setBackgroundResource(R.drawable.edittext_background);

                if (isResize) {
                    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        });
    }

    /**
     * Khởi tạo giao diện EditText có drawable mặc định.
     *
     * @param customSelectEdittextBinding Binding của layout EditText có drawable.
     * @param titleHint ID của chuỗi tài nguyên cho hint dưới EditText.
     * @param hint ID của chuỗi tài nguyên cho hint của EditText.
     */
    public static void initClickEditText(CustomSelectEdittextBinding customSelectEdittextBinding, int titleHint, int hint) {
        // The arrow icon is chosen from the text at call time only. Call this again after the text
        // changes to update it.
        if (customSelectEdittextBinding.editText.getText().toString().isEmpty()) {
            customSelectEdittextBinding.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_defalut, 0);
        } else {
            customSelectEdittextBinding.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
        }

        customSelectEdittextBinding.editText.setHint(hint);
        customSelectEdittextBinding.hintEditText.setText(titleHint);
        // Not focusable and no cursor, but clickable, so a tap reaches the click listener without
        // opening the keyboard.
        customSelectEdittextBinding.editText.setFocusable(false);
        customSelectEdittextBinding.editText.setEnabled(true);
        customSelectEdittextBinding.editText.setFocusableInTouchMode(false);
        customSelectEdittextBinding.editText.setClickable(true);
        customSelectEdittextBinding.editText.setCursorVisible(false);
        customSelectEdittextBinding.editText.setBackgroundResource(R.drawable.edittext_background);
    }

    /**
     * Vô hiệu hóa EditText với các thuộc tính mặc định.
     *
     * @param customSelectEdittextBinding Binding của layout EditText có drawable.
     * @param titleHint ID của chuỗi tài nguyên cho hint dưới EditText.
     * @param hint ID của chuỗi tài nguyên cho hint của EditText.
     * @param context Context của ứng dụng.
     */
    public static void disableInitEditText(CustomSelectEdittextBinding customSelectEdittextBinding, int titleHint, int hint, Activity context) {
        customSelectEdittextBinding.editText.setHint(hint);
        customSelectEdittextBinding.hintEditText.setText(titleHint);
        customSelectEdittextBinding.editText.setEnabled(false);
        customSelectEdittextBinding.editText.setTextColor(ContextCompat.getColor(context, R.color.hint_color_98A2B3));
        customSelectEdittextBinding.editText.setBackgroundResource(R.drawable.bg_bank);
    }

    /**
     * Vô hiệu hóa EditText với các thuộc tính mặc định.
     *
     * @param customTextboxBinding Binding của layout EditText có drawable.
     * @param titleHint ID của chuỗi tài nguyên cho hint dưới EditText.
     * @param hint ID của chuỗi tài nguyên cho hint của EditText.
     * @param activity Context của ứng dụng.
     */
    public static void disableInitEditTextEnter(CustomTextboxBinding customTextboxBinding, int titleHint, Integer hint, Activity activity) {
        // A null hint clears the hint. A non-null one is unboxed and used as a string resource ID.
        if (hint != null) {
            customTextboxBinding.editText.setHint(hint);
        } else {
            customTextboxBinding.editText.setHint(null);
        }
        customTextboxBinding.hintEditText.setText(titleHint);
        customTextboxBinding.editText.setEnabled(false);
        customTextboxBinding.editText.setTextColor(ContextCompat.getColor(activity, R.color.hint_color_98A2B3));
        customTextboxBinding.editText.setBackgroundResource(R.drawable.bg_bank);
    }

    /**
     * Cấu hình EditText với các thuộc tính hiển thị và xử lý sự kiện khi EditText nhận hoặc mất focus.
     *
     * @param customTextboxBinding Binding của layout chứa EditText và TextView.
     * @param hint ID của chuỗi tài nguyên cho hint của EditText.
     * @param activity Đối tượng Activity để truy cập vào các tài nguyên UI.
     */
    public static void actionEditText(CustomTextboxBinding customTextboxBinding, int hint, Activity activity, boolean isResize) {
        initializeEditText(customTextboxBinding.editText, customTextboxBinding.hintEditText, hint);
        Context ctx = customTextboxBinding.editText.getContext();
        customTextboxBinding.editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                customTextboxBinding.editText.setBackgroundResource(R.drawable.edit_focus);
            } else {
                customTextboxBinding.editText.setHintTextColor(ContextCompat.getColor(ctx, R.color.edittext_normal));
                customTextboxBinding.editText.setBackgroundResource(R.drawable.edittext_background);
            }
        });
    }

    /**
     * Cấu hình EditText tìm kiếm với các thuộc tính hiển thị và xử lý sự kiện khi EditText nhận hoặc mất focus.
     *
     * @param customSearchEdittextBinding Binding của layout chứa EditText và TextView tìm kiếm.
     * @param hint ID của chuỗi tài nguyên cho hint của EditText.
     * @param activity Đối tượng Activity để truy cập vào các tài nguyên UI.
     */
    public static void actionEditTextSearch(CustomSearchEdittextBinding customSearchEdittextBinding, int hint, Activity activity, boolean isResize) {
        initializeEditText(customSearchEdittextBinding.editText, customSearchEdittextBinding.hintEditText, hint);
        customSearchEdittextBinding.editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // handleFocus makes the label visible, and the next line hides it again. Keep this
                // order or the label will show while the field is focused.
                handleFocus(customSearchEdittextBinding.editText, customSearchEdittextBinding.hintEditText, activity, isResize);
                customSearchEdittextBinding.hintEditText.setVisibility(View.GONE);
                customSearchEdittextBinding.editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.searchhover, 0, 0, 0);
            } else {
                customSearchEdittextBinding.buttonClear.setVisibility(View.GONE);
                handleNoFocus(customSearchEdittextBinding.editText, customSearchEdittextBinding.hintEditText, customSearchEdittextBinding.buttonClear, hint, activity, isResize);
                customSearchEdittextBinding.editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.magnifyingglass, 0, 0, 0);
            }
        });
    }

    /**
     * Khởi tạo EditText và TextView với hint đã cho.
     *
     * @param editText EditText tìm kiếm.
     * @param hintEditText TextView chứa hint của EditText.
     * @param hint ID của chuỗi tài nguyên cho hint.
     */
    public static void initializeEditText(EditText editText, TextView hintEditText, int hint) {
        editText.setHint(hint);
        hintEditText.setText(hint);
    }

    /**
     * Xử lý khi EditText nhận focus.
     *
     * @param editText EditText tìm kiếm.
     * @param hintEditText TextView chứa hint của EditText.
     * @param activity Đối tượng Activity để truy cập vào các tài nguyên UI.
     */
    public static void handleFocus(EditText editText, TextView hintEditText, Activity activity, boolean isResize) {
        Context ctx = editText.getContext();
        // The in-field hint is dropped while focused. handleNoFocus puts it back only if the field
        // is still empty.
        editText.setHint(null);
        hintEditText.setVisibility(View.VISIBLE);
        editText.setBackgroundResource(R.drawable.edit_focus);
        hintEditText.setTextColor(ContextCompat.getColor(ctx, R.color.edittext_focus));

        if (isResize) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }

    /**
     * Khởi tạo EditText khi nó mất focus.
     *
     * @param editText EditText tìm kiếm.
     * @param hintEditText TextView chứa hint của EditText.
     * @param buttonClear Button xóa nội dung EditText.
     * @param hint ID của chuỗi tài nguyên cho hint của resources.
     * @param activity Đối tượng Activity để truy cập vào các tài nguyên UI.
     */
    public static void handleNoFocus(EditText editText, TextView hintEditText, Button buttonClear, int hint, Activity activity, boolean isResize) {
        Context ctx = editText.getContext();
        // With text present, the hint stays null and the label stays visible, so the label keeps
        // naming the filled field.
        if (editText.getText().toString().isEmpty()) {
            editText.setHint(hint);
            hintEditText.setVisibility(View.GONE);
        }
        editText.setHintTextColor(ContextCompat.getColor(ctx, R.color.edittext_normal));
        editText.setBackgroundResource(R.drawable.edittext_background);
        hintEditText.setTextColor(ContextCompat.getColor(ctx, R.color.edittext_normal));

        if (isResize) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        buttonClear.setVisibility(View.GONE);
    }

    public static void setErrorEditText(EditText editText, TextView textView, Context context) {
        // Only the hint colour and background change. The label's text and visibility are left as
        // they are.
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.error));
        editText.setBackgroundResource(R.drawable.edit_error);
    }

    public static void setNoErrorEditText(EditText editText, TextView textView, Context context) {
        // Clearing an error also makes the label visible, even if it was hidden before.
        textView.setVisibility(View.VISIBLE);
        editText.setBackgroundResource(R.drawable.edittext_background);
        textView.setTextColor(ContextCompat.getColor(context, R.color.edittext_normal));
    }

    /**
     * Cấu hình Button để bật/tắt hiển thị mật khẩu.
     *
     * @param editText EditText nhập mật khẩu.
     * @param viewPasswordButton Button để bật/tắt hiển thị mật khẩu.
     * @param context Context của ứng dụng.
     */
    public static void setupPasswordToggle(EditText editText, Button viewPasswordButton, Context context, int buttonColor) {
        // Cấu hình ban đầu cho EditText
        editText.setPadding(
                context.getResources().getDimensionPixelSize(R.dimen.padding_8),
                0,
                context.getResources().getDimensionPixelSize(R.dimen.padding_button_edittext),
                0
        );
        viewPasswordButton.setVisibility(View.VISIBLE);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Xử lý sự kiện click vào Button hiển thị mật khẩu
        viewPasswordButton.setOnClickListener(v -> {
            // The check is exact equality with the value set above. If any other input-type flag
            // is added to the field, this branch never matches and every click sets the password
            // type again.
            if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // The slashed eye shows while the text is visible, the plain eye while it is
                // masked.
                viewPasswordButton.setBackgroundResource(R.drawable.eyeslash);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                viewPasswordButton.setBackgroundResource(R.drawable.eye);
            }
            editText.setSelection(editText.getText().length()); // Đưa con trỏ về cuối nội dung sau khi đổi kiểu nhập
        });

        // Thêm TextWatcher cho EditText để theo dõi thay đổi nội dung
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher fires only on changes, so until the first edit the button keeps
                // whatever enabled state and tint the layout gave it. After that it is enabled
                // only while the field holds at least one character.
                if (s.length() > 0) {
                    // Nếu có nội dung, enable viewPasswordButton và tô màu text_color
                    viewPasswordButton.setEnabled(true);
                    viewPasswordButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(viewPasswordButton.getContext(), R.color.text_color)));
                } else {
                    // Nếu không có nội dung, disable viewPasswordButton và tô màu input_border_default
                    viewPasswordButton.setEnabled(false);
                    viewPasswordButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(viewPasswordButton.getContext(), R.color.input_border_default)));
                }
            }
        });
    }

    /**
     * Cấu hình EditText khi click vào để hiển thị hint và thay đổi hint.
     *
     * @param editText EditText tìm kiếm.
     * @param hintTextView TextView hiển thị hint.
     * @param hint ID của chuỗi tài nguyên cho hint.
     */
    public static void actionClickEditText(EditText editText, TextView hintTextView, int hint) {
        // The label shows only when the field already has text. An empty field shows just its
        // in-field hint.
        if (editText.getText().toString().isEmpty()) {
            hintTextView.setVisibility(View.GONE);
        } else {
            hintTextView.setVisibility(View.VISIBLE);
        }
        editText.setHint(hint);
        hintTextView.setText(hint);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(true);
        editText.setCursorVisible(false);
    }

    /**
     * Ẩn bàn phím của view đang được focus trong Activity.
     *
     * @param context Đối tượng Activity để truy cập vào dịch vụ hệ thống.
     */
    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view in the Activity has focus.
        if (context.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Khôi phục EditText về trạng thái mặc định (xóa nội dung, hiển thị hint và thay đổi màu nền).
     *
     * @param editText EditText cần khôi phục.
     * @param textView TextView hiển thị hint.
     * @param hint ID của chuỗi tài nguyên cho hint.
     * @param context Context của ứng dụng.
     */
    public static void clearEditTextAndHint(EditText editText, TextView textView, int hint, Context context) {
        // setText fires any attached TextWatcher. A field set up with setupPasswordToggle
        // therefore also disables and greys its toggle button here.
        editText.setText(null);
        editText.setHint(hint);
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.edittext_normal));
        editText.setBackgroundResource(R.drawable.edittext_background);
        textView.setVisibility(View.GONE);
    }

    /**
     * Điều chỉnh padding của EditText khi có Button xuất hiện để không chồng chéo.
     *
     * @param button Button xuất hiện.
     * @param editText EditText cần điều chỉnh.
     * @param context Context của ứng dụng.
     */
    public static void paddingButtonEditText(Button button, EditText editText, Context context) {
        // Only widens the right padding while the button is visible. Hiding the button later does
        // not shrink it back.
        if (button.getVisibility() == View.VISIBLE) {
            editText.setPadding(
                    editText.getPaddingLeft(),
                    editText.getPaddingTop(),
                    context.getResources().getDimensionPixelSize(R.dimen.padding_button_edittext),
                    editText.getPaddingBottom()
            );
        }
    }

    /**
     * Xử lý sự kiện focus và editor action cho EditText.
     *
     * @param context Context của Activity.
     * @param enterEditText EditText mà người dùng nhập vào.
     * @param setEdittext EditText hiển thị tên hoặc thông tin khác.
     * @param hint ID của hint cho EditText.
     * @param onValidAccountListener Listener được gọi với nội dung đã nhập.
     */
    public static void getName(Context context, EditText enterEditText, EditText setEdittext, int hint, OnValidAccountListener onValidAccountListener) {
        enterEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                showKeyboard(enterEditText);
                enterEditText.setBackgroundResource(R.drawable.edit_focus);
                Drawable drawable = enterEditText.getText().length() > 0
                        ? ContextCompat.getDrawable(context, R.drawable.status_hover)
                        : null;
                enterEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                // On losing focus the listener gets the current text only when it is non-empty.
                // Empty input never triggers it.
                if (enterEditText.getText().length() > 0) {
                    if (onValidAccountListener != null) {
                        onValidAccountListener.onValidAccount(enterEditText.getText().toString());
                    }
                }
                // Precondition: context must be an Activity, or this cast throws inside the focus
                // callback.
                hideKeyboard((Activity) context);
                enterEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                enterEditText.setHintTextColor(ContextCompat.getColor(context, R.color.edittext_normal));
                enterEditText.setBackgroundResource(R.drawable.edittext_background);
            }
        });

        enterEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(enterEditText.getWindowToken(), 0);
                }

                // Only a field set up with the account number hint clears the companion field and
                // reports its text here. For any other hint, NEXT only hides the keyboard and
                // resets the look.
                if (hint == R.string.account_number_hint && enterEditText.length() > 0) {
                    setEdittext.setText("");
                    setEdittext.setHint(null);
                    if (onValidAccountListener != null && !enterEditText.hasFocus()) {
                        onValidAccountListener.onValidAccount(enterEditText.getText().toString());
                    }
                }

                // clearFocus fires this field's focus listener with hasFocus false. That branch
                // hides the keyboard, resets the look and calls the listener when the text is
                // non-empty.
                enterEditText.clearFocus();
                enterEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                enterEditText.setHintTextColor(ContextCompat.getColor(context, R.color.edittext_normal));
                enterEditText.setBackgroundResource(R.drawable.edittext_background);
                // Returning true consumes the NEXT action, so focus does not move on to the next
                // field by itself. Any other action returns false and gets the default handling.
                return true;
            }
            return false;
        });
    }
}
