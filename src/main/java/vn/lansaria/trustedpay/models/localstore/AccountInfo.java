/*
 * Holds the context an email last chose. The email is fixed when the object is built, while the
 * context id, role and type have setters, so one stored entry can be updated in place when the
 * user picks another context.
 */
package vn.lansaria.trustedpay.models.localstore;

/**
 * The context last chosen for an email, kept on the device by AccountStorage.
 */
public class AccountInfo {
    /**
     * No setter, so the email identifies this entry for its whole lifetime.
     */
    private String email;
    private String contextId;
    private String role;
    private String type;

    public AccountInfo(String email, String contextId, String role, String type) {
        this.email = email;
        this.contextId = contextId;
        this.role = role;
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints all four fields for logging, with a null shown as the text null, for example
     * contextId='null'.
     */
    @Override
    public String toString() {
        return "AccountInfo{" +
                "email='" + email + '\'' +
                ", contextId='" + contextId + '\'' +
                ", role='" + role + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
