/*
 * Holds an invitation's email, role, state, expiry and context as read from JSON. The context
 * reuses EmployeeInvitation's nested type, so both invitation responses share one context shape.
 */
package vn.lansaria.trustedpay.models.employee;

import com.google.gson.annotations.SerializedName;

/**
 * The invitation an invite link points to, read before it is accepted or rejected.
 */
public class InvitationDetailResponse {
    @SerializedName("email")
    private String email;

    @SerializedName("role")
    private String role;

    /**
     * Plain text, as in EmployeeInvitation. Any check of it happens outside this class.
     */
    @SerializedName("state")
    private String state;

    /**
     * ISO-8601 instant.
     */
    @SerializedName("expiration_date")
    private String expirationDate;

    /**
     * Reuses EmployeeInvitation.InvitationContext, so it expects the same "id", "type" and "name"
     * keys.
     */
    @SerializedName("context")
    private EmployeeInvitation.InvitationContext context;

    public String getEmail() {
        return email;
    }

    public String getRole() {
        return role;
    }

    public String getState() {
        return state;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public EmployeeInvitation.InvitationContext getContext() {
        return context;
    }
}
