/*
 * Walks sign-in and the choice of working context: a new user's first merchant, switching an owner
 * into a shop role, adding a merchant, signing out from both settings screens, onboarding and
 * language, a relaunch with a stored session, and invitation links. Each test seeds backend rows
 * (merchants, shops, roles through accounts.grant, invitations through employees.invite), starts
 * the app signed in or through a link, then checks screens, preferences read with Single, tokens
 * from TokenUtils and backend rows. qrTabRefusedWithNoAccount is the shared last step of three
 * tests.
 */
package vn.lansaria.trustedpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

import vn.lansaria.trustedpay.employees.AcceptInvationActivity;
import vn.lansaria.trustedpay.home.HomeFragment;
import vn.lansaria.trustedpay.home.HomeShopFragment;
import vn.lansaria.trustedpay.login.CreateMerchantActivity;
import vn.lansaria.trustedpay.login.LoginRuleActivity;
import vn.lansaria.trustedpay.register.MerchantAddActivity;
import vn.lansaria.trustedpay.login.LoginActivity;
import vn.lansaria.trustedpay.network.auth.TokenUtils;
import vn.lansaria.trustedpay.setting.SettingFragment;
import vn.lansaria.trustedpay.setting.SettingShopFragment;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.Single;

public class SignInTest extends JobHarness {

    @Test
    public void newUserCreatesTheFirstMerchant() {
        CreateMerchantActivity create = startSignedIn("lan@shop.vn", CreateMerchantActivity.class);
        // Signing in stores the owner's email in preferences before any merchant exists.
        assertEquals("lan@shop.vn", Single.getFromSharedPreferences(app, "email-merchant-owner"));
        Button cont = create.findViewById(R.id.btnCoutinue);
        // The address goes in first, so only the missing name keeps Continue disabled.
        enterAddress(field(create, R.id.detailAddressLayout), "Hà Nội", "Phường Ba Đình", "12 Hang Bong");
        // The mistake: no name yet, so Continue stays off.
        assertFalse(cont.isEnabled());
        type(field(create, R.id.merchantNameLayout), "Lan Tea");
        assertTrue(cont.isEnabled());
        click(field(create, R.id.selectedAccountLayout));
        // The sheet offers "Business"; the merchant is stored with business_type "BUSINESS".
        pick("Business");
        click(cont);
        reach(MainActivity.class);
        JsonObject merchant = backend.find("merchants", m -> "lan@shop.vn".equals(Backend.str(m, "owner_email")));
        // The typed "Lan Tea" is stored upper-cased, and the picked province and ward are stored
        // as "01" and "00004".
        assertEquals("LAN TEA", Backend.str(merchant, "name"));
        assertEquals("BUSINESS", Backend.str(merchant, "business_type"));
        assertEquals("01", Backend.str(merchant, "city"));
        assertEquals("00004", Backend.str(merchant, "ward"));
        // The new merchant becomes the current one in preferences.
        assertEquals(Backend.str(merchant, "id"), Single.getFromSharedPreferences(app, "x-merchant-id"));
    }

    /**
     * Sets only name, owning merchant and ACTIVE state, with no address, and returns the inserted
     * row's id.
     */
    private static String shopOf(String merchantId, String name) {
        JsonObject shop = new JsonObject();
        shop.addProperty("name", name);
        shop.addProperty("merchant_id", merchantId);
        shop.addProperty("state", "ACTIVE");
        return Backend.str(backend.insert("shops", shop), "id");
    }

