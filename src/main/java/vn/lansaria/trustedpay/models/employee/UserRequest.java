package vn.lansaria.trustedpay.models.employee;

import com.google.gson.annotations.SerializedName;

import vn.lansaria.trustedpay.utils.StringUtils;

/**
 * Represents a request to update a user's role and state.
 *
 * <p>This class is used to encapsulate the data needed for updating a user's role and state
 * in the system. It includes methods to get and set the role name and user role state;
 * the constructor trims both values.</p>
 *
 * <p>Example usage:</p>
 * <pre>
 *     UserRequest request = new UserRequest("Manager", "ACTIVE");
 *     String roleName = request.getRoleName();
 *     String userRoleState = request.getUserRoleState();
 * </pre>
 *
 * <p>Note: The JSON serialized names are used for fields to map them correctly to the backend API.</p>
 */
public class UserRequest {
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("user_role_state")
    private String userRoleState;

    /**
     * Trimming happens only in this constructor.
     */
    public UserRequest(String roleName, String userRoleState) {
        this.roleName = StringUtils.safeTrim(roleName);
        this.userRoleState = StringUtils.safeTrim(userRoleState);
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserRoleState() {
        return userRoleState;
    }

    /**
     * Setters store the argument as passed, without the constructor's trim. A value set here can
     * carry leading or trailing spaces into the request.
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUserRoleState(String userRoleState) {
        this.userRoleState = userRoleState;
    }
}
