package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * Binding for activity_manager_employees: a ConstraintLayout root with a LinearLayout container
 * and an included top bar. The constructor is private, so instances come only from inflate or
 * bind.
 */
public final class ActivityManagerEmployeesBinding implements ViewBinding {

    /** View gốc của layout — luôn là ConstraintLayout. */
    @NonNull
    private final ConstraintLayout rootView;

    /** Reference tới ViewGroup chứa Fragment danh sách nhân viên. */
    @NonNull
    public final LinearLayout fragmentContainerEmployees;

    /** Binding cho thanh tùy chỉnh (top bar) được include vào layout. */
    @NonNull
    public final CustomTopBarBinding topbarLayout;

    // ── Constructor ────────────────────────────────────────────────────────────

    private ActivityManagerEmployeesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout fragmentContainerEmployees,
            @NonNull CustomTopBarBinding topbarLayout) {
        this.rootView = rootView;
        this.fragmentContainerEmployees = fragmentContainerEmployees;
        this.topbarLayout = topbarLayout;
    }

    // ── ViewBinding interface ──────────────────────────────────────────────────

    /**
     * Trả về view gốc của layout.
     *
     * @return ConstraintLayout gốc của {@code activity_manager_employees.xml}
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
     * @return instance mới của {@link ActivityManagerEmployeesBinding}
     * @throws NullPointerException nếu bất kỳ view cần thiết nào không tìm thấy trong hierarchy
     */
    @NonNull
    public static ActivityManagerEmployeesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout và bind tất cả view.
     *
     * @param inflater       {@link LayoutInflater}
     * @param parent         ViewGroup cha để attach (có thể null)
     * @param attachToParent true nếu cần gọi parent.addView(root)
     * @return instance mới của {@link ActivityManagerEmployeesBinding}
     * @throws NullPointerException nếu bất kỳ view cần thiết nào không tìm thấy
     */
    @NonNull
    public static ActivityManagerEmployeesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only for layout params. Attaching happens below through addView.
        View root = inflater.inflate(R.layout.activity_manager_employees, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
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
     * @return instance mới của {@link ActivityManagerEmployeesBinding}
     * @throws NullPointerException nếu bất kỳ view cần thiết nào không tìm thấy
     */
    @NonNull
    public static ActivityManagerEmployeesBinding bind(@NonNull View rootView) {

        // ── fragment_container_employees ───────────────────────────────────────
        // LinearLayout chứa Fragment danh sách nhân viên
        LinearLayout fragmentContainerEmployees =
                ViewBindings.findChildViewById(rootView, R.id.fragment_container_employees);
        // The id is snake_case R.id.fragment_container_employees while the field is camelCase. The
        // generic lookup casts to LinearLayout at assignment, so another view type throws
        // ClassCastException before this check.
        if (fragmentContainerEmployees == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources()
                            .getResourceName(R.id.fragment_container_employees));
        }

        // ── topbarLayout ───────────────────────────────────────────────────────
        // Custom top bar được include vào layout
        View topbarLayoutView = ViewBindings.findChildViewById(rootView, R.id.topbarLayout);
        // The container is checked before the top bar. If both are missing, only the container is
        // reported.
        if (topbarLayoutView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources()
                            .getResourceName(R.id.topbarLayout));
        }
        CustomTopBarBinding topbarLayout = CustomTopBarBinding.bind(topbarLayoutView);

        // All children are resolved before the root cast. A root that is not a ConstraintLayout
        // throws ClassCastException here.
        return new ActivityManagerEmployeesBinding(
                (ConstraintLayout) rootView,
                fragmentContainerEmployees,
                topbarLayout
        );
    }
}
