package vn.lansaria.trustedpay.models.file;

import com.google.gson.annotations.SerializedName;

/**
 * A document stored for the merchant. uuid names it for download.
 */
public class FileResponse {
    @SerializedName("uuid")
    private String uuid;

    @SerializedName("file_name")
    private String fileName;

    public String getUuid() {
        return uuid;
    }

    public String getFileName() {
        return fileName;
    }
}
