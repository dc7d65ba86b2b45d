/*
 * Introduces account opening for one bank. It restyles a shared alert block, fills it with a
 * verification requirement built from the bank name passed in the starting intent, and shows that
 * bank's logo. Continue moves on to document capture, Cancel jumps to the screen chosen by
 * NavigationManager, and back finishes through it. Without a bankName extra, the alert text and
 * logo keep their layout defaults.
 */
package vn.lansaria.trustedpay.nfc;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityOpenAccountBankBinding;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;

public class OpenBankAccountActivity extends BaseActivity {
    ActivityOpenAccountBankBinding binding;
    NavigationManager navigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOpenAccountBankBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        navigationManager = new NavigationManager(this);
        binding.customTopBar.rightButton.setText(R.string.cancel);
        binding.customTopBar.rightButton.setVisibility(View.VISIBLE);
        binding.customTopBar.topBarTitle.setText(R.string.open_bank_account);
        // The cast assumes the alert image sits inside a LinearLayout; any other parent throws
        // ClassCastException here. Gravity START pins the image to the leading edge.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.customAlert.imageCustomAlert.getLayoutParams();
        params.gravity = Gravity.START;
        binding.customAlert.imageCustomAlert.setLayoutParams(params);

        // These calls recolour the alert into an agreement style: a background for the bottom row,
        // a transparent main row, the agree icon and the normal text colour.
        binding.customAlert.bottomLinearLayout.setBackgroundResource(R.drawable.bg_agree);
        binding.customAlert.linearLayoutMain.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        binding.customAlert.imageCustomAlert.setImageResource(R.drawable.agree);
        binding.customAlert.textViewErrorAlert.setTextColor(ContextCompat.getColor(this, R.color.text_color));


        binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        // The same extra feeds both the formatted requirement text and, lowercased, the logo
        // lookup.
        if (getIntent() != null && getIntent().hasExtra("bankName")) {
            Object[] formatArgs = new Object[]{getIntent().getStringExtra("bankName")};
            showLogo(getIntent().getStringExtra("bankName").toLowerCase());
            String formattedText = getString(R.string.vcb_verification_requirement, formatArgs);
            binding.customAlert.textViewErrorAlert.setText(formattedText);

        }

        binding.customTopBar.rightButton.setOnClickListener(v -> navigationManager.navigate(navigationManager.getBranchOrBankActivity(this), null, true));

        binding.buttonContinue.setOnClickListener(v -> {
            navigationManager.navigate(CaptureVerificationDocumentActivity.class, null, false);
        });
    }

    private void handleBackAction() {
        navigationManager.finishOnly(this);
    }

    /**
     * Matches the lowercased name exactly, spaces included: "MB Bank" becomes "mb bank" and
     * matches, but "MBBank" falls through. Any name without a case gets the default logo.
     */
    private void showLogo(String name) {
        switch (name) {
            case "vietcombank":
                binding.imageViewLogo.setImageResource(R.drawable.vcb_name);
                break;
            case "techcombank":
                binding.imageViewLogo.setImageResource(R.drawable.tech_name);
                break;
            case "bidv":
                binding.imageViewLogo.setImageResource(R.drawable.bidv_name);
                break;
            case "mb bank":
                binding.imageViewLogo.setImageResource(R.drawable.mbbank);
                break;
            case "ocb":
                binding.imageViewLogo.setImageResource(R.drawable.ocb_name);
                break;
            default:
                binding.imageViewLogo.setImageResource(R.drawable.acb_bank);
                break;
        }
    }
}
