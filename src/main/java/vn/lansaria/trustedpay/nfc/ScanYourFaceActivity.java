/*
 * Shows the prompt before a face scan and wires its top bar. Start moves on to face capture, back
 * finishes through NavigationManager.finishOnlyOpen, and Cancel leaves the flow for a management
 * screen.
 */
package vn.lansaria.trustedpay.nfc;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityScanYourFaceBinding;
import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;

public class ScanYourFaceActivity extends BaseActivity {
    ActivityScanYourFaceBinding binding;
    NavigationManager navigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScanYourFaceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        navigationManager = new NavigationManager(this);
        setupTopBar();

    }

    /**
     * Called once from onCreate after the binding is set, since every line here reads binding.
     */
    private void setupTopBar() {
        binding.customTopBar.rightButton.setText(R.string.cancel);
        binding.customTopBar.rightButton.setVisibility(View.VISIBLE);
        binding.customTopBar.topBarTitle.setText(R.string.open_bank_account);
        binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        // The feature name kept by Single decides where Cancel goes. Exactly "AccountFragment"
        // leads to the branch-detail store screen, and any other value leads to the bank-account
        // screen. equals is case-sensitive, so "accountfragment" also goes to the bank-account
        // screen.
        binding.customTopBar.rightButton.setOnClickListener(v -> {
            Class<?> targetActivity = Single.getInstance(this).getFeatureName().equals("AccountFragment")
                    ? ManagerBranchDetailStoreActivity.class
                    : ManagerBankAccountActivity.class;
            navigationManager.navigate(targetActivity, null, true);
        });

        binding.buttonStart.setOnClickListener(v -> navigationManager.navigate(CaptureYourFaceActivity.class, null, false));
    }

    private void handleBackAction() {
        navigationManager.finishOnlyOpen(this);
    }
}
