/*
 * Shows one of several PDF documents chosen by the "featureName" intent extra. The key picks both
 * a download URL and a localized top-bar title. The PDF is streamed on a background thread into a
 * cache file, and the viewer in the binding is then loaded from that file on the UI thread. A
 * progress overlay covers the download and is dismissed on success or failure. The top-bar back
 * button and the system back gesture both close the screen through the same handler.
 */
package vn.lansaria.trustedpay.setting;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityTermOfServiceBinding;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;

public class TermAndPrivacyActivity extends BaseActivity {
    private ActivityTermOfServiceBinding binding;
    /**
     * Feature keys compared in the two switch statements; the "featureName" extra must match one
     * of them exactly, or the default branch is taken.
     */
    final String termOfService = "termOfService";
    final String privacyPolicy = "privacyPolicy";
    final String bidv = "bidv";
    final String ocb = "ocb";
    private ProgressOverlay progressOverlay;  // Instance variable for overlay

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTermOfServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Order matters here: loadPdf calls progressOverlay.show(), so setupUI must already have
        // created the overlay.
        setupUI();
        loadPdfBasedOnFeature();
    }

    private void setupUI() {
        progressOverlay = new ProgressOverlay(this);
        Log.i("LanguageUtils", "Current Language: " + LanguageUtils.getCurrentLanguage(this));

        binding.topBar.backButton.setOnClickListener(v -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
    }

    private void loadPdfBasedOnFeature() {
        String featureName = getIntent().getStringExtra("featureName");
        // Without the extra, nothing is downloaded and the title keeps its layout text; this check
        // also keeps a null out of the string switches, which would throw.
        if (featureName == null) {
            return;
        }
        String pdfUrl = getPdfUrlByFeature(featureName);
        loadPdf(pdfUrl);

        String localizedTitle = getLocalizedTitleByFeature(featureName);
        binding.topBar.topBarTitle.setText(localizedTitle);
    }

    private String getPdfUrlByFeature(String featureName) {
        Log.i("feature",  "feature " + featureName);
        // Any key not listed, including "termOfService" itself, gets the terms-of-service
        // document; for example "ocb" gets its own document while "xyz" falls to default.
        switch (featureName) {
            case privacyPolicy:
                return "https://docs.example/assets/privacy-policy.pdf";
            case bidv:
                return "https://bank-one.example/offers/service-terms.pdf";
            case ocb:
                return "https://bank-two.example/ref/account-terms.pdf";
            default:
                return "https://docs.example/assets/terms-of-service.pdf";
        }
    }

    private String getLocalizedTitleByFeature(String featureName) {
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        // Builds a Resources object for the language that LanguageUtils reports, so the title
        // string is read in that language.
        conf.setLocale(new Locale(LanguageUtils.getCurrentLanguage(this)));
        Resources localizedRes = new Resources(getAssets(), res.getDisplayMetrics(), conf);

        switch (featureName) {
            case termOfService:
                return localizedRes.getString(R.string.term_of_service);
            case privacyPolicy:
                return localizedRes.getString(R.string.privacy_policy);
            // bidv, ocb and any unknown key share the generic terms-and-conditions title, even
            // though their URLs differ above.
            default:
                return localizedRes.getString(R.string.terms_conditions);
        }
    }

    private void loadPdf(String url) {
        progressOverlay.show();
        // Network and file work run off the main thread; results come back through runOnUiThread
        // because views may only be touched there.
        new Thread(() -> {
            try {
                URL pdfUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) pdfUrl.openConnection();
                // Every load writes the same cache file name, so a new download replaces the
                // previous one.
                File tempFile = new File(getCacheDir(), "temp.pdf");
                try {
                    connection.connect();

                    try (InputStream inputStream = connection.getInputStream();
                         FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        while ((length = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, length);
                        }
                    }
                } finally {
                    // Runs even when connecting or copying throws, so the connection is released
                    // before the outer catch reports the error.
                    connection.disconnect();
                }

                // Reached only after the whole body was written and both streams closed, so the
                // viewer opens a complete file from this run.
                runOnUiThread(() -> {
                    progressOverlay.dismiss();
                    binding.webView
                            .fromFile(tempFile)
                            .enableSwipe(true)
                            .swipeHorizontal(false)
                            .enableDoubletap(true)
                            .defaultPage(0)
                            .load();
                });

            } catch (Exception e) {
                // Any failure ends here and shows a short toast instead of the document, after the
                // overlay is removed. Examples are a malformed URL, a network error, or an HTTP
                // error status that makes getInputStream throw.
                e.printStackTrace();
                runOnUiThread(() -> {
                    progressOverlay.dismiss();
                    Toast.makeText(this, "Không tải được PDF", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    private void handleBackAction() {
        finish();
        TransitionUtil.close(this);
    }
}
