package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * ViewBinding cho layout activity_manage_vadevice.xml.
 *
 * <h3>Layout structure</h3>
 * Layout gốc là {@link ConstraintLayout}, bên trong gồm:
 * <ul>
 *   <li>{@link CustomTopBarBinding} — thanh tiêu đề.</li>
 *   <li>{@link CustomSearchEdittextBinding} — ô tìm kiếm.</li>
 *   <li>{@link ItemSegmentedBinding} ({@code segmentGroup}) — bộ lọc dạng segment.</li>
 *   <li>{@link RecyclerView} ({@code recyclerViewVa}) — danh sách.</li>
 *   <li>{@link CustomEmtyBinding} ({@code emptyCustom}) — trạng thái rỗng.</li>
 * </ul>
 *
 * <h3>Sử dụng</h3>
 * <pre>{@code
 * ActivityManageVadeviceBinding binding = ActivityManageVadeviceBinding.inflate(getLayoutInflater());
 * setContentView(binding.getRoot());
 * }</pre>
 */
public final class ActivityManageVadeviceBinding implements ViewBinding {

    // ── Attributes ────────────────────────────────────────────────────────────

    /** View gốc của layout — {@link ConstraintLayout}. */
    @NonNull
    private final ConstraintLayout rootView;

    /** Trạng thái rỗng khi không có dữ liệu. */
    @NonNull
    public final CustomEmtyBinding emptyCustom;

    /** Ô tìm kiếm. */
    @NonNull
    public final CustomSearchEdittextBinding layoutSearch;

    /** LinearLayout chứa segment filter. */
    @NonNull
    public final LinearLayout linearLayoutSegment;

    /** Root view — tham chiếu lại chính nó. */
    @NonNull
    public final ConstraintLayout main;

    /** Danh sách hiển thị. */
    @NonNull
    public final RecyclerView recyclerViewVa;

    /** Bộ lọc dạng segment. */
    @NonNull
    public final ItemSegmentedBinding segmentGroup;

    /** Thanh tiêu đề tùy chỉnh. */
    @NonNull
    public final CustomTopBarBinding topbar;

    // ── Constructor ───────────────────────────────────────────────────────────

    private ActivityManageVadeviceBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CustomEmtyBinding emptyCustom,
            @NonNull CustomSearchEdittextBinding layoutSearch,
            @NonNull LinearLayout linearLayoutSegment,
            @NonNull ConstraintLayout main,
            @NonNull RecyclerView recyclerViewVa,
            @NonNull ItemSegmentedBinding segmentGroup,
            @NonNull CustomTopBarBinding topbar) {
        // rootView and main arrive as one instance from bind.
        this.rootView = rootView;
        this.emptyCustom = emptyCustom;
        this.layoutSearch = layoutSearch;
        this.linearLayoutSegment = linearLayoutSegment;
        this.main = main;
        this.recyclerViewVa = recyclerViewVa;
        this.segmentGroup = segmentGroup;
        this.topbar = topbar;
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
     *
     * @param inflater inflater sử dụng để inflate layout
     * @return binding mới cho activity_manage_vadevice
     */
    @NonNull
    public static ActivityManageVadeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Tạo binding từ {@link LayoutInflater}, với tùy chọn attach vào parent.
     *
     * @param inflater    inflater sử dụng
     * @param parent      ViewGroup cha (có thể {@code null})
     * @param attachToRoot {@code true} để attach view vào parent
     * @return binding mới
     */
    @NonNull
    public static ActivityManageVadeviceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Inflating with attach false lets the parent supply layout params, and the explicit
        // addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_manage_vadevice, parent, false);
        // attachToRoot true needs a non-null parent, since addView is called on it directly.
        if (attachToRoot) {
            parent.addView(root);
        }
        // bind runs after the attach, so a missing id throws while root is already in parent.
        return bind(root);
    }

    /**
     * Bind view đã được inflate.
     *
     * @param root view gốc
     * @return binding mới
     * @throws NullPointerException nếu bất kỳ view con nào không tìm thấy
     */
    @NonNull
    public static ActivityManageVadeviceBinding bind(@NonNull View root) {

        // id: emptyCustom
        View emptyCustom = ViewBindings.findChildViewById(root, R.id.emptyCustom);
        // Checks follow field order: emptyCustom, layoutSearch, linearLayoutSegment,
        // recyclerViewVa, segmentGroup, topbar. The first missing id is the one reported.
        if (emptyCustom == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.emptyCustom)));
        }
        // Nested bindings are built as each id is found. An exception from one stops the remaining
        // lookups.
        CustomEmtyBinding emptyBinding = CustomEmtyBinding.bind(emptyCustom);

        // id: layoutSearch
        View layoutSearch = ViewBindings.findChildViewById(root, R.id.layoutSearch);
        if (layoutSearch == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.layoutSearch)));
        }
        CustomSearchEdittextBinding search = CustomSearchEdittextBinding.bind(layoutSearch);

        // id: linearLayoutSegment
        View linearLayoutSegment = ViewBindings.findChildViewById(root, R.id.linearLayoutSegment);
        if (linearLayoutSegment == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.linearLayoutSegment)));
        }
        // This cast needs the view under R.id.linearLayoutSegment to be a LinearLayout. Any other
        // type throws ClassCastException here.
        LinearLayout linearLayout = (LinearLayout) linearLayoutSegment;

        // main is the root view itself
        ConstraintLayout main = (ConstraintLayout) root;

        // id: recyclerViewVa
        View recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerViewVa);
        // recyclerView stays a plain View until the constructor call, where it is cast to
        // RecyclerView.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.recyclerViewVa)));
        }

        // id: segmentGroup
        View segmentGroup = ViewBindings.findChildViewById(root, R.id.segmentGroup);
        if (segmentGroup == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.segmentGroup)));
        }
        ItemSegmentedBinding segment = ItemSegmentedBinding.bind(segmentGroup);

        // id: topbar
        View topbar = ViewBindings.findChildViewById(root, R.id.topbar);
        // This layout uses the id spelled topbar. Ids are case-sensitive, so R.id.topbar and
        // R.id.topBar are different resources.
        if (topbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.topbar)));
        }
        CustomTopBarBinding topBar = CustomTopBarBinding.bind(topbar);

        // root is passed as both rootView and main, so both fields refer to the same view.
        return new ActivityManageVadeviceBinding(
                (ConstraintLayout) root,
                emptyBinding,
                search,
                linearLayout,
                main,
                (RecyclerView) recyclerView,
                segment,
                topBar
        );
    }
}
