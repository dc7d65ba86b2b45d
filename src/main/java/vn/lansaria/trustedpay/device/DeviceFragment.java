/*
 * Runs the device screen for the current shop: a paged device list that can be narrowed by a
 * debounced keyword search or by a filter sheet with model, serial number, state and virtual
 * account fields. Every load goes through initListDevice, which builds a new paging helper that
 * queries the view model with the shop id from shared preferences. Tapping a row keeps the device
 * and its row binding and fetches its detail; the detail observer then opens either the
 * shop-manager sheet or the merchant action sheet. Each success LiveData from the view model, and
 * an OK result from the VA management screen, reloads the list with the stored keyword and filter
 * fields.
 */
package vn.lansaria.trustedpay.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.FragmentDeviceBinding;
import vn.lansaria.trustedpay.databinding.ItemManagerBankAccountBinding;
import vn.lansaria.trustedpay.device.adapter.ItemDeviceAdapter;
import vn.lansaria.trustedpay.device.bottomsheet.SwitchDeviceBottomSheet;
import vn.lansaria.trustedpay.device.enums.DeviceAction;
import vn.lansaria.trustedpay.device.enums.DeviceAlert;
import vn.lansaria.trustedpay.device.handler.DeviceActionHandler;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetItem;
import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.models.device.DeviceDetailResponse;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.ApiUtil;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetActionConfig;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetInfoResult;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetResult;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetDynamicBuilder;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetInfoActionBuilder;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.page.PagingDataHelper;
import vn.lansaria.trustedpay.utils.page.SearchDebounceHelper;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.DeviceViewModel;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

/**
 * The fields below keep the last keyword and the last confirmed filters between loads, so a reload
 * after an action repeats the last query.
 */
public class DeviceFragment extends Fragment {

    /**
     * Replaced only when observeLoadingVa receives a non-null, non-empty list, so an empty result
     * keeps the earlier list.
     */
    private List<VirtualAccount> virtualAccounts = new ArrayList<>();
    private FragmentDeviceBinding binding;
    /**
     * True once the filter sheet has been cleared, either by the reset button or by the serial
     * field watcher finding every field empty. Picking a value sets it back to false. On confirm,
     * a true value loads the unfiltered list and ignores the field values.
     */
    private boolean resetState =false;
    private SearchDebounceHelper searchDebounceHelper;
    /**
     * Set to the device id each time the shop-manager detail sheet opens.
     */
    private String deviceID="";
    /**
     * Row binding of the last tapped list item; its root view is the anchor for the detail sheets.
     */
    private ItemManagerBankAccountBinding itemManagerDevice;
    /**
     * bottomSheetFilter is rebuilt each time the filter icon is tapped, and
     * bottomSheetSwitchDevice is replaced each time the switch action runs.
     */
    private BottomSheetResult bottomSheetFilter,bottomSheetSwitchDevice;
    private ItemDeviceAdapter deviceAdapter;
    /**
     * The last merchant detail dialog; the switch sheet's callback shows it again when it is
     * non-null.
     */
    BottomSheetDialog bottomSheetDialogDetailMerchant;
    /**
     * Id of the virtual account picked in the filter. The list query receives this id, not the
     * displayed VA number, as its last argument.
     */
    private String selectedVaId;
    private DeviceViewModel deviceViewModel;
    private VirtualAccountViewModel virtualAccountViewModel;
    private ProgressOverlay progressOverlay;
    private ActivityResultLauncher<Intent> resultLauncherManageVADevice;
    /**
     * Device of the last tapped row. The detail observer opens a sheet only when this field and
     * itemManagerDevice are both set.
     */
    private Device deviceWhenClick;
    private DeviceActionHandler deviceActionHandler;
    SwitchDeviceBottomSheet switchDeviceBottomSheet;
    /**
     * Each filter value is null when it is not applied. stateFilter holds the state field's tag
     * rather than its shown text, and vaFilter holds the displayed VA number, which is used to
     * refill the field.
     */
    String currentKeywords;
    String modelFilter;
    String snFilter;
    String stateFilter;
    String vaFilter;
    /**
     * Current paging helper; initListDevice clears it and replaces it on every load.
     */
    PagingDataHelper pagingHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root itself and the framework
        // adds it to the container.
        binding = FragmentDeviceBinding.inflate(inflater, container, false);
        // Stores this screen's name under the CURRENT_FRAGMENT_MANAGE_SHOP key in shared
        // preferences.
        Single.saveToSharedPreferences(requireActivity(),"CURRENT_FRAGMENT_MANAGE_SHOP","DeviceFragment");
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Single.saveToSharedPreferences(requireContext(),"CURRENT_FRAGMENT_MANAGE_SHOP","DeviceFragment");
        // Initialize ViewModel
        initViewModel();
        // Set up UI
        initUI();
        // The observers below use deviceViewModel, virtualAccountViewModel and progressOverlay,
        // which initViewModel creates, so these calls must stay in this order.
        observeData();

