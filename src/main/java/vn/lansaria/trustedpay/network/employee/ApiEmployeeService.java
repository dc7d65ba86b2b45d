/*
 * Declares the Retrofit calls for employees and their invitations: listing users and their role
 * assignments, changing or removing one assignment, and the invitation steps of sending, listing,
 * resending, deleting, viewing, confirming and rejecting. Role changes name a user-role id, not a
 * user id. Invitations are named by their id when the inviting side manages them, and by the
 * security stamp of the link when the invitee views, confirms or rejects one. Each method returns
 * a Call that the caller executes or enqueues.
 */
package vn.lansaria.trustedpay.network.employee;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

import vn.lansaria.trustedpay.models.employee.EmployeeInvitation;
import vn.lansaria.trustedpay.models.employee.InvitationDetailResponse;
import vn.lansaria.trustedpay.models.employee.InviteRequest;
import vn.lansaria.trustedpay.models.employee.RoleResponse;
import vn.lansaria.trustedpay.models.employee.UserRequest;
import vn.lansaria.trustedpay.models.employee.UserResponse;

/**
 * Employees (users holding a role in the current merchant or a shop) and their invitations. A null
 * header argument leaves that header off.
 */
public interface ApiEmployeeService {
    /**
     * shopId narrows the list to one shop; the total count comes back in x-total-records.
     */
    @GET("get/user")
    Call<List<UserResponse>> getListUser(@Header("x-page-no") Integer pageNo,
                                         @Header("x-records-per-page") Integer recordsPerPage,
                                         @Header("x-shop-id") String shopId);

    /**
     * Unlike getListUser, this also takes userId, so roles can be narrowed to one user as well as
     * one shop.
     */
    @GET("get/user/role")
    Call<RoleResponse> getListRoleUser(@Header("x-page-no") Integer pageNo,
                                       @Header("x-records-per-page") Integer recordsPerPage,
                                       @Header("x-shop-id") String shopId,
                                       @Header("x-user-id") String userId);

    /**
     * Targets a single role assignment through x-user-role-id rather than the user; the new values
     * travel in the body.
     */
    @PATCH("update/user/role")
    Call<Void> updateUserRole(@Header("x-user-role-id") String userRoleId,
                              @Body UserRequest request);

    /**
     * Like updateUserRole, this names the assignment, so a user's other roles are not touched by
     * this call.
     */
    @DELETE("delete/user/role")
    Call<Void> deleteUserDelete(@Header("x-user-role-id") String userRoleId);

    @POST("invite/user")
    Call<Void> inviteUserToShop(@Header("x-merchant-id") String merchantId,
                                @Header("x-shop-id") String shopId,
                                @Body InviteRequest request);

    /**
     * Invitations can be scoped by agency, merchant or shop, each through its own header.
     */
    @GET("get/user/invitation")
    Call<List<EmployeeInvitation>> getListUserInvitation(@Header("x-agency-id") String agencyId,
                                                         @Header("x-merchant-id") String merchantId,
                                                         @Header("x-shop-id") String shopId);

    /**
     * Resend and delete name the invitation by its id, while the invitee's calls further down use
     * the security stamp instead.
     */
    @POST("resend/user/invitation")
    Call<Void> resendInvitationUser(@Header("x-invitation-id") String invitationId);

    @DELETE("delete/user/invitation")
    Call<Void> deleteInvitationDelete(@Header("x-invitation-id") String invitationId);

    /**
     * securityStamp is the token of the invitation link.
     */
    @GET("get/user/invitation/detail")
    Call<InvitationDetailResponse> getUserInvitationDetail(@Header("Authorization") String authorization,
                                                           @Header("Accept") String accept,
                                                           @Header("Accept-Language") String acceptLanguage,
                                                           @Header("x-security-stamp") String securityStamp);

    /**
     * Confirm and reject name the invitation only by its security stamp; unlike
     * getUserInvitationDetail they take no Authorization argument.
     */
    @POST("confirm/user/invitation")
    Call<Void> confirmUser(@Header("x-security-stamp") String securityStamp);

    @POST("reject/user/invitation")
    Call<Void> rejectUser(@Header("x-security-stamp") String securityStamp);
}
