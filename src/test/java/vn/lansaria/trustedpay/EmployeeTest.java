/*
 * Tests employee management end to end through the app's screens. Each test seeds the back end
 * with an owned merchant, shops, role grants or invitations, and signs a user in from the app's
 * start. It then moves through the settings, employee, role and invitation screens as a user
 * would. At the end it checks the back end's invitations and roles tables, the toasts, or the
 * shared preferences. Many steps wait on a toast, a list row or a screen rather than on the
 * tables, because the back end changes before the app has reacted to the answer. openInviteForm
 * and invitationOf bundle the owner's path to the invitation form and the lookup of an invitation
 * by email.
 */
package vn.lansaria.trustedpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import vn.lansaria.trustedpay.employees.AcceptInvationActivity;
import vn.lansaria.trustedpay.employees.AddNewEmployeeActivity;
import vn.lansaria.trustedpay.employees.InvitationActivity;
import vn.lansaria.trustedpay.employees.ManagerEmployeeActivity;
import vn.lansaria.trustedpay.employees.RoleActivity;
import vn.lansaria.trustedpay.login.LoginActivity;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.manageshop.MangerBranchActivity;
import vn.lansaria.trustedpay.network.auth.TokenUtils;
import vn.lansaria.trustedpay.utils.Single;

/** Employees, their roles and invitations, from the settings screen and the invitation link. */
public class EmployeeTest extends JobHarness {

    /** The owner's way from home to the invitation form. */
    private AddNewEmployeeActivity openInviteForm(String owner) {
        // The owner signs in from launch and lands on the home screen, whose settings tab holds
        // the entry to employee management.
        MainActivity main = startSignedIn(owner, MainActivity.class);
        tab(main, R.id.setting_menu);
        click(main.findViewById(R.id.buttonManagerEmployees));
        ManagerEmployeeActivity employees = reach(ManagerEmployeeActivity.class);
        // The click is made only once the add button exists on the list screen.
        waitUntil(() -> employees.findViewById(R.id.fab) != null);
        click(employees.findViewById(R.id.fab));
        return reach(AddNewEmployeeActivity.class);
    }

    private static JsonObject invitationOf(String email) {
        // Returns the first invitation whose email matches, or null when there is none, as the
        // deletion test relies on.
        return backend.find("invitations", i -> email.equals(Backend.str(i, "email")));
    }

    @Test
    public void ownerInvitesAnAdminWhoAcceptsThroughTheLink() {
        // The returned merchant id is used later to check which workspace the invitation belongs
        // to.
        String merchantId = backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        AddNewEmployeeActivity form = openInviteForm("minh@shop.vn");
        type(field(form, R.id.emailLayout), "lan@shop.vn");
        click(field(form, R.id.role));
        // The role label shown to the user is stored by the back end as MERCHANT_ADMIN.
        pick("Merchant admin");
        click(form.findViewById(R.id.buttonConfirm));
        // Returning to the employee list marks that the app has received the answer to the
        // invitation.
        reach(ManagerEmployeeActivity.class);
        JsonObject invitation = invitationOf("lan@shop.vn");
        assertEquals("MERCHANT_ADMIN", Backend.str(invitation, "role"));
        assertEquals(merchantId, Backend.str(invitation.getAsJsonObject("context"), "id"));

        // Lan opens the link on her own phone, signs in and accepts.
        Single.clearSharePreferences(app);
        // With the tokens cleared, the link leads to the login screen instead of into the owner's
        // session.
        TokenUtils.clearTokens(app);
        // The link carries the token the back end issued for this invitation.
        openLink(backend.employees.linkTokenOf("lan@shop.vn"));
        signIn(reach(LoginActivity.class), "lan@shop.vn");
        AcceptInvationActivity accept = reach(AcceptInvationActivity.class);
        // The accept screen names the inviting merchant only after it has loaded the invitation.
        waitUntil(() -> text(accept.getWindow().getDecorView(), R.id.tvDescriptionSentBy).contains("Minh Coffee"));
        click(accept.findViewById(R.id.btnAccept));
        confirm();
        reach(MainActivity.class);
        // Acceptance is checked on both sides: the invitation's state, and a role row that ties
        // the email to the merchant and the role.
        assertEquals("ACCEPTED", Backend.str(invitationOf("lan@shop.vn"), "state"));
        assertTrue(backend.table("roles").stream().anyMatch(r -> "lan@shop.vn".equals(Backend.str(r, "email"))
                && merchantId.equals(Backend.str(r, "context_id")) && "MERCHANT_ADMIN".equals(Backend.str(r, "role"))));
        // After accepting, the app makes the merchant the active workspace by storing its id.
        assertEquals(merchantId, Single.getFromSharedPreferences(app, "x-merchant-id"));
    }