    @Test
    public void ownerSwitchesToAShopWhereTheQrTabNeedsAnAccount() {
        backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        String other = backend.ownedMerchant("lan@shop.vn", "Lan Tea", "BUSINESS");
        String shopId = shopOf(other, "Lan Tea Q1");
        // minh, owner of Minh Coffee, gets staff roles in two Lan Tea shops; the last roles row,
        // expected to be the Q2 grant, is then made INACTIVE, so the switch list must show Q1 and
        // leave Q2 out.
        backend.accounts.grant("minh@shop.vn", "SHOP", shopId, "SHOP_STAFF");
        backend.accounts.grant("minh@shop.vn", "SHOP", shopOf(other, "Lan Tea Q2"), "SHOP_STAFF");
        backend.table("roles").get(backend.table("roles").size() - 1).addProperty("state", "INACTIVE");

        MainActivity main = startSignedIn("minh@shop.vn", MainActivity.class);
        tab(main, R.id.setting_menu);
        click(main.findViewById(R.id.buttonSwitch));
        LoginRuleActivity rule = reach(LoginRuleActivity.class);
        waitUntil(() -> find(rule.getWindow().getDecorView(), "Lan Tea Q1") != null);
        assertNull(find(rule.getWindow().getDecorView(), "Lan Tea Q2"));
        Button confirm = rule.findViewById(R.id.confirmButton);
        // Selecting the merchant leaves Confirm disabled; it turns on only once the shop is
        // chosen.
        tap(rule, "Minh Coffee");
        assertFalse(confirm.isEnabled());
        // Lowercase "q1" still keeps Lan Tea Q1 while hiding Minh Coffee, so the search ignores
        // case.
        type(field(rule, R.id.layoutSearch), "q1");
        waitUntil(() -> find(rule.getWindow().getDecorView(), "Minh Coffee") == null);
        tap(rule, "Lan Tea Q1");
        assertTrue(confirm.isEnabled());
        click(confirm);

        MainActivity shopMain = reach(MainActivity.class);
        // Confirming a shop sets the role preference to "SHOP", shows the shop home fragment and
        // opens a backend session for minh whose context_id is the shop id.
        assertEquals("SHOP", Single.getFromSharedPreferences(app, "role"));
        assertTrue(shopMain.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof HomeShopFragment);
        assertTrue(backend.table("sessions").stream().anyMatch(s -> shopId.equals(Backend.str(s, "context_id"))
                && "minh@shop.vn".equals(Backend.str(s, "email"))));
        tab(shopMain, R.id.setting_menu);
        assertTrue(shopMain.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof SettingShopFragment);
        qrTabRefusedWithNoAccount(shopMain);
    }

    /** From the settings tab, the QR tab is refused: the shop has no account, and the bar stays. */
    private static void qrTabRefusedWithNoAccount(MainActivity main) {
        // A second of app time passes first so the bar takes the tap; the selection is set
        // directly rather than through a tab helper, since a refused selection is the expected
        // outcome here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.binding.bottomBar.setSelectedItemId(R.id.create_qr);
        // The refusal shows the no-account toast and leaves settings selected.
        assertEquals(main.getString(R.string.no_collection_account_message), toast());
        assertEquals(R.id.setting_menu, main.binding.bottomBar.getSelectedItemId());
    }

    @Test
    public void ownerAddsAnotherMerchant() {
        backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        MainActivity main = startSignedIn("minh@shop.vn", MainActivity.class);
        tab(main, R.id.setting_menu);
        click(main.findViewById(R.id.buttonSwitch));
        // The switch screen's create button leads to the add-merchant form.
        click(reach(LoginRuleActivity.class).findViewById(R.id.createButton));
        MerchantAddActivity add = reach(MerchantAddActivity.class);
        Button create = add.findViewById(R.id.createButton);
        type(field(add, R.id.merchantNameLayout), "Minh Bakery");
        // A name alone keeps Create disabled until the address is entered too.
        assertFalse(create.isEnabled());
        enterAddress(field(add, R.id.addressLayout), "Hồ Chí Minh", "Phường Sài Gòn", "5 Le Loi");
        assertTrue(create.isEnabled());
        click(create);
        LoginRuleActivity rule = reach(LoginRuleActivity.class);
        // Back on the switch screen the new merchant appears under its upper-cased name; it is
        // stored with city "79" and minh as owner.
        waitUntil(() -> find(rule.getWindow().getDecorView(), "MINH BAKERY") != null);
        JsonObject merchant = backend.find("merchants", m -> "MINH BAKERY".equals(Backend.str(m, "name")));
        assertEquals("79", Backend.str(merchant, "city"));
        assertEquals("minh@shop.vn", Backend.str(merchant, "owner_email"));
    }

