/*
 * Drives the settings tab of MainActivity as signed-in users of different roles. Each test seeds
 * the back end with merchants, shops, grants or devices, signs in, taps the settings menu item,
 * then waits for the values the tab loads before asserting. The checks cover the shop, device and
 * employee counts, which screen each entry starts, the password toast and the support dialog, the
 * voice and language choices saved on the account, and which entries shop managers and staff get
 * to see.
 */
package vn.lansaria.trustedpay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.delivery.DeliveryOrderActivity;
import vn.lansaria.trustedpay.device.ManageDeviceActivity;
import vn.lansaria.trustedpay.employees.ManagerEmployeeActivity;
import vn.lansaria.trustedpay.login.LoginRuleActivity;
import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.manageshop.ShopDetailActivity;
import vn.lansaria.trustedpay.manageshop.MangerBranchActivity;
import vn.lansaria.trustedpay.report.StatisticsActivity;

public class SettingsTest extends SettingsHarness {

    @Test
    public void merchantSettingsCountShopsEmployeesAndDevices() {
        // The shops are inserted directly rather than through the shop helper, so they carry no
        // merchant_business_type; the test still expects both ACTIVE shops of the merchant to be
        // counted.
        String merchantId = backend.ownedMerchant("minh@shop.vn", "Minh Coffee", "PERSONAL");
        for (String name : new String[] {"Quay 1", "Quay 2"}) {
            com.google.gson.JsonObject shop = new com.google.gson.JsonObject();
            shop.addProperty("name", name);
            shop.addProperty("state", "ACTIVE");
            shop.addProperty("merchant_id", merchantId);
            backend.insert("shops", shop);
        }
        backend.accounts.grant("lan@shop.vn", "MERCHANT", merchantId, "MERCHANT_ADMIN");
        // One device stocked for the merchant gives the expected device count of 1.
        backend.devices.stock(merchantId, "TP-S1", "SN0001", "Loa 1");
        MainActivity main = startSignedIn("minh@shop.vn", MainActivity.class);
        // Unlike openSettings, nothing waits here for the home tab's business type; the wait below
        // covers the loading of all three counts.
        click(main.findViewById(R.id.setting_menu));
        // the employees are the owner and the admin
        waitUntil(() -> "2".equals(text(main, R.id.countShop)) && "1".equals(text(main, R.id.countDevice))
                && "2".equals(text(main, R.id.countEmployee)));
    }

    @Test
    public void merchantSettingsShowTheProfileAndLeadToEachScreen() {
        MainActivity main = openSettings("minh@shop.vn", "Minh Coffee", "PERSONAL");
        // The profile name arrives asynchronously, so the test waits for it before relying on the
        // rest of the tab.
        waitUntil(() -> text(main, R.id.textViewNameUser).contains("minh"));
        // The counts come from the shop, employee and device lists; a new merchant has no shop.
        waitUntil(() -> "0".equals(text(main, R.id.countShop)));

        // A LinkedHashMap keeps insertion order, so the clicks run in the order listed; a count
        // row and its button may lead to the same screen.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.buttonPersonnal, MerchantDetailActivity.class);
        entries.put(R.id.buttonAccountProfile, PersonalInformationActivity.class);
        entries.put(R.id.buttonSwitch, LoginRuleActivity.class);
        entries.put(R.id.buttonManagerBrand, MangerBranchActivity.class);
        entries.put(R.id.llShopCount, MangerBranchActivity.class);
        entries.put(R.id.buttonManagerBank, ManagerBankAccountActivity.class);
        entries.put(R.id.buttonManagerDevices, ManageDeviceActivity.class);
        entries.put(R.id.llDeviceCount, ManageDeviceActivity.class);
        entries.put(R.id.buttonManagerEmployees, ManagerEmployeeActivity.class);
        entries.put(R.id.llUserCount, ManagerEmployeeActivity.class);
        entries.put(R.id.buttonManagerDelivery, DeliveryOrderActivity.class);
        entries.put(R.id.buttonReportDevices, StatisticsActivity.class);
        entries.put(R.id.buttonGeneralInfo, GeneralInformationActivity.class);
        // Drops the intents started during sign-in, so the first getNextStartedActivity below
        // returns the one the first click started.
        shadowOf(app).clearNextStartedActivities();
        entries.forEach((id, screen) -> {
            click(main.findViewById(id));
            // Each click must start exactly one activity: getNextStartedActivity removes one
            // intent from the queue, so an extra start shifts every later comparison and a missing
            // one fails on null.
            assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        });

        click(main.findViewById(R.id.buttonChangepassword));
        // The password entry starts no screen; it only shows a toast with this message.
        assertEquals(string(R.string.password_change_not_supported), toast());

        click(main.findViewById(R.id.buttonSupport));
        // The support entry opens a dialog; dialog() lays it out so that tap can find the shown
        // hotline text and climb to its clickable ancestor.
        tap(dialog(), string(R.string.hotline));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The hotline opens the dialer with the number filled in, rather than placing a call.
        assertEquals("tel:19000000", dial.getDataString());
    }