    @Test
    public void ownerChangesAndRemovesAnEmployeesRole() {
        String merchantId = backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        // Seeds an employee with an admin role in the owner's merchant: email, context type,
        // context id, role.
        backend.accounts.grant("hoa@shop.vn", "MERCHANT", merchantId, "MERCHANT_ADMIN");
        MainActivity main = startSignedIn("minh@shop.vn", MainActivity.class);
        tab(main, R.id.setting_menu);
        click(main.findViewById(R.id.buttonManagerEmployees));
        ManagerEmployeeActivity employees = reach(ManagerEmployeeActivity.class);
        // Tapping a row opens an action dialog; its update action leads to the role screen.
        tap(employees, "hoa@shop.vn");
        tapInDialog(R.id.buttonUpdateAction);
        RoleActivity roles = reach(RoleActivity.class);

        tap(roles, "Minh Coffee");
        tapInDialog(R.id.buttonUpdateAction);
        // The role's state is switched from Active to Inactive before confirming.
        pick("Active");
        pick("Inactive");
        tapInDialog(R.id.confirmButton);
        // The screen reloads the roles once the answer is in; the back end's change alone comes sooner.
        settledOn(roles.getString(R.string.toast_update_user_success));
        JsonObject role = backend.find("roles", r -> "hoa@shop.vn".equals(Backend.str(r, "email")));
        // Only the state changes; the role itself stays as it was.
        assertEquals("INACTIVE", Backend.str(role, "state"));
        assertEquals("MERCHANT_ADMIN", Backend.str(role, "role"));

        tap(roles, "Minh Coffee");
        tapInDialog(R.id.buttonDeleteAction);
        confirm();
        waitUntil(() -> roles.getString(R.string.toast_delete_role_success).equals(toast()));
        // The row read before the deletion must no longer be in the table.
        assertFalse(backend.table("roles").contains(role));
    }

    @Test
    public void invitationsAreListedResentAndDeleted() throws InterruptedException {
        String merchantId = backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        AddNewEmployeeActivity form = openInviteForm("minh@shop.vn");
        // A mistake first: an address with too short a name.
        type(field(form, R.id.emailLayout), "ab@x");
        click(field(form, R.id.role));
        pick("Merchant admin");
        click(form.findViewById(R.id.buttonConfirm));
        // The error toast names the rejected address, and nothing reaches the back end.
        assertEquals(form.getString(R.string.error_invalid_emails, "ab@x"), toast());
        assertTrue(backend.table("invitations").isEmpty());
        // Two comma-separated addresses make two invitations. The role chosen earlier is still
        // set, so it is not picked again.
        type(field(form, R.id.emailLayout), "tam@shop.vn, hoa@shop.vn");
        click(form.findViewById(R.id.buttonConfirm));
        ManagerEmployeeActivity employees = reach(ManagerEmployeeActivity.class);
        // The tables are waited on because the list screen may open before both answers have come
        // in.
        waitUntil(() -> backend.table("invitations").size() == 2);
        // Each invitation's answer opens the employee list; two answers that reach the app apart
        // open it twice. The user goes on from the one on top, which is the same screen.
        settle();
        leaveScreens();

        // The right-hand button on the employee list opens the invitation list.
        click(employees.findViewById(R.id.rightButton));
        InvitationActivity invitations = reach(InvitationActivity.class);
        waitUntil(() -> find(invitations.getWindow().getDecorView(), "hoa@shop.vn") != null);
        type(field(invitations, R.id.layoutSearch), "tam");
        // The search narrows the list, so the other address's row disappears.
        waitUntil(() -> find(invitations.getWindow().getDecorView(), "hoa@shop.vn") == null);
        assertNotNull(find(invitations.getWindow().getDecorView(), "tam@shop.vn"));
        // The token is read before the resend, so the resend can be shown to issue a new one.
        String token = backend.employees.linkTokenOf("tam@shop.vn");
        tap(invitations, "tam@shop.vn");
        tapInDialog(R.id.buttonUpdateAction);
        // The list is fetched again (behind a progress dialog) once the answer is in, which is
        // after the back end has made the new token: wait for the app, not for the back end.
        settledOn(invitations.getString(R.string.toast_resend_invitation_success));
        assertNotEquals(token, backend.employees.linkTokenOf("tam@shop.vn"));

        tap(invitations, "tam@shop.vn");
        tapInDialog(R.id.buttonDeleteAction);
        confirm();
        waitUntil(() -> invitations.getString(R.string.toast_delete_invitation_success).equals(toast()));
        assertNull(invitationOf("tam@shop.vn"));
        // Deleting one invitation leaves the other and its merchant context untouched.
        assertEquals(merchantId, Backend.str(invitationOf("hoa@shop.vn").getAsJsonObject("context"), "id"));
    }

