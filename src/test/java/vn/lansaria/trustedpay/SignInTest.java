package vn.lansaria.trustedpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Backend;

import vn.lansaria.trustedpay.login.CreateMerchantActivity;
import vn.lansaria.trustedpay.utils.Single;

public class SignInTest extends JobHarness {

    @Test
    public void newUserReachesMerchantCreation() {
        startSignedIn("lan@shop.vn", CreateMerchantActivity.class);
        assertEquals("lan@shop.vn", Single.getFromSharedPreferences(app, "email-merchant-owner"));
    }

    @Test
    public void ownerReachesHomeInTheirMerchant() {
        String merchantId = backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        MainActivity main = startSignedIn("minh@shop.vn", MainActivity.class);
        assertEquals(merchantId, Single.getFromSharedPreferences(app, "x-merchant-id"));
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.flFragment));
    }

    @Test
    public void newUserCreatesTheFirstMerchant() {
        CreateMerchantActivity create = startSignedIn("lan@shop.vn", CreateMerchantActivity.class);
        Button cont = create.findViewById(R.id.btnCoutinue);
        enterAddress(field(create, R.id.detailAddressLayout), "Hà Nội", "Phường Ba Đình", "12 Hang Bong");
        // The mistake: no name yet, so Continue stays off.
        assertFalse(cont.isEnabled());
        type(field(create, R.id.merchantNameLayout), "Lan Tea");
        assertTrue(cont.isEnabled());
        click(field(create, R.id.selectedAccountLayout));
        pick("Business");
        click(cont);
        next(MainActivity.class);
        JsonObject merchant = backend.find("merchants", m -> "lan@shop.vn".equals(Backend.str(m, "owner_email")));
        assertEquals("LAN TEA", Backend.str(merchant, "name"));
        assertEquals("BUSINESS", Backend.str(merchant, "business_type"));
        assertEquals("01", Backend.str(merchant, "city"));
        assertEquals("00004", Backend.str(merchant, "ward"));
        assertEquals(Backend.str(merchant, "id"), Single.getFromSharedPreferences(app, "x-merchant-id"));
    }
}
