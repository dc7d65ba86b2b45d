package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * ViewBinding cho layout activity_manage_notification.xml.
 *
 * <h3>Layout structure</h3>
 * Layout gốc là {@link ConstraintLayout} ({@code main}), bên trong gồm:
 * <ul>
 *   <li>{@link CustomTopBarBinding} ({@code topBar}) — thanh tiêu đề.</li>
 *   <li>{@link FragmentContainerView} ({@code fmcvNotification}) — container chứa
 *       Fragment thông báo.</li>
 * </ul>
 *
 * <h3>Sử dụng</h3>
 * <pre>{@code
 * // Trong Activity
 * ActivityManageNotificationBinding binding = ActivityManageNotificationBinding.inflate(getLayoutInflater());
 * setContentView(binding.getRoot());
 * }</pre>
 */
public final class ActivityManageNotificationBinding implements ViewBinding {

    // ── Attributes ────────────────────────────────────────────────────────────

    /** View gốc của layout — {@link ConstraintLayout}. */
    @NonNull
    private final ConstraintLayout rootView;

    /** Container chứa Fragment thông báo. */
    @NonNull
    public final FragmentContainerView fmcvNotification;

    /** Root view của layout — tham chiếu lại chính nó. */
    @NonNull
    public final ConstraintLayout main;

    /** Reference tới thanh tiêu đề tùy chỉnh. */
    @NonNull
    public final CustomTopBarBinding topBar;

    // ── Constructor ───────────────────────────────────────────────────────────

    /**
     * Constructor private — không khởi tạo trực tiếp ngoài class này.
     * Sử dụng các factory method {@link #inflate} hoặc {@link #bind} thay thế.
     *
     * @param rootView          view gốc của layout
     * @param fmcvNotification  FragmentContainerView chứa Fragment thông báo
     * @param main              view gốc của layout
     * @param topBar            binding của custom top bar
     */
    private ActivityManageNotificationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fmcvNotification,
            @NonNull ConstraintLayout main,
            @NonNull CustomTopBarBinding topBar) {
        // rootView and main receive the same instance from bind. A change made through either
        // field shows through the other.
        this.rootView = rootView;
        this.fmcvNotification = fmcvNotification;
        this.main = main;
        this.topBar = topBar;
    }

    // ── ViewBinding ───────────────────────────────────────────────────────────

    /** {@inheritDoc} */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // ── Static factory ────────────────────────────────────────────────────────

    /**
     * Tạo binding từ {@link LayoutInflater} mà không attach vào parent.
     * Phương thức tiện ích — tương đương với {@code inflate(inflater, null, false)}.
     *
     * @param inflater {@link LayoutInflater} sử dụng để inflate layout
     * @return binding mới cho view layout activity_manage_notification
     */
    @NonNull
    public static ActivityManageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Tạo binding từ {@link LayoutInflater}, với tùy chọn attach vào parent.
     *
     * @param inflater     inflater sử dụng để inflate
     * @param parent       ViewGroup cha (có thể {@code null})
     * @param attachToRoot {@code true} để attach view vào parent
     * @return binding mới
     */
    @NonNull
    public static ActivityManageNotificationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The parent is used only for layout params here. Adding the view is left to the explicit
        // addView below.
        View root = inflater.inflate(R.layout.activity_manage_notification, parent, false);
        // When attachToRoot is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind view đã được inflate vào binding.
     *
     * @param root view gốc của layout
     * @return binding mới chứa reference tới tất cả sub-views
     * @throws NullPointerException nếu view con nào không tìm thấy
     */
    @NonNull
    public static ActivityManageNotificationBinding bind(@NonNull View root) {
        // fmcvNotification is looked up before topBar. A layout missing both reports only
        // fmcvNotification.
        FragmentContainerView fmcvNotification = (FragmentContainerView) ViewBindings
                .findChildViewById(root, R.id.fmcvNotification);
        if (fmcvNotification == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(R.id.fmcvNotification))
            );
        }

        // main is the same object as the root. A root that is not a ConstraintLayout throws
        // ClassCastException here, before topBar is checked.
        ConstraintLayout main = (ConstraintLayout) root;

        View topBarView = ViewBindings.findChildViewById(root, R.id.topBar);
        if (topBarView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(R.id.topBar))
            );
        }
        CustomTopBarBinding topBar = CustomTopBarBinding.bind(topBarView);

        // root is passed twice. rootView and main therefore always hold one and the same view.
        return new ActivityManageNotificationBinding(
                (ConstraintLayout) root,
                fmcvNotification,
                main,
                topBar
        );
    }
}