    @Test
    public void shopManagerPromotesStaffInTheShopWorkspace() {
        // A business merchant with one shop; one employee is granted the manager role and another
        // the staff role on that shop.
        String merchantId = backend.ownedMerchant("lan@shop.vn", "Lan Tea", "BUSINESS");
        JsonObject shop = new JsonObject();
        shop.addProperty("name", "Lan Tea Q1");
        shop.addProperty("merchant_id", merchantId);
        String shopId = Backend.str(backend.insert("shops", shop), "id");
        backend.accounts.grant("hoa@shop.vn", "SHOP", shopId, "SHOP_MANAGER");
        backend.accounts.grant("tam@shop.vn", "SHOP", shopId, "SHOP_STAFF");
        MainActivity main = startSignedIn("hoa@shop.vn", MainActivity.class);
        tab(main, R.id.setting_menu);
        click(main.findViewById(R.id.buttonManagerEmployees));
        ManagerEmployeeActivity employees = reach(ManagerEmployeeActivity.class);
        waitUntil(() -> find(employees.getWindow().getDecorView(), "tam@shop.vn") != null);
        // Signed in as shop manager, the list shows the shop's people but not the merchant's
        // owner.
        assertEquals(null, find(employees.getWindow().getDecorView(), "lan@shop.vn"));
        type(field(employees, R.id.layoutSearch), "hoa");
        waitUntil(() -> find(employees.getWindow().getDecorView(), "tam@shop.vn") == null);
        // Clearing the search brings the staff row back so it can be tapped.
        type(field(employees, R.id.layoutSearch), "");

        tap(employees, "tam@shop.vn");
        tapInDialog(R.id.buttonUpdateAction);
        pick("Shop staff");
        pick("Shop manager");
        tapInDialog(R.id.confirmButton);
        JsonObject role = backend.find("roles", r -> "tam@shop.vn".equals(Backend.str(r, "email")));
        // The row is read again on each poll until the role reads SHOP_MANAGER, since the change
        // lands after the dialog closes.
        waitUntil(() -> "SHOP_MANAGER".equals(Backend.str(role, "role")));
    }

