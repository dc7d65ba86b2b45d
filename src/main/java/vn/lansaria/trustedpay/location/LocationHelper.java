/*
 * Gets a readable street address for the device's last known position and reports it, or a
 * localized error, through a callback. getCurrentAddress runs the checks in order: location
 * permission, then whether GPS is on, then a lookup of the last known location, which is
 * reverse-geocoded. If permission is missing, the host must forward the permission result to
 * onRequestPermissionsResult, which restarts the chain when permission is granted. If GPS is off,
 * the user only sees a dialog and the chain stops until getCurrentAddress is called again.
 */
package vn.lansaria.trustedpay.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.utils.LanguageUtils;

public class LocationHelper {

    public interface LocationCallback {
        void onAddressFetched(String address);

        void onError(String errorMessage);
    }

    /**
     * Must be an Activity. The permission request casts it, and the GPS dialog is built on it.
     */
    private Context context;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback callback;

    public LocationHelper(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    // Bắt đầu kiểm tra quyền và GPS
    public void getCurrentAddress() {
        // Permission is checked before GPS, so a user without permission is never shown the GPS
        // dialog first.
        if (!checkLocationPermission()) {
            requestLocationPermission();
        } else if (!isGPSEnabled()) {
            showGPSDialog();
        } else {
            fetchLastLocation(); // Đảm bảo GPS và quyền đều đã sẵn sàng
        }
    }

    // Kiểm tra quyền truy cập vị trí
    private boolean checkLocationPermission() {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // Yêu cầu quyền truy cập vị trí
    private void requestLocationPermission() {
        // Request code 100 is the value onRequestPermissionsResult looks for. Changing one without
        // the other breaks the resume path.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
    }

    // Xử lý kết quả quyền
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored, so a host can forward all of its permission
        // results here.
        if (requestCode == 100) {
            // An empty grantResults array, such as from a cancelled request, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Restarting from getCurrentAddress means the GPS check still runs after
                // permission is granted.
                getCurrentAddress(); // Tiếp tục nếu quyền được cấp
            } else {
                callback.onError(context.getString(R.string.permission_denied));
            }
        }
    }

    // Kiểm tra xem GPS có bật hay không
    private boolean isGPSEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts. A device with just network location enabled is treated as
        // GPS off and shown the dialog.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // Hiển thị dialog yêu cầu bật GPS
    private void showGPSDialog() {
        // Neither button calls the callback or resumes the lookup, so the caller gets no result
        // until it calls getCurrentAddress again.
        new AlertDialog.Builder(context)
                .setTitle(R.string.title_enable_gps)
                .setMessage(R.string.msg_gps_required)
                .setPositiveButton(R.string.btn_enable, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    // Lấy vị trí cuối cùng
    private void fetchLastLocation() {
        // Repeats the permission check so the location call below is never made without it. Here a
        // missing permission reports an error rather than asking again.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onError(context.getString(R.string.permission_not_granted));
            return;
        }

        fusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
            // The last known location can be null when the device has no cached fix. That case is
            // reported as an error, the same as a failed task.
            if (task.isSuccessful() && task.getResult() != null) {
                Location location = task.getResult();
                getAddressFromLocation(location); // Lấy địa chỉ từ vị trí
            } else {
                callback.onError(context.getString(R.string.unable_to_get_location));
            }
        });
    }

    // Lấy địa chỉ từ Geocoder
    private void getAddressFromLocation(Location location) {
        // The Geocoder uses the app's saved language, so address lines come back in that language
        // where the service supports it.
        Geocoder geocoder = new Geocoder(context, new Locale(LanguageUtils.getCurrentLanguage(context)));
        try {
            // Asks for at most one result. This call can throw IOException when the geocoding
            // service is unavailable, and that is reported as no address found.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String fullAddress = getFullAddress(address);
                callback.onAddressFetched(fullAddress); // Cập nhật địa chỉ thông qua callback
            } else {
                callback.onError(context.getString(R.string.no_address_found));
            }
        } catch (IOException e) {
            Log.i("Geocoder error: ", String.valueOf(e.getMessage()));
            callback.onError(context.getString(R.string.no_address_found));
        }
    }

    // Lấy địa chỉ đầy đủ từ Address
    private String getFullAddress(Address address) {
        StringBuilder fullAddress = new StringBuilder();
        // The loop runs up to the maximum index inclusive and puts ", " only between lines. With
        // maximum index 1 the result is "line0, line1". With -1, meaning no lines, the result is
        // an empty string and it is still passed to onAddressFetched.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            fullAddress.append(address.getAddressLine(i));
            if (i < address.getMaxAddressLineIndex()) {
                fullAddress.append(", ");
            }
        }
        return fullAddress.toString();
    }
}
