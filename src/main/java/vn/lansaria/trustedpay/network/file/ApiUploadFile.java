/*
 * Declares the Retrofit calls for virtual-account documents: a multipart upload of one file part,
 * a listing, and a download of one document's raw bytes. In all three calls the context id and
 * type, together with the merchant id, pick the documents that are written or read. The download
 * comes back as an OkHttp ResponseBody, which the caller must read and close. A null header
 * argument leaves that header off, as Retrofit skips null header values.
 */
package vn.lansaria.trustedpay.network.file;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import vn.lansaria.trustedpay.models.file.FileResponse;
import vn.lansaria.trustedpay.models.file.UploadFileResponse;

/**
 * Documents of the merchant's virtual accounts. Each call names its token, language and context
 * itself.
 */
public interface ApiUploadFile {
    /**
     * mimeType is the type of the uploaded file (e.g. "application/pdf").
     */
    @Multipart
    @POST("upload/virtual-account/document")
    Call<UploadFileResponse> uploadFileVA(@Header("Authorization") String authorization,
                                          @Header("Accept-Language") String acceptLanguage,
                                          @Header("x-mime-type") String mimeType,
                                          @Header("x-context-id") String contextId,
                                          @Header("x-context-type") String contextType,
                                          @Header("x-merchant-id") String merchantId,
                                          @Part MultipartBody.Part file);

    /**
     * Adds an Accept header, which the upload lacks; the context and merchant headers are the same
     * ones uploadFileVA takes.
     */
    @GET("get/virtual-account/document")
    Call<List<FileResponse>> getListFileVA(@Header("Authorization") String authorization,
                                           @Header("Accept") String accept,
                                           @Header("Accept-Language") String acceptLanguage,
                                           @Header("x-context-id") String contextId,
                                           @Header("x-context-type") String contextType,
                                           @Header("x-merchant-id") String merchantId);

    /**
     * The file name comes back in the Content-Disposition header.
     */
    @GET("download/virtual-account/document")
    Call<ResponseBody> downloadVaDocument(@Header("Authorization") String authorization,
                                          @Header("Accept") String accept,
                                          @Header("Accept-Language") String acceptLanguage,
                                          @Header("x-context-id") String contextId,
                                          @Header("x-context-type") String contextType,
                                          @Header("x-merchant-id") String merchantId,
                                          @Header("x-document-uuid") String uuid);
}
