/*
 * Runs invitation actions for employees (resend, confirm, reject, delete) and loads invitation
 * details, giving each result its own LiveData. Each action builds an ApiEmployeeService, enqueues
 * one call and posts true or false to its own result field. Resend, confirm and reject also show a
 * success toast, and failures are passed to the ApiConstants handlers. getDetailInvitation works
 * differently: it posts the detail body and reports failures through errorMessage.
 * deleteInvitation is the only method that drives a ProgressOverlay, which the caller supplies.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.employee.InvitationDetailResponse;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.employee.ApiEmployeeService;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;

public  class InvitationViewModel extends ViewModel {
    private final MutableLiveData<Boolean> resendStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> confirmResult = new MutableLiveData<>();
    private final MutableLiveData<InvitationDetailResponse> invitationDetail = new MutableLiveData<>();
    private final MutableLiveData<Boolean> rejectResult = new MutableLiveData<>();
    /**
     * Written only by getDetailInvitation. null means the latest detail load succeeded, and text
     * means it failed.
     */
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
    public LiveData<Boolean> getConfirmResult() {
        return confirmResult;
    }
    public LiveData<Boolean> getRejectResult() {
        return rejectResult;
    }
    public LiveData<Boolean> getDeleteStatus() {
        return deleteStatus;
    }
    public LiveData<Boolean> getResendStatus() {
        return resendStatus;
    }
    /**
     * Returns the mutable type, so the screen can also set or clear the detail itself.
     */
    public MutableLiveData<InvitationDetailResponse> getInvitationDetail() {
        return invitationDetail;
    }
    /**
     * The body is Void, so success is judged by the HTTP status alone. A 2xx status with any body
     * posts true and shows the toast.
     */
    public void resendInvitationUser(Context context, String userID) {
        ApiEmployeeService apiService = ApiClient.getClient(context).create(ApiEmployeeService.class);
        Call<Void> call = apiService.resendInvitationUser(userID);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    resendStatus.postValue(true);
                    Single.showCustomToastSuccess(context, context.getString(R.string.toast_resend_invitation_success));
                } else {
                    resendStatus.postValue(false);
                    Log.e("InvitationViewModel", "Lỗi: " + response.message());
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                resendStatus.postValue(false);
                Log.e("InvitationViewModel", "Lỗi mạng: " + (t.getMessage() != null ? t.getMessage() : "Không xác định"));
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * The securityStamp is sent unchanged. The outcome is posted to confirmResult as true or
     * false, so the screen observes a result for both success and failure.
     */
    public void confirmUser(Context context, String securityStamp) {
        ApiEmployeeService apiService = ApiClient.getClient(context).create(ApiEmployeeService.class);
        Call<Void> call = apiService.confirmUser(securityStamp);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    confirmResult.postValue(true);
                    Single.showCustomToastSuccess(context, context.getString(R.string.invitation_accepted_successfully));
                } else {
                    confirmResult.postValue(false);
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                confirmResult.postValue(false);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }
    /**
     * Unlike the other methods, this one passes the bearer token, a JSON Accept header and the
     * device language as explicit arguments. The context must be an Activity: any other Context
     * fails the cast with ClassCastException before the request is made.
     */
    public void getDetailInvitation(Context context, String securityStamp) {
        ApiEmployeeService apiService = ApiClient.getClient(context).create(ApiEmployeeService.class);
        String accessToken = ApiConstants.getBearerToken((Activity) context);
        String acceptHeader = "application/json";
        String acceptLanguage = Single.getDefaultLanguage(context);
        Call<InvitationDetailResponse> call = apiService.getUserInvitationDetail(accessToken, acceptHeader, acceptLanguage, securityStamp);

        call.enqueue(new Callback<InvitationDetailResponse>() {
            @Override
            public void onResponse(Call<InvitationDetailResponse> call, Response<InvitationDetailResponse> response) {
                // The body is posted even when it is null, because only the status is checked
                // here.
                if (response.isSuccessful()) {
                    invitationDetail.postValue(response.body());
                    // Clears any earlier error. setValue applies at once while postValue is
                    // queued, so observers see the cleared error before the new detail.
                    errorMessage.setValue(null);
                } else {
                    // Error text is taken from the failed response and shown only through
                    // errorMessage. handleApiError is not called on this path, unlike the other
                    // methods.
                    String errorMsg = ApiConstants.extractErrorMessage(context, response);
                    errorMessage.setValue(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<InvitationDetailResponse> call, Throwable t) {
                // getMessage may be null, so a fixed fallback text is posted instead, keeping the
                // failure distinct from a cleared error.
                errorMessage.setValue(t.getMessage() != null ? t.getMessage() : "Không xác định");
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }
    /**
     * Mirrors confirmUser, but uses the reject endpoint, posts to rejectResult and shows a
     * different success toast.
     */
    public void rejectUser(Context context, String securityStamp) {
        ApiEmployeeService apiService = ApiClient.getClient(context).create(ApiEmployeeService.class);
        Call<Void> call = apiService.rejectUser(securityStamp);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    rejectResult.postValue(true);
                    Single.showCustomToastSuccess(context, context.getString(R.string.invitation_rejected_successfully));
                } else {
                    rejectResult.postValue(false);
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                rejectResult.postValue(false);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }
    /**
     * The overlay is shown before the request is built, so it must be dismissed in every outcome;
     * both callbacks below do this. Success posts true with no toast.
     */
    public void deleteInvitation(Context context, String id, ProgressOverlay progressOverlay) {
        progressOverlay.show();
        ApiEmployeeService apiService = ApiClient.getClient(context).create(ApiEmployeeService.class);
        Call<Void> call = apiService.deleteInvitationDelete(id);

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    deleteStatus.postValue(true);
                } else {
                    deleteStatus.postValue(false);
                    ApiConstants.handleApiError(context, response);
                }
                // This dismissal runs after either branch, so the overlay closes on both success
                // and HTTP errors.
                progressOverlay.dismiss();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                progressOverlay.dismiss();
                deleteStatus.postValue(false);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }
}
