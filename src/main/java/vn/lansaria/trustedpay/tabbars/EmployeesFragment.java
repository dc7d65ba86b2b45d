/*
 * Shows a paged, searchable list of users for the stored shop (or for the merchant when no shop id
 * is stored), and lets an item open an info sheet whose update action changes that user's role and
 * state. onCreateView wires everything in a fixed order: observeUserData creates the settings view
 * model and requests page one, and observeLoading then reads that model's loading flag. One
 * observer receives every page. It rebuilds the adapter when currentPage is 1 and appends
 * otherwise, while the scroll listener advances currentPage. With a shop id, tapping a user
 * fetches their roles and the role observer opens the shop sheet; without one, the plain user
 * sheet opens at once with a route to the role screen.
 */
package vn.lansaria.trustedpay.tabbars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.FragmentEmployeesBinding;
import vn.lansaria.trustedpay.employees.AddNewEmployeeActivity;
import vn.lansaria.trustedpay.employees.RoleActivity;
import vn.lansaria.trustedpay.employees.UserAdapter;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetItem;
import vn.lansaria.trustedpay.models.employee.RoleResponse;
import vn.lansaria.trustedpay.models.employee.UserResponse;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountTypeResponse;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetInfoResult;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetResult;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetDynamicBuilder;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetInfoActionBuilder;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.viewmodel.RoleViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;

public class EmployeesFragment extends Fragment {
    FragmentEmployeesBinding bingding;
    SettingViewModel settingViewModel;
    ProgressOverlay progressOverlay;
    UserAdapter userAdapter;
    /**
     * Paging state shared by the scroll listener, loadMoreUsers, getListUser and the user
     * observer: isLoading blocks overlapping requests, isLastPage stops paging after a short page,
     * and currentPage decides whether results replace or extend the list.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int currentPage = 1;
    RoleViewModel roleViewModel;
    private final int PAGE_SIZE = Constants.RECORD_PAGE_DEFAULT;
    /**
     * Set by handleActionClickUser and checked by the role observer, so a role response that
     * arrives before any item is tapped opens no sheet; it also anchors the shop sheet.
     */
    private View currentClickedView = null;
    BottomSheetResult bottomSheetUpdate;

    BankAccountTypeResponse metadataPrefManager;
    NavigationManager navigationManager;
    /**
     * Filled by loadRoleData with the roles allowed in the current mode, and offered as the
     * choices of the role picker.
     */
    List<Category> roleList = new ArrayList<>();
    /**
     * Keys passed through loadAndShowData and updateSelectedCategory to choose which picker opens
     * and which pending value the choice overwrites.
     */
    private final String ROLE = "ROLE";
    private final String USER_ROLE_STATE = "USER_ROLE_STATE";

    /**
     * Pending state and role sent by the confirm button; seeded from the user's current values in
     * showBottomSheetUpdate and replaced by picker choices.
     */
    String userStateString = null;
    String selectedRole = null;
    /**
     * Read from the stored "x-shop-id"; null or empty switches the fragment to merchant mode in
     * handleActionClickUser and loadRoleData.
     */
    String shopId = null;
    private ActivityResultLauncher<Intent> roleResultLauncher;
    BottomSheetDialog bottomSheetDialog;
    BottomSheetInfoResult bottomSheetDialogShop;


