package vn.lansaria.trustedpay.device;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import vn.lansaria.trustedpay.AppHarness;
import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;

public class DeviceTest extends AppHarness {
    String merchantId;
    String shopId;

    /** The owner's merchant, with one shop and the devices the maker delivered. */
    void seed() {
        merchantId = backend.ownedMerchant("an@shop.vn", "An Tea", "PERSONAL");
        JsonObject shop = new JsonObject();
        shop.addProperty("name", "An Tea Q1");
        shop.addProperty("merchant_id", merchantId);
        shop.addProperty("state", "ACTIVE");
        shop.addProperty("merchant_business_type", "PERSONAL");
        shopId = backend.insert("shops", shop).get("id").getAsString();
        backend.devices.stock(merchantId, "TP-S1", "SN-1001", "Counter speaker");
        backend.devices.stock(merchantId, "TP-P2", "SN-2002", "Back terminal");
    }

    ManageDeviceActivity openDevices() {
        MainActivity main = startSignedIn("an@shop.vn", MainActivity.class);
        click(main.findViewById(R.id.setting_menu));
        click(main.findViewById(R.id.buttonManagerDevices));
        return next(ManageDeviceActivity.class);
    }

    static RecyclerView list(android.app.Activity a) {
        return a.findViewById(R.id.recyclerViewDevices);
    }

    @Test
    public void ownerSeesTheirDevices() {
        seed();
        ManageDeviceActivity screen = openDevices();
        RecyclerView rv = list(screen);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("Counter speaker", ((TextView) row.findViewById(R.id.textViewMerchent)).getText().toString());
    }
}
