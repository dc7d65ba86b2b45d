package vn.lansaria.trustedpay.models.employee;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.lansaria.trustedpay.models.account.Scope;

/**
 * A role name and the contexts it is held in.
 */
public class Role {
    @SerializedName("role")
    private String role;

    @SerializedName("scopes")
    private List<Scope> scopes;

    public String getRole() {
        return role;
    }

    public List<Scope> getScopes() {
        return scopes;
    }
}
