package vn.lansaria.trustedpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import vn.lansaria.trustedpay.login.CreateMerchantActivity;
import vn.lansaria.trustedpay.utils.Single;

public class SignInTest extends AppHarness {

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
}
