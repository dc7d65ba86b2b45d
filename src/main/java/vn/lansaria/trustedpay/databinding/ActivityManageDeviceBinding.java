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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vn.lansaria.trustedpay.R;

/**
 * ViewBinding cho layout activity_manage_device.xml.
 *
 * Sử dụng trong Activity:
 * <pre>
 *   binding = ActivityManageDeviceBinding.inflate(getLayoutInflater());
 *   setContentView(binding.getRoot());
 * </pre>
 */

public final class ActivityManageDeviceBinding implements ViewBinding {

    // ── Fields ─────────────────────────────────────────────────────────────────

    /** View gốc — luôn là ConstraintLayout. */
    @NonNull
    private final ConstraintLayout rootView;

    /** Binding cho CustomTopBar — thanh tiêu đề. */
    @NonNull
    public final CustomTopBarBinding customTopBar;

    /** Floating action button. */
    @NonNull
    public final FloatingActionButton fab;

    /** Container chứa Fragment của màn hình thiết bị. */
    @NonNull
    public final FrameLayout fragmentContainerDevice;

    // ── Constructor ────────────────────────────────────────────────────────────

    private ActivityManageDeviceBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CustomTopBarBinding customTopBar,
            @NonNull FloatingActionButton fab,
            @NonNull FrameLayout fragmentContainerDevice) {
        this.rootView = rootView;
        this.customTopBar = customTopBar;
        this.fab = fab;
        this.fragmentContainerDevice = fragmentContainerDevice;
    }

    // ── ViewBinding interface ──────────────────────────────────────────────────

    /**
     * Trả về view gốc của layout.
     *
     * @return ConstraintLayout gốc của activity_manage_device.xml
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
     * @return instance mới của ActivityManageDeviceBinding
     * @throws NullPointerException nếu bất kỳ view cần thiết nào không tìm thấy trong hierarchy
     */
    @NonNull
    public static ActivityManageDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout và bind tất cả view.
     *
     * @param inflater        {@link LayoutInflater}
     * @param parent          ViewGroup cha để attach (có thể null)
     * @param attachToParent  true nếu cần gọi parent.addView(root)
     * @return instance mới của ActivityManageDeviceBinding
     * @throws NullPointerException nếu bất kỳ view cần thiết nào không tìm thấy
     */
    @NonNull
    public static ActivityManageDeviceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params. Attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.activity_manage_device, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already in parent when bind runs, so a missing id throws after the attach.
        return bind(root);
    }

    // ── Internal bind ──────────────────────────────────────────────────────────

    /**
     * Tìm và bind tất cả view trong view hierarchy đã được inflate.
     *
     * @param rootView view gốc của layout (kết quả inflate)
     * @return instance mới của ActivityManageDeviceBinding
     * @throws NullPointerException nếu bất kỳ view cần thiết nào không tìm thấy
     */
    @NonNull
    public static ActivityManageDeviceBinding bind(@NonNull View rootView) {

        // ── customTopBar ──────────────────────────────────────────────────────
        // Tái sử dụng CustomTopBarBinding — include bên trong layout
        View customTopBarView = ViewBindings.findChildViewById(rootView, R.id.customTopBar);
        // Lookups run top bar first, then fab, then the container. When several views are missing,
        // only the first in this order is reported.
        if (customTopBarView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(R.id.customTopBar));
        }
        CustomTopBarBinding customTopBar = CustomTopBarBinding.bind(customTopBarView);

        // ── fab ──────────────────────────────────────────────────────────────
        FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
        if (fab == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(R.id.fab));
        }

        // ── fragmentContainerDevice ───────────────────────────────────────────
        FrameLayout fragmentContainerDevice = ViewBindings.findChildViewById(rootView, R.id.fragmentContainerDevice);
        if (fragmentContainerDevice == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            + rootView.getResources().getResourceName(R.id.fragmentContainerDevice));
        }

        // A root that is not a ConstraintLayout fails with ClassCastException only here, after all
        // child lookups succeeded.
        return new ActivityManageDeviceBinding(
                (ConstraintLayout) rootView,
                customTopBar,
                fab,
                fragmentContainerDevice
        );
    }
}
