/*
 * Receives a virtual account number and a session id from the va_number and session_id keys. Both
 * are String fields stored as read, so any leading zeros the JSON string holds are kept.
 */
package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

public class GenerateVaNumberResponse {
    @SerializedName("va_number")
    private String vaNumber;

    @SerializedName("session_id")
    private String sessionId;

    public String getVaNumber() {
        return vaNumber;
    }

    public void setVaNumber(String vaNumber) {
        this.vaNumber = vaNumber;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
