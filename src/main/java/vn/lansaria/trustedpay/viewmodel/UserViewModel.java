/*
 * Serves the user and account screens: a searchable paged list of a shop's users, role switching,
 * reading and updating the user's fingerprint and language settings, and inviting a user by email
 * and role. Each call is enqueued through Retrofit and reports back through LiveData. Switch role
 * and invite publish true or false. Config reads and updates publish the config or a success flag,
 * and send failures to errorMessage as text. Error statuses and network failures also go through
 * ApiConstants. Every result here uses postValue, so it can be set from any thread.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagingData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.rxjava3.core.Flowable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.models.account.SwitchRoleRequest;
import vn.lansaria.trustedpay.models.employee.InviteRequest;
import vn.lansaria.trustedpay.models.employee.UserResponse;
import vn.lansaria.trustedpay.models.notification.UpdateUserConfig;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.account.ApiAccountService;
import vn.lansaria.trustedpay.network.employee.ApiEmployeeService;
import vn.lansaria.trustedpay.paging.GenericRxPagingSource;
import vn.lansaria.trustedpay.paging.repository.GenericRepository;
import vn.lansaria.trustedpay.utils.ProgressOverlay;

public class UserViewModel extends ViewModel {

    private final MutableLiveData<Boolean> switchRoleSuccess = new MutableLiveData<>();
    /**
     * Holds the last flowable built by getUserPaged. Unlike the shop list, it is not passed
     * through cachedIn.
     */
    private Flowable<PagingData<UserResponse>> userPaged;

    private MutableLiveData<UpdateUserConfig> userConfig = new MutableLiveData<>();
    private MutableLiveData<Boolean> updateSuccess = new MutableLiveData<>();
    private MutableLiveData<Boolean> inviteSuccess = new MutableLiveData<>();
    /**
     * Text for the config calls. On an error status it holds the message extracted from the
     * response; on a network failure it holds a network-error prefix plus the throwable's message.
     */
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private GenericRepository repository = new GenericRepository();

    public LiveData<Boolean> getUpdateSuccess() {
        return updateSuccess;
    }

    public LiveData<UpdateUserConfig> getUserConfigResponse() {
        return userConfig;
    }
    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
    public LiveData<Boolean> getSwitchRoleSuccess() { return switchRoleSuccess; }
    public LiveData<Boolean> getInviteSuccess() {
        return inviteSuccess;
    }
    /**
     * Builds a new pager on each call. The loader captures shopID and fetches each page
     * synchronously with execute(), and the repository applies q through textExtractor.
     */
    public Flowable<PagingData<UserResponse>> getUserPaged(Context ctx, String shopID,  String q
            , GenericRxPagingSource.MultiFieldTextExtractor<UserResponse> textExtractor) {
        userPaged=repository.getPagedDataWithSearchMulti(
                ctx,
                (page, pageSize) -> {
                    ApiEmployeeService apiEmployeeService = ApiClient.getClient(ctx).create(ApiEmployeeService.class);
                    return apiEmployeeService.getListUser(page, pageSize, shopID).execute();
                },
                Constants.RECORD_PAGE_DEFAULT,
                q,
                textExtractor
        );
        return userPaged;
    }

    /**
     * Posts true on a 2xx response. Any error status or network failure posts false after
     * ApiConstants has handled it.
     */
    public void switchRole(Context context, SwitchRoleRequest switchRoleRequest) {
        ApiAccountService apiService = ApiClient.getClient(context).create(ApiAccountService.class);
        Call<Void> call = apiService.switchRole(switchRoleRequest);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    switchRoleSuccess.postValue(true);
                } else {
                    ApiConstants.handleApiError(context, response);
                    switchRoleSuccess.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                switchRoleSuccess.postValue(false);
            }
        });
    }
    /**
     * Wraps both settings in one UpdateUserConfig body. Only a success touches updateSuccess,
     * which never receives false; failures are reported through errorMessage, so screens need to
     * observe both.
     */
    public void updateUserConfig(Context context, boolean allowFingerprint, String language) {
        UpdateUserConfig request = new UpdateUserConfig(allowFingerprint, language);
        ApiAccountService apiService = ApiClient.getClient(context).create(ApiAccountService.class);
        Call<Void> call = apiService.updateUserConfig(request);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    updateSuccess.postValue(true);
                } else {
                    ApiConstants.handleApiError(context, response);
                    errorMessage.postValue(ApiConstants.extractErrorMessage(context, response));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                // t.getMessage() can be null, and string concatenation then turns it into the text
                // "null" after the prefix.
                errorMessage.postValue("Lỗi mạng: " + t.getMessage());
            }
        });
    }

    /**
     * Fetches the stored config. A 2xx response posts the body, which may be null if the response
     * carried none.
     */
    public void getUserConfig(Context context) {
        ApiAccountService apiService = ApiClient.getClient(context).create(ApiAccountService.class);
        Call<UpdateUserConfig> call = apiService.getUserConfig();
        call.enqueue(new Callback<UpdateUserConfig>() {
            @Override
            public void onResponse(Call<UpdateUserConfig> call, Response<UpdateUserConfig> response) {
                if (response.isSuccessful()) {
                    userConfig.postValue(response.body());
                } else {
                    ApiConstants.handleApiError(context, response);
                    errorMessage.postValue(ApiConstants.extractErrorMessage(context, response));
                }
            }

            @Override
            public void onFailure(Call<UpdateUserConfig> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                errorMessage.postValue("Lỗi mạng: " + t.getMessage());
            }
        });
    }

    public void inviteUser(final Context context,
                           final ProgressOverlay progressOverlay,
                           String email,String role,String shopID, String merchantID) {
        progressOverlay.show();
        final ApiEmployeeService apiService = ApiClient.getClient(context).create(ApiEmployeeService.class);
        final InviteRequest inviteRequest = new InviteRequest(email, role);
        // The pretty-printed JSON is built only for the log line below; the call itself sends the
        // InviteRequest object.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String jsonRequest = gson.toJson(inviteRequest);
        Log.i("RequestInviteUser: ", jsonRequest);
        // merchantID and shopID are passed to the call alongside the email and role body.
        Call<Void> call = apiService.inviteUserToShop(merchantID, shopID, inviteRequest);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The overlay is dismissed in each branch before any error handling, so it is
                    // already gone when ApiConstants reacts.
                    progressOverlay.dismiss();
                    inviteSuccess.postValue(true);
                } else {
                    progressOverlay.dismiss();
                    inviteSuccess.postValue(false);
                    // Handle API error using the utility
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                inviteSuccess.postValue(false);
                progressOverlay.dismiss();
                ApiConstants.handleNetworkFailure(context,t);
            }
        });
    }
}
