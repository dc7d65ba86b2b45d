/*
 * Shows the app's version text and two buttons that open TermAndPrivacyActivity for either the
 * terms of service or the privacy policy. The system back gesture and the top-bar back button both
 * go through handleBackAction, so they close the screen the same way.
 */
package vn.lansaria.trustedpay.setting;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityGeneralInformationBinding;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;

public class GeneralInformationActivity extends BaseActivity {
    ActivityGeneralInformationBinding binding;
    NavigationManager navigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGeneralInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        navigationManager = new NavigationManager(this);

        binding.topbarLayout.topBarTitle.setText(R.string.general_info);
        binding.topbarLayout.backButton.setOnClickListener(view -> handleBackAction());

        // The callback is enabled and tied to this activity's lifecycle, so system back is routed
        // to handleBackAction for as long as the screen is active.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        actionHandleVersion();
        binding.buttonTermOfService.setOnClickListener(view -> {
            actionHandleToLink("termOfService");
        });

        binding.buttonPrivacy.setOnClickListener(view -> {
            actionHandleToLink("privacyPolicy");
        });

    }

    private void actionHandleVersion() {
        String versionInfo = Constants.getAppVersionInfo(this);
        binding.verstion.setText(versionInfo);
    }

    /**
     * Both buttons open the same activity. Only the "featureName" string in the bundle differs,
     * either "termOfService" or "privacyPolicy".
     */
    private void actionHandleToLink(String featureName) {
        Bundle bundle = new Bundle();
        bundle.putString("featureName", featureName);
        navigationManager.navigate(TermAndPrivacyActivity.class, bundle, false);
    }

    private void handleBackAction() {
        navigationManager.finishOnly(this);
    }

}
