package vn.lansaria.trustedpay.models.employee;

import com.google.gson.annotations.SerializedName;

/**
 * One role an employee holds: the role name, its state and the context it is held in.
 */
public class RoleEmployee {
    @SerializedName("name")
    private String name;

    @SerializedName("state")
    private String state;

    @SerializedName("context")
    private EmployeeInvitation.InvitationContext context;

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public EmployeeInvitation.InvitationContext getContext() {
        return context;
    }
}
