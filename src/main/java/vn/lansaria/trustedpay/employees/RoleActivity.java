/*
 * Shows the roles a user holds as a paged list, lets the viewer filter it by text, and opens a
 * detail sheet for each role from which that role can be updated or deleted. init wires the
 * adapter, top bar, search field and scroll listener. observerRole(String) then fetches page
 * currentPage through RoleViewModel, and one response observer either replaces or appends the
 * adapter data. Scrolling to the end raises currentPage and fetches again, while a successful
 * update resets it to 1. The update sheet holds the chosen role and state in selectedRole and
 * userStateString until confirm sends them to the view model; delete calls the service directly
 * and recreates the activity on success.
 */
package vn.lansaria.trustedpay.employees;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.ActivityRoleBinding;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetItem;
import vn.lansaria.trustedpay.models.employee.RoleResponse;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountTypeResponse;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.employee.ApiEmployeeService;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetActionConfig;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetInfoResult;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetResult;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetDynamicBuilder;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetInfoActionBuilder;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.RoleViewModel;

public class RoleActivity extends BaseActivity {

    ActivityRoleBinding binding;
    RoleAdapter roleAdapter;
    RoleViewModel roleViewModel;
    NavigationManager navigationManager;
    ProgressOverlay progressOverlay;
    /**
     * Set before each fetch and cleared when a response arrives; the scroll listener requests no
     * page while it is true.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once a page returns fewer than PAGE_SIZE rows, for example 7 rows when
     * PAGE_SIZE is 10, and then stops further paging.
     */
    private boolean isLastPage = false;
    /**
     * 1-based; page 1 makes the response replace the adapter contents, while higher pages are
     * appended.
     */
    private int currentPage = 1;
    private final int PAGE_SIZE = Constants.RECORD_PAGE_DEFAULT;
    String userId;
    String userStateString = null;
    /**
     * Options for the role picker, filled by loadRoleData; the state picker reads user states from
     * metadata instead.
     */
    List<Category> roleList = new ArrayList<>();
    /**
     * Pending values for the update sheet, seeded from the tapped role and overwritten by picker
     * choices; confirm sends whatever they hold then.
     */
    String selectedRole = null;
    BottomSheetResult bottomSheetUpdate;
    BottomSheetInfoResult bottomSheetDialogDetail;
    /**
     * Keys that loadAndShowData and updateSelectedCategory use to tell the role picker from the
     * state picker.
     */
    private final String ROLE = "ROLE";
    private final String USER_ROLE_STATE = "USER_ROLE_STATE";
    /**
     * Stored metadata read once in init; loadRoleData filters its role list.
     */
    BankAccountTypeResponse metadataPrefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRoleBinding.inflate(getLayoutInflater());
        // Runs after inflate because init touches the binding's views.
        init();
        setContentView(binding.getRoot());
    }

    private void init() {
        progressOverlay = new ProgressOverlay(this);
        metadataPrefManager = MetadataPrefManager.getMetadata(this);
        roleViewModel = new ViewModelProvider(this).get(RoleViewModel.class);
        navigationManager = new NavigationManager(this);
        roleAdapter = new RoleAdapter(new ArrayList<>());
        binding.recyclerViewRole.setAdapter(roleAdapter);
        initTopBar();
        // Without a userId extra, nothing is fetched and no paging listener is attached, so the
        // list stays empty.
        userId = getIntent().getStringExtra("userId");
        if (userId != null) {
            observerRole(userId);
            setupRecyclerViewPagination(userId);
        }
        CustomUIHelper.initEditTextSearch(binding.layoutSearch,
                R.string.search_role,
                R.string.search, this, false);
        initEdittext();
        handleActionItem();
        loadRoleData();
        // After a successful update the list is refetched from page 1 with PAGE_SIZE. The
        // response reaches the observer registered in observerRole(String).
        observerRole();
    }

    /**
     * Registers the update-success observer. The shop id is read once here, so every refetch
     * triggered by an update uses that value.
     */
    private void observerRole() {
        String shopId = Single.getFromSharedPreferences(this, "x-shop-id");

        roleViewModel.getUpdateSuccess().observe(this, isUpdateSuccess -> {
            if (isUpdateSuccess) {
                // Resetting to page 1 makes the response observer replace the list rather than
                // append to it.
                currentPage = 1;
                roleViewModel.fetchUserRoles(this, currentPage, PAGE_SIZE, shopId, userId);
            }
        });
    }

    /**
     * Builds roleList from stored metadata. With a shop id, only names starting with SHOP qualify;
     * without one, names starting with MERCHANT or SHOP qualify, except MERCHANT_OWNER. For
     * example, MERCHANT_ADMIN, MERCHANT_OWNER and SHOP_MANAGER give [MERCHANT_ADMIN, SHOP_MANAGER]
     * without a shop id and [SHOP_MANAGER] with one.
     */
    private void loadRoleData() {
        String shopId = Single.getFromSharedPreferences(this, "x-shop-id");
        // requireNonNull throws NullPointerException if the metadata or its role list is absent;
        // an empty list only logs and leaves roleList empty.
        List<Category> roles = Objects.requireNonNull(Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getRoles());
        if (roles.isEmpty()) {
            Log.e("RoleActivity", "Roles is null or empty");
            return;
        }
        List<String> validRoles = Collections.emptyList();
        if (shopId != null && !shopId.isEmpty()) {
            validRoles = metadataPrefManager.getRoles()
                    .stream()
                    .map(Category::getName)
                    .filter(name -> name.startsWith("SHOP")) // Chỉ lấy vai trò bắt đầu bằng "SHOP"
                    .collect(Collectors.toList());
        } else {
            validRoles = metadataPrefManager.getRoles()
                    .stream()
                    .map(Category::getName)
                    .filter(name -> (name.startsWith("MERCHANT") || name.startsWith("SHOP")) &&
                            !name.equals("MERCHANT_OWNER")) // Lấy vai trò "MERCHANT" hoặc "SHOP", trừ "MERCHANT_OWNER"
                    .collect(Collectors.toList());
        }
        // Kiểm tra và thêm các vai trò hợp lệ vào roleList
        for (Category category : metadataPrefManager.getRoles()) {
            // Matching names against the full list keeps the metadata order and the Category
            // objects the picker needs; roleList is only appended to here.
            if (validRoles.contains(category.getName())) {
                roleList.add(category); // Thêm vai trò vào danh sách
            }
        }
    }

    private void handleActionItem() {
        roleAdapter.setOnRoleClickListener(new RoleAdapter.OnRoleClickListener() {
            @Override
            public void onRoleClick(RoleResponse.UserRole userRole, View view) {
                // Disabling the tapped row blocks repeat taps while the sheet opens; the row is
                // passed on to the sheet builder.
                view.setEnabled(false);
                RoleActivity.this.showBottomSheetDetail(userRole, view);
            }
        });
    }

    /**
     * Update is always offered; delete depends on the viewer. For a shop manager, showDelete is
     * set only when the stored merchant-owner email equals the intent's email, and then it hides
     * delete for SHOP_MANAGER. For other viewers, delete is hidden for MERCHANT_OWNER. When the
     * emails match and the stored MERCHANT_ROLE is MERCHANT_ADMIN, that choice is replaced by
     * hiding delete for MERCHANT_ADMIN instead.
     */
    private void showBottomSheetDetail(RoleResponse.UserRole userRole, View viewButton) {
        BottomSheetActionConfig config = new BottomSheetActionConfig();
        config.showUpdate = true;
        if (RoleUtil.isShopManager(this)) {
            if (Single.getFromSharedPreferences(this, "email-merchant-owner").equals(getIntent().getStringExtra("email"))) {
                config.showDelete = !userRole.getRoleName().equals("SHOP_MANAGER");
            }
        } else {
            config.showDelete = !userRole.getRoleName().equals("MERCHANT_OWNER");

            if (Single.getFromSharedPreferences(this, "email-merchant-owner").equals(getIntent().getStringExtra("email")) &&
                    Single.getFromSharedPreferences(this, "MERCHANT_ROLE") != null && Single.getFromSharedPreferences(this, "MERCHANT_ROLE").equals("MERCHANT_ADMIN")) {
                config.showDelete = !userRole.getRoleName().equals("MERCHANT_ADMIN");
            }
        }

        bottomSheetDialogDetail = new BottomSheetInfoActionBuilder(this, viewButton)
                .setData(BottomSheetConstants.toRole(this, userRole))
                .setTitle(getString(R.string.premission))
                .setTitleDelete(getString(R.string.Delete))
                .setTitleUpdate(getString(R.string.update))
                .setConfig(config)
                .builder();

        // Closes the detail sheet before opening the update sheet; the update sheet's close and
        // cancel listeners reopen it through showBottomSheetParent.
        bottomSheetDialogDetail.binding.buttonUpdateAction.setOnClickListener(view -> {
            bottomSheetDialogDetail.dialog.dismiss();
            showBottomSheetUpdate(userRole, bottomSheetDialogDetail.binding.buttonDeleteAction);
        });
        // Sự kiện khi nhấn vào item xóa
        bottomSheetDialogDetail.binding.buttonDeleteAction.setOnClickListener(view -> {
            bottomSheetDialogDetail.dialog.dismiss();
            // The id passed is the user-role id, which deleteUserRole sends to the service.
            showDeleteConfirmationDialog(
                    getString(R.string.delete_account_confirmation),
                    getString(R.string.account_suspended_review),
                    getString(R.string.no),
                    getString(R.string.yes),
                    userRole.getId());
        });

        bottomSheetDialogDetail.dialog.show();
    }

    /**
     * description is a string resource id for the empty view's message; the image is set again
     * each time the empty view is shown.
     */
    private void updateEmptyState(boolean isEmpty, int description) {
        if (isEmpty) {
            // Ẩn RecyclerView và hiển thị empty state
            binding.recyclerViewRole.setVisibility(View.GONE);
            binding.emptyCustom.getRoot().setVisibility(View.VISIBLE);
            binding.emptyCustom.storeImage.setImageResource(R.drawable.emtymaneger_employee);
            binding.emptyCustom.messageText.setText(description);
        } else {
            binding.recyclerViewRole.setVisibility(View.VISIBLE);
            binding.emptyCustom.getRoot().setVisibility(View.GONE);
        }
    }

    private void initEdittext() {
        binding.layoutSearch.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The adapter filters against all loaded rows, so the empty state here means no
                // match, which is distinct from the no_permission empty state set on load.
                roleAdapter.filter(s.toString());
                updateEmptyState(roleAdapter.getItemCount() == 0, R.string.no_result_found);
            }
        });
    }

    private void initTopBar() {
        binding.topbarLayout.topBarTitle.setText(R.string.user_permissions);
        binding.topbarLayout.backButton.setOnClickListener(view -> handleBackAction());

        // The system back gesture goes through the same handleBackAction as the top-bar button, so
        // both leave with the same result.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
    }

    private void handleBackAction() {
        navigationManager.backActivityForResult(this, MapperUtil.needCreate());
    }


    /**
     * Fetches page currentPage and registers the response observer only on the first call; paging
     * calls reach the early return because an observer already exists. Each response clears
     * isLoading. Page 1 replaces the adapter data and may show the empty state, and later pages
     * append. With PAGE_SIZE 20, a page of 20 rows keeps paging on, while a page of 12 rows ends
     * it.
     */
    private void observerRole(String userId) {
        String shopId = Single.getFromSharedPreferences(this, "x-shop-id");

        // Set before the request so scroll callbacks that arrive before the response do not
        // request the same page again.
        isLoading = true;
        roleViewModel.fetchUserRoles(this, currentPage, PAGE_SIZE, shopId, userId);
        if (roleViewModel.getRoleResponse().hasObservers()) {
            return;
        }
        roleViewModel.getRoleResponse().observe(this, roles -> {
            isLoading = false;
            // A null response or null list clears isLoading but leaves the list, page and
            // isLastPage unchanged.
            if (roles != null && roles.getUserRoles() != null) {
                // The empty state is shown only when the first page comes back empty.
                updateEmptyState(currentPage == 1 && roles.getUserRoles().isEmpty(), R.string.no_permission);

                if (currentPage == 1) {
                    roleAdapter.setData(roles.getUserRoles());
                } else {
                    roleAdapter.addData(roles.getUserRoles());
                }
                isLastPage = roles.getUserRoles().size() < PAGE_SIZE;
            }
        });
    }

    /**
     * Requests the next page when the last item becomes visible. For example, 20 items with the
     * first visible at 14 and 6 visible gives 14+6 ≥ 20 and triggers a fetch. totalItemCount ≥
     * PAGE_SIZE keeps a list shorter than one full page from asking for more.
     */
    private void setupRecyclerViewPagination(String userId) {
        binding.recyclerViewRole.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires a LinearLayoutManager; a null manager, before one is set,
                // skips the check.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading && !isLastPage) {
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= PAGE_SIZE) {
                        // Raised before the fetch because observerRole reads currentPage to choose
                        // the page and to decide append versus replace.
                        currentPage++;
                        observerRole(userId);
                    }
                }
            }
        });
    }

    private void showDeleteConfirmationDialog(String title,
                                              String description,
                                              String titleCancel,
                                              String titleDelete,
                                              String roleId) {
        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(this));
        // Cancel does nothing; onFeature is the confirm action and starts the delete.
        DialogUtils.showCustomDialog(this, dialogBinding, title, description, titleCancel, titleDelete, new DialogUtils.OnDialogActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFeature() {
                deleteUserRole(roleId);
            }
        });
    }

    /**
     * Deletes the user role through the API. On success, shows a toast and recreates the activity
     * after a delay, which reruns onCreate and reloads page 1. On an error response or network
     * failure, reports it, then closes the overlay and the detail sheet.
     */
    private void deleteUserRole(String userRoleId) {
        // This overlay is local to the call; the field overlay is the one handed to the view model
        // for updates.
        ProgressOverlay progressOverlay = new ProgressOverlay(this);
        progressOverlay.show();
        ApiEmployeeService apiService = ApiClient.getClient(this).create(ApiEmployeeService.class);
        Call<Void> call = apiService.deleteUserDelete(userRoleId);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    progressOverlay.dismiss();
                    Single.showCustomToastSuccess(RoleActivity.this, RoleActivity.this.getString(R.string.toast_delete_role_success));
                    Single.runWithDelayRecreate(() -> RoleActivity.this.recreate());
                } else {
                    ApiConstants.handleApiError(RoleActivity.this, response);
                    Log.e("API Response", "Lỗi: " + response.code() + " - " + response.message());
                    progressOverlay.dismiss();
                    bottomSheetDialogDetail.dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("API Error", "Lỗi kết nối: " + t.getMessage());
                ApiConstants.handleNetworkFailure(RoleActivity.this, t);
                bottomSheetDialogDetail.dialog.dismiss();
                progressOverlay.dismiss();
            }
        });
    }

    /**
     * The sheet's editTexts map is keyed by field label, so the lookups below rely on
     * getListFieldsUpdateRole using the same state and role strings. Close and cancel both reopen
     * the detail sheet.
     */
    private void showBottomSheetUpdate(RoleResponse.UserRole userRole, TextView button) {
        bottomSheetUpdate = new BottomSheetDynamicBuilder(this, button)
                .setFields(BottomSheetConstants.getListFieldsUpdateRole(this, userRole.getRoleName()))
                .setTitle(getString(R.string.update))
                .setConfirmTitle(getString(R.string.update))
                .setCloseListener(this::showBottomSheetParent)
                .setCancelListener(this::showBottomSheetParent)
                .build();
        EditText editTextState = editTextBottomSheet(getString(R.string.state));
        EditText editTextRole = editTextBottomSheet(getString(R.string.role));
        // Tags hold the current ids; showBottomSheetDialog reads them as the preselected item,
        // with an empty string when the value is null.
        editTextState.setTag(userRole.getState() != null ? userRole.getState() : "");

        // Seeded so that confirming without picking anything resends the current role and state.
        selectedRole = userRole.getRoleName();
        userStateString = userRole.getState();
        editTextRole.setTag(userRole.getRoleName() != null ? userRole.getRoleName() : "");


        // Lắng nghe sự kiện click vào EditText
        editTextRole.setOnClickListener(view -> loadAndShowData(editTextRole, editTextState, ROLE, bottomSheetUpdate.confirmButton));
        editTextState.setOnClickListener(view -> loadAndShowData(editTextRole, editTextState, USER_ROLE_STATE, bottomSheetUpdate.confirmButton));

        // Shows the labels for the current role and state ids in the two fields.
        updateStateUI(Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getRoles(), userRole.getRoleName(), editTextRole);
        updateStateUI(Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getUserStates(), userRole.getState(), editTextState);

        // Bắt sự kiện xác nhận khi nhấn nút ok
        bottomSheetUpdate.confirmButton.setOnClickListener(view -> {
            // Both sheets close before the update; its success reaches the getUpdateSuccess
            // observer, which refetches page 1.
            bottomSheetUpdate.dialog.dismiss();
            bottomSheetDialogDetail.dialog.dismiss();
            RoleActivity.this.updateUser(selectedRole, userStateString, userRole.getId());
        });

        bottomSheetUpdate.dialog.show();
    }

    private void showBottomSheetParent() {
        // Guarded because the detail sheet's dialog may not exist when this is called.
        if (bottomSheetDialogDetail.dialog != null) {
            bottomSheetDialogDetail.dialog.show();
        }

    }

    private EditText editTextBottomSheet(String name) {
        // Returns null when no field has this label.
        return bottomSheetUpdate.editTexts.get(name);
    }

    private void updateStateUI(List<Category> categories, String selectedCategory, EditText editText) {
        // Passes no image view and an empty color map, so only the text field is updated.
        Single.updateStateUI(this, categories, selectedCategory, editText, null, new HashMap<>());
    }

    private void loadAndShowData(EditText editTextRole, EditText edittextState, String category, Button button) {
        // The update sheet is closed while a picker is open; it is passed to showCategorySelector
        // as the parent dialog.
        if (bottomSheetUpdate.dialog != null && bottomSheetUpdate.dialog.isShowing()) {
            bottomSheetUpdate.dialog.dismiss();
        }
        // The role picker offers the filtered roleList, while the state picker offers every user
        // state from metadata; any other key does nothing.
        switch (category) {
            case ROLE:
                showBottomSheetDialog(editTextRole, roleList, getString(R.string.select_role), ROLE, button);
                break;
            case USER_ROLE_STATE:
                showBottomSheetDialog(edittextState, Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getUserStates(), getString(R.string.select_state), USER_ROLE_STATE, button);
                break;
        }
    }

    private void showBottomSheetDialog(EditText editText, List<Category> itemList, String title, String category, Button button) {
        // A missing tag means no item is preselected.
        String defaultId = editText.getTag() != null ? editText.getTag().toString() : null;
        Log.d("DefaultId", "Current: " + defaultId);
        BottomSheetHelper.showCategorySelector(
                this,
                itemList,
                title,
                defaultId,
                editText, item -> updateSelectedCategory(category, item, button),
                bottomSheetUpdate.dialog
        );
    }

    /**
     * Stores the picked item's id as the pending value and enables the confirm button after any
     * pick, including the value already held.
     */
    private void updateSelectedCategory(String category, BottomSheetItem item, Button buttonUpdate) {
        switch (category) {
            case ROLE:
                selectedRole = item.getId();
                break;
            case USER_ROLE_STATE:
                userStateString = item.getId();
                break;
        }
        buttonUpdate.setEnabled(true);
    }

    /// ////////////////////////////////////////
    // CẬP NHẬT THÔNG TIN NHÂN VIÊN
    /// ////////////////////////////////////////

    private void updateUser(String role, String state, String roleID) {
        // Uses the activity's overlay field; the outcome arrives through getUpdateSuccess rather
        // than a return value.
        roleViewModel.updateUser(this, role, state, roleID, progressOverlay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs on every touch before normal dispatch and returns the super result, so views still
        // receive the event.
        CustomUIHelper.hideKeyboardWhenTouchOutside(event, binding.getRoot(), this);
        return super.dispatchTouchEvent(event);
    }
}
