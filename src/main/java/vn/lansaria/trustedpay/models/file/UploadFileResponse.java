package vn.lansaria.trustedpay.models.file;

/**
 * Body of a successful upload. The app reads none of its fields: a non-null body is the success
 * signal, after which the file list is fetched again.
 */
public class UploadFileResponse {
}