    private void initActivityResultLauncher() {
        // A result is acted on only when it is RESULT_OK, carries data and has "need_recreate" set
        // to true; the list is then reloaded from page one.
        roleResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        boolean needRecreate = result.getData().getBooleanExtra("need_recreate", false);
                        if (needRecreate)
                            getListUser();
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bingding = FragmentEmployeesBinding.inflate(inflater, container, false);
        progressOverlay = new ProgressOverlay(requireActivity());
        metadataPrefManager = MetadataPrefManager.getMetadata(requireActivity());
        roleViewModel = new ViewModelProvider(this).get(RoleViewModel.class);
        navigationManager = new NavigationManager(requireActivity());
        // Records this tab as the current one under the shared preference key.
        Single.saveToSharedPreferences(requireActivity(), "CURRENT_FRAGMENT_MANAGE_SHOP", "EmployeesFragment");
        shopId = Single.getFromSharedPreferences(requireActivity(), "x-shop-id");
        setupFAB();
        setupSearchBox();
        setupRecyclerView();
        // Must run before observeLoading, because settingViewModel is assigned inside
        // observeUserData and observeLoading reads its loading flag.
        observeUserData();
        observeLoading();
        actionScroll();
        observeGetDetaiRole();
        loadRoleData();
        // Registered here so the launcher exists before any update action in the user sheet can
        // start the role screen.
        initActivityResultLauncher();
        Single.observeLoading(getViewLifecycleOwner(), roleViewModel.isLoading(), progressOverlay);
        observerRole();
        return bingding.getRoot();
    }

    private void observerRole() {
        roleViewModel.getUpdateSuccess().observe(getViewLifecycleOwner(), isUpdateSuccess -> {
            // On success, closes whichever info sheets are still showing and reloads the list
            // from page one.
            if (isUpdateSuccess) {
                if (bottomSheetDialogShop.dialog != null) {
                    if (bottomSheetDialogShop.dialog.isShowing())
                        bottomSheetDialogShop.dialog.dismiss();
                }
                if (bottomSheetDialog != null) if (bottomSheetDialog.isShowing()) bottomSheetDialog.dismiss();
                getListUser();
            }
        });

    }

    private void setupFAB() {
        bingding.fab.setOnClickListener(view -> navigationManager.navigate(AddNewEmployeeActivity.class, MapperUtil.addEmployee(), false));
    }

