package vn.lansaria.trustedpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Backend;
import vn.lansaria.trustedpay.employees.AcceptInvationActivity;
import vn.lansaria.trustedpay.employees.AddNewEmployeeActivity;
import vn.lansaria.trustedpay.employees.ManagerEmployeeActivity;
import vn.lansaria.trustedpay.login.LoginActivity;
import vn.lansaria.trustedpay.network.auth.TokenUtils;
import vn.lansaria.trustedpay.utils.Single;

/** Employees, their roles and invitations, from the settings screen and the invitation link. */
public class EmployeeTest extends JobHarness {

    /** The owner's way from home to the invitation form. */
    private AddNewEmployeeActivity openInviteForm(String owner) {
        MainActivity main = startSignedIn(owner, MainActivity.class);
        tab(main, R.id.setting_menu);
        click(main.findViewById(R.id.buttonManagerEmployees));
        ManagerEmployeeActivity employees = next(ManagerEmployeeActivity.class);
        waitUntil(() -> employees.findViewById(R.id.fab) != null);
        click(employees.findViewById(R.id.fab));
        return next(AddNewEmployeeActivity.class);
    }

    private static JsonObject invitationOf(String email) {
        return backend.find("invitations", i -> email.equals(Backend.str(i, "email")));
    }

    @Test
    public void ownerInvitesAnAdminWhoAcceptsThroughTheLink() {
        String merchantId = backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        AddNewEmployeeActivity form = openInviteForm("minh@shop.vn");
        type(field(form, R.id.emailLayout), "lan@shop.vn");
        click(field(form, R.id.role));
        pick("Merchant admin");
        click(form.findViewById(R.id.buttonConfirm));
        next(ManagerEmployeeActivity.class);
        JsonObject invitation = invitationOf("lan@shop.vn");
        assertEquals("MERCHANT_ADMIN", Backend.str(invitation, "role"));
        assertEquals(merchantId, Backend.str(invitation.getAsJsonObject("context"), "id"));

        // Lan opens the link on her own phone, signs in and accepts.
        Single.clearSharePreferences(app);
        TokenUtils.clearTokens(app);
        openLink(backend.employees.linkTokenOf("lan@shop.vn"));
        signIn(next(LoginActivity.class), "lan@shop.vn");
        AcceptInvationActivity accept = next(AcceptInvationActivity.class);
        waitUntil(() -> text(accept.getWindow().getDecorView(), R.id.tvDescriptionSentBy).contains("Minh Coffee"));
        click(accept.findViewById(R.id.btnAccept));
        confirm();
        reach(MainActivity.class);
        assertEquals("ACCEPTED", Backend.str(invitationOf("lan@shop.vn"), "state"));
        assertTrue(backend.table("roles").stream().anyMatch(r -> "lan@shop.vn".equals(Backend.str(r, "email"))
                && merchantId.equals(Backend.str(r, "context_id")) && "MERCHANT_ADMIN".equals(Backend.str(r, "role"))));
        assertEquals(merchantId, Single.getFromSharedPreferences(app, "x-merchant-id"));
    }
}