    @Test
    public void voiceAndLanguageAreStoredAndTheScreensComeBackInTheChosenLanguage() {
        MainActivity main = openSettings("lan@shop.vn", "Lan Tea", "PERSONAL");
        waitUntil(() -> text(main, R.id.textViewNameUser).contains("lan"));
        // Before any change the tab shows English labels.
        assertEquals("Language", text(main, R.id.buttonLanguage));
        CompoundButton voice = main.findViewById(R.id.toggleButton1);
        // The toggle starts checked once the account's voice setting has loaded.
        waitUntil(voice::isChecked);
        // Waiting for the load's calls and main-thread tasks to finish first means the
        // voice_enabled change seen next comes from the click.
        settle();
        click(main.findViewById(R.id.toggleButton1));
        waitUntil(() -> !account("lan@shop.vn").get("voice_enabled").getAsBoolean());

        click(main.findViewById(R.id.buttonLanguage));
        // Picking Vietnamese saves language "vi" on the account and makes the activity recreate
        // itself.
        tap(dialog(), "Tiếng Việt");
        waitUntil(() -> "vi".equals(account("lan@shop.vn").get("language").getAsString()));
        // The language change leaves the voice choice made just before untouched.
        assertFalse(account("lan@shop.vn").get("voice_enabled").getAsBoolean());
        // recreated runs the main looper a second forward for the app's delay, then returns the
        // new MainActivity instance.
        MainActivity again = recreated(main);
        assertEquals("Ngôn ngữ", text(again, R.id.buttonLanguage));
        assertEquals("Thông tin doanh nghiệp", text(again, R.id.buttonPersonnal));
    }

    @Test
    public void shopSettingsShowManagersTheirExtraEntries() {
        String merchantId = backend.ownedMerchant("owner@shop.vn", "Owner Shops", "PERSONAL");
        String shopId = shop(merchantId, "Quan 1");
        // Hoa holds a manager role on the shop only, with no role on the merchant.
        backend.accounts.grant("hoa@shop.vn", "SHOP", shopId, "SHOP_MANAGER");
        MainActivity main = startSignedIn("hoa@shop.vn", MainActivity.class);
        click(main.findViewById(R.id.setting_menu));
        waitUntil(() -> text(main, R.id.textViewLastFirstName).contains("hoa"));
        // Managers get the management block shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llManage).getVisibility());
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.buttonShopDetail));
        assertEquals(ShopDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.buttonChangepassword));
        assertEquals(string(R.string.password_change_not_supported), toast());

        click(main.findViewById(R.id.buttonAccountProfile));
        PersonalInformationActivity profile = next(PersonalInformationActivity.class);
        // For this shop user the profile puts the shop's name in the merchant name field.
        waitUntil(() -> "Quan 1".equals(text(profile, R.id.textViewMerchantNameValue)));
        assertEquals(string(R.string.store_name_not_requried), text(profile, R.id.textViewMerchant));
        // The SHOP_MANAGER role is shown in English under this label.
        assertEquals("Shop manager", text(profile, R.id.textViewYourRoleName));
    }

    @Test
    public void shopStaffSeeNoManagementEntries() {
        String merchantId = backend.ownedMerchant("owner@shop.vn", "Owner Shops", "PERSONAL");
        // The id returned by the shop helper goes straight into the staff grant.
        backend.accounts.grant("tu@shop.vn", "SHOP", shop(merchantId, "Quan 3"), "SHOP_STAFF");
        MainActivity main = startSignedIn("tu@shop.vn", MainActivity.class);
        click(main.findViewById(R.id.setting_menu));
        waitUntil(() -> text(main, R.id.textViewLastFirstName).contains("tu"));
        // Staff see neither the management block nor the shop detail entry.
        assertEquals(View.GONE, main.findViewById(R.id.llManage).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llShopDetail).getVisibility());
        // isShown is true only when the entry and all its ancestors are visible.
        assertTrue(main.findViewById(R.id.buttonAccountProfile).isShown());
    }
}
