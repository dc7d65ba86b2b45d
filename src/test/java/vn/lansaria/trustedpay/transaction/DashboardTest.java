/*
 * Exercises the home dashboard, the per-shop detail screen and the statistics report through the
 * UI, as merchant owners and as shop users. Each test seeds shops, virtual accounts and transfers
 * with the harness and the back end, signs in, then waits for the asynchronously loaded totals
 * before asserting. Totals are shown as a count plus a sum formatted with comma grouping and a VND
 * suffix, and period, virtual account and shop choices made in the filter sheet change which
 * transfers are summed. Two private helpers open the filter sheet and pick a date in its date
 * picker.
 */
package vn.lansaria.trustedpay.transaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.home.HomeDetailActivity;
import vn.lansaria.trustedpay.manageshop.AddShopActivity;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.notification.NotificationActivity;
import vn.lansaria.trustedpay.report.StatisticsActivity;

public class DashboardTest extends PaymentsHarness {

    @Test
    public void merchantHomeShowsTotalsOfThePeriodAndPerShop() {
        String merchantId = backend.ownedMerchant("an@shop.vn", "An Coffee", "PERSONAL");
        String shopA = shop(merchantId, "Le Loi");
        shop(merchantId, "Hai Ba Trung");
        // Only the first shop gets a virtual account; the second stays without transfers.
        va(merchantId, shopA, "96800001", "VCB");
        backend.transactions.transfer("96800001", 120_000, "ca phe sua");
        backend.transactions.transfer("96800001", 30_000, "banh mi");
        // Two transfers of today and one a day earlier, so the periods below each see different
        // sums.
        backend.transactions.transfer("96800001", 45_000, "tra da", Instant.now().minus(Duration.ofDays(1)));

        MainActivity main = startSignedIn("an@shop.vn", MainActivity.class);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.flFragment);
        View root = home.getView();
        // The default period is today: 2 transfers, 120,000 + 30,000 = 150,000.
        waitUntil(() -> text(root, R.id.textViewTransactionCount).equals("2"));
        assertEquals("150,000 VND", text(root, R.id.textViewRevenueCount));
        RecyclerView shops = root.findViewById(R.id.rvStore);
        // Both shops are listed, including the one without a virtual account.
        waitUntil(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 2);

        click(root.findViewById(R.id.btnYesterday));
        // Yesterday holds only the 45,000 transfer.
        waitUntil(() -> text(root, R.id.textViewTransactionCount).equals("1"));
        assertEquals("45,000 VND", text(root, R.id.textViewRevenueCount));
        click(root.findViewById(R.id.btnAll));
        // All time sums all three: 150,000 + 45,000 = 195,000.
        waitUntil(() -> text(root, R.id.textViewTransactionCount).equals("3"));
        assertEquals("195,000 VND", text(root, R.id.textViewRevenueCount));
        assertEquals("An Coffee", text(root, R.id.textViewNameUser));

        // A transfer arrives, and its push makes the home reload.
        backend.transactions.transfer("96800001", 5_000, "nuoc suoi");
        // Sends the same local broadcast a push triggers; the home reloads with the All period
        // still selected, so the count goes from 3 to 4.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("notification_refresh"));
        waitUntil(() -> text(root, R.id.textViewTransactionCount).equals("4"));