        // Each action's success LiveData gets its own message. A success shows the message and
        // reloads the list through observerSuccess.
        observerSuccess(deviceViewModel.getDeleteDeviceSuccess(), getString(R.string.delete_device_success));
        observerSuccess(deviceViewModel.getAssignDeviceSuccess(), getString(R.string.switch_device_success));
        observerSuccess(deviceViewModel.getRevokeDeviceSuccess(), getString(R.string.delete_revoke_device_success));
        observerSuccess(deviceViewModel.getLockDeviceSuccess(), getString(R.string.lock_device_success));
        observerSuccess(deviceViewModel.getUnlockDeviceSuccess(), getString(R.string.unlock_device_success));
        observerSuccess(deviceViewModel.getSuspendedDeviceSuccess(), getString(R.string.supspended_success));
        observerSuccess(deviceViewModel.getUnSuspendedDeviceSuccess(), getString(R.string.unsupspended_success));

        initSwitchDeviceBottomSheet();
        // registerForActivityResult has to be called before the fragment reaches STARTED.
        // onViewCreated runs before that point, so registering here is allowed.
        initResultLaunchManageVADevice();
        initDeviceActionHandler();
    }


    private void initSwitchDeviceBottomSheet() {
        // The sheet receives the activity, this fragment and its lifecycle. Its callback shows the
        // merchant detail dialog again if one has been created.
        switchDeviceBottomSheet = new SwitchDeviceBottomSheet(
                requireActivity(),
                bottomSheetSwitchDevice,
                () -> {
                    if (bottomSheetDialogDetailMerchant != null) {
                        bottomSheetDialogDetailMerchant.show();
                    }
                },
                this,
                getLifecycle()
        );
    }

    private void initResultLaunchManageVADevice() {
        resultLauncherManageVADevice = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only RESULT_OK reloads the list. Cancelling or going back leaves the current
                    // page as it is.
                    if(result.getResultCode()==Activity.RESULT_OK){
                        initListDevice(currentKeywords,modelFilter,snFilter,stateFilter,selectedVaId) ;
                    }
                });
    }

    private void observerSuccess(LiveData<Boolean> liveData,String deviceAction){
        // Passes the LiveData, overlay and message to ApiUtil.observeDeviceAction, bound to the
        // view lifecycle. The callback it receives reloads the list with the stored keyword and
        // filters.
        ApiUtil.observeDeviceAction(requireContext(), getViewLifecycleOwner(), progressOverlay, liveData, deviceAction,
                () -> {
                    initListDevice(currentKeywords,modelFilter,snFilter,stateFilter,selectedVaId) ;
                });
    }


    private void initViewModel() {
        // ViewModelProvider(this) scopes both view models to the fragment, so they outlive a
        // recreated view.
        deviceViewModel = new ViewModelProvider(this).get(DeviceViewModel.class);
        virtualAccountViewModel = new ViewModelProvider(this).get(VirtualAccountViewModel.class);
        // The overlay must exist before initListDevice below, because that method shows it at
        // once.
        progressOverlay= new ProgressOverlay(requireContext());
    // Initialize Adapter with custom listeners
        setupAdapter();
        // First load with no criteria. setupAdapter has to run first, because the paging helper is
        // handed deviceAdapter.
        initListDevice(null,null,null,null,null);
        // Requests the shop's virtual accounts; the result arrives through the LiveData observed
        // in observeLoadingVa.
        virtualAccountViewModel.fetchVirtualAccounts(requireContext(),null, Single.getFromSharedPreferences(requireContext(),"x-shop-id"));
    }


    /**
     * Each argument goes straight to getDevicePagingData, and callers pass null for any criterion
     * they do not use. The overlay shown here is closed by the listener's onLoadComplete, onError
     * or showEmpty.
     */
    private void initListDevice(String deviceName,String deviceModel,String deviceSerial,String deviceState,String virtualNumber) {
        progressOverlay.show();   // loading UI
        // A fresh helper is built on every load, so each search or filter starts its own paged
        // query. The previous helper is cleared first so its stream stops.
        if (pagingHelper != null) {
            pagingHelper.clear();
        }
        pagingHelper = new PagingDataHelper();
        // API call
        pagingHelper.fetchPagedData(
                requireContext(),
                getLifecycle(),
                (ctx) -> deviceViewModel.getDevicePagingData(
                        requireContext(),
                        Single.getFromSharedPreferences(requireContext(), "x-shop-id"),
                        deviceName,
                        deviceModel,
                        deviceSerial,
                        deviceState,
                        virtualNumber
                ),
                deviceAdapter,
                createPagingUIListener(),
                page -> {

                }
        );

    }

    /**
     * Turns paging events into list, empty-state, adapter-loading and overlay changes.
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
                // A finished load clears the adapter's loading row and closes the overlay through
                // dismissDestroy.
                setAdapterLoading(false);
                progressOverlay.dismissDestroy();
                Log.i("DeliveryFragment", "Paging load complete");
            }

            @Override
            public void onError(Throwable t) {
                // On failure the overlay is closed and a no-internet toast is built from the
                // throwable.
                progressOverlay.dismissDestroy();
                Single.showToastNoInternet(requireContext(),t);
                Log.e("DeliveryFragment", "Paging error", t);
            }
        };
    }

    /**
     * Shows the list and hides the empty view.
     */
    private void hideEmptyList() {
        binding.recyclerViewDevices.setVisibility(View.VISIBLE);
        binding.empty.main.setVisibility(View.GONE);
    }

    private void showEmptyList() {
        binding.recyclerViewDevices.setVisibility(View.GONE);
        showEmptyState();
        // An empty result also closes the overlay, here with dismiss rather than dismissDestroy.
        progressOverlay.dismiss();
    }

    private void setAdapterLoading(boolean isLoading) {
        // Does nothing while the adapter is null.
        if (deviceAdapter != null) {
            deviceAdapter.setLoading(isLoading);
        }
    }

    private void initUI() {
        CustomUIHelper.initEditTextSearch(binding.layoutSearch, R.string.hint_manage_device, R.string.search, requireActivity(),false);
        actionSearch();
        // Each tap builds a fresh filter sheet, which setupInitialValues then fills from the
        // stored filters.
        binding.filter.setOnClickListener(v -> showBottomSheetFilter());
    }

    private void initDeviceActionHandler(){
        deviceActionHandler=new DeviceActionHandler(
                requireContext(),
                deviceViewModel);
    }

    /**
     * A keyword search passes only deviceName, so model, serial, state and VA are sent as null.
     * The stored filter fields keep their values, and later reloads from observerSuccess or the VA
     * screen send the keyword together with them.
     */
    private void actionSearch() {
        searchDebounceHelper = new SearchDebounceHelper(
                binding.layoutSearch.editText,
                keyword -> {
                    currentKeywords=keyword ;
                    // An empty keyword loads the unfiltered list and shows the list view straight
                    // away, before the results arrive.
                    boolean isEmpty = keyword.isEmpty();
                    // The adapter is used here without a null check, which relies on setupAdapter
                    // having run in initViewModel.
                    deviceAdapter.setLoading(true);
                    if (isEmpty) {
                        initListDevice(null,null,null,null,null);
                        hideEmptyList();
                    } else {
                        initListDevice(keyword,null,null,null,null);
                    }
                },
                Constants.DELAY_500
        );
        // Registered as a lifecycle observer so the helper follows this fragment's view lifecycle;
        // input is debounced by Constants.DELAY_500.
        getViewLifecycleOwner().getLifecycle().addObserver(searchDebounceHelper);
    }
    /**
     * Tiện ích để quan sát LiveData từ ViewModel.
     */
    private void observeData() {
        // Observes the VA list and the device detail.
        observeLoadingVa();
        observerDetailDevice();
    }

    private void observerDetailDevice() {
        // Each detail emission opens the sheet for the row that was tapped last.
        deviceViewModel.getDeviceDetailLiveData().observe(getViewLifecycleOwner(), detail -> {

            // No sheet opens until a row has been tapped, because the sheet needs the tapped
            // device and its row view.
            if (detail != null && deviceWhenClick != null && itemManagerDevice != null) {

                // Shop managers get the info sheet with delete and tracker buttons, and everyone
                // else gets the merchant action sheet.
                boolean isShopManager = RoleUtil.isShopManager(requireActivity());

                if (isShopManager) {
                    showBottomSheetDetailShop(detail, deviceWhenClick, itemManagerDevice);
                } else {
                    showBottomSheetDetailMerchant(detail, deviceWhenClick, itemManagerDevice.getRoot());
                }

                // The overlay shown by the row click is closed here, once a sheet is open.
                progressOverlay.dismiss();
            }
        });
    }


    private void setupAdapter() {
        // Only the first call builds the adapter; every call attaches it to the list. A row click shows
        // the overlay, keeps the clicked device and row binding, then fetches the detail, which
        // observerDetailDevice picks up.
        if(deviceAdapter==null) {
            deviceAdapter = new ItemDeviceAdapter(requireContext(), (device, itemManagerBankAccountBinding) -> {
                progressOverlay.show();
                deviceWhenClick=device;
                itemManagerDevice=itemManagerBankAccountBinding;
                deviceViewModel.fetchDeviceDetail(requireContext(), device.getDeviceId());

            });
        }
        // Each call sets a new LinearLayoutManager and attaches the adapter again.
        binding.recyclerViewDevices.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerViewDevices.setAdapter(deviceAdapter);
    }

    private void observeLoadingVa() {
        // Only a non-null, non-empty list replaces the stored accounts.
        virtualAccountViewModel.getVirtualAccountLiveData().observe(getViewLifecycleOwner(), virtualAccountList -> {
            if (virtualAccountList != null && !virtualAccountList.isEmpty()) {
                virtualAccounts = virtualAccountList;
            }});
    }



    /**
     * Fills the shared empty view with the device message and image and makes it visible.
     */
    private void showEmptyState() {
        binding.empty.main.setVisibility(View.VISIBLE);
        binding.empty.messageText.setText(R.string.no_devices);
        binding.empty.storeImage.setImageResource(R.drawable.empty_device);
    }

    /**
     * The dialog is kept in a field so the switch sheet's callback can show it again. A tap on a
     * sheet item is routed to handleActionClickActionDetail, with the item's own root view as the
     * anchor.
     */
    private void showBottomSheetDetailMerchant(DeviceDetailResponse itemDevice, Device device, View view) {
        bottomSheetDialogDetailMerchant= BottomSheetHelper.showDeviceClickItem(requireActivity(), itemDevice.getDeviceName(), view, (item,itemDeviceBottomSheetBinding) -> {
                    handleActionClickActionDetail(item,itemDeviceBottomSheetBinding.getRoot(),itemDevice,device);
                }
                , device);
        bottomSheetDialogDetailMerchant.show();
    }


    private void handleActionClickActionDetail(BottomSheetItem item, View itemView, DeviceDetailResponse itemDevice, Device deviceClick) {
        // Item ids are resource texts, so the id is mapped back to an enum by text. An unmatched
        // id returns null, and the click is ignored.
        DeviceAction action = toDeviceAction(item.getId());
        if (action == null) {
            return;
        }
        switch (action) {
            // DETAILS and EDIT both open EditDeviceActivity with the base extras. The item id is
            // passed as featureName, and it is the only extra that differs between the two.
            case DETAILS:
            case EDIT:
                navigate(EditDeviceActivity.class, itemDevice, deviceClick,false, item.getId());
                break;
            case MANAGE_VA:
                // MANAGE_VA starts through the result launcher, so an OK result reloads the list.
                navigateManageVADevice(itemDevice, deviceClick, item.getId());
                break;
            case ASSIGN:
                // ASSIGN uses the full intent, which adds shopId and state.
                navigate(AssignDeviceActivity.class, itemDevice, deviceClick,true, item.getId());
                break;
            case SWITCH:
                // The switch sheet is anchored to the tapped sheet item's view.
                selectSwitch(deviceClick,itemView);
                break;
            case REVOKE:
                // The remaining actions go to DeviceActionHandler with the matching DeviceAlert.
                deviceActionHandler.showActionDialog(itemDevice,deviceClick , DeviceAlert.REVOKE);
                break;
            case DELETE:
                deviceActionHandler.showActionDialog(itemDevice,deviceClick , DeviceAlert.DELETE);
                break;
            case LOCK:
                deviceActionHandler.showActionDialog(itemDevice,deviceClick , DeviceAlert.LOCK);
                break;
            case UNLOCK:
                deviceActionHandler.showActionDialog(itemDevice,deviceClick , DeviceAlert.UNLOCK);
                break;
            case SUSPEND:
                deviceActionHandler.showActionDialog(itemDevice,deviceClick , DeviceAlert.SUSPEND);
                break;
            case UNSUSPEND:
                deviceActionHandler.showActionDialog(itemDevice,deviceClick , DeviceAlert.UNSUSPEND);
                break;
            default:
                break;
        }
    }

    /**
     * A linear scan over DeviceAction.values(), where the first match wins. If two constants had
     * the same resource text, the one declared first would be returned.
     */
    private DeviceAction toDeviceAction(String id) {
        for (DeviceAction action : DeviceAction.values()) {
            if (id.equals(getString(action.resId))) {
                return action;
            }
        }
        return null;
    }

    /**
     * Uses plain startActivity, so no result is observed and returning from these screens does not
     * reload the list here.
     */
    private void navigate(Class<?> cls, DeviceDetailResponse itemDevice, Device deviceClick, boolean full, String featureName) {
        Intent intent = createDeviceIntent(cls, itemDevice, deviceClick, full, featureName);
        startActivity(intent);
        TransitionUtil.open(requireActivity());
    }


    /**
     * vaNumber and shopId are added only when they are non-null, so the receiving screen finds
     * those extras missing rather than set to null.
     */
    private void navigateManageVADevice(DeviceDetailResponse itemDevice, Device deviceClick,String featureName) {
        Intent intent = new Intent(requireActivity(), ManageVADeviceActivity.class);
        intent.putExtra("deviceSn", itemDevice.getDeviceSerialNumber());
        intent.putExtra("deviceName", itemDevice.getDeviceName());
        intent.putExtra("shop", itemDevice.getShopName());
        if (deviceClick.getVaNumber() != null) intent.putExtra("vaNumber", deviceClick.getVaNumber());
        if (deviceClick.getShopId() != null) intent.putExtra("shopId", deviceClick.getShopId());
        intent.putExtra("deviceID", deviceClick.getDeviceId());
        intent.putExtra("featureName", featureName);
        resultLauncherManageVADevice.launch(intent);
        TransitionUtil.open(requireActivity());
    }

    /**
     * Serial number, name and shop come from the fetched detail, while deviceID comes from the
     * tapped list item.
     */
    private Intent createDeviceIntent(Class<?> cls, DeviceDetailResponse itemDevice, Device deviceClick, boolean full,String featureName) {
        Intent intent = new Intent(requireActivity(), cls);
        intent.putExtra("deviceSn", itemDevice.getDeviceSerialNumber());
        intent.putExtra("deviceName",  itemDevice.getDeviceName());
        intent.putExtra("shop",  itemDevice.getShopName());
        intent.putExtra("deviceID", deviceClick.getDeviceId());
        intent.putExtra("featureName", featureName);
        // Only the full variant carries shopId and state. The state is taken from the fetched
        // device detail.
        if(full){
            intent.putExtra("shopId", deviceClick.getShopId());
            intent.putExtra("state", itemDevice.getDeviceState());
        }
        return intent;
    }


    /**
     * The config turns on update, delete and QR buttons. After building, the QR button is
     * relabelled as tracker, the update button is hidden, and delete opens the DELETE
     * confirmation.
     */
    private void showBottomSheetDetailShop(DeviceDetailResponse itemDevice, Device deviceClick, ItemManagerBankAccountBinding deviceBinding) {
        BottomSheetActionConfig config = new BottomSheetActionConfig();
        config.showUpdate=true;
        config.showDelete=true;
        config.showQrCode=true;

        BottomSheetInfoResult bottomSheetDetail = new BottomSheetInfoActionBuilder(requireActivity(),
                deviceBinding.getRoot())
                .setTitle(getString(R.string.device_information))
                .setTitleUpdate(getString(R.string.edit))
                .setTitleDelete(getString(R.string.Delete))
                .setData(BottomSheetConstants.toDeviceDetail(requireContext(),itemDevice))
                .setConfig(config)
                .builder();

        // The tracker button closes the sheet and only shows a notice toast.
        bottomSheetDetail.binding.buttonQrcodeAction.setText(R.string.tracker);
        bottomSheetDetail.binding.buttonQrcodeAction.setEnabled(true);
        bottomSheetDetail.binding.buttonQrcodeAction.setOnClickListener(v -> {
            bottomSheetDetail.dialog.dismiss();
            Single.showCustomToastAlert(requireActivity(), getString(R.string.feature_under_development));
        });
        bottomSheetDetail.binding.buttonDeleteAction.setOnClickListener(v -> {
            bottomSheetDetail.dialog.dismiss();
            deviceActionHandler.showActionDialog(itemDevice,deviceClick , DeviceAlert.DELETE);
        });
        deviceID = deviceClick.getDeviceId();
        // Although showUpdate is true in the config, the button is hidden here, which leaves
        // delete and tracker as the only actions.
        bottomSheetDetail.binding.buttonUpdateAction.setVisibility(View.GONE);
        bottomSheetDetail.dialog.show();}



    /**
     * The serial watcher is attached before setupInitialValues, so restoring snFilter fires it.
     * For example, with snFilter "123" the watcher sees a value, enables reset and sets resetState
     * to false. The other fields are changed only through their selectors.
     */
    private void showBottomSheetFilter() {
        bottomSheetFilter=new BottomSheetDynamicBuilder(requireActivity(), binding.filter)
                .setTitle(getString(R.string.filter))
                .setConfirmTitle(getString(R.string.confrim))
                .showResetButton(true)
                .setFields(BottomSheetConstants.getListFieldsFilterDevice(requireActivity()))
                .setCancelListener(() -> {})
                .build();
        // Confirm is always enabled; pressing it with every field empty loads the unfiltered list.
        bottomSheetFilter.confirmButton.setEnabled(true);
        // The fields are looked up by their label strings, so a label that does not match a built
        // field gives null.
        EditText editTextModel = bottomSheetFilter.editTexts.get(getString(R.string.device_model));
        EditText editTextSn = bottomSheetFilter.editTexts.get(getString(R.string.device_sn));
        EditText editTextVA = bottomSheetFilter.editTexts.get(getString(R.string.virtual_account_number));
        EditText editTextState= bottomSheetFilter.editTexts.get(getString(R.string.state));

        handleActionEditTextDeviceSn(editTextModel,editTextSn,editTextVA,editTextState,bottomSheetFilter.resetButton);
        setupInitialValues(editTextModel, editTextSn, editTextVA,editTextState);
        setupVASelector(editTextVA,editTextSn);
        setupResetButton(editTextModel,editTextSn,editTextVA,editTextState);
        setupConfirmButton(editTextModel,editTextSn,editTextVA,editTextState);

        bottomSheetFilter.dialog.show();
    }

    /**
     * Restores the last confirmed filters into the new sheet. The model field gets the same value
     * as its tag and text, the VA field gets selectedVaId as its tag and vaFilter as its text, and
     * the state field gets the state key as its tag with its text drawn by Single.updateStateUI.
     */
    private void setupInitialValues(EditText itemDeviceModel, EditText itemDeviceSN, EditText itemDeviceVA,EditText editTextState) {

        if (modelFilter != null) {
            itemDeviceModel.setTag(modelFilter);
            itemDeviceModel.setText(modelFilter);
        }

        if (snFilter != null) {
            itemDeviceSN.setText(snFilter);
        }

        if (vaFilter != null) {
            itemDeviceVA.setTag(selectedVaId);
            itemDeviceVA.setText(vaFilter);
        }

        if (stateFilter != null) {
            editTextState.setTag(stateFilter);
            // Objects.requireNonNull throws if no metadata has been stored.
            Single.updateStateUI(
                    requireActivity(),
                    Objects.requireNonNull(MetadataPrefManager.getMetadata(requireActivity())).getDeviceStates(),
                    stateFilter,
                    editTextState,
                    null,
                    new HashMap<>()
            );
        }

        // The end arrow is chosen after the text is restored: down for a filled field and
        // down_defalut for an empty one.
        setEndDrawable(itemDeviceModel);
        setEndDrawable(itemDeviceVA);
        setEndDrawable(editTextState);
        // Model and state open category selectors. The "DEVICE_STATE" form state picks device
        // states, and any other form state picks device models.
        actionLayout(itemDeviceSN, itemDeviceModel, (getString(R.string.select_device_model_title)),"DEVICE_MODEL",bottomSheetFilter.resetButton,bottomSheetFilter.dialog);
        actionLayout(itemDeviceSN, editTextState, (getString(R.string.select_state)),"DEVICE_STATE",bottomSheetFilter.resetButton,bottomSheetFilter.dialog);

        // Reset is enabled when any of the four fields shows text.
        bottomSheetFilter.resetButton.setEnabled(
                !(itemDeviceModel.getText().toString().isEmpty() &&
                        editTextState.getText().toString().isEmpty() &&
                        itemDeviceSN.getText().toString().isEmpty() &&
                        itemDeviceVA.getText().toString().isEmpty())
        );

        // Sets the VA tag again from selectedVaId, even when vaFilter is null.
        if (selectedVaId != null) {
            itemDeviceVA.setTag(selectedVaId);
        }
    }

    /**
     * Closes the filter sheet while the VA picker is open and passes the current tag as the
     * preselected id.
     */
    private void setupVASelector(EditText itemDeviceVA, EditText itemDeviceSN) {
        itemDeviceVA.setOnClickListener(v -> {
            bottomSheetFilter.dialog.dismiss();
            itemDeviceSN.clearFocus();
            BottomSheetHelper.selectVa(requireActivity(), requireActivity(), getLifecycle(),
                itemDeviceVA.getTag() != null ? itemDeviceVA.getTag().toString() : null,
                        itemDeviceVA, selectedItem -> {
                            itemDeviceVA.setText(selectedItem.getVaNumber());
                            // selectedVaId is changed at pick time, before confirm, and later
                            // reloads read this field.
                            selectedVaId = selectedItem.getVaId();
                            bottomSheetFilter.resetButton.setEnabled(true);
                            resetState=false ;

                        }, bottomSheetFilter.dialog);
        });
    }

    /**
     * The stored filters are not changed here; they are replaced only when confirm is pressed.
     */
    private void setupResetButton(EditText itemDeviceModel,EditText itemDeviceSN, EditText editTextVA, EditText editTextState) {
        bottomSheetFilter.resetButton.setOnClickListener(
                v -> {
                    // Clearing the serial field fires its watcher in the middle of the loop. With
                    // a VA selected, the VA tag is still set at that moment, so the watcher
                    // enables reset and sets resetState to false. The two lines after the loop
                    // override that result.
                    for (EditText editText : Arrays.asList(itemDeviceModel,itemDeviceSN, editTextVA,editTextState)) {
                        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireActivity(), R.drawable.down_defalut), null);
                        editText.setText("");
                        editText.setTag(null);
                    }
                    selectedVaId = null;
                    resetState=true ;
                    bottomSheetFilter.resetButton.setEnabled(false);
                });
    }



    /**
     * The state is read from its tag, so the key is sent, while model, serial and VA are read as
     * trimmed text, with empty text becoming null.
     */
    private void setupConfirmButton(EditText itemDeviceModel,EditText itemDeviceSN, EditText itemDeviceVA, EditText itemDeviceState) {
        bottomSheetFilter.confirmButton.setOnClickListener(v -> {
            // Ignores presses once the dialog is no longer showing.
            if (bottomSheetFilter != null && bottomSheetFilter.dialog.isShowing()) {
                String deviceSN = getTextOrNull(itemDeviceSN);
                String deviceState = getTagOrEmpty(itemDeviceState);
                String deviceModel = getTextOrNull(itemDeviceModel);
                String va = getTextOrNull(itemDeviceVA);

                    modelFilter=deviceModel;
                    snFilter=deviceSN;
                    vaFilter=va;
                    stateFilter=deviceState;
                    selectedVaId = itemDeviceVA.getText() != null ?selectedVaId:null;

                // After a reset the fields are empty, so the stored filters assigned above are
                // already null and the query is unfiltered.
                if (resetState) {
                    initListDevice(null, null, null, null,null);
                } else {
                    // The VA criterion sent is the stored id, not the number shown in the field.
                    initListDevice(null, deviceModel, deviceSN, deviceState, selectedVaId);
                }

                // The icon state is computed from the values read from the fields, including after
                // a reset.
                updateFilterUI(deviceSN,deviceState,deviceModel,va);
                bottomSheetFilter.dialog.dismiss();
            }
        });
    }

    /**
     * A highlighted icon (white on bg_background) means at least one of the four values is
     * non-empty. Otherwise the icon returns to the normal edit-text colours.
     */
    private void updateFilterUI(String serialNumber, String state, String model, String virtualAccount) {
        boolean hasValue = (serialNumber != null && !serialNumber.isEmpty())
                || (state != null && !state.isEmpty())
                || (model != null && !model.isEmpty())
                || (virtualAccount != null && !virtualAccount.isEmpty());

        if (hasValue) {
            binding.filter.setColorFilter(Color.WHITE);
            binding.filter.setBackgroundResource(R.drawable.bg_background);
        } else {
            binding.filter.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.edittext_normal));
            binding.filter.setBackgroundResource(R.drawable.edittext_background);
        }
    }

    /**
     * Only the serial field gets a watcher, because it is typed into directly.
     */
    private void handleActionEditTextDeviceSn(EditText itemDeviceModel,EditText itemDeviceSN, EditText editTextVA, EditText editTextState,Button button) {
        itemDeviceSN.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateResetButtonState(itemDeviceModel,itemDeviceSN, editTextVA,editTextState,button);
            }
        });
    }

    /**
     * VA counts as set when it has a tag, while the other three count as set when they show text.
     * For example, if every text is empty but the VA tag remains, reset stays enabled and
     * resetState is false.
     */
    private void updateResetButtonState(EditText itemDeviceModel,EditText itemDeviceSN, EditText editTextVA, EditText editTextState, Button buttonReset) {
        String deviceModel = getTextOrNull(itemDeviceModel);
        String serialNumber = getTextOrNull(itemDeviceSN);
        String va = getTagOrEmpty(editTextVA);
        String state = getTextOrNull(editTextState);

        boolean hasValue = (deviceModel != null && !deviceModel.isEmpty())
                || (serialNumber != null && !serialNumber.isEmpty())
                || (va != null && !va.isEmpty())
                || (state != null && !state.isEmpty());

        buttonReset.setEnabled(hasValue);
        resetState = !hasValue;
    }

    /**
     * Returns the tag's string form, or null when there is no tag.
     */
    private String getTagOrEmpty(EditText itemDeviceSN) {
        Object deviceStateTag = itemDeviceSN.getTag();
        return (deviceStateTag != null) ? deviceStateTag.toString() : null;
    }

    /**
     * Text is trimmed, so input such as "  A1 " becomes "A1" and whitespace-only input becomes
     * null.
     */
    private String getTextOrNull(EditText editText) {
        if (editText != null && editText.getText() != null) {
            String text = editText.getText().toString().trim();
            return text.isEmpty() ? null : text;
        } else {
            Log.w("FilterDebug", "EditText or its text is null");
            return null;
        }
    }

    /**
     * Picks the arrow drawable from whether the field is empty; a null field is skipped.
     */
    private void setEndDrawable(EditText editText) {
        if (editText == null) return;
        Drawable drawable = ContextCompat.getDrawable(requireActivity(), editText.getText().toString().isEmpty()? R.drawable.down_defalut : R.drawable.down);
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * The metadata is read when the field is clicked, not when the listener is set, and
     * requireNonNull throws if it is absent.
     */
    private void actionLayout(EditText itemDeviceSN, EditText editText, String tittle, String formState, Button buttonReset, BottomSheetDialog bottomSheetDialogFillter) {
        if(formState.equals("DEVICE_STATE")){
            editText.setOnClickListener(v -> showBottomSheetDialog(itemDeviceSN,editText,
                    Objects.requireNonNull(MetadataPrefManager.getMetadata(requireActivity())).getDeviceStates(), tittle, buttonReset,bottomSheetDialogFillter));
            }
            else{editText.setOnClickListener(v -> showBottomSheetDialog(itemDeviceSN,editText,
                    Objects.requireNonNull(MetadataPrefManager.getMetadata(requireActivity())).getDeviceModels(), tittle, buttonReset,bottomSheetDialogFillter));}
        }

    /**
     * Closes the filter sheet and clears focus from the serial field before opening the selector.
     * The current tag, or "" when there is none, is passed as the preselected id.
     */
    private void showBottomSheetDialog(EditText ripToRebateSN,EditText editText,
                                       List<Category> itemMap, String tittle,
                                       Button buttonReset,BottomSheetDialog bottomSheetDialogParent) {
        bottomSheetDialogParent.dismiss();
        ripToRebateSN.clearFocus();
        BottomSheetHelper.showCategorySelector(
                requireActivity(),
                itemMap,
                tittle,
                editText.getTag() != null ? editText.getTag().toString() : "",
                editText,
                (item) -> {
                    Log.i("SelectedID: ", (item).getId());
                    // After a pick, the filter sheet is shown again with reset enabled and
                    // resetState cleared.
                    bottomSheetDialogParent.show();
                    buttonReset.setEnabled(true);
                    resetState=false;
                },bottomSheetDialogParent);
    }


    /**
     * Builds a new switch sheet for each use. Its callback sends the chosen target id with the
     * device id to assignDevice, and the assign success observer then reloads the list.
     */
    private void selectSwitch(Device itemDevice,View view) {
        bottomSheetSwitchDevice = switchDeviceBottomSheet.createBottomSheetUpdateLinkedBank(
                itemDevice,
                view,
                (id) -> {deviceViewModel.assignDevice(requireContext(),  itemDevice.getDeviceId(),id);}
        );
        bottomSheetSwitchDevice.dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the overlay as the fragment is destroyed.
        progressOverlay.dismissDestroy();
    }
}