    private void setupSearchBox() {
        CustomUIHelper.initEditTextSearch(bingding.layoutSearch, R.string.hint_manage_employees, R.string.search, requireActivity(), false);
        // Filters only the rows the adapter already holds, so typing before the first page arrives
        // changes nothing; the empty view follows the filtered count.
        bingding.layoutSearch.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (userAdapter != null) {
                    userAdapter.filter(s.toString());
                    updateEmptyState(userAdapter.getItemCount() == 0);
                }
            }
        });
    }

    private void setupRecyclerView() {
        bingding.recyclerViewEmployees.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void actionScroll() {
        bingding.recyclerViewEmployees.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (!isLoading && !isLastPage) {
                    // Fires when the last loaded row is visible and at least one full page was
                    // loaded. For example, with a page size of 20, 20 rows loaded, the first
                    // visible at 14 and 6 visible gives 14 + 6 >= 20, so the next page is
                    // requested.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                            firstVisibleItemPosition >= 0 &&
                            totalItemCount >= PAGE_SIZE) {
                        // Incremented before the request so that the observer sees a page other
                        // than 1 and appends instead of rebuilding.
                        currentPage++;
                        loadMoreUsers();
                    }
                }
            }
        });
    }

    private void loadMoreUsers() {
        // Stays true until the user observer receives the page, so further scroll events in the
        // meantime start no duplicate request.
        isLoading = true;
        settingViewModel.loadUser(getActivity(), shopId, currentPage, PAGE_SIZE);
    }

    private void getListUser() {
        // Resetting to 1 makes the observer build a new adapter rather than append; isLastPage is
        // recomputed from the returned page.
        currentPage = 1;
        settingViewModel.loadUser(getActivity(), shopId, currentPage, PAGE_SIZE);
    }

    private void observeGetDetaiRole() {
        currentClickedView = null;
        roleViewModel.getRoleResponse().observe(getViewLifecycleOwner(), response -> {
            if (currentClickedView != null) showBottomSheetDialogShop(response);
        });
    }

    private void observeUserData() {
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        // Page one is requested as soon as the view model exists; its result reaches the observer
        // registered just below.
        getListUser();
        settingViewModel.getUserResponse().observe(getViewLifecycleOwner(), userResponses -> {

            // A first page builds a fresh adapter. A row tap and its action button both go to
            // handleActionClickUser with the same user.
            if (currentPage == 1) {
                userAdapter = new UserAdapter(requireActivity(), userResponses, new UserAdapter.OnUserClickListener() {
                    @Override
                    public void onItemClick(UserResponse userResponse, View item) {
                        handleActionClickUser(item, userResponse, userResponse.getId());
                    }

                    @Override
                    public void onActionButtonClick(UserResponse userResponse, View item) {
                        handleActionClickUser(item, userResponse, userResponse.getId());
                    }
                });
                // The overlay is dismissed only after the adapter's rows are laid out, and only
                // when the host is a BaseActivity.
                Single.observeAdapterLoaded(bingding.recyclerViewEmployees, userAdapter, () -> {
                    if (getActivity() instanceof BaseActivity) progressOverlay.dismiss();
                    Log.i("Adapter", "Dữ liệu đã hiển thị xong");
                });

                bingding.recyclerViewEmployees.setLayoutManager(new LinearLayoutManager(getContext()));
                bingding.recyclerViewEmployees.setAdapter(userAdapter);
            } else {
                userAdapter.addUsers(userResponses);
            }

            isLoading = false;
            // A short page ends paging: with a page size of 20, a page of 13 users sets
            // isLastPage, and the scroll listener stops requesting.
            isLastPage = userResponses.size() < PAGE_SIZE;

            // Counted after the rebuild or append, so the empty view reflects every loaded page,
            // not only the latest.
            boolean isEmpty = (userAdapter.getItemCount() == 0);
            updateEmptyState(isEmpty);
        });
    }

    private void handleActionClickUser(View view, UserResponse userItem, String userId) {
        currentClickedView = view;

        // In shop mode the sheet is not opened here; the role fetch's response reaches
        // observeGetDetaiRole, which shows the shop sheet anchored on this view.
        if (shopId != null) {
            roleViewModel.fetchUserRoles(requireContext(), currentPage, PAGE_SIZE, shopId, userId);
        } else {
            // In merchant mode the tapped view is disabled and handed to the sheet builder as its
            // anchor.
            view.setEnabled(false);
            showBottomSheetItem(userItem, view);
        }
    }


    /**
     * The empty view and the list are never shown together; the empty view also gets its image and
     * message each time it appears.
     */
    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            bingding.recyclerViewEmployees.setVisibility(View.GONE);
            bingding.emptyCustom.getRoot().setVisibility(View.VISIBLE);
            bingding.emptyCustom.storeImage.setImageResource(R.drawable.emtymaneger_employee);
            bingding.emptyCustom.messageText.setText(R.string.no_employees);
        } else {
            bingding.recyclerViewEmployees.setVisibility(View.VISIBLE);
            bingding.emptyCustom.getRoot().setVisibility(View.GONE);
        }
    }

    private void observeLoading() {
        Single.observeLoading(EmployeesFragment.this, settingViewModel.getIsLoading(), progressOverlay);
    }

    /**
     * The builder's show() returns the dialog, which is shown again only if non-null.
     */
    private void showBottomSheetItem(UserResponse selectedItem, View viewButton) {
        bottomSheetDialog = new BottomSheetInfoActionBuilder(requireActivity(), viewButton)
                .setData(BottomSheetConstants.toUser(requireActivity(), selectedItem))
                .setTitle(getString(R.string.user_information))
                .setTitleDelete(getString(R.string.lock))
                .setTitleUpdate(getString(R.string.premission))
                .addDeleteAction(v -> Single.showCustomToastAlert(requireActivity(), getString(R.string.feature_under_development)))
                .addUpdateAction(v -> {
                    // Launched through roleResultLauncher, so a result with "need_recreate"
                    // reloads the list.
                    navigationManager.launchActivityForResult(requireActivity(), RoleActivity.class, MapperUtil.updateEmployee(selectedItem), roleResultLauncher, true);
                })
                .show();

        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Anchored on the view stored by handleActionClickUser, and built without showing, so it is
     * shown explicitly below.
     */
    private void showBottomSheetDialogShop(RoleResponse response) {
        bottomSheetDialogShop = new BottomSheetInfoActionBuilder(requireActivity(), currentClickedView)
                .setData(BottomSheetConstants.toUserShop(requireActivity(), response))
                .setTitle(getString(R.string.user_information))
                .setTitleDelete(getString(R.string.lock))
                .setTitleUpdate(getString(R.string.premission))
                .addDeleteAction(v -> Single.showCustomToastAlert(requireActivity(), getString(R.string.feature_under_development)))
                .addUpdateAction(v -> {
                    // Only the first of the user's roles is edited, so a response with no user
                    // roles throws here. The update button is passed on as the new sheet's anchor.
                    bottomSheetDialogShop.dialog.dismiss();
                    showBottomSheetUpdate(response.getUserRoles().get(0), bottomSheetDialogShop.binding.buttonUpdateAction);
                })
                .builder();
        if (bottomSheetDialogShop != null) {
            bottomSheetDialogShop.dialog.show();
        }
    }


    /**
     * The update sheet's inputs are looked up by their localized labels, so the field list must
     * use the same state and role strings.
     */
    private void showBottomSheetUpdate(RoleResponse.UserRole data, TextView btn) {
        bottomSheetUpdate = new BottomSheetDynamicBuilder(requireActivity(), btn)
                .setFields(BottomSheetConstants.getListFieldsUpdateRole(requireActivity(), data.getRoleName()))
                .setTitle(getString(R.string.update))
                .setConfirmTitle(getString(R.string.update))
                .setCloseListener(this::showBottomSheetParent)
                .setCancelListener(this::showBottomSheetParent)
                .build();
        EditText tvStateDelete = bottomSheetUpdate.editTexts.get(getString(R.string.state));
        EditText tvRoleUpdate = bottomSheetUpdate.editTexts.get(getString(R.string.role));
        assert tvStateDelete != null;
        // The tags hold the current ids, which showBottomSheetDialog passes to the picker as the
        // preselected item; a null value becomes an empty string.
        tvStateDelete.setTag(data.getState() != null ? data.getState(): "");
        assert tvRoleUpdate != null;
        tvRoleUpdate.setTag(data.getRoleName() != null ? data.getRoleName(): "");
        // Seeding the pending values means confirming without picking resends the user's current
        // role and state.
        selectedRole = data.getRoleName();
        userStateString = data.getState();

        // Each picker first closes the update sheet in loadAndShowData and receives that sheet's
        // dialog from showBottomSheetDialog.
        tvRoleUpdate.setOnClickListener(v -> {
            loadAndShowData(tvRoleUpdate, tvStateDelete, ROLE, bottomSheetUpdate.confirmButton);
        });
        tvStateDelete.setOnClickListener(v -> {
            loadAndShowData(tvRoleUpdate, tvStateDelete, USER_ROLE_STATE, bottomSheetUpdate.confirmButton);
        });

        // Shows the display names for the stored ids by matching them against the cached role and
        // state metadata.
        convertStateToMetadata(data.getRoleName(), tvRoleUpdate, Objects.requireNonNull(MetadataPrefManager.getMetadata(requireActivity()).getRoles()));
        convertStateToMetadata(data.getState(), tvStateDelete, Objects.requireNonNull(MetadataPrefManager.getMetadata(requireActivity()).getUserStates()));
        // Confirm closes both sheets before sending, and the update-success observer then reloads
        // the list from page one.
        bottomSheetUpdate.confirmButton.setOnClickListener(view -> {
            bottomSheetUpdate.dialog.dismiss();
            bottomSheetDialogShop.dialog.dismiss();
            updateUser(selectedRole, userStateString, data.getId());

        });

        bottomSheetUpdate.dialog.show();
    }

    /**
     * Used as both the close and cancel listener, so leaving the update sheet returns to the shop
     * info sheet.
     */
    private void showBottomSheetParent() {
        if (bottomSheetDialogShop.dialog != null) {
            bottomSheetDialogShop.dialog.show();
        }
    }


    private void convertStateToMetadata(String content, TextView textView, List<Category> categoryList) {
        Single.updateStateUI(requireActivity(), categoryList, content, textView, null, new HashMap<>());
    }

    /**
     * Builds roleList from cached metadata. Shop mode keeps names starting with "SHOP"; merchant
     * mode keeps "MERCHANT…" and "SHOP…" names except "MERCHANT_OWNER". For example, roles
     * MERCHANT_OWNER, MERCHANT_ADMIN and SHOP_STAFF give MERCHANT_ADMIN and SHOP_STAFF in merchant
     * mode and only SHOP_STAFF in shop mode.
     */
    private void loadRoleData() {
        List<Category> categories = Objects.requireNonNull(Objects.requireNonNull(MetadataPrefManager.getMetadata(requireActivity())).getRoles());
        if (categories.isEmpty()) {
            Log.e("RoleActivity", "Roles is null or empty");
            return;
        }
        List<String> categoryList = Collections.emptyList();

        if (shopId != null && !shopId.isEmpty()) {
            categoryList = metadataPrefManager.getRoles()
                    .stream()
                    .map(Category::getName)
                    .filter(name -> name.startsWith("SHOP"))
                    .collect(Collectors.toList());
        } else {
            categoryList = metadataPrefManager.getRoles()
                    .stream()
                    .map(Category::getName)
                    .filter(name -> (name.startsWith("MERCHANT") || name.startsWith("SHOP")) && !name.equals("MERCHANT_OWNER")) // Lọc ra các role bắt đầu bằng "MERCHANT", "SHOP" và loại bỏ "MERCHANT_OWNER"
                    .collect(Collectors.toList());
        }

        // Rebuilt from the full metadata list so that roleList keeps Category objects in metadata
        // order.
        roleList.clear();
        for (Category category : metadataPrefManager.getRoles()) {
            if (categoryList.contains(category.getName())) {
                roleList.add(category);
            }
        }

    }

    /**
     * The update sheet is dismissed before the picker opens; an unrecognised dataType opens
     * nothing.
     */
    private void loadAndShowData(EditText roleEditText, EditText stateEditText, String dataType, Button button) {
        if (bottomSheetUpdate.dialog != null) {
            if (bottomSheetUpdate.dialog.isShowing()) {
                bottomSheetUpdate.dialog.dismiss();
            }
        }

        switch (dataType) {
            case ROLE:
                showBottomSheetDialog(roleEditText, roleList, getString(R.string.select_role), ROLE, button);
                break;
            case USER_ROLE_STATE:
                showBottomSheetDialog(stateEditText, Objects.requireNonNull(MetadataPrefManager.getMetadata(requireActivity())).getUserStates(), getString(R.string.select_state), USER_ROLE_STATE, button);
                break;
        }
    }

    private void showBottomSheetDialog(EditText editText, List<Category> list, String hint, String dataType, Button button) {
        // The tag set in showBottomSheetUpdate is the picker's default selection; with no tag it
        // opens with nothing selected.
        String defaultId = editText.getTag() != null ? editText.getTag().toString() : null;
        Log.d("DefaultId", "Current: " + defaultId);
        BottomSheetHelper.showCategorySelector(requireActivity(), list, hint, defaultId, editText, item -> {
            updateSelectedCategory(dataType, item, button);
        }, bottomSheetUpdate.dialog);
    }

    /**
     * Stores the chosen item's id in the pending value matching dataType, and then enables confirm
     * whichever value changed.
     */
    private void updateSelectedCategory(String dataType, BottomSheetItem item, Button buttonUpdate) {
        switch (dataType) {
            case ROLE:
                selectedRole = item.getId();
                break;
            case USER_ROLE_STATE:
                userStateString = item.getId();
                break;
        }
        buttonUpdate.setEnabled(true);
    }

    /**
     * roleID is the id of the role entry being edited, taken from the update sheet's data.
     */
    private void updateUser(String role, String state, String roleID) {
        roleViewModel.updateUser(requireActivity(), role, state, roleID, progressOverlay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay when the fragment is destroyed, so it does not outlive its host.
        progressOverlay.dismissDestroy();
    }
}
