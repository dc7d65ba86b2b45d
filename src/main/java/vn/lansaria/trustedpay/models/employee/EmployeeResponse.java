package vn.lansaria.trustedpay.models.employee;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An employee and the roles they hold.
 */
public class EmployeeResponse {
    @SerializedName("roles")
    private List<RoleEmployee> roles;

    public List<RoleEmployee> getRoles() {
        return roles;
    }
}