    @Test
    public void theOwnersRoleStaysTheOwners() {
        backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        MainActivity main = startSignedIn("minh@shop.vn", MainActivity.class);
        tab(main, R.id.setting_menu);
        click(main.findViewById(R.id.buttonManagerEmployees));
        ManagerEmployeeActivity employees = reach(ManagerEmployeeActivity.class);
        tap(employees, "minh@shop.vn");
        tapInDialog(R.id.buttonUpdateAction);
        RoleActivity roles = reach(RoleActivity.class);
        tap(roles, "Minh Coffee");
        // The dialog has to be up before the delete button's visibility can be checked.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.buttonDeleteAction) != null);
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.buttonDeleteAction).isShown());
        tapInDialog(R.id.buttonUpdateAction);
        pick("Active");
        pick("Inactive");
        // Clearing the toasts makes sure the toast waited for below is the answer to this change.
        ShadowToast.reset();
        tapInDialog(R.id.confirmButton);
        waitUntil(() -> toast() != null);
        // Some toast appears, but not the success one, and the back end keeps the state ACTIVE.
        assertFalse(roles.getString(R.string.toast_update_user_success).equals(toast()));
        JsonObject role = backend.find("roles", r -> "minh@shop.vn".equals(Backend.str(r, "email")));
        assertEquals("ACTIVE", Backend.str(role, "state"));
    }

    @Test
    public void theEmployeeListLoadsMoreOnScroll() {
        String merchantId = backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        // Eleven admins plus the owner make 12 roles. The first load shows 10, and scrolling to
        // the tenth item (position 9) loads the remaining 2.
        for (int i = 1; i <= 11; i++) {
            backend.accounts.grant("staff" + i + "@shop.vn", "MERCHANT", merchantId, "MERCHANT_ADMIN");
        }
        MainActivity main = startSignedIn("minh@shop.vn", MainActivity.class);
        tab(main, R.id.setting_menu);
        click(main.findViewById(R.id.buttonManagerEmployees));
        ManagerEmployeeActivity employees = reach(ManagerEmployeeActivity.class);
        RecyclerView list = employees.findViewById(R.id.recyclerViewEmployees);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    /**
     * Creates an ACTIVE shop under the merchant and returns its id.
     */
    private static String shopOf(String merchantId, String name) {
        JsonObject shop = new JsonObject();
        shop.addProperty("name", name);
        shop.addProperty("merchant_id", merchantId);
        shop.addProperty("state", "ACTIVE");
        return Backend.str(backend.insert("shops", shop), "id");
    }

    @Test
    public void ownerInvitesStaffToAShopFromTheMerchant() {
        String merchantId = backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        // A second shop under the same merchant, so the pick has to choose the right one.
        shopOf(merchantId, "Minh Coffee Q1");
        String shopId = shopOf(merchantId, "Minh Coffee Q3");
        AddNewEmployeeActivity form = openInviteForm("minh@shop.vn");
        type(field(form, R.id.emailLayout), "tam@shop.vn");
        click(field(form, R.id.role));
        pick("Shop staff");
        click(field(form, R.id.shop));
        pick("Minh Coffee Q3");
        // Confirm is enabled once an email, a role and a shop have been chosen.
        assertTrue(form.findViewById(R.id.buttonConfirm).isEnabled());
        click(form.findViewById(R.id.buttonConfirm));
        reach(ManagerEmployeeActivity.class);
        JsonObject invitation = invitationOf("tam@shop.vn");
        assertEquals("SHOP_STAFF", Backend.str(invitation, "role"));
        // For a shop role, the invitation's context is the shop, not the merchant.
        assertEquals(shopId, Backend.str(invitation.getAsJsonObject("context"), "id"));
    }

    @Test
    public void ownerInvitesFromTheShopWorkspacesEmployeesTab() {
        String merchantId = backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        String shopId = shopOf(merchantId, "Minh Coffee Q3");
        backend.accounts.grant("tam@shop.vn", "SHOP", shopId, "SHOP_STAFF");
        MainActivity main = startSignedIn("minh@shop.vn", MainActivity.class);
        tab(main, R.id.setting_menu);
        // This settings button opens the merchant's shop list.
        click(main.findViewById(R.id.buttonManagerBrand));
        MangerBranchActivity shops = reach(MangerBranchActivity.class);
        tap(shops, "Minh Coffee Q3");
        ManagerBranchDetailStoreActivity workspace = reach(ManagerBranchDetailStoreActivity.class);
        // The tab selection is repeated on each poll until the employees tab shows the seeded
        // staff member.
        waitUntil(() -> {
            // The workspace's bar refuses a tap within 300 ms (wall clock) of its first tab.
            ((com.google.android.material.bottomnavigation.BottomNavigationView) workspace.findViewById(R.id.bottom_navigation))
                    .setSelectedItemId(R.id.usersMenu);
            return find(workspace.getWindow().getDecorView(), "tam@shop.vn") != null;
        });
        click(workspace.findViewById(R.id.fab));
        AddNewEmployeeActivity form = reach(AddNewEmployeeActivity.class);
        // A form opened from a shop workspace comes with that shop already filled in.
        assertEquals("Minh Coffee Q3", field(form, R.id.shop).getText().toString());
        type(field(form, R.id.emailLayout), "hoa@shop.vn");
        click(field(form, R.id.role));
        pick("Shop manager");
        click(form.findViewById(R.id.buttonConfirm));
        // After sending, the app returns to the shop workspace instead of the merchant's employee
        // list.
        reach(ManagerBranchDetailStoreActivity.class);
        JsonObject invitation = invitationOf("hoa@shop.vn");
        assertEquals("SHOP_MANAGER", Backend.str(invitation, "role"));
        assertEquals(shopId, Backend.str(invitation.getAsJsonObject("context"), "id"));
    }
}
