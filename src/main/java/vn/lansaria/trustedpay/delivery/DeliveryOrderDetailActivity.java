/*
 * Shows one delivery order's detail, using the ID that the delivery list put in the intent. The
 * view model loads the detail with a progress overlay and publishes it through LiveData. Each
 * value is handed to DeliveryOrderDetailHelper, which fills the layout and gets a callback that
 * opens PackageDetailActivity for the same ID. Back just finishes this screen.
 */
package vn.lansaria.trustedpay.delivery;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityDeliveryOrderDetailBinding;
import vn.lansaria.trustedpay.delivery.helpers.DeliveryOrderDetailHelper;
import vn.lansaria.trustedpay.models.delivery.OrderDetailResponse;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.viewmodel.DeliveryViewModel;

/**
 * Activity DeliveryOrderDetailActivity
 */
public class DeliveryOrderDetailActivity extends BaseActivity {
    ActivityDeliveryOrderDetailBinding binding;
    DeliveryViewModel deliveryViewModel;
    String deliveryOrderId;
    ProgressOverlay progressOverlay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeliveryOrderDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupTopBar();
        init();
        // The observer is attached after init, because init assigns the view model this call
        // reads.
        observerGetDetail();
    }

    private void setupTopBar() {
        binding.topbarLayout.topBarTitle.setText(R.string.delivery_order_detail);
        binding.topbarLayout.backButton.setOnClickListener(view -> handleBackAction());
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
        // This key matches the one DeliveryFragment sets when an item is tapped.
        deliveryOrderId = getIntent().getStringExtra("orderDeliveryDetailID");
        // With no ID, no detail request is made.
        if (deliveryOrderId != null)
            deliveryViewModel.getDetailOrder(this, deliveryOrderId, progressOverlay);
    }

    private void observerGetDetail() {
        deliveryViewModel.getOrderDetailLiveData().observe(this, this::onChanged);
    }

    private void onChanged(OrderDetailResponse orderDetailResponse) {
        // Each new value rebinds the whole layout.
        DeliveryOrderDetailHelper.bind(this, orderDetailResponse, binding, this::handleActionViewAll);
    }

    private void handleActionViewAll() {
        // The package screen gets the same ID key so it can load the same order.
        if (deliveryOrderId != null) {
            Intent intent = new Intent(this, PackageDetailActivity.class);
            intent.putExtra("orderDeliveryDetailID", deliveryOrderId);
            startActivity(intent);
            TransitionUtil.open(this);
        }
    }
}
