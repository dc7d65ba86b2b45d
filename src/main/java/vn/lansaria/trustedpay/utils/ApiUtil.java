/*
 * Turns Retrofit calls with no response body into a Boolean LiveData result and reacts to that
 * result. execute runs the call and posts true on success, or false after handing the error to
 * ApiConstants. observeDeviceAction shows a success toast, runs an optional callback and closes a
 * progress overlay. Callers pass the same LiveData to both.
 */
package vn.lansaria.trustedpay.utils;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.network.ApiConstants;

public class ApiUtil {
    public static void execute(Context context, Call<Void> apiCall, MutableLiveData<Boolean> liveData) {
        apiCall.enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only a 2xx status counts as success; any other code is reported through
                // ApiConstants before false is posted.
                if (response.isSuccessful()) {
                    // Retrofit on Android runs these callbacks on the main thread, which setValue
                    // requires.
                    liveData.setValue(true);
                } else {
                    ApiConstants.handleApiError(context, response);
                    liveData.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                liveData.setValue(false);
            }
        });
    }
    public static void observeDeviceAction(Context context,
                                           LifecycleOwner owner,
                                           ProgressOverlay progressOverlay,
                                           LiveData<Boolean> liveData,
                                           String successMessage,
                                           Runnable onSuccess) {
        liveData.observe(owner, isSuccess -> {
            if (isSuccess) {
                Single.showCustomToastSuccess(context, successMessage);

                if (onSuccess != null) {
                    onSuccess.run();
                }
            }
            // Runs for both outcomes, so the overlay also closes on failure, where only execute's
            // error handlers report anything.
            progressOverlay.dismissDestroy();
        });
    }

}
