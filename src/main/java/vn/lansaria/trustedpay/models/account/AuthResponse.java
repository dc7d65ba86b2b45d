package vn.lansaria.trustedpay.models.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.lansaria.trustedpay.models.employee.Role;

/**
 * The signed-in user as get/me returns it. roles is null for an account with no role yet.
 */
public class AuthResponse {
    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("roles")
    private List<Role> roles;

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return firstName;
    }

    public String getLast_name() {
        return lastName;
    }

    public List<Role> getRoles() {
        return roles;
    }
}
