/*
 * Lists the service packages returned by the Single instance, inflating one item view per package
 * into a container and filling it from that package. Item contents follow a name-based branch that
 * compares each package name with localized string resources. The top-bar back button and the
 * system back press both go through handleBackAction, which finishes the activity and then calls
 * TransitionUtil.close.
 */
package vn.lansaria.trustedpay.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityServicePackageBinding;
import vn.lansaria.trustedpay.databinding.ItemServicePackageBinding;
import vn.lansaria.trustedpay.models.ServicePackage;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;

public class ServicePackageActivity extends BaseActivity {
    ActivityServicePackageBinding binding;
    private List<ServicePackage> servicePackages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityServicePackageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.topbarLayout.topBarTitle.setText(R.string.service_package);
        binding.topbarLayout.backButton.setOnClickListener(view -> handleBackAction());

        // The callback is enabled and tied to this activity's lifecycle, so the system back
        // gesture takes the same exit path as the top-bar back button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        binding.topbarLayout.rightButton.setVisibility(View.VISIBLE);
        binding.topbarLayout.rightButton.setText(R.string.invoice);

        // The list must be non-null for the forEach below; an empty list leaves the container with
        // no item views.
        servicePackages = Single.getInstance(this).getServicePackages();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        servicePackages.forEach(servicePackage -> {
            // Inflating with attachToRoot false applies the container's layout params without
            // adding the view, so the single addView below is the only place it gets attached.
            ItemServicePackageBinding itemServicePackage = ItemServicePackageBinding.inflate(inflater, binding.linearLayoutPackages, false);
            setupServicePackageView(itemServicePackage, servicePackage);
            binding.linearLayoutPackages.addView(itemServicePackage.getRoot());
        });

    }

    private void handleBackAction() {
        finish();
        TransitionUtil.close(this);
    }

    /**
     * Generic fields are set first; the name branch then overrides visibility and labels. A name
     * matching none of the four strings keeps the generic layout, with the upgrade button left as
     * the item layout defines it.
     */
    private void setupServicePackageView(ItemServicePackageBinding itemServicePackage, ServicePackage servicePackage) {
        itemServicePackage.textViewServiceName.setText(servicePackage.getName());

        // The price is joined to the currency suffix with no number formatting; for example, a
        // price of 150000 shows as "150000 đ".
        itemServicePackage.textViewServicePrice.setText(servicePackage.getPrice() + " đ");

        itemServicePackage.textViewDurationValue.setText(String.valueOf(servicePackage.getDuration()));
        itemServicePackage.textViewQuantityValue.setText(servicePackage.getQuantity());
        itemServicePackage.textViewDuration.setText(R.string.duration);
        itemServicePackage.textViewEmployees.setText(R.string.employees);
        itemServicePackage.textViewQuantity.setText(R.string.quantity);

        // getEmployees must be non-null; an empty value hides the employees row, otherwise its
        // string form is shown.
        if (servicePackage.getEmployees().isEmpty()) {
            itemServicePackage.linearLayoutEmployees.setVisibility(View.GONE);
        } else {
            itemServicePackage.textViewEmployeesValue.setText(String.valueOf(servicePackage.getEmployees()));
            itemServicePackage.linearLayoutEmployees.setVisibility(View.VISIBLE);
        }

        if (servicePackage.getName().equals(getString(R.string.trial))) {
            itemServicePackage.buttonUpgradeAction.setVisibility(View.GONE);
        } else if (servicePackage.getName().equals(getString(R.string.tingee_merchant_software))) {
            itemServicePackage.buttonUpgradeAction.setVisibility(View.VISIBLE);
            itemServicePackage.buttonUpgradeAction.setText(servicePackage.getButtonText());
            itemServicePackage.buttonServiceAction.setText(R.string.renew);
            itemServicePackage.textViewExprires.setVisibility(View.VISIBLE);
            itemServicePackage.textViewExprires.setText(servicePackage.getExpirationDate());
            itemServicePackage.textViewActive.setVisibility(View.VISIBLE);
        } else if (servicePackage.getName().equals(getString(R.string.trustedpay_basic_box))) {
            itemServicePackage.buttonUpgradeAction.setVisibility(View.GONE);
            itemServicePackage.buttonServiceAction.setText(R.string.trustedpay_basic_box_action);
        } else if (servicePackage.getName().equals(getString(R.string.trustedpay_proactive_box))) {
            // For this package the employees row is reused: it is shown even if hidden above and
            // relabelled as duration to hold the duration, while the duration row is relabelled as
            // service fee and shows the status, overwriting the values set earlier.
            itemServicePackage.linearLayoutEmployees.setVisibility(View.VISIBLE);
            itemServicePackage.textViewEmployees.setText(R.string.duration);
            itemServicePackage.textViewEmployeesValue.setText(servicePackage.getDuration());
            itemServicePackage.textViewDurationValue.setText(servicePackage.getStatus() + "");
            itemServicePackage.textViewDuration.setText(R.string.service_fee);
        }

    }
}
