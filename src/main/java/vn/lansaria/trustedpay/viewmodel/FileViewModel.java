/*
 * Calls the virtual-account document endpoints to upload, download and list files. Every request
 * sends the bearer token, the current language and the x-context-id, x-context-type and
 * x-merchant-id values from shared preferences. Each method casts the Context to Activity to
 * obtain the token, so callers must pass an Activity. Upload and list publish their results
 * through LiveData with postValue, which may be called from any thread. Download instead writes
 * the body to storage through FileUtils. Error responses and network failures go to ApiConstants
 * handlers and are logged.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.models.file.FileResponse;
import vn.lansaria.trustedpay.models.file.UploadFileResponse;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.file.ApiUploadFile;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.file.FileUtils;

public class FileViewModel extends ViewModel {
    /**
     * Holds the parsed body after a successful upload and null after an HTTP error or network
     * failure, so null tells observers the upload failed.
     */
    private final MutableLiveData<UploadFileResponse> uploadFileResponse = new  MutableLiveData<>();
    private final MutableLiveData<ResponseBody> downloadSuccess = new MutableLiveData<>();
    /**
     * Set only on a successful fetch; failures leave the previously posted list in place.
     */
    private final MutableLiveData<List<FileResponse>> fileList = new MutableLiveData<>();

    public LiveData<List<FileResponse>> getFileList() {
        return fileList;
    }

    public LiveData<ResponseBody> getDownloadSuccess() {
        return downloadSuccess;
    }

    public LiveData<UploadFileResponse> getUploadFileResponse() {
        return uploadFileResponse;
    }

    /**
     * The content-type argument comes from the part's body media type, falling back to
     * application/octet-stream when none is set. For example, a part built with image/png sends
     * "image/png".
     */
    public void uploadFileVA(Context context, MultipartBody.Part file) {
        ApiUploadFile api = ApiClient.getClient(context).create(ApiUploadFile.class);
        api.uploadFileVA(ApiConstants.getBearerToken((Activity) context),
                LanguageUtils.getCurrentLanguage(context),
                file.body().contentType() != null ? file.body().contentType().toString() : "application/octet-stream",
                Single.getFromSharedPreferences(context, "x-context-id"),
                Single.getFromSharedPreferences(context, "x-context-type"),
                Single.getFromSharedPreferences(context, "x-merchant-id"),
                file)
                .enqueue(new Callback<UploadFileResponse>() {
                    @Override
                    public void onResponse(Call<UploadFileResponse> call, Response<UploadFileResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            uploadFileResponse.postValue(response.body());
                        } else {
                            ApiConstants.handleApiError(context, response);
                            uploadFileResponse.postValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadFileResponse> call, Throwable t) {
                        ApiConstants.handleNetworkFailure(context, t);
                        uploadFileResponse.postValue(null);
                        Log.i("uploadFileVAFailure: ", String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * The caller's overlay is shown before the request and dismissed on all three outcomes. On
     * success the file name is derived from the response by FileUtils, and the body is written
     * before the overlay is dismissed, so the overlay stays up until downloadFile returns.
     */
    public void downloadFileVA(Context context, String uid, ProgressOverlay progressOverlay) {
        progressOverlay.show();
        ApiUploadFile api = ApiClient.getClient(context).create(ApiUploadFile.class);
        api.downloadVaDocument(ApiConstants.getBearerToken((Activity) context),
                "application/json",
                LanguageUtils.getCurrentLanguage(context),
                Single.getFromSharedPreferences(context, "x-context-id"),
                Single.getFromSharedPreferences(context, "x-context-type"),
                Single.getFromSharedPreferences(context, "x-merchant-id"),
                uid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            String fileName = FileUtils.getFileNameFromResponse(response);
                            FileUtils.downloadFile(context, response.body(), fileName);
                            progressOverlay.dismiss();
                        } else {
                            ApiConstants.handleApiError(context, response);
                            // The extracted error message must be non-null here; requireNonNull
                            // throws a NullPointerException otherwise, after handleApiError has
                            // already run.
                            Log.i("downloadFileVA: ",Objects.requireNonNull(ApiConstants.extractErrorMessage(context, response)));
                            progressOverlay.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ApiConstants.handleNetworkFailure(context, t);
                        Log.i("downloadFileVAFailure: ", String.valueOf(t.getMessage()));
                        progressOverlay.dismiss();
                    }
                });
    }

    /**
     * Fetches the merchant's virtual-account file list with the same headers as the download. Only
     * the success path updates fileList.
     */
    public void fetchListFileVA(Context context) {
        ApiUploadFile api = ApiClient.getClient(context).create(ApiUploadFile.class);
        api.getListFileVA(ApiConstants.getBearerToken((Activity) context),
                        "application/json",
                        LanguageUtils.getCurrentLanguage(context),
                        Single.getFromSharedPreferences(context, "x-context-id"),
                        Single.getFromSharedPreferences(context, "x-context-type"),
                        Single.getFromSharedPreferences(context, "x-merchant-id"))
                .enqueue(new Callback<List<FileResponse>>() {
                    @Override
                    public void onResponse(Call<List<FileResponse>> call, Response<List<FileResponse>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            fileList.postValue(response.body());

                        } else {
                            ApiConstants.handleApiError(context, response);
                            // As in downloadFileVA, the extracted message must be non-null for
                            // requireNonNull to pass.
                            Log.i("fetchListFileVA: ",Objects.requireNonNull(ApiConstants.extractErrorMessage(context, response)));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<FileResponse>> call, Throwable t) {
                        ApiConstants.handleNetworkFailure(context, t);
                        // String.valueOf turns a null exception message into "null" so the log
                        // call still receives a string.
                        Log.i("fetchListFileVAFailure: ", String.valueOf(t.getMessage()));
                    }
                });
    }
}
