/*
 * Wraps camera scanning for a Fragment. The constructor registers a scan launcher and a
 * camera-permission launcher. Each start method stores the caller's listener, then either launches
 * the scan or asks for the permission first and keeps the scan to run once it is granted. Results
 * go to the most recently stored listener: text to onScanSuccess, no contents to onScanCancelled,
 * and a refused permission to onScanError. The three start methods differ only in the ScanOptions
 * they launch.
 */
package vn.lansaria.trustedpay.managerbank.scan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import vn.lansaria.trustedpay.R;

public class ScanBarcode {
    private final AppCompatActivity activity;
    private final Fragment fragment;
    private final boolean isFragment;
    private ActivityResultLauncher<ScanOptions> barcodeLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    /**
     * Holds the scan waiting on a permission grant; each start call that lacks the permission
     * replaces it, so only the latest request runs.
     */
    private Runnable pendingScan;
    /**
     * Replaced on each start call; results that arrive while it is null are dropped.
     */
    private ScanResultListener resultListener;
    public interface ScanResultListener {
        void onScanSuccess(String result);
        void onScanCancelled();
        void onScanError(String errorMessage);
    }

    // Constructor cho Fragment
    public ScanBarcode(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
        this.isFragment = true;
        // Launchers must be registered before the fragment reaches STARTED, so this object has to
        // be built early in the fragment's lifecycle.
        initializeLaunchers(fragment.requireContext());
    }

    private void initializeLaunchers(Context context) {
        if (isFragment) {
            barcodeLauncher = fragment.registerForActivityResult(
                    new ScanContract(),
                    result -> {
                        // Null contents cover both a user back-out and a timed-out scan; both are
                        // reported as cancelled.
                        if (result.getContents() == null) {
                            if (resultListener != null) {
                                resultListener.onScanCancelled();
                            }
                        } else {
                            if (resultListener != null) {
                                resultListener.onScanSuccess(result.getContents());
                            }
                        }
                    }
            );

            requestPermissionLauncher = fragment.registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        if (isGranted) {
                            // Runs the scan that asked for the permission, else the general scan
                            // with the context captured when the launchers were registered.
                            if (pendingScan != null) pendingScan.run(); else initiateScan(context);
                        } else {
                            if (resultListener != null) {
                                // Permission denial is the only path that reaches onScanError.
                                resultListener.onScanError("Cần cấp quyền camera để scan");
                            }
                        }
                    }
            );
        } else {
            barcodeLauncher = activity.registerForActivityResult(
                    new ScanContract(),
                    result -> {
                        if (result.getContents() == null) {
                            if (resultListener != null) {
                                resultListener.onScanCancelled();
                            }
                        } else {
                            if (resultListener != null) {
                                resultListener.onScanSuccess(result.getContents());
                            }
                        }
                    }
            );

            requestPermissionLauncher = activity.registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        if (isGranted) {
                            if (pendingScan != null) pendingScan.run(); else initiateScan(context);
                        } else {
                            if (resultListener != null) {
                                resultListener.onScanError("Cần cấp quyền camera để scan");
                            }
                        }
                    }
            );
        }
    }

    public void startScan(ScanResultListener listener, Context context) {
        this.resultListener = listener;

        if (!hasCameraPermission()) {
            pendingScan = () -> initiateScan(context);
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            initiateScan(context);
        }
    }

    /**
     * Kiểm tra quyền camera
     */
    private boolean hasCameraPermission() {
        if (isFragment) {
            Context context = fragment.getContext();
            // A fragment that is not attached has no context, which counts as no permission and
            // leads to a permission request.
            return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Thực hiện scan barcode
     */
    private void initiateScan(Context context) {
        // Accepts every format, uses camera 0, beeps, locks orientation in PortraitCaptureActivity
        // and keeps the barcode image; after 30000 ms without a read, the scan returns empty and
        // the listener receives onScanCancelled.
        ScanOptions options = new ScanOptions();
        options.setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES);
        options.setPrompt(context.getString(R.string.barcode));
        options.setCameraId(0);
        options.setBeepEnabled(true);
        options.setOrientationLocked(true);
        options.setCaptureActivity(PortraitCaptureActivity.class);
        options.setBarcodeImageEnabled(true);
        options.setTimeout(30000);
        barcodeLauncher.launch(options);
    }

    /**
     * Thực hiện scan QR code cụ thể
     */
    public void startQRScan(ScanResultListener listener, Context context) {
        this.resultListener = listener;

        if (!hasCameraPermission()) {
            pendingScan = () -> initiateQRScan(context);
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            initiateQRScan(context);
        }
    }

    private void initiateQRScan(Context context) {
        // Unlike initiateScan, limits decoding to QR codes and sets no capture activity or
        // timeout, so the library defaults apply to those.
        ScanOptions options = new ScanOptions();
        options.setDesiredBarcodeFormats("QR_CODE");
        options.setPrompt(context.getString(R.string.barcode));
        options.setCameraId(0);
        options.setBeepEnabled(true);
        options.setBarcodeImageEnabled(true);
        options.setOrientationLocked(true);
        barcodeLauncher.launch(options);
    }

    /**
     * Custom scan với các tùy chọn tùy chỉnh
     */
    public void startCustomScan(ScanResultListener listener, ScanOptions customOptions) {
        // The caller's options are launched as given, with no prompt, format or timeout added
        // here.
        this.resultListener = listener;

        if (!hasCameraPermission()) {
            // The lambda captures customOptions, so the same object is launched once the
            // permission is granted.
            pendingScan = () -> barcodeLauncher.launch(customOptions);
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            barcodeLauncher.launch(customOptions);
        }
    }
}
