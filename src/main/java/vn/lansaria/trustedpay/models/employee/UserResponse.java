/*
 * Holds one user as Gson reads it from the server's JSON, keyed by the annotated names; with no
 * setters and no constructor arguments, only deserialization fills the fields.
 */
package vn.lansaria.trustedpay.models.employee;

import com.google.gson.annotations.SerializedName;

/**
 * A user of the current merchant or shop.
 */
public class UserResponse {
    @SerializedName("id")
    private String id;

    @SerializedName("email")
    private String email;

    /**
     * The name comes in two parts, and any key missing from the JSON leaves its field null.
     */
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("phone")
    private String phone;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }
}
