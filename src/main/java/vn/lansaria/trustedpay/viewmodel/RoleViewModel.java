/*
 * Holds the employee role screen's state: fetchUserRoles loads a page of roles into
 * roleResponseLiveData, and updateUser sends a role and state change for one roleId and reports
 * the outcome through updateSuccess. Each call builds a new ApiEmployeeService from ApiClient and
 * runs the request asynchronously with enqueue, so results reach the UI later through LiveData
 * observers rather than as return values. HTTP and network errors on both paths are passed to the
 * ApiConstants handlers.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.employee.RoleResponse;
import vn.lansaria.trustedpay.models.employee.UserRequest;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.employee.ApiEmployeeService;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;

public class RoleViewModel extends ViewModel {

    private final MutableLiveData<RoleResponse> roleResponseLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateSuccess = new MutableLiveData<>();
    /**
     * Starts as false, so observers see a non-null value before any fetch begins.
     */
    private final MutableLiveData<Boolean> isLoading  = new MutableLiveData<>(false);
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public MutableLiveData<RoleResponse> getRoleResponse() {
        return roleResponseLiveData;
    }
    public MutableLiveData<Boolean> isLoading() {
        return isLoading;
    }
    public LiveData<Boolean> getUpdateSuccess() {
        return updateSuccess;
    }

    /**
     * The overlay is shown here and dismissed in every callback branch, so it does not stay on
     * screen after the request ends.
     */
    public void updateUser(Context context, String role, String state, String roleId, ProgressOverlay progressOverlay) {
        progressOverlay.show();
        ApiEmployeeService apiService = ApiClient.getClient(context).create(ApiEmployeeService.class);

        // The role and state go into the request body, while roleId is passed to the service call
        // as a separate argument.
        UserRequest userRequest = new UserRequest(role, state);

        Call<Void> call = apiService.updateUserRole(roleId, userRequest);
        call.enqueue(new Callback<Void>() {
                         @Override
                         public void onResponse(Call<Void> call, Response<Void> response) {
                             // postValue queues the update for the main thread, so it works
                             // whichever thread runs this callback.
                             isLoading.postValue(false);
                             if (response.isSuccessful()) {
                                 progressOverlay.dismiss();
                                 Single.showCustomToastSuccess(context, context.getString(R.string.toast_update_user_success));
                                 // Observers get true only after a 2xx response.
                                 updateSuccess.postValue(true);
                             } else {
                                 updateSuccess.postValue(false);
                                 progressOverlay.dismiss();
                                 ApiConstants.handleApiError(context, response);
                             }
                         }

                         @Override
                         public void onFailure(Call<Void> call, Throwable t) {
                             progressOverlay.dismiss();
                             // A network or conversion failure posts false just like an HTTP
                             // error, so updateSuccess alone cannot tell the two apart.
                             updateSuccess.postValue(false);
                             ApiConstants.handleNetworkFailure(context, t);
                         }
                     });
    }

    public void fetchUserRoles(Context context, Integer pageNo, Integer records, String shopId, String userId) {
        // setValue must run on the main thread, so this method is expected to be called from
        // there.
        isLoading.setValue(true);
        ApiEmployeeService apiService = ApiClient.getClient(context).create(ApiEmployeeService.class);
        Call<RoleResponse> call = apiService.getListRoleUser(pageNo, records, shopId, userId);

        call.enqueue(new Callback<RoleResponse>() {
            @Override
            public void onResponse(Call<RoleResponse> call, Response<RoleResponse> response) {
                isLoading.setValue(false);
                // A 2xx response with an empty body is treated as an error and leaves the previous
                // role list unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    roleResponseLiveData.setValue(response.body());
                } else {
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<RoleResponse> call, Throwable t) {
                // Loading is cleared on failure as well, so anything tied to isLoading stops in
                // every outcome.
                isLoading.setValue(false);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }
}
