package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * Binding for activity_manager_bank_account: a ConstraintLayout root holding an included top bar
 * and a FrameLayout container. The constructor is private, so instances come only from inflate or
 * bind.
 */
public final class ActivityManagerBankAccountBinding implements ViewBinding {

    // ── Fields ─────────────────────────────────────────────────────────────────

    /** View gốc — luôn là ConstraintLayout. */
    @NonNull
    private final ConstraintLayout rootView;

    /** Binding cho CustomTopBar — thanh tiêu đề. */
    @NonNull
    public final CustomTopBarBinding customTopBar;

    /**
     * Set only from R.id.fragmentContainer in bind, which throws instead of passing null.
     */
    public final FrameLayout fragmentContainer;

    // ── Constructor ────────────────────────────────────────────────────────────

    private ActivityManagerBankAccountBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CustomTopBarBinding customTopBar,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.customTopBar = customTopBar;
        this.fragmentContainer = fragmentContainer;
    }

    // ── ViewBinding interface ──────────────────────────────────────────────────

    /**
     * Trả về view gốc của layout.
     *
     * @return ConstraintLayout gốc của activity_manager_bank_account.xml
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // ── Static factory methods ─────────────────────────────────────────────────

    /**
     * Inflate layout và bind tất cả view — không attach vào parent.
     * Tương đương: {@code inflate(inflater, null, false)}.
     *
     * @param inflater {@link LayoutInflater} của Activity hoặc Fragment hiện tại
     * @return instance mới của ActivityManagerBankAccountBinding
     * @throws NullPointerException nếu bất kỳ view cần thiết nào không tìm thấy trong hierarchy
     */
    @NonNull
    public static ActivityManagerBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout và bind tất cả view.
     *
     * @param inflater        {@link LayoutInflater}
     * @param parent          ViewGroup cha để attach (có thể null)
     * @param attachToParent  true nếu cần gọi parent.addView(root)
     * @return instance mới của ActivityManagerBankAccountBinding
     * @throws NullPointerException nếu bất kỳ view cần thiết nào không tìm thấy
     */
    @NonNull
    public static ActivityManagerBankAccountBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params while attach stays false. The real attach is the
        // explicit addView below.
        View root = inflater.inflate(R.layout.activity_manager_bank_account, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // ── Internal bind ──────────────────────────────────────────────────────────

    /**
     * Tìm và bind tất cả view trong view hierarchy đã được inflate.
     *
     * @param rootView view gốc của layout (kết quả inflate)
     * @return instance mới của ActivityManagerBankAccountBinding
     * @throws NullPointerException nếu bất kỳ view cần thiết nào không tìm thấy
     */
    @NonNull
    public static ActivityManagerBankAccountBinding bind(@NonNull View rootView) {

        // ── customTopBar ──────────────────────────────────────────────────────
        // Tái sử dụng CustomTopBarBinding — include bên trong layout
        View customTopBarView = ViewBindings.findChildViewById(rootView, R.id.customTopBar);
        if (customTopBarView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(R.id.customTopBar));
        }
        CustomTopBarBinding customTopBar = CustomTopBarBinding.bind(customTopBarView);

        // ── fragmentContainer ──────────────────────────────────────────────────────
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragmentContainer);
        if (fragmentContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(R.id.fragmentContainer));
        }

        // The top bar and container are resolved before this cast. A root that is not a
        // ConstraintLayout fails only here.
        return new ActivityManagerBankAccountBinding(
                (ConstraintLayout) rootView,
                customTopBar,
                fragmentContainer
        );
    }

}
