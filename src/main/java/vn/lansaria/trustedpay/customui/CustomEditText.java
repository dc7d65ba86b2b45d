package vn.lansaria.trustedpay.customui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import vn.lansaria.trustedpay.R;

/**
 * Edit text with a clear icon at the end while focused and non-empty, and a leading search icon
 * when the hint contains the search string.
 */
public class CustomEditText extends AppCompatEditText {
    private Drawable clearIcon;
    private Drawable searchIcon;

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Khởi tạo drawable clearIcon và searchIcon
        clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.status_hover);
        searchIcon = ContextCompat.getDrawable(getContext(), R.drawable.searchhover);

        // Cập nhật drawable dựa trên trạng thái focused và hint
        updateIcons();

        // Cài đặt giới hạn ký tự
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});

        // Cài đặt lắng nghe thay đổi văn bản
        this.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the clear icon in step as the text goes from empty to non-empty and back.
                updateIcons(); // Cập nhật drawable khi văn bản thay đổi
            }
        });

        // Cài đặt lắng nghe sự kiện chạm vào EditText
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Kiểm tra nếu EditText đang có focus và có văn bản
                if (hasFocus() && getText().length() > 0) {
                    // Kiểm tra nếu chạm vào clearIcon
                    if (event.getX() >= (getWidth() - clearIcon.getBounds().width() - getPaddingEnd())) {
                        setText("");
                        performClick(); // Thực hiện click để đảm bảo hành động được thực thi
                        return true; // Xử lý sự kiện chạm
                    }
                }
            }
            return false; // Cho phép xử lý sự kiện chạm mặc định
        });

        // Ghi đè sự kiện nhấn nút "Done" trên bàn phím
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Ẩn bàn phím
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }
                // Losing focus fires the focus listener, which hides the clear icon.
                clearFocus(); // Mất focus khi bàn phím bị ẩn
                return true; // Xử lý sự kiện
            }
            return false; // Để hệ thống xử lý các hành động khác
        });

        // Cập nhật trạng thái focus
        setOnFocusChangeListener((v, hasFocus) -> updateIcons());
    }

    private void updateIcons() {
        // The search icon depends on the hint text. Changing the hint shows no effect until the
        // next text or focus change.
        if (getHint() != null && getHint().toString().contains(getContext().getString(R.string.search))) {
            // Nếu hint chứa search
            setCompoundDrawablesWithIntrinsicBounds(
                    searchIcon, // Hiển thị searchIcon bên trái
                    null,
                    hasFocus() && getText().length() > 0 ? clearIcon : null, // Hiển thị clearIcon bên phải nếu có focus và có văn bản
                    null
            );
        } else {
            // Nếu hint không chứa search
            setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    hasFocus() && getText().length() > 0 ? clearIcon : null, // Hiển thị clearIcon bên phải nếu có focus và có văn bản
                    null
            );
        }
    }

    @Override
    public boolean performClick() {
        // Calling super keeps click listeners and accessibility events working for the synthetic
        // click fired when the text is cleared.
        super.performClick(); // Gọi hàm performClick của lớp cha
        return true; // Đảm bảo trả về true
    }
}