    /** Signs out from the settings tab and answers who the stand-in still knew. */
    private void signOut(String email, Class<? extends Fragment> settings) {
        // Screens from an earlier user are left first, so one test can sign out several users in
        // turn.
        leaveScreens();
        MainActivity main = startSignedIn(email, MainActivity.class);
        // The access token is kept to check afterwards that realm no longer maps it to a user.
        String access = TokenUtils.getToken(app);
        tab(main, R.id.setting_menu);
        // The settings fragment depends on the context: SettingFragment for an owner,
        // SettingShopFragment for a shop role.
        assertTrue(settings.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.flFragment)));
        click(main.findViewById(R.id.flFragment).findViewById(R.id.buttonLogout));
        assertEquals(main.getString(R.string.logout_question), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.description));
        confirm();
        reach(LoginActivity.class);
        assertNull(TokenUtils.getToken(app));
        // Sign-out is checked in three places: the local token is gone, realm forgets the access
        // token, and the backend session loses its firebase_token.
        waitUntil(() -> realm.userOf(access) == null);
        JsonObject session = backend.find("sessions", s -> email.equals(Backend.str(s, "email")));
        waitUntil(() -> !session.has("firebase_token"));
    }

    @Test
    public void signOutFromBothSettingsScreens() {
        backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        // The owner signs out first, then a shop manager, in the same run of the app.
        signOut("minh@shop.vn", SettingFragment.class);
        String other = backend.ownedMerchant("lan@shop.vn", "Lan Tea", "BUSINESS");
        String shopId = shopOf(other, "Lan Tea Q1");
        backend.accounts.grant("hoa@shop.vn", "SHOP", shopId, "SHOP_MANAGER");
        signOut("hoa@shop.vn", SettingShopFragment.class);
        // The next user on the phone, a staff member of the shop with no account, has none of the manager's rights.
        backend.accounts.grant("tam@shop.vn", "SHOP", shopId, "SHOP_STAFF");
        leaveScreens();
        MainActivity main = startSignedIn("tam@shop.vn", MainActivity.class);
        tab(main, R.id.setting_menu);
        qrTabRefusedWithNoAccount(main);
    }

    @Test
    public void aSessionEndedWithoutSignOutLeavesTheNextUserNoManagerRights() {
        String other = backend.ownedMerchant("lan@shop.vn", "Lan Tea", "BUSINESS");
        String shopId = shopOf(other, "Lan Tea Q1");
        backend.accounts.grant("hoa@shop.vn", "SHOP", shopId, "SHOP_MANAGER");
        backend.accounts.grant("tam@shop.vn", "SHOP", shopId, "SHOP_STAFF");
        startSignedIn("hoa@shop.vn", MainActivity.class);
        // The manager's session runs out: the tokens are gone, what she chose stays.
        leaveScreens();
        TokenUtils.clearTokens(app);
        MainActivity main = startSignedIn("tam@shop.vn", MainActivity.class);
        tab(main, R.id.setting_menu);
        // tam, a staff member, must still be refused the QR tab though hoa's stored choices came
        // first.
        qrTabRefusedWithNoAccount(main);
    }

    @Test
    public void onboardingPagesAndLanguage() {
        // With no session, launching reaches the sign-in screen on the first onboarding page, with
        // sign-in hidden.
        launch();
        LoginActivity login = reach(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        assertEquals(login.getString(R.string.onboarding_title_1), text(root, R.id.titleOnbroad));
        assertEquals(View.GONE, login.findViewById(R.id.linearSignIn).getVisibility());
        // Next moves to the second page; Skip jumps to the end, where the sign-in part shows.
        click(login.findViewById(R.id.btnNext));
        assertEquals(login.getString(R.string.onboarding_title_2), text(root, R.id.titleOnbroad));
        click(login.findViewById(R.id.btnSkip));
        assertEquals(View.VISIBLE, login.findViewById(R.id.linearSignIn).getVisibility());
        click(login.findViewById(R.id.linearLayoutLanguage));
        // Picking Vietnamese stores "vi" as the app language.
        pick("Tiếng Việt");
        assertEquals("vi", LanguageUtils.getCurrentLanguage(app));
    }

    @Test
    public void startGoesHomeWithASessionAndTheConfigFollowsTheApp() {
        String merchantId = backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        MainActivity main = startSignedIn("minh@shop.vn", MainActivity.class);
        // The signed-in owner's merchant becomes the current merchant.
        assertEquals(merchantId, Single.getFromSharedPreferences(app, "x-merchant-id"));
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.flFragment));
        JsonObject account = backend.find("accounts", a -> "minh@shop.vn".equals(Backend.str(a, "email")));
        // The app sends its language to the backend account, expected as "en" here.
        waitUntil(() -> "en".equals(Backend.str(account, "language")));
        tab(main, R.id.setting_menu);
        leaveScreens();
        // After leaving the screens on the settings tab, a relaunch with the stored session goes
        // straight to MainActivity on its home fragment, not back to settings.
        launch();
        MainActivity again = reach(MainActivity.class);
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof HomeFragment);
    }

    @Test
    public void invitationLinkShowsWhatItCanDo() {
        backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        String other = backend.ownedMerchant("lan@shop.vn", "Lan Tea", "BUSINESS");
        startSignedIn("minh@shop.vn", MainActivity.class);

        // The mistake: a link with a token that no invitation has.
        openLink("no-such-invitation");
        // An unknown token still opens the accept screen, which offers only a Login button and
        // hides Skip.
        AcceptInvationActivity unknown = reach(AcceptInvationActivity.class);
        View root = unknown.getWindow().getDecorView();
        waitUntil(() -> unknown.getString(R.string.invitation_token_invalid).equals(text(root, R.id.titleDescription)));
        assertEquals(unknown.getString(R.string.Login), text(root, R.id.btnAccept));
        assertEquals(View.GONE, unknown.findViewById(R.id.btnSkip).getVisibility());

        // An invitation addressed to hoa, opened while minh is signed in, is not his: Accept
        // becomes sign-out and Skip becomes Login.
        openLink(backend.employees.invite("lan@shop.vn", "MERCHANT", other, "hoa@shop.vn", "MERCHANT_ADMIN"));
        AcceptInvationActivity notMine = reach(AcceptInvationActivity.class);
        View root2 = notMine.getWindow().getDecorView();
        waitUntil(() -> notMine.getString(R.string.invitation_account_not_eligible).equals(text(root2, R.id.titleDescription)));
        assertEquals(notMine.getString(R.string.logout_invitaion), text(root2, R.id.btnAccept));
        assertEquals(notMine.getString(R.string.Login), text(root2, R.id.btnSkip));

        // An invitation for minh names the sending merchant, Lan Tea, in its description.
        String token = backend.employees.invite("lan@shop.vn", "MERCHANT", other, "minh@shop.vn", "MERCHANT_ADMIN");
        openLink(token);
        AcceptInvationActivity mine = reach(AcceptInvationActivity.class);
        waitUntil(() -> text(mine.getWindow().getDecorView(), R.id.tvDescriptionSentBy).contains("Lan Tea"));
        // Skip, with confirmation, declines it and returns to the main screen.
        click(mine.findViewById(R.id.btnSkip));
        confirm();
        reach(MainActivity.class);
        JsonObject invitation = backend.find("invitations", i -> token.equals(Backend.str(i, "token")));
        // Declining marks the invitation REJECTED and leaves minh with a single roles row, so no
        // role was granted.
        assertEquals("REJECTED", Backend.str(invitation, "state"));
        assertEquals(1L, backend.table("roles").stream().filter(r -> "minh@shop.vn".equals(Backend.str(r, "email"))).count());

        // Reopening the same link shows the rejected message with the merchant's name filled in.
        openLink(token);
        AcceptInvationActivity declined = reach(AcceptInvationActivity.class);
        waitUntil(() -> declined.getString(R.string.invitation_rejected_message, "Lan Tea")
                .equals(text(declined.getWindow().getDecorView(), R.id.titleDescription)));
    }

    @Test
    public void newUserWithADeadLinkGetsAMerchantAndShopOfTheirOwn() {
        // The link is opened before anyone is signed in; after sign-in the app goes on to the
        // invitation, which is found invalid.
        openLink("no-such-invitation");
        signIn(reach(LoginActivity.class), "tam@shop.vn");
        AcceptInvationActivity accept = reach(AcceptInvationActivity.class);
        View root = accept.getWindow().getDecorView();
        waitUntil(() -> accept.getString(R.string.invitation_token_invalid).equals(text(root, R.id.titleDescription)));
        // Accepting here sets the user up alone: a PERSONAL merchant and a shop, both named by the
        // email.
        click(accept.findViewById(R.id.btnAccept));
        reach(MainActivity.class);
        JsonObject merchant = backend.find("merchants", m -> "tam@shop.vn".equals(Backend.str(m, "owner_email")));
        assertEquals("tam@shop.vn", Backend.str(merchant, "name"));
        assertEquals("PERSONAL", Backend.str(merchant, "business_type"));
        JsonObject shop = backend.find("shops", x -> Backend.str(merchant, "id").equals(Backend.str(x, "merchant_id")));
        assertEquals("tam@shop.vn", Backend.str(shop, "name"));
        // MainActivity subscribes the owner to the new shop's notification channel.
        waitUntil(() -> backend.table("channels").stream().anyMatch(c -> Backend.str(shop, "id").equals(Backend.str(c, "shop_id"))
                && c.getAsJsonObject("metadata").getAsJsonArray("users").toString().contains("\"tam@shop.vn\"")));
    }
}
