package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vn.lansaria.trustedpay.R;

/**
 * ViewBinding cho layout activity_manage_branches.xml.
 *
 * <h3>Layout structure</h3>
 * Layout gốc là {@link ConstraintLayout}, bên trong gồm:
 * <ul>
 *   <li>{@link CustomTopBarBinding} — thanh tiêu đề.</li>
 *   <li>{@link ScrollView} — bọc nội dung có thể cuộn.</li>
 *   <li>{@link CustomSearchEdittextBinding} — thanh tìm kiếm.</li>
 *   <li>{@link RecyclerView} ({@code recyclerViewManagerBranch}) — danh sách chi nhánh.</li>
 *   <li>{@link FloatingActionButton} ({@code fab}).</li>
 *   <li>{@link CustomEmtyBinding} ({@code empty}) — trạng thái rỗng.</li>
 * </ul>
 *
 * Sử dụng:
 * <pre>{@code
 * ActivityManageBranchesBinding binding = ActivityManageBranchesBinding.inflate(getLayoutInflater());
 * setContentView(binding.getRoot());
 * }</pre>
 */
public final class ActivityManageBranchesBinding implements ViewBinding {

    // ── Attributes ────────────────────────────────────────────────────────────

    /** View gốc của layout — {@link ConstraintLayout}. */
    @NonNull
    private final ConstraintLayout rootView;

    /** Thanh tiêu đề tùy chỉnh. */
    @NonNull
    public final CustomTopBarBinding customTopBar;

    /** Trạng thái rỗng. */
    @NonNull
    public final CustomEmtyBinding empty;

    /** Floating action button. */
    @NonNull
    public final FloatingActionButton fab;

    /** Thanh tìm kiếm. */
    @NonNull
    public final CustomSearchEdittextBinding layoutSearch;

    /** Danh sách chi nhánh. */
    @NonNull
    public final RecyclerView recyclerViewManagerBranch;

    /** ScrollView bọc nội dung scrollable. */
    @NonNull
    public final ScrollView scrollView;

    // ── Constructor ───────────────────────────────────────────────────────────

    private ActivityManageBranchesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CustomTopBarBinding customTopBar,
            @NonNull CustomEmtyBinding empty,
            @NonNull FloatingActionButton fab,
            @NonNull CustomSearchEdittextBinding layoutSearch,
            @NonNull RecyclerView recyclerViewManagerBranch,
            @NonNull ScrollView scrollView) {
        // The constructor is private and only bind calls it, so every argument has already passed
        // its null check.
        this.rootView = rootView;
        this.customTopBar = customTopBar;
        this.empty = empty;
        this.fab = fab;
        this.layoutSearch = layoutSearch;
        this.recyclerViewManagerBranch = recyclerViewManagerBranch;
        this.scrollView = scrollView;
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
     * @return binding mới cho activity_manage_branches
     */
    @NonNull
    public static ActivityManageBranchesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Tạo binding từ {@link LayoutInflater}, với tùy chọn attach vào parent.
     *
     * @param inflater inflater sử dụng
     * @param parent ViewGroup cha (có thể {@code null})
     * @param attachToRoot {@code true} để attach view vào parent
     * @return binding mới
     */
    @NonNull
    public static ActivityManageBranchesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Passing parent with attachToRoot false lets the parent supply layout params without
        // adding the view. The explicit addView below does the adding.
        View root = inflater.inflate(R.layout.activity_manage_branches, parent, false);
        // When attachToRoot is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToRoot) {
            parent.addView(root);
        }
        // bind runs after addView, so an exception thrown from bind leaves root already inside
        // parent.
        return bind(root);
    }

    /**
     * Bind view đã được inflate.
     *
     * @param root view gốc của layout
     * @return binding mới chứa reference tới tất cả sub-views
     * @throws NullPointerException nếu bất kỳ view con nào không tìm thấy
     */
    @NonNull
    public static ActivityManageBranchesBinding bind(@NonNull View root) {
        // id: customTopBar
        View customTopBar = ViewBindings.findChildViewById(root, R.id.customTopBar);
        // Required ids are checked in field order. The first absent one throws, and no later
        // lookup runs. The message uses the full resource name, in the form
        // "<package>:id/customTopBar".
        if (customTopBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.customTopBar)));
        }
        // An exception from the nested bind ends this method before empty is looked up.
        CustomTopBarBinding topBar = CustomTopBarBinding.bind(customTopBar);

        // id: empty
        View empty = ViewBindings.findChildViewById(root, R.id.empty);
        if (empty == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.empty)));
        }
        CustomEmtyBinding emptyBinding = CustomEmtyBinding.bind(empty);

        // id: fab
        View fab = ViewBindings.findChildViewById(root, R.id.fab);
        // fab stays a plain View here and is cast to FloatingActionButton only in the constructor
        // call. A different view type under this id fails there with ClassCastException, not with
        // NullPointerException.
        if (fab == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.fab)));
        }

        // id: layoutSearch
        View layoutSearch = ViewBindings.findChildViewById(root, R.id.layoutSearch);
        if (layoutSearch == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.layoutSearch)));
        }
        CustomSearchEdittextBinding search = CustomSearchEdittextBinding.bind(layoutSearch);

        // id: recyclerViewManagerBranch
        View recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerViewManagerBranch);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.recyclerViewManagerBranch)));
        }

        // id: scrollView
        View scrollView = ViewBindings.findChildViewById(root, R.id.scrollView);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.scrollView)));
        }

        // These casts run only after every id was found. A root that is not a ConstraintLayout
        // fails here with ClassCastException.
        return new ActivityManageBranchesBinding(
                (ConstraintLayout) root,
                topBar,
                emptyBinding,
                (FloatingActionButton) fab,
                search,
                (RecyclerView) recyclerView,
                (ScrollView) scrollView
        );
    }
}
