/*
 * Lists the merchant's shops in a paged, searchable list and lets the user open, delete or
 * subscribe to notifications for each one. onCreate wires the view models, a bottom-sheet
 * add-store form and the adapter, then loads the first page. Every load and every search goes
 * through getListShop, which replaces the paging helper. handleActionNotification is handed each
 * shop list and starts per-shop notification-channel lookups. Their results set the shop toggles
 * and fill listNotificationIdAndListEmail, which the toggle listener later edits and sends back.
 * Back navigation records in Single and preferences which MainActivity fragment to return to.
 */
package vn.lansaria.trustedpay.manageshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.ActivityManageBranchesBinding;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.databinding.CustomPopupBottomBinding;
import vn.lansaria.trustedpay.manageshop.ManagerBranchAdapter.ManagerBranchAdapter;
import vn.lansaria.trustedpay.models.notification.ConfigureNotificationRequest;
import vn.lansaria.trustedpay.models.notification.NotificationChannelResponse;
import vn.lansaria.trustedpay.models.shop.ShopDetail;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountTypeResponse;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.NotificationHelper;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.page.PagingDataHelper;
import vn.lansaria.trustedpay.utils.page.SearchDebounceHelper;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;
import vn.lansaria.trustedpay.viewmodel.ShopViewModel;

public class MangerBranchActivity extends BaseActivity {
    /**
     * Created once by setupAdapter; the paging helper fills it, and the toggle listener reads
     * channel ids from it.
     */
    private ManagerBranchAdapter adapter;
    private ActivityManageBranchesBinding binding;
    CustomPopupBottomBinding bottomSheetCustomSupportBinding;
    BottomSheetDialog bottomSheetDialog;
    /**
     * Metadata read from MetadataPrefManager in onCreate and handed to the adapter, so it must be
     * loaded before setupAdapter runs.
     */
    BankAccountTypeResponse metadataPrefManager;
    NavigationManager navigationManager;
    SettingViewModel settingViewModel;
    NotificationViewModel notificationViewModel;
    ShopViewModel shopViewModel;
    private SearchDebounceHelper searchDebounceHelper;
    /**
     * Per-batch state for the channel lookups: handleActionNotification replaces both before each
     * batch, so lookups of an earlier batch keep their own map and counter.
     */
    Map<String, List<NotificationChannelResponse>> responseMap = new HashMap<>();
    AtomicInteger finishedCount = new AtomicInteger(0);
    /**
     * Current paging helper; replaced on every fetch and cleared in cleanupResources.
     */
    PagingDataHelper pagingHelper;
    ProgressOverlay progressOverlay;
    /**
     * Maps a channel id to the emails subscribed on it. It is filled from channel responses and
     * edited in place by the toggle, so each toggle sends the channel's full list.
     */
    Map<String, List<String>> listNotificationIdAndListEmail = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManageBranchesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Single.getInstance(this).setFeatureName("AccountFragment");
        progressOverlay = new ProgressOverlay(this);
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        notificationViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        shopViewModel = new ViewModelProvider(this).get(ShopViewModel.class);
        navigationManager = new NavigationManager(this);
        settingViewModel.setContext(this);

