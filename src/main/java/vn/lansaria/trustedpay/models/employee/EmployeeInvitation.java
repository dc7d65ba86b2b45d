/*
 * Holds one invitation: its id, the invited email, the role, a state string, and the context it
 * grants access to. The nested InvitationContext is also used by InvitationDetailResponse, so both
 * responses read the same context shape.
 */
package vn.lansaria.trustedpay.models.employee;

import com.google.gson.annotations.SerializedName;

/**
 * An invitation sent to an email for a role in a context (a merchant or a shop).
 */
public class EmployeeInvitation {
    /**
     * The id used to refer to this invitation. It is read from "invitation_id", not "id".
     */
    @SerializedName("invitation_id")
    private String invitationId;

    @SerializedName("email")
    private String email;

    @SerializedName("role")
    private String role;

    /**
     * Plain text. The class defines no set of allowed values.
     */
    @SerializedName("state")
    private String state;

    /**
     * Null when the JSON has no "context" object.
     */
    @SerializedName("context")
    private InvitationContext context;

    public String getInvitationId() {
        return invitationId;
    }

    public String getEmail() {
        return email;
    }

    public String getRole() {
        return role;
    }

    public String getState() {
        return state;
    }

    public InvitationContext getContext() {
        return context;
    }

    /**
     * Identifies the merchant or shop by id, type and name. Changing its keys also changes how
     * invitation details are parsed.
     */
    public static class InvitationContext {
        @SerializedName("id")
        private String id;

        @SerializedName("type")
        private String type;

        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
