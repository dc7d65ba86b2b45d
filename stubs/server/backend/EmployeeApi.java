/*
 * Part of the back-end replacement (see Backend): employees, roles and invitations (ApiEmployeeService).
 * Employees are the holders of roles on a merchant or its shops; an invitation waits, under the
 * token of its link, until the invited user accepts it (which grants its role) or declines it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

public class EmployeeApi {
    /** How long an invitation link stays valid. */
    static final long INVITATION_DAYS = 7;
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private final Backend backend;

    EmployeeApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "get/user", this::users);
        backend.route("GET", "get/user/role", this::userRoles);
        backend.route("PATCH", "update/user/role", this::updateRole);
        backend.route("DELETE", "delete/user/role", this::deleteRole);
        backend.route("POST", "invite/user", this::invite);
        backend.route("GET", "get/user/invitation", this::invitations);
        backend.route("POST", "resend/user/invitation", this::resend);
        backend.route("DELETE", "delete/user/invitation", this::deleteInvitation);
        backend.route("GET", "get/user/invitation/detail", this::invitationDetail);
        backend.route("POST", "confirm/user/invitation", r -> answer(r, true));
        backend.route("POST", "reject/user/invitation", r -> answer(r, false));
    }

    /** {type, id} of the context a call names: x-shop-id, else x-merchant-id, else the session's x-context-*. */
    private String[] context(Request request) {
        if (request.header("x-shop-id") != null) {
            return new String[]{"SHOP", request.header("x-shop-id")};
        }
        if (request.header("x-merchant-id") != null) {
            return new String[]{"MERCHANT", request.header("x-merchant-id")};
        }
        return new String[]{request.require("x-context-type"), request.require("x-context-id")};
    }

    /** Whether a role row or an invitation on (type, id) lies inside the scope: a merchant covers its shops. */
    private boolean inScope(String scopeType, String scopeId, String type, String id) {
        if (scopeType.equals(type) && scopeId.equals(id)) {
            return true;
        }
        return "MERCHANT".equals(scopeType) && "SHOP".equals(type)
                && scopeId.equals(Backend.str(backend.find("shops", s -> id.equals(Backend.str(s, "id"))), "merchant_id"));
    }

    private String contextName(String type, String id) {
        return Backend.str(backend.byId("SHOP".equals(type) ? "shops" : "merchants", id), "name");
    }

    private JsonObject contextJson(String type, String id) {
        JsonObject context = new JsonObject();
        context.addProperty("id", id);
        context.addProperty("type", type);
        context.addProperty("name", contextName(type, id));
        return context;
    }

    private JsonObject user(String email) {
        JsonObject account = backend.accounts.accountOf(email);
        JsonObject user = new JsonObject();
        for (String key : new String[]{"id", "email", "first_name", "last_name", "phone"}) {
            user.add(key, account.get(key));
        }
        return user;
    }

    /** The employees of the caller's context (narrowed to one shop by x-shop-id), one per email. */
    private Reply users(Request request) {
        String[] scope = context(request);
        backend.accounts.requireRole(request, scope[0], scope[1]);
        String[] s = scope;
        Map<String, JsonObject> users = new LinkedHashMap<>();
        for (JsonObject role : backend.table("roles")) {
            if (inScope(s[0], s[1], Backend.str(role, "type"), Backend.str(role, "context_id"))) {
                users.computeIfAbsent(Backend.str(role, "email"), this::user);
            }
        }
        return Backend.page(request, new ArrayList<>(users.values()));
    }

    /** One user's roles in the caller's context (one shop with x-shop-id), paged. */
    private Reply userRoles(Request request) {
        String userId = request.require("x-user-id");
        JsonObject account = backend.byId("accounts", userId);
        String email = Backend.str(account, "email");
        String[] scope = context(request);
        backend.accounts.requireRole(request, scope[0], scope[1]);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject role : backend.accounts.roles(email)) {
            String type = Backend.str(role, "type");
            String id = Backend.str(role, "context_id");
            if (inScope(scope[0], scope[1], type, id)) {
                JsonObject row = new JsonObject();
                row.add("id", role.get("id"));
                row.add("role_name", role.get("role"));
                row.add("state", role.get("state"));
                row.add("context", contextJson(type, id));
                rows.add(row);
            }
        }
        Reply page = Backend.page(request, rows);
        JsonObject out = new JsonObject();
        out.add("user", user(email));
        out.add("user_roles", page.body);
        Reply reply = Reply.ok(out);
        reply.headers.putAll(page.headers);
        return reply;
    }

    /** The role row of x-user-role-id, which the caller must manage; an owner's row is not changed. */
    private JsonObject managedRole(Request request) {
        JsonObject role = backend.byId("roles", request.require("x-user-role-id"));
        backend.accounts.requireRole(request, Backend.str(role, "type"), Backend.str(role, "context_id"));
        if ("MERCHANT_OWNER".equals(Backend.str(role, "role"))) {
            throw new ApiError(403, "403", "the owner's role cannot be changed");
        }
        return role;
    }

    private Reply updateRole(Request request) {
        JsonObject role = managedRole(request);
        JsonObject body = request.json();
        String name = Backend.str(body, "role_name");
        if (name != null) {
            if (!name.startsWith(Backend.str(role, "type")) || "MERCHANT_OWNER".equals(name)) {
                throw new ApiError(400, "400", "role " + name + " does not fit a " + Backend.str(role, "type"));
            }
            role.addProperty("role", name);
        }
        if (Backend.str(body, "user_role_state") != null) {
            role.add("state", body.get("user_role_state"));
        }
        return Reply.empty();
    }

    private Reply deleteRole(Request request) {
        backend.table("roles").remove(managedRole(request));
        return Reply.empty();
    }

    private Reply invite(Request request) {
        String[] scope = context(request);
        backend.accounts.requireRole(request, scope[0], scope[1]);
        JsonObject body = request.json();
        String email = Backend.str(body, "email");
        String role = Backend.str(body, "role_name");
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw new ApiError(400, "400", "invalid email " + email);
        }
        if (role == null || !role.startsWith(scope[0]) || "MERCHANT_OWNER".equals(role)) {
            throw new ApiError(400, "400", "role " + role + " does not fit a " + scope[0]);
        }
        invite(request.userEmail(), scope[0], scope[1], email, role);
        return Reply.empty();
    }

    /**
     * An invitation of email to a role on a merchant or shop, sent by inviter: it replaces a
     * pending one to the same place. Returns the token of its link. Also the caller's part in a
     * run or a test: an invitation sent from another phone.
     */
    public String invite(String inviter, String type, String id, String email, String role) {
        boolean member = backend.accounts.roles(email).stream()
                .anyMatch(r -> type.equals(Backend.str(r, "type")) && id.equals(Backend.str(r, "context_id")));
        if (member) {
            throw new ApiError(400, "400", email + " already has a role there");
        }
        backend.table("invitations").removeIf(i -> email.equals(Backend.str(i, "email"))
                && "PENDING".equals(Backend.str(i, "state")) && id.equals(Backend.str(i.getAsJsonObject("context"), "id")));
        JsonObject invitation = new JsonObject();
        invitation.addProperty("email", email);
        invitation.addProperty("role", role);
        invitation.add("context", contextJson(type, id));
        invitation.addProperty("inviter_email", inviter);
        backend.insert("invitations", invitation);
        invitation.add("invitation_id", invitation.get("id"));
        renew(invitation);
        return Backend.str(invitation, "token");
    }

    /** A new link token and expiry: the invitation waits again. */
    private void renew(JsonObject invitation) {
        invitation.addProperty("state", "PENDING");
        invitation.addProperty("token", UUID.randomUUID().toString());
        invitation.addProperty("expiration_date", Instant.now().plus(INVITATION_DAYS, ChronoUnit.DAYS).toString());
    }

    /** The state as of now: a pending invitation past its expiry is EXPIRED. */
    private String state(JsonObject invitation) {
        String state = Backend.str(invitation, "state");
        return "PENDING".equals(state) && Instant.parse(Backend.str(invitation, "expiration_date")).isBefore(Instant.now())
                ? "EXPIRED" : state;
    }

    private JsonObject shown(JsonObject invitation) {
        JsonObject out = invitation.deepCopy();
        out.remove("token");
        out.remove("id");
        out.addProperty("state", state(invitation));
        return out;
    }

    private Reply invitations(Request request) {
        String[] scope = context(request);
        backend.accounts.requireRole(request, scope[0], scope[1]);
        JsonArray out = new JsonArray();
        for (JsonObject invitation : backend.table("invitations")) {
            JsonObject context = invitation.getAsJsonObject("context");
            if (inScope(scope[0], scope[1], Backend.str(context, "type"), Backend.str(context, "id"))) {
                out.add(shown(invitation));
            }
        }
        return Reply.ok(out);
    }

    /** The invitation of x-invitation-id, on a context that the caller manages. */
    private JsonObject managedInvitation(Request request) {
        JsonObject invitation = backend.byId("invitations", request.require("x-invitation-id"));
        JsonObject context = invitation.getAsJsonObject("context");
        backend.accounts.requireRole(request, Backend.str(context, "type"), Backend.str(context, "id"));
        return invitation;
    }

    private Reply resend(Request request) {
        JsonObject invitation = managedInvitation(request);
        if ("ACCEPTED".equals(Backend.str(invitation, "state"))) {
            throw new ApiError(400, "400", "the invitation was accepted");
        }
        renew(invitation);
        return Reply.empty();
    }

    private Reply deleteInvitation(Request request) {
        backend.table("invitations").remove(managedInvitation(request));
        return Reply.empty();
    }

    private JsonObject byToken(Request request) {
        String token = request.require("x-security-stamp");
        JsonObject invitation = backend.find("invitations", i -> token.equals(Backend.str(i, "token")));
        if (invitation == null) {
            throw new ApiError(404, "404", "no invitation for this link");
        }
        return invitation;
    }

    private Reply invitationDetail(Request request) {
        JsonObject invitation = byToken(request);
        JsonObject out = new JsonObject();
        for (String key : new String[]{"email", "role", "expiration_date", "context"}) {
            out.add(key, invitation.get(key));
        }
        out.addProperty("state", state(invitation));
        return Reply.ok(out);
    }

    /** Accepts (grants the invited role) or declines the invitation of the link, for the invited user only. */
    private Reply answer(Request request, boolean accept) {
        JsonObject invitation = byToken(request);
        if (!request.userEmail().equalsIgnoreCase(Backend.str(invitation, "email"))) {
            throw new ApiError(403, "403", "the invitation is for another account");
        }
        if (!"PENDING".equals(state(invitation))) {
            throw new ApiError(400, "400", "the invitation is " + state(invitation));
        }
        JsonObject context = invitation.getAsJsonObject("context");
        if (accept) {
            backend.accounts.grant(request.userEmail(), Backend.str(context, "type"), Backend.str(context, "id"),
                    Backend.str(invitation, "role"));
        }
        invitation.addProperty("state", accept ? "ACCEPTED" : "REJECTED");
        return Reply.empty();
    }

    /** The link token of the latest invitation of email: the invited user receives it outside the app. */
    public String linkTokenOf(String email) {
        List<JsonObject> sent = backend.table("invitations").stream()
                .filter(i -> email.equals(Backend.str(i, "email"))).collect(Collectors.toList());
        return sent.isEmpty() ? null : Backend.str(sent.get(sent.size() - 1), "token");
    }
}
