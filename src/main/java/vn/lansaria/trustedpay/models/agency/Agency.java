/*
 * Pairs the account's role string with a nested record of the agency's id, name and address. Both
 * come from JSON through the annotated keys.
 */
package vn.lansaria.trustedpay.models.agency;

import com.google.gson.annotations.SerializedName;

/**
 * An agency the account holds a role in, with the role and the agency's own details.
 */
public class Agency {
    @SerializedName("agency_info")
    private AgencyInfo agencyInfo;

    /**
     * Plain text, not the Role type, so callers compare it as a string.
     */
    @SerializedName("role")
    private String role;

    public AgencyInfo getAgencyInfo() {
        return agencyInfo;
    }

    public String getRole() {
        return role;
    }

    /**
     * Identifying details of the agency itself, kept apart from the account's role in it.
     */
    public static class AgencyInfo {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("address")
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