        // The add-store form lives in a bottom sheet; its binding is inflated here so
        // initEditText, the close handler and the button-state watcher below can reach its views.
        bottomSheetCustomSupportBinding = CustomPopupBottomBinding.inflate(LayoutInflater.from(this));
        bottomSheetDialog = BottomSheetHelper.createBottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheetCustomSupportBinding.getRoot());

        // Whenever the sheet is dismissed, by any route, the add button is shown again.
        bottomSheetDialog.setOnDismissListener(dialog -> binding.fab.setVisibility(View.VISIBLE));

        metadataPrefManager = MetadataPrefManager.getMetadata(this);

        CustomUIHelper.initEditTextSearch(binding.layoutSearch, R.string.search_manager_shop, R.string.search, this, false);
        // ADJUST_RESIZE makes the sheet's window resize when the keyboard opens, so the form
        // fields stay above it.
        bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initEditText();
        setupBackButton();
        setupFabButton();
        setupPopupCloseButton();
        toggleButtonStateBasedOnText(bottomSheetCustomSupportBinding.storeLayout.editText, bottomSheetCustomSupportBinding.addressLayout.editText, bottomSheetCustomSupportBinding.buttonConfirmAddNewStore);

        // The adapter must exist before the first fetch and before search is set up, since both
        // pass it on or call it; progressOverlay, created above, must exist before initListShop
        // shows it.
        setupAdapter();
        initListShop();
        initSearch();
        observerDelete();
    }

    private void observerDelete() {
        // Reacts to each deleteShop result: success shows a toast and reloads the whole list with
        // no keyword; failure only logs, and the list stays as is.
        shopViewModel.getDeleteSuccess().observe(this, success -> {
            progressOverlay.dismiss();
            if (success) {
                Single.showCustomToastSuccess(this, getString(R.string.delete_shop_success_with_name));
                initListShop();
            } else {
                Log.e("DELETE SHOP", "Delete failed!");
            }
        });
    }

    /**
     * Builds the body for configureNotification with the FIREBASE platform, passing the given
     * email list through; the toggle listener hands in the list kept in
     * listNotificationIdAndListEmail.
     */
    private ConfigureNotificationRequest configureNotificationRequest(List<String> emailList, String channelID) {
        return new ConfigureNotificationRequest(channelID, "FIREBASE", emailList);
    }

    private void setupAdapter() {
        // The null check keeps a single adapter, so repeated calls leave the click, long-click and
        // toggle listeners in place.
        if (adapter == null) {
            adapter = new ManagerBranchAdapter(this, new ManagerBranchAdapter.OnShopClickListener() {

                @Override
                public void onClick(ShopDetail shopDetail) {
                    openDetailActivity(shopDetail);
                }

                @Override
                public void onLongClick(ShopDetail shopDetail, View view) {
                    // A long press asks for confirmation before deleting; see alertDelete.
                    alertDelete(shopDetail.getId());
                }
            }, metadataPrefManager);
            binding.recyclerViewManagerBranch.setLayoutManager(new LinearLayoutManager(this));
            // A toggle adds or removes the owner's email in the channel's stored list and sends
            // the whole list. Example: stored [a@x], owner b@x; switching on gives [a@x, b@x],
            // switching off again gives [a@x].
            adapter.setToggleListener((shopId, isChecked) -> {
                String notificationChannelId = adapter.getNotificationIdForShop(shopId);
                // Shops whose channel id the adapter has not recorded, for instance before their
                // lookup callback ran, are skipped and nothing is sent.
                if (notificationChannelId == null) {
                    return;
                }
                String emailUser = Single.getFromSharedPreferences(this, "email-merchant-owner");
                // computeIfAbsent stores a new empty list for an unseen channel, and the edits
                // below change the stored list itself, so the next toggle starts from this state.
                List<String> emailList = listNotificationIdAndListEmail.computeIfAbsent(notificationChannelId, k -> new ArrayList<>());

                if (isChecked) {
                    // The contains check keeps the email from being added twice when the toggle is
                    // switched on repeatedly.
                    if (!emailList.contains(emailUser)) {
                        emailList.add(emailUser);
                    }
                } else {
                    // remove drops one matching entry; a list without the email is left as it was.
                    emailList.remove(emailUser);
                }
                ConfigureNotificationRequest configureNotificationRequest = configureNotificationRequest(emailList, "CONFIG_CHANNEL");
                notificationViewModel.configureNotification(this, notificationChannelId, configureNotificationRequest);
            });
            binding.recyclerViewManagerBranch.setAdapter(adapter);
        }
    }

    /**
     * Starts an unfiltered load behind the full-screen overlay; used at startup, after a delete
     * and when the search box is emptied.
     */
    private void initListShop() {
        progressOverlay.show();
        getListShop(null);
    }

    private void initSearch() {
        // SearchDebounceHelper is given the search field, this callback and the
        // Constants.DELAY_500 delay. An empty keyword reloads the full list and hides the empty
        // state; any other keyword fetches a filtered list.
        searchDebounceHelper = new SearchDebounceHelper(binding.layoutSearch.editText, keyword -> {
            boolean isSearch = !keyword.isEmpty();
            adapter.setLoading(true);
            if (!isSearch) {
                initListShop();
                hideEmptyList();
            } else {
                getListShop(keyword);
            }
        }, Constants.DELAY_500);

        // Registered as a lifecycle observer so the helper receives this activity's lifecycle
        // events; cleanupResources also disposes it explicitly.
        getLifecycle().addObserver(searchDebounceHelper);
    }

    /**
     * A null keyword means no filter. Each shop is mapped to its name and formatted address, and
     * these strings are handed to the view model with the keyword; handleActionNotification is
     * passed as the handler for loaded shop lists.
     */
    private void getListShop(String keyword) {
        progressOverlay.show();
        // Each fetch builds a new helper; the previous one is cleared first so its stream stops.
        if (pagingHelper != null) {
            pagingHelper.clear();
        }
        pagingHelper = new PagingDataHelper();
        pagingHelper.fetchPagedData(
                this,
                getLifecycle(),
                ctx -> shopViewModel.getShopPagingData(ctx, keyword, it -> List.of(
                        it.getName(),
                        LanguageUtils.formatAddress(it.getAddress(), it.getWard(), it.getCity(), this)
                )),
                adapter,
                createPagingUIListener(),
                this::handleActionNotification
        );
    }

    /**
     * Maps paging events onto the screen: the empty state, the adapter's loading flag and the
     * overlay. The overlay closes with a delay when loading completes, and at once with a
     * no-internet toast on error.
     */
    private PagingDataHelper.PagingUIListener createPagingUIListener() {
        return new PagingDataHelper.PagingUIListener() {
            @Override
            public void showEmpty() {
                showEmptyList();
            }

            @Override
            public void hideEmpty() {
                hideEmptyList();
            }

            @Override
            public void showLoading() {
                setAdapterLoading(true);
            }

            @Override
            public void hideLoading() {
                setAdapterLoading(false);
            }

            @Override
            public void onLoadComplete() {
                setAdapterLoading(false);
                progressOverlay.dismissDestroyDelay();
            }

            @Override
            public void onError(Throwable e) {
                progressOverlay.dismissDestroy();
                Single.showToastNoInternet(MangerBranchActivity.this, e);
            }
        };
    }

    // A shop's toggle is on when the owner's email is subscribed to its FIREBASE channel.
    private void handleActionNotification(List<ShopDetail> listShops) {
        // One lookup per shop, with a fresh map and counter and the batch size as the expected
        // total. The callback merges into the email map and reapplies the toggle of every shop in
        // allResponses.
        responseMap = new HashMap<>();
        finishedCount = new AtomicInteger(0);
        for (ShopDetail shopDetail : listShops) {
            // Each lookup receives the shared map and counter plus listShops.size(); the
            // callback's allResponses is keyed by shop id.
            notificationViewModel.getNotificationChannelID(this, shopDetail.getId(), responseMap, finishedCount, listShops.size(), allResponses -> {
                String emailUser = Single.getFromSharedPreferences(this, "email-merchant-owner");
                // putAll merges into the existing map, so channels from earlier batches keep their
                // email lists and a channel seen again gets the new list.
                this.listNotificationIdAndListEmail.putAll(NotificationHelper.buildNotificationEmailMap(allResponses, emailUser));

                for (Map.Entry<String, List<NotificationChannelResponse>> entry : allResponses.entrySet()) {
                    // Off by default; it turns on only if a FIREBASE channel of the shop lists a
                    // user whose email equals the owner's, ignoring case. Example: owner Ann@x and
                    // channel user ann@x gives on.
                    boolean isEnableConfirm = false;
                    String shopId = entry.getKey();
                    List<NotificationChannelResponse> notifications = entry.getValue();

                    for (NotificationChannelResponse notification : notifications) {
                        if ("FIREBASE".equals(notification.getPlatformName())) {

                            // Null metadata or a null users list counts as no subscribers, and
                            // null entries in the list are skipped.
                            List<NotificationChannelResponse.User> users =
                                    notification.getMetadata() != null
                                            ? notification.getMetadata().getUsers()
                                            : null;
                            if (users != null) {
                                for (NotificationChannelResponse.User user : users) {
                                    if (user != null && emailUser.equalsIgnoreCase(user.getEmail())) {
                                        isEnableConfirm = true;
                                        break;
                                    }
                                }
                            }
                            // The channel id is recorded whether or not the owner is subscribed,
                            // so the toggle listener can later send to that channel.
                            adapter.setNotificationIdForShop(shopId, notification.getId());
                        }
                    }
                    // Applied once per shop after all its channels are scanned; a shop with no
                    // FIREBASE channel gets its toggle set off.
                    adapter.updateShopToggle(shopId, isEnableConfirm);
                }
            });
        }
    }

    private void hideEmptyList() {
        binding.empty.main.setVisibility(View.GONE);
        binding.recyclerViewManagerBranch.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list and shows the no-shop message in its place.
     */
    private void showEmptyList() {
        binding.recyclerViewManagerBranch.setVisibility(View.GONE);
        showEmptyState();
    }

    /**
     * Does nothing while no adapter has been created.
     */
    private void setAdapterLoading(boolean isLoading) {
        if (adapter != null) {
            adapter.setLoading(isLoading);
        }
    }

    /**
     * The top bar button and the system back action both go to handleBackAction; the callback is
     * enabled from the start.
     */
    private void setupBackButton() {
        binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
    }

    /**
     * Unless the stored fragment is HomeFragment, this reopens MainActivity and records which
     * fragment it should show, in both Single and preferences. That is HomeFragment when coming
     * from ScanQrFragment and SettingFragment otherwise. Example: with fragment HomeFragment the
     * screen only finishes; with ScanQrFragment it opens MainActivity and saves HomeFragment.
     */
    private void handleBackAction() {
        if (!Single.getInstance(this).getFragment().equals("HomeFragment")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            if (Single.getInstance(this).getFragment().equals("ScanQrFragment")) {
                Single.getInstance(this).setFragment("HomeFragment");
                Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "HomeFragment");
            } else {
                Single.getInstance(this).setFragment("SettingFragment");
                Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "SettingFragment");
            }
        }
        // Finishing and the close transition happen on every path.
        finish();
        TransitionUtil.close(this);
    }

    private void setupFabButton() {
        // The add button opens AddShopActivity, tagged with this activity's name.
        binding.fab.setOnClickListener(v -> navigationManager.navigate(AddShopActivity.class, MapperUtil.tagIntent("MangerBranchActivity"), false));
    }

    private void setupPopupCloseButton() {
        // Tapping the sheet's root view closes it through hidePopup.
        bottomSheetCustomSupportBinding.main.setOnClickListener(v -> hidePopup());
    }

    /**
     * Restores the add button, hides the keyboard and resets both fields and their hints before
     * dismissing, so the form opens empty next time.
     */
    private void hidePopup() {
        binding.fab.setVisibility(View.VISIBLE);
        hideKeyboard();
        CustomUIHelper.clearEditTextAndHint(bottomSheetCustomSupportBinding.storeLayout.editText, bottomSheetCustomSupportBinding.storeLayout.hintEditText, R.string.store_name, this);
        CustomUIHelper.clearEditTextAndHint(bottomSheetCustomSupportBinding.addressLayout.editText, bottomSheetCustomSupportBinding.addressLayout.hintEditText, R.string.address_hint, this);
        bottomSheetDialog.dismiss();
    }

    private void showEmptyState() {
        binding.empty.main.setVisibility(View.VISIBLE);
        binding.empty.messageText.setText(R.string.no_shop_available);
    }

    /**
     * Cancel does nothing; Delete calls deleteShop, whose result arrives through observerDelete.
     */
    private void alertDelete(String shopId) {
        CustomAlertBinding alertBinding = CustomAlertBinding.inflate(LayoutInflater.from(this));
        DialogUtils.showCustomDialog(
                this,
                alertBinding,
                getString(R.string.confirm_delete_shop),
                getString(R.string.shop_delete_warning),
                getString(R.string.cancel),
                getString(R.string.Delete),
                new DialogUtils.OnDialogActionListener() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFeature() {
                        shopViewModel.deleteShop(MangerBranchActivity.this, shopId);
                    }
                });
    }

    /**
     * Stores the selected shop id under x-shop-id, its name in Single and the feature context
     * before opening the detail screen with the shop packed by createShopBundle.
     */
    private void openDetailActivity(ShopDetail shop) {
        Single.getInstance(this).setFeatureName("AccountFragment");
        Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT_MANAGE_SHOP", "AccountFragment");
        Single.saveToSharedPreferences(this, "x-shop-id", shop.getId());
        Single.getInstance(this).setNameStore(shop.getName());
        navigationManager.navigateOpenFinish(ManagerBranchDetailStoreActivity.class, MapperUtil.createShopBundle(shop));
    }

    /**
     * Sets up both form fields with their label strings, and sets the confirm button text and the
     * titles of the sheet and the screen.
     */
    private void initEditText() {
        CustomUIHelper.actionEditText(bottomSheetCustomSupportBinding.storeLayout, R.string.store_name, this, true);
        CustomUIHelper.actionEditText(bottomSheetCustomSupportBinding.addressLayout, R.string.address_hint, this, true);
        bottomSheetCustomSupportBinding.buttonConfirmAddNewStore.setText(R.string.confrim);
        bottomSheetCustomSupportBinding.topBarPopupLayout.titleTextView.setText(R.string.add_new_store);
        binding.customTopBar.topBarTitle.setText(R.string.manage_branches_stores);
    }

    /**
     * Hides the keyboard from the focused view; with nothing focused there is nothing to hide.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * One watcher serves both fields and re-checks both on every change, so the button is enabled
     * only when neither field is empty. Example: store A with an empty address gives disabled;
     * typing an address enables it.
     */
    private void toggleButtonStateBasedOnText(EditText newStoreEditText, EditText addressEditText, Button addNewStoreButton) {
        TextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean enableButton = newStoreEditText.getText().length() > 0 && addressEditText.getText().length() > 0;
                addNewStoreButton.setEnabled(enableButton);
            }
        };
        newStoreEditText.addTextChangedListener(textWatcher);
        addressEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is first passed to hideKeyboardWhenTouchOutside, then dispatched normally,
        // and the normal result is returned unchanged.
        CustomUIHelper.hideKeyboardWhenTouchOutside(event, binding.getRoot(), this);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanupResources();
    }

    /**
     * Releases the debounce helper, the overlay and the current paging helper when the activity is
     * destroyed.
     */
    private void cleanupResources() {
        if (searchDebounceHelper != null) {
            searchDebounceHelper.dispose();
        }
        progressOverlay.dismissDestroy();
        pagingHelper.clear();
    }
}
