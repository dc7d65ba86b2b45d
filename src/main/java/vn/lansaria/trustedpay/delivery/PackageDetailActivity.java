/*
 * Shows the package of one delivery order. The detail ID from the launching intent is sent to
 * DeliveryViewModel, and the observer on its order-detail data fills the summary fields and the
 * item list. Each non-empty response also rebuilds a flat list of device entries from every order
 * item. The activity keeps that list so that tapping a row's device button can open a searchable
 * bottom sheet limited to that row. The toolbar back button and system back both end in the same
 * close routine.
 */
package vn.lansaria.trustedpay.delivery;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityPackageDetailBinding;
import vn.lansaria.trustedpay.delivery.adapter.PackageDetailAdapter;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetItem;
import vn.lansaria.trustedpay.models.delivery.DeviceDelivery;
import vn.lansaria.trustedpay.models.delivery.OrderDetailResponse;
import vn.lansaria.trustedpay.utils.FormatHelper;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetListBuilder;
import vn.lansaria.trustedpay.viewmodel.DeliveryViewModel;

public class PackageDetailActivity extends BaseActivity {
    ActivityPackageDetailBinding binding;
    ProgressOverlay progressOverlay;
    PackageDetailAdapter adapter;

    DeliveryViewModel deliveryViewModel;
    /**
     * Flattened devices from the last non-empty response. The observer clears and refills it, and
     * every device-button tap reads it later.
     */
    List<BottomSheetItem> deviceList = new ArrayList<>();
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before setupTopBar and init, because
        // both reach their views through it.
        binding = ActivityPackageDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupTopBar();
        init();
    }
    private void setupTopBar() {
        binding.topbarLayout.topBarTitle.setText(R.string.package_detail_title);
        binding.topbarLayout.backButton.setOnClickListener(v -> handleBackAction());
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed. It sends system back through the same
        // finish-and-transition path as the toolbar button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

    }
    private void handleBackAction() {
        finish();
        TransitionUtil.close(this);
    }
    private void init() {
        progressOverlay = new ProgressOverlay(this);
        deliveryViewModel = new ViewModelProvider(this).get(DeliveryViewModel.class);
       // The request is made only when the intent carries an orderDeliveryDetailID string. Without
       // it nothing is fetched, but the observer below is still attached.
       if(getIntent()!=null&&getIntent().getStringExtra("orderDeliveryDetailID")!=null){
           deliveryViewModel.getDetailOrder(this, getIntent().getStringExtra("orderDeliveryDetailID"),progressOverlay);

       }
        observeDetailOrder();
    }

    private void emptyListDelivery() {
        binding.empty.getRoot().setVisibility(View.VISIBLE);
        binding.recyclerViewManagerPackage.setVisibility(View.GONE);
        binding.empty.messageText.setText(R.string.empty_delivery);
        binding.empty.storeImage.setImageResource(R.drawable.emtytransaction);
    }

    private void hideEmpty() {
        binding.empty.getRoot().setVisibility(View.GONE);
        binding.recyclerViewManagerPackage.setVisibility(View.VISIBLE);
    }
    private void observeDetailOrder() {
        deliveryViewModel.getOrderDetailLiveData().observe(this, orderDetailResponsesList -> {
                    if (orderDetailResponsesList != null) {
                        // Built before the empty check, so length 30, width 20 and height 10 give
                        // "30 x 20 x 10". It is only displayed in the non-empty branch, so an
                        // empty order leaves the earlier summary text as it was.
                        String demensions = orderDetailResponsesList.getPackageInformation().getLength() + " x " +
                                orderDetailResponsesList.getPackageInformation().getWidth() + " x " +
                                orderDetailResponsesList.getPackageInformation().getHeight();
                        if (orderDetailResponsesList.getOrderItems().isEmpty()) {
                            emptyListDelivery();
                        }else{
                            hideEmpty();
                            // Adds each item's getWeight once. For example, items weighing 200 and
                            // 350 give 550, which FormatHelper then formats with the gram unit.
                            long totalWeight = 0;
                            // Cleared first, so a repeated response replaces the devices instead
                            // of appending to them. Items with a null device list add weight but
                            // no entries.
                            deviceList.clear();
                            for (OrderDetailResponse.OrderItem item : orderDetailResponsesList.getOrderItems()) {
                                totalWeight += item.getWeight();
                                if(item.getDeviceSns()!=null) {
                                    for (DeviceDelivery device : item.getDeviceSns()) {
                                        BottomSheetItem bottomSheetItem = new BottomSheetItem(
                                                device.getModel(),
                                                device.getName(),
                                                device.getSn(),
                                                null,
                                                null
                                        );
                                        deviceList.add(bottomSheetItem);
                                    }
                                }
                            }
                            // A fresh adapter is created on every non-empty response and handed
                            // the response's item list directly, instead of updating the existing
                            // adapter.
                            setupAdapterOrderDetail(orderDetailResponsesList.getOrderItems());
                                binding.ttTotalWeightValue.setText(FormatHelper.formatValue(totalWeight, "gram"));
                                binding.ttDimensions.setText(demensions);
                                binding.ttContentValue.setText(orderDetailResponsesList.getPackageInformation().getContent());

                        }
                    }
                }
        );
    }
    private void setupAdapterOrderDetail(List<OrderDetailResponse.OrderItem> orderDetailList) {
        adapter = new PackageDetailAdapter(this, orderDetailList, new PackageDetailAdapter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(OrderDetailResponse.OrderItem deliveryResponse, String title, Button button) {
                // The tapped button is disabled before the sheet opens, so repeated taps on it
                // cannot open a second sheet.
                button.setEnabled(false);
                showBottomSheetDialog(button, deviceList, title);
            }
        });
        binding.recyclerViewManagerPackage.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewManagerPackage.setAdapter(adapter);
    }
    private void showBottomSheetDialog(View anchorView, List<BottomSheetItem> itemList, String title) {
        // Keeps only the devices whose id equals title, which is the tapped row's displayed item
        // name or "N/A". Entries with a null id never match, and an empty result makes the sheet
        // show the no-devices message.
        List<BottomSheetItem> filttedList = new ArrayList<>();
        for(BottomSheetItem item : itemList) {
            if(item.getId()!=null&&item.getId().equals(title)){
                filttedList.add(item);
            }
        }
        // Anchored to the tapped button, with search on, selection checking off, and no parent
        // dialog or mode.
        BottomSheetListBuilder builder = new BottomSheetListBuilder(this, anchorView)
                .setItemList(filttedList)
                .setTitle(getString(R.string.list_device_delivery_title))
                .setEmptyMessage(getString(R.string.no_devices))
                .setEmptySearchHint(R.string.hint_manage_device)
                .setShowSearch(true)
                .setCheckSelect(false)
                .setParentDialog(null)
                .setMode(null);

        builder.show();
    }

}
