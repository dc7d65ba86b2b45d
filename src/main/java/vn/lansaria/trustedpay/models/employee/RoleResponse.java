package vn.lansaria.trustedpay.models.employee;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One user and the roles they hold across the shops, one page of roles at a time.
 */
public class RoleResponse {
    @SerializedName("user")
    private UserResponse user;

    @SerializedName("user_roles")
    private List<UserRole> userRoles;

    public UserResponse getUser() {
        return user;
    }

    public List<UserRole> getUserRoles() {
        return userRoles;
    }

    public static class UserRole {
        /**
         * Id of this user-role entry, used to update or delete it.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("role_name")
        private String roleName;

        @SerializedName("state")
        private String state;

        @SerializedName("context")
        private EmployeeInvitation.InvitationContext context;

        public String getId() {
            return id;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getState() {
            return state;
        }

        public EmployeeInvitation.InvitationContext getContext() {
            return context;
        }
    }
}