        // The banner opens the transfers of all shops.
        click(root.findViewById(R.id.bannerLayout));
        HomeDetailActivity all = next(HomeDetailActivity.class);
        RecyclerView list = all.findViewById(R.id.recyclerViewTransaction);
        waitUntil(() -> rows(list) == 4);
        // The list shows the newest transfer first, so row 0 is the one just added.
        assertEquals("nuoc suoi", text(row(list, 0), R.id.bank_description));
    }

    @Test
    public void merchantWithoutShopsIsOfferedToCreateOne() {
        // A merchant with no shop at all.
        backend.ownedMerchant("em@shop.vn", "Em Flowers", "PERSONAL");
        MainActivity main = startSignedIn("em@shop.vn", MainActivity.class);
        // The create button sits in the shared empty-state view of the home.
        View button = main.findViewById(R.id.emptyCustom).findViewById(R.id.createStoreButton);
        waitUntil(button::isShown);
        assertEquals(string(R.string.no_store_created_yet), text(main.findViewById(R.id.emptyCustom), R.id.messageText));
        click(button);
        // getNextStartedActivity removes the intent it returns, so the next assertion sees only
        // the notification click.
        assertEquals(AddShopActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.ivNotification));
        assertEquals(NotificationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopHomeListsItsTransfersSearchesThemAndShowsOne() {
        String merchantId = backend.ownedMerchant("chu@shop.vn", "Chu Tea", "PERSONAL");
        String shop = shop(merchantId, "Tea Corner");
        // A second shop of the same merchant whose transfer the staff user must not see.
        String other = shop(merchantId, "Tea Garden");
        va(merchantId, shop, "96800002", "VCB");
        va(merchantId, other, "96800003", "VCB");
        backend.accounts.grant("hoa@shop.vn", "SHOP", shop, "SHOP_STAFF");
        backend.transactions.transfer("96800002", 120_000, "tra sua tran chau");
        String code = backend.transactions.transfer("96800002", 30_000, "banh flan").get("code").getAsString();
        // This 99,000 transfer belongs to the other shop, so the totals below leave it out.
        backend.transactions.transfer("96800003", 99_000, "banh ngot");

        MainActivity main = startSignedIn("hoa@shop.vn", MainActivity.class);
        View root = main.getSupportFragmentManager().findFragmentById(R.id.flFragment).getView();
        RecyclerView list = root.findViewById(R.id.recyclerViewTransaction);
        // Only this shop's two transfers count: 120,000 + 30,000 = 150,000.
        waitUntil(() -> rows(list) == 2 && text(root, R.id.textViewTransactionCount).equals("2"));
        assertEquals("150,000 VND", text(root, R.id.textViewRevenueCount));

        // "banh" matches "banh flan" of this shop; "banh ngot" matches too but belongs to the
        // other shop.
        type(root.findViewById(R.id.editText), "banh");
        waitUntil(() -> rows(list) == 1 && text(root, R.id.textViewTransactionCount).equals("1"));
        assertEquals("30,000 VND", text(root, R.id.textViewRevenueCount));
        click(row(list, 0));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), code));
        // Closes the detail dialog before the next search.
        ShadowDialog.getLatestDialog().dismiss();

        // A search that matches nothing: the empty state, and totals of nothing.
        type(root.findViewById(R.id.editText), "ca phe");
        // "ca phe" matches no transfer of the shop, so the empty state replaces the list and the
        // count drops to 0.
        waitUntil(() -> root.findViewById(R.id.emptyCustom).getVisibility() == View.VISIBLE);
        assertEquals("0", text(root, R.id.textViewTransactionCount));
        assertEquals(string(R.string.the_store_has_no), text(root.findViewById(R.id.emptyCustom), R.id.messageText));
    }

    @Test
    public void shopHomeFiltersByPeriodAndVirtualAccountAndRefusesALongCustomRange() {
        String merchantId = backend.ownedMerchant("binh@shop.vn", "Binh Bakery", "PERSONAL");
        String shop = shop(merchantId, "Bakery 1");
        va(merchantId, shop, "96800004", "VCB");
        // Two accounts of one shop: the filter below picks one of them.
        va(merchantId, shop, "96800005", "ACB");
        backend.accounts.grant("cuc@shop.vn", "SHOP", shop, "SHOP_MANAGER");
        backend.transactions.transfer("96800004", 10_000, "mot");
        backend.transactions.transfer("96800005", 20_000, "hai");
        // The 40,000 transfer is five days old, outside today but inside the last three weeks.
        backend.transactions.transfer("96800004", 40_000, "ba", Instant.now().minus(Duration.ofDays(5)));

        MainActivity main = startSignedIn("cuc@shop.vn", MainActivity.class);
        View root = main.getSupportFragmentManager().findFragmentById(R.id.flFragment).getView();
        // Today only: the 10,000 and 20,000 transfers.
        waitUntil(() -> text(root, R.id.textViewTransactionCount).equals("2"));

        // All time, of the VCB account only.
        View sheet = openFilter(main, root);
        // The All period, then the virtual account picker.
        click(sheet.findViewById(R.id.all));
        click(sheet.findViewById(R.id.textViewSelect));
        RecyclerView accounts = sheet.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(accounts) == 2);
        // Row 0 is the VCB account, as the label checked below shows.
        click(row(accounts, 0));
        click(sheet.findViewById(R.id.confirmButtonSelect));
        // The chosen account is shown as bank name, a dash, and the VA number.
        assertEquals("VCB - 96800004", text(sheet, R.id.textViewSelect));
        click(sheet.findViewById(R.id.confirmButtonFilterTransaction));
        RecyclerView list = root.findViewById(R.id.recyclerViewTransaction);
        // All time of the VCB account only: 10,000 + 40,000 = 50,000, and the ACB 20,000 is left
        // out.
        waitUntil(() -> rows(list) == 2 && text(root, R.id.textViewTransactionCount).equals("2")
                && text(root, R.id.textViewRevenueCount).equals("50,000 VND"));
        assertEquals(string(R.string.all), text(root, R.id.textViewByRevenue));

        // A custom range over a month long is refused; one of the last three days is taken.
        sheet = openFilter(main, root);
        click(sheet.findViewById(R.id.custom));
        EditText from = sheet.findViewById(R.id.fromdateLayout).findViewById(R.id.editText);
        // The date shown before the refused pick, to check that the field keeps it.
        String shown = from.getText().toString();
        // Forty days back spans over a month, so the pick is refused with a toast and the field is
        // not changed.
        pick(from, LocalDate.now().minusDays(40));
        assertEquals(string(R.string.exceed_one_month), toast());
        assertEquals(shown, from.getText().toString());
        // Three days back is accepted.
        pick(from, LocalDate.now().minusDays(3));
        click(sheet.findViewById(R.id.confirmButtonFilterTransaction));
        // Only 10,000 remains: the five-day-old transfer falls outside the range, and the VCB
        // choice is still in force, since otherwise the ACB 20,000 would count as well.
        waitUntil(() -> rows(list) == 1 && text(root, R.id.textViewRevenueCount).equals("10,000 VND"));
        assertEquals(string(R.string.custom), text(root, R.id.textViewByRevenue));
    }

    /**
     * Taps the period label and waits until the sheet tagged FilterBottomSheetDialog exists, has a
     * view and is resumed, so its buttons can be clicked.
     */
    private View openFilter(MainActivity main, View root) {
        click(root.findViewById(R.id.textViewByRevenue));
        waitUntil(() -> {
            Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("FilterBottomSheetDialog");
            return sheet != null && sheet.getView() != null && sheet.isResumed();
        });
        return main.getSupportFragmentManager().findFragmentByTag("FilterBottomSheetDialog").getView();
    }

    /** Opens the date field's picker and picks day there. */
    private static void pick(EditText field, LocalDate day) {
        // Clicking the date field opens the picker, which is then the latest dialog.
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 while LocalDate counts from 1, so March (3) is passed as
        // 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The positive button confirms, and the sheet then checks the picked date.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void homeDetailShowsOneShopsTransfersOrOffersABankAccount() {
        String merchantId = backend.ownedMerchant("dung@shop.vn", "Dung Noodles", "PERSONAL");
        // Only the first shop gets a virtual account and transfers; the second stays empty.
        String withVa = shop(merchantId, "Noodles 1");
        shop(merchantId, "Noodles 2");
        va(merchantId, withVa, "96800006", "VCB");
        backend.transactions.transfer("96800006", 35_000, "pho bo");
        backend.transactions.transfer("96800006", 40_000, "bun cha");

        MainActivity main = startSignedIn("dung@shop.vn", MainActivity.class);
        RecyclerView shops = main.findViewById(R.id.rvStore);
        waitUntil(() -> rows(shops) == 2);
        click(row(shops, 0));
        HomeDetailActivity detail = next(HomeDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recyclerViewTransaction);
        // The detail screen sums the first shop's transfers: 35,000 + 40,000 = 75,000.
        waitUntil(() -> rows(list) == 2 && text(detail, R.id.textViewTransactionCount).equals("2"));
        assertEquals("75,000 VND", text(detail, R.id.textViewRevenueCount));
        assertEquals("Noodles 1", text(detail, R.id.textViewBuissness));

        click(detail.findViewById(R.id.buttonReturn));
        // Returning starts MainActivity again, and main is reassigned to that new instance.
        main = next(MainActivity.class);
        // main is reassigned above, so it can't be used in a lambda; the list goes into a new
        // variable that is effectively final.
        RecyclerView again = main.findViewById(R.id.rvStore);
        waitUntil(() -> rows(again) == 2);
        // Row 1 is the shop without a virtual account.
        click(row(again, 1));
        HomeDetailActivity empty = next(HomeDetailActivity.class);
        View button = empty.findViewById(R.id.emptyCustom).findViewById(R.id.createStoreButton);
        waitUntil(() -> button.isShown());
        // The empty state of a shop without an account offers to add one now.
        assertEquals(string(R.string.add_now), ((TextView) button).getText().toString());
        click(button);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ManagerBranchDetailStoreActivity.class.getName(), started.getComponent().getClassName());
    }
    @Test
    public void reportsTotalPerShopForAPeriodAndOneShop() {
        String merchantId = backend.ownedMerchant("giang@shop.vn", "Giang Fruit", "PERSONAL");
        String north = shop(merchantId, "Fruit North");
        String south = shop(merchantId, "Fruit South");
        va(merchantId, north, "96800007", "VCB");
        va(merchantId, south, "96800008", "ACB");
        backend.transactions.transfer("96800007", 100_000, "cam");
        // Fruit North takes 100,000 + 20,000, Fruit South 60,000.
        backend.transactions.transfer("96800007", 20_000, "buoi");
        backend.transactions.transfer("96800008", 60_000, "xoai");

        MainActivity main = startSignedIn("giang@shop.vn", MainActivity.class);
        click(main.findViewById(R.id.setting_menu));
        waitUntil(() -> main.findViewById(R.id.buttonReportDevices) != null);
        click(main.findViewById(R.id.buttonReportDevices));
        StatisticsActivity report = next(StatisticsActivity.class);
        LinearLayout rows = report.findViewById(R.id.linearLayoutTransaction);
        // One row per shop and three transfers in total: 120,000 + 60,000 = 180,000.
        waitUntil(() -> rows.getChildCount() == 2 && text(report, R.id.textViewTransactionCount).equals("3"));
        assertEquals("180,000 VND", text(report, R.id.textViewRevenueCount));
        assertEquals("Fruit North", text(rows.getChildAt(0), R.id.tvShopName));
        assertEquals("2", text(rows.getChildAt(0), R.id.tvTransactions));

        // One shop: picked in the filter's shop list.
        click(report.findViewById(R.id.textViewByRevenue));
        waitUntil(() -> sheet(report) != null);
        // Tapping the shop field opens a separate dialog listing the merchant's shops.
        click(sheet(report).findViewById(R.id.shopLayout).findViewById(R.id.editText));
        // Runs the main looper forward so the shop dialog is shown before its list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView shops = ShadowDialog.getLatestDialog().findViewById(R.id.rvItem);
        waitUntil(() -> rows(shops) == 2);
        // Row 1 is Fruit South.
        click(row(shops, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After the pick the filter sheet has to be resumed again before its fields are read.
        waitUntil(() -> sheet(report) != null);
        assertEquals("Fruit South", text(sheet(report).findViewById(R.id.shopLayout), R.id.editText));
        click(sheet(report).findViewById(R.id.confirmButtonFilterTransaction));
        // Only Fruit South remains: one row and its single 60,000 transfer.
        waitUntil(() -> rows.getChildCount() == 1 && text(report, R.id.textViewTransactionCount).equals("1"));
        assertEquals("60,000 VND", text(report, R.id.textViewRevenueCount));

        // Yesterday, nothing came in.
        click(report.findViewById(R.id.textViewByRevenue));
        waitUntil(() -> sheet(report) != null);
        click(sheet(report).findViewById(R.id.yesterday));
        click(sheet(report).findViewById(R.id.confirmButtonFilterTransaction));
        // Every transfer is from today, so yesterday shows the empty state.
        waitUntil(() -> report.findViewById(R.id.emptyCustom).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.yesterday), text(report, R.id.textViewByRevenue));
    }

    /** The filter sheet of the screen, once shown. */
    private static View sheet(androidx.fragment.app.FragmentActivity screen) {
        // Returns the sheet's view only while the sheet is resumed, and null otherwise, so waits
        // on it pass only while the sheet is on screen.
        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("FilterBottomSheetDialog");
        return sheet != null && sheet.isResumed() ? sheet.getView() : null;
    }
}
