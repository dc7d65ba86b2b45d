/*
 * Loads app-wide reference data and configuration and publishes it to screens through LiveData:
 * category lists by type, transaction reports, server-driven UI modules and the public app-info
 * endpoint. fetchCategory picks which of several category fields receives a response by its type
 * string, and caches the untyped metadata. getInfo compares a version string derived from a fixed
 * build timestamp with the server's latest version using compareVersion, and shows an update
 * dialog when the installed version is older. Most calls hand failures to the ApiConstants
 * handlers, while getInfoNoHeader only reports a boolean.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.UIResponse;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.models.transaction.ReportResponse;
import vn.lansaria.trustedpay.models.version.AppConfig;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountTypeResponse;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.ApiService;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.transaction.ApiTransactionService;
import vn.lansaria.trustedpay.resource.Resource;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;

public class OtherViewModel extends ViewModel {
    public MutableLiveData<Boolean> isAppConfigSuccess = new MutableLiveData<>();
    /**
     * Each category field is filled only by fetchCategory, using the matching type string in its
     * switch.
     */
    public MutableLiveData<List<Category>> categoryRoleList = new MutableLiveData<>();
    public MutableLiveData<List<Category>> categoryStateList = new MutableLiveData<>();
    public MutableLiveData<List<Category>> categoryBankAccountList = new MutableLiveData<>();
    public MutableLiveData<List<Category>> categoryInvitationStateList = new MutableLiveData<>();
    public MutableLiveData<List<Category>> categoryDeviceModelList = new MutableLiveData<>();
    public MutableLiveData<List<Category>> categoryDeviceStateList = new MutableLiveData<>();
    public MutableLiveData<List<Category>> categoryShopState = new MutableLiveData<>();
    public MutableLiveData<List<Category>> categoryBusinessType = new MutableLiveData<>();
    /**
     * Receives every successful fetchCategory body, whatever its type, including the untyped full
     * metadata.
     */
    public MutableLiveData<BankAccountTypeResponse> metadataObject = new MutableLiveData<>();
    public MutableLiveData<Resource<List<UIResponse>>> uiModuleList = new MutableLiveData<>();
    /**
     * Brackets fetchCategory only: it is set true before the call and false on every completion
     * path.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();

    public LiveData<Resource<List<UIResponse>>> getUiModuleList() {
        return uiModuleList;
    }

    public LiveData<BankAccountTypeResponse> getMetadataObject() {
        return metadataObject;
    }

    public LiveData<Boolean> getIsAppConfigSuccess() {
        return isAppConfigSuccess;
    }

    /**
     * type selects both the request and the field that receives the list. For example,
     * "DEVICE_STATE" reads getDeviceStates() into categoryDeviceStateList. A null type, or one not
     * in the switch, posts no category list, but metadataObject still gets the whole body on
     * success.
     */
    public void fetchCategory(Context context, String type) {
        ApiService apiService = ApiClient.getClient(context).create(ApiService.class);
        isLoading.postValue(true);
        Call<BankAccountTypeResponse> call = apiService.getCategory(type);
        call.enqueue(new Callback<BankAccountTypeResponse>() {
            @Override
            public void onResponse(Call<BankAccountTypeResponse> call, Response<BankAccountTypeResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<Category> categories = new ArrayList<>();
                    // Switching on a null String throws a NullPointerException, so the null type
                    // is kept out of the switch.
                    if (type != null) {
                        switch (type) {
                            case "ROLE":
                                categories = response.body().getRoles();
                                categoryRoleList.postValue(categories);
                                break;
                            case "USER_ROLE_STATE":
                                categories = response.body().getUserStates();
                                categoryStateList.postValue(categories);
                                break;
                            case "BANK_ACCOUNT_TYPE":
                                categories = response.body().getBankAccountTypes();
                                categoryBankAccountList.postValue(categories);
                                break;
                            case "USER_INVITATION_STATE":
                                categories = response.body().getUserInvitationStates();
                                categoryInvitationStateList.postValue(categories);
                                break;
                            case "DEVICE_MODEL":
                                categories = response.body().getDeviceModels();
                                categoryDeviceModelList.postValue(categories);
                                break;
                            case "DEVICE_STATE":
                                categories = response.body().getDeviceStates();
                                categoryDeviceStateList.postValue(categories);
                                break;
                            case "SHOP_STATE":
                                categories = response.body().getShopStates();
                                categoryShopState.postValue(categories);
                                break;
                            case "BUSINESS_TYPE":
                                categories = response.body().getBusinessTypes();
                                categoryBusinessType.postValue(categories);
                                break;
                        }
                    }
                    // The full metadata (no type) is the cache that screens read.
                    if (type == null) MetadataPrefManager.saveMetadata(context, response.body());
                    // Posted for every type, so observers of metadataObject see each category
                    // response and not only the full metadata.
                    metadataObject.postValue(response.body());
                    isLoading.postValue(false);

                } else {
                    ApiConstants.handleApiError(context, response);
                    isLoading.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<BankAccountTypeResponse> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                // String.valueOf turns a null throwable message into the text "null" before it
                // reaches the log.
                Log.i("fetchCategory", String.valueOf(t.getMessage()));
                isLoading.postValue(false);
            }
        });

    }


    /**
     * Filled only by a successful getReport; a failure leaves the previous report in place.
     */
    private final MutableLiveData<List<ReportResponse>> reportLiveData = new MutableLiveData<>();

    public LiveData<List<ReportResponse>> getReportLiveData() {
        return reportLiveData;
    }


    private final MutableLiveData<Boolean> logoutSuccess = new MutableLiveData<>();

    /**
     * The merchant id is read from shared preferences under "x-merchant-id" at call time. It is
     * sent with shopID and the start and end strings, which pass through unformatted.
     */
    public void getReport(Context context,String shopID,String start, String end) {
        ApiTransactionService apiService = ApiClient.getClient(context).create(ApiTransactionService.class);
        Call<List<ReportResponse>> call = apiService.getReport(Single.getFromSharedPreferences(context, "x-merchant-id"),shopID, start, end);

        call.enqueue(new Callback<List<ReportResponse>>() {
            @Override
            public void onResponse(Call<List<ReportResponse>> call, Response<List<ReportResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    reportLiveData.postValue(response.body());
                } else {
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<ReportResponse>> call, Throwable t) {
                Log.i("getReport", "Thất bại: " + t.getMessage());
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * Uses the public client and passes null as the platform argument. It reports only whether the
     * info endpoint returned a body, through isAppConfigSuccess, and calls no error handler.
     */
    public void getInfoNoHeader(Context context){
        ApiService apiService = ApiClient.getClientPublic(context).create(ApiService.class);
        Call<AppConfig> call = apiService.getInfo(null);
        call.enqueue(new Callback<AppConfig>() {
            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                if (response.isSuccessful() && response.body() != null) {
                    isAppConfigSuccess.setValue(true);

                } else {
                    isAppConfigSuccess.setValue(false);
                }
            }
            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {
                isAppConfigSuccess.setValue(false);
            }
        });
    }

    /**
     * Version check: the installed version is "1." plus the build timestamp formatted as yy.MM.dd,
     * giving a leading 1 followed by year, month and day segments. This is compared segment by
     * segment with the server's latest version, and the update dialog is shown only when the
     * installed version is smaller. A null latest version skips the check.
     */
    public void getInfo(Context context) {
        ApiService apiService = ApiClient.getClientPublic(context).create(ApiService.class);
        Call<AppConfig> call = apiService.getInfo(Constants.ANDROID);
        call.enqueue(new Callback<AppConfig>() {
            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                if (response.isSuccessful() && response.body() != null) {
                    AppConfig appConfig = response.body();
                    // Build timestamp; the installed version is "1." followed by the build date
                    long buildTimestamp = 1766628190558L;
                    // Leading zeros such as "05" parse back as 5 in compareVersion, so a server
                    // version written as 1.x.5.y matches the same day.
                    SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd", Locale.getDefault());
                    String currentVersion = "1." + sdf.format(new Date(buildTimestamp));
                    String latestVersion = appConfig.getAppVersion().getLatestVersion();
                    if (latestVersion != null) {
                        if (compareVersion(currentVersion, latestVersion) < 0) {
                            alertExpireVersion(context);
                        }
                    }

                } else {
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
            }
        });

    }

    /**
     * Builds the update dialog text from string resources. Confirming opens the store listing for
     * this app's own package through an ACTION_VIEW intent; dismissing does nothing.
     */
    private void alertExpireVersion(Context context){
        String title =  context.getString(R.string.update_title);
        String description =  context.getString(R.string.update_description);
        String button = context.getString(R.string.update_button);


        DialogUtils.showCommonDialogUpdate(context, false, title,  description, button,
                new DialogUtils.OnDialogCommentActionListener() {
                    @Override
                    public void onConfirm(TextView btnNegative) {
                        String packageName = context.getPackageName();
                        String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                        context.startActivity(intent);
                    }
                    @Override
                    public void onDismiss() {

                    }
                });

    }

    /**
     * Only success is published, wrapped in Resource.success. Errors go to the handlers, and
     * uiModuleList keeps its previous value.
     */
    public void getUISystem(Context context) {
        ApiService apiService = ApiClient.getClient(context).create(ApiService.class);
        Call<List<UIResponse>> call = apiService.getUiModule();
        call.enqueue(new Callback<List<UIResponse>>() {
            @Override
            public void onResponse(Call<List<UIResponse>> call, Response<List<UIResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    uiModuleList.postValue(Resource.success(response.body()));

                } else {
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<UIResponse>> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * Compares dot-separated numeric versions segment by segment and returns the first non-zero
     * difference. For example, compareVersion("1.2.3", "1.2.10") returns 3 - 10 = -7, and getInfo
     * uses only the sign of the result. Every segment must parse as an int.
     */
    public static int compareVersion(String v1, String v2) {
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");

        // Missing trailing segments count as 0, so "2" and "2.0.0" compare equal and the result is
        // 0.
        int maxLength = Math.max(parts1.length, parts2.length);

        for (int i = 0; i < maxLength; i++) {
            int num1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int num2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

            if (num1 != num2) {
                return num1 - num2;
            }
        }

        return 0;
    }


}
