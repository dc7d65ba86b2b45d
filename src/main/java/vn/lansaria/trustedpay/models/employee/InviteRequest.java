package vn.lansaria.trustedpay.models.employee;

import com.google.gson.annotations.SerializedName;

import vn.lansaria.trustedpay.utils.StringUtils;

/**
 * Represents a request to invite a new employee, encapsulating the necessary information
 * for inviting an employee via email and assigning them a role.
 *
 * <p>This class is used to send an invitation request to the server. It includes the email address of the employee
 * to be invited and the role to be assigned to them. Both values are trimmed when the request is created.</p>
 *
 * <p>Example usage:</p>
 * <pre>
 *     InviteRequest invite = new InviteRequest(employeeEmail, "Admin");
 *     String email = invite.getEmail();
 *     String roleName = invite.getRoleName();
 * </pre>
 *
 * <p>Note: The {@code roleName} field is serialized with the name "role_name" for JSON representation.</p>
 */
public class InviteRequest {
    private String email;
    @SerializedName("role_name")
    private String roleName;

    // Constructor
    public InviteRequest(String email, String roleName) {
        // Trimmed once, here. The class has no setters, so the stored values stay as trimmed.
        this.email = StringUtils.safeTrim(email);
        this.roleName = StringUtils.safeTrim(roleName);
    }

    // Getters
    public String getEmail() {
        return email;
    }

    public String getRoleName() {
        return roleName;
    }
}
