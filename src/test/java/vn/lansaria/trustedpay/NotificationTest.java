/*
 * Drives the app's notification features end to end against the harness's backend. Transfers into
 * a shop's virtual account create notifications and pushes, and the list screen shows them, marks
 * them read and deletes them. The channel screens add or remove the emails that a shop's FIREBASE
 * channel notifies. The push tests hand the stored push data straight to the messaging service,
 * then check the system notification, the refresh broadcast and the speak service it starts; that
 * service is run as well to check the speech or audio. Each test seeds its merchant and shop
 * before signing in, since the screens read what the backend holds at that moment.
 */
package vn.lansaria.trustedpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.tts.TextToSpeech;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;


import backend.Backend;
import vn.lansaria.trustedpay.firebasenotification.PushNotificationServer;
import vn.lansaria.trustedpay.firebasenotification.SpeakService;
import vn.lansaria.trustedpay.notification.InternalNotificationFragment;
import vn.lansaria.trustedpay.notification.LinkFirebaseActivity;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.notification.ManageNotificationActivity;
import vn.lansaria.trustedpay.notification.NotificationActivity;

public class NotificationTest extends ShopHarness {
    /**
     * The email that signs in for most tests and that is subscribed first to the shop's channel.
     */
    private static final String OWNER = "an@shop.vn";

    /** The owner's shop, whose FIREBASE channel already notifies the given emails. */
    static JsonObject subscribedShop(String merchantId, String... emails) {
        JsonObject shop = shopOf(merchantId, "Lake View", "12 Hang Gai", "00070", "01");
        JsonArray users = new JsonArray();
        for (String email : emails) {
            JsonObject user = new JsonObject();
            user.addProperty("email", email);
            users.add(user);
        }
        JsonObject channel = new JsonObject();
        channel.addProperty("platform_name", "FIREBASE");
        channel.add("metadata", new JsonObject());
        // The users array holds one object per email; subscribers reads back the email property of
        // each.
        channel.getAsJsonObject("metadata").add("users", users);
        // The channel is tied to the shop by its id, the same field subscribers uses to find it
        // again.
        channel.add("shop_id", shop.get("id"));
        backend.insert("channels", channel);
        return shop;
    }

    /** An incoming bank transfer into the shop's account, as the bank reports it; returns the pushes it made. */
    static int transfer(JsonObject shop, long amount) {
        // The virtual account is created only on the first call, so a test can call transfer
        // several times; every transfer goes to this one account number.
        if (backend.find("virtual_accounts", v -> "9704001234".equals(Backend.str(v, "va_number"))) == null) {
            JsonObject va = new JsonObject();
            va.addProperty("va_number", "9704001234");
            va.addProperty("va_name", "Quay 1");
            va.add("shop_id", shop.get("id"));
            va.add("merchant_id", shop.get("merchant_id"));
            backend.insert("virtual_accounts", va);
        }
        // The pushes made are the growth of the pushes table across the transfer: for example, 4
        // rows before and 5 after give 1, the value pushWhileTheListIsOpen expects.
        int before = backend.table("pushes").size();
        backend.transactions.transfer("9704001234", amount, "Thanh toan");
        return backend.table("pushes").size() - before;
    }

    private static boolean allRead() {
        // This is also true when the table is empty, because allMatch holds on an empty stream.
        return backend.table("notifications").stream().allMatch(n -> n.get("is_read").getAsBoolean());
    }

    @Test
    public void notificationList() {
        String merchantId = backend.ownedMerchant(OWNER, "An Tea", "PERSONAL");
        JsonObject shop = subscribedShop(merchantId, OWNER);
        // Three transfers make three unread notifications, which is the count the home badge must
        // show.
        transfer(shop, 50000);
        transfer(shop, 120000);
        transfer(shop, 7000);
        MainActivity main = startSignedIn(OWNER, MainActivity.class);
        TextView badge = main.findViewById(R.id.tvBadge);
        waitUntil(() -> "3".contentEquals(badge.getText()));
        click(main.findViewById(R.id.ivNotification));
        NotificationActivity list = next(NotificationActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvNotifications);
        waitUntil(() -> rows(rows) == 4); // today's header and three
        // Row 0 is the day header, not a notification, so the notifications start at row 1.
        assertEquals(list.getString(R.string.today), ((TextView) row(rows, 0)).getText().toString());

        // the newest first; a tap shows its detail and marks it read
        click(row(rows, 1));
        // The detail counts as open only once it shows its delete button, which the steps below
        // tap.
        waitUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.buttonDeleteAction) != null);
        assertTrue(dialogText().contains("Lake View"));
        assertTrue(dialogText().contains("9704001234"));
        // After the tap exactly one notification is read, and it is the 7000 one from the last
        // transfer, which shows that row 1 holds the newest.
        assertEquals(1, backend.table("notifications").stream().filter(n -> n.get("is_read").getAsBoolean()).count());
        String first = Backend.str(backend.table("notifications").stream().filter(n -> n.get("is_read").getAsBoolean()).findFirst().get(), "metadata");
        assertTrue(first.contains("7000"));

        // delete it from its detail, after the confirm
        click(dialog().findViewById(R.id.buttonDeleteAction));
        confirm();
        // The backend is checked first, then the list, which keeps three rows: the header and two
        // notifications.
        waitUntil(() -> backend.table("notifications").size() == 2);
        waitUntil(() -> rows(rows) == 3);

        // the settings sheet: mark all as read, then clear all
        click(list.findViewById(R.id.rightButtonImage));
        // Row 0 of the settings sheet marks all as read; row 1, chosen below, clears all after a
        // confirm.
        pickRow(0);
        waitUntil(NotificationTest::allRead);
        click(list.findViewById(R.id.rightButtonImage));
        pickRow(1);
        confirm();
        waitUntil(() -> backend.table("notifications").isEmpty());
        // With nothing left, the list shows its empty view.
        waitUntil(() -> list.findViewById(R.id.empty).getVisibility() == View.VISIBLE);

        click(list.findViewById(R.id.backButton));
        assertTrue(list.isFinishing());
    }

    /** A shop manager's channels; the app-notification users, removed down to none (a harmless slip). */
    @Test
    public void channelsAndSubscribers() {
        String merchantId = backend.ownedMerchant(OWNER, "An Tea", "PERSONAL");
        JsonObject shop = subscribedShop(merchantId, OWNER, "binh@shop.vn");
        // Binh becomes a SHOP_MANAGER of the shop, is one of its two subscribed emails, and is the
        // one who signs in.
        backend.accounts.grant("binh@shop.vn", "SHOP", Backend.str(shop, "id"), "SHOP_MANAGER");
        MainActivity main = startSignedIn("binh@shop.vn", MainActivity.class);
        tab(main.findViewById(R.id.bottomBar), R.id.setting_menu);
        click(main.findViewById(R.id.buttonManageNotifcation));
        ManageNotificationActivity manage = next(ManageNotificationActivity.class);
        RecyclerView services = manage.findViewById(R.id.rvService);
        // Row 1 of the services only answers with a toast; row 0 opens the app-notification
        // channel.
        click(row(services, 1).findViewById(R.id.linearLayoutClickable));
        assertEquals(manage.getString(R.string.feature_under_development), toast());

        click(row(services, 0).findViewById(R.id.linearLayoutClickable));
        LinkFirebaseActivity link = next(LinkFirebaseActivity.class);
        RecyclerView emails = link.findViewById(R.id.rvEmails);
        waitUntil(() -> rows(emails) == 2);
        // Row 0 is the first email stored, the owner's, so after the delete only binh remains on
        // the channel.
        click(row(emails, 0).findViewById(R.id.imgDelete));
        confirm();
        waitUntil(() -> subscribers(shop).equals(java.util.List.of("binh@shop.vn")));
        waitUntil(() -> link.getString(R.string.remove_notification_user_success).equals(toast()));
        waitUntil(() -> rows(emails) == 1);

        // The second delete removes the signed-in manager's own email, which leaves the channel
        // with no users and the screen on its empty view.
        click(row(emails, 0).findViewById(R.id.imgDelete));
        confirm();
        waitUntil(() -> subscribers(shop).isEmpty());
        waitUntil(() -> link.findViewById(R.id.emptyCustom).getVisibility() == View.VISIBLE);
    }

    /** The owner adds a shop employee to the app-notification users, from the shop workspace. */
    @Test
    public void addSubscribersFromTheWorkspace() {
        String merchantId = backend.ownedMerchant(OWNER, "An Tea", "PERSONAL");
        JsonObject shop = subscribedShop(merchantId, OWNER);
        // Two staff accounts are granted SHOP_STAFF on the shop; each first name is the email's
        // first three letters, for example chi and dun.
        for (String email : new String[] {"chi@shop.vn", "dung@shop.vn"}) {
            JsonObject account = new JsonObject();
            account.addProperty("email", email);
            account.addProperty("first_name", email.substring(0, 3));
            account.addProperty("last_name", "Staff");
            backend.insert("accounts", account);
            backend.accounts.grant(email, "SHOP", Backend.str(shop, "id"), "SHOP_STAFF");
        }
        MainActivity main = startSignedIn(OWNER, MainActivity.class);
        tab(main.findViewById(R.id.bottomBar), R.id.setting_menu);
        click(main.findViewById(R.id.buttonManagerBrand));
        // The owner has one shop, so the list has a single row that opens its workspace.
        RecyclerView shops = next(vn.lansaria.trustedpay.manageshop.MangerBranchActivity.class).findViewById(R.id.recyclerViewManagerBranch);
        waitUntil(() -> rows(shops) == 1);
        click(row(shops, 0));
        vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity workspace = next(vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity.class);
        // The workspace's notification tab builds its service list later, so the test waits for
        // that list before tapping row 0.
        tab(workspace.findViewById(R.id.bottom_navigation), R.id.notifiMenu);
        waitUntil(() -> workspace.findViewById(R.id.rvService) != null);
        click(row(workspace.findViewById(R.id.rvService), 0).findViewById(R.id.linearLayoutClickable));
        LinkFirebaseActivity link = next(LinkFirebaseActivity.class);
        // At the start only the owner's email is subscribed.
        waitUntil(() -> rows(link.findViewById(R.id.rvEmails)) == 1);

        click(link.findViewById(R.id.fab));
        InternalNotificationFragment pick = next(InternalNotificationFragment.class);
        RecyclerView people = pick.findViewById(R.id.rvInternalNotification);
        waitUntil(() -> rows(people) == 2); // the owner, already subscribed, is not offered
        // The search for dung leaves a single row, the employee picked next.
        type(pick.findViewById(R.id.layoutSearch).findViewById(R.id.editText), "dung");
        waitUntil(() -> rows(people) == 1);
        click(row(people, 0));
        click(pick.findViewById(R.id.confirmButton));
        // The channel keeps the owner and gains dung, two users in all.
        waitUntil(() -> subscribers(shop).size() == 2);
        assertTrue(subscribers(shop).containsAll(java.util.List.of(OWNER, "dung@shop.vn")));
        waitUntil(pick::isFinishing);
    }

    /** Firebase's part: hands each push waiting for this phone's token to the app's messaging service. */
    private static void deliverPushes() {
        // Only pushes stored for this phone's current Firebase token are handed on, each as the
        // data of a message with no audio URL.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        for (JsonObject push : backend.notifications.takePushes(token)) {
            deliver(Backend.str(push, "data"), null);
        }
    }

    private static void deliver(String data, String audioUrl) {
        // The push's JSON goes in the data extra and the audio URL, when one is given, in
        // audioURL. The service is then created and started as the system would start it.
        Intent message = new Intent().putExtra("data", data);
        if (audioUrl != null) {
            message.putExtra("audioURL", audioUrl);
        }
        Robolectric.buildService(PushNotificationServer.class, message).create().startCommand(0, 1);
    }

    /** The phone's speech engine: ready, with the app's voices installed; returns what it spoke. */
    private static String spoken(Intent speak) {
        // Both locales are made available before the service starts, so its language check passes
        // for Vietnamese and for English.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("vi", "VN"));
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        Robolectric.buildService(SpeakService.class, speak).create().startCommand(0, 1);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init listener is called here with SUCCESS; only after that does the service speak,
        // and the last spoken text is what it said.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void pushWhileTheListIsOpen() throws Exception {
        String merchantId = backend.ownedMerchant(OWNER, "An Tea", "PERSONAL");
        JsonObject shop = subscribedShop(merchantId, OWNER);
        MainActivity main = startSignedIn(OWNER, MainActivity.class);
        click(main.findViewById(R.id.ivNotification));
        NotificationActivity list = next(NotificationActivity.class);
        // as on a phone, the home screen under the list is paused (and hears no pushes)
        background(main);
        // The list starts empty, since no transfer has been made yet.
        waitUntil(() -> list.findViewById(R.id.empty).getVisibility() == View.VISIBLE);

        // One transfer to a shop with one subscriber makes exactly one push.
        assertEquals(1, transfer(shop, 50000));
        deliverPushes();
        RecyclerView rows = list.findViewById(R.id.rvNotifications);
        // Two rows, the day header and the new notification, appear without the list being opened
        // again.
        waitUntil(() -> rows(rows) == 2);

        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(shown.extras.getString(Notification.EXTRA_TEXT).contains("50000"));
        // A tap on the system notification opens the list with a FIREBASE extra of OK.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("OK", open.getStringExtra("FIREBASE"));

        // The push also starts the speak service. Its text is the transaction-success string in
        // the app's language plus a space, and the engine must speak exactly that text.
        Intent speak = shadowOf(app).getNextStartedService();
        assertEquals(SpeakService.class.getName(), speak.getComponent().getClassName());
        String words = speak.getStringExtra("speechText");
        assertTrue(words, words.startsWith(LanguageUtils.wrapContext(app).getString(R.string.transaction_success) + " "));
        assertEquals(words, spoken(speak));
    }

    /** The app was closed: a tap on the push's system notification opens the list; back leads home. */
    @Test
    public void tapOnAPushAfterTheAppWasClosed() throws Exception {
        String merchantId = backend.ownedMerchant(OWNER, "An Tea", "PERSONAL");
        JsonObject shop = subscribedShop(merchantId, OWNER);
        startSignedIn(OWNER, MainActivity.class);
        closeScreens();
        MyApp.isColdStart = true; // what a new process of the app starts with
        transfer(shop, 250000);
        deliverPushes();
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The list is built from the saved intent, as after a tap, with no home screen under it.
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvNotifications);
        waitUntil(() -> rows(rows) == 2);
        click(list.findViewById(R.id.backButton));
        next(MainActivity.class);
        // Back from this cold start opens the home screen and records HomeFragment as the current
        // fragment in shared preferences.
        assertEquals("HomeFragment", vn.lansaria.trustedpay.utils.Single.getFromSharedPreferences(app, "CURRENT_FRAGMENT"));
    }

    /** A push that carries no amount (a harmless slip) is still listed, shown and announced. */
    @Test
    public void pushWithoutAnAmount() {
        JsonObject data = new JsonObject();
        data.addProperty("title", "Payment received");
        data.addProperty("body", "Lake View");
        // The metadata carries a shop name and a va_id but no amount key.
        data.addProperty("metadata", "{\"shop_name\":\"Lake View\",\"va_id\":\"va-1\"}");
        data.addProperty("voice_enabled", true);
        java.util.List<Intent> refreshed = new java.util.ArrayList<>();
        // A local receiver collects the notification_refresh broadcasts that the messaging service
        // sends, which carry the va_id as vaId.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                refreshed.add(intent);
            }
        }, new IntentFilter("notification_refresh"));
        deliver(Backend.GSON.toJson(data), null);
        waitUntil(() -> refreshed.size() == 1);
        assertEquals("va-1", refreshed.get(0).getStringExtra("vaId"));
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent speak = shadowOf(app).getNextStartedService();
        // Only the start is checked: the success words are still spoken when the amount is
        // missing.
        assertTrue(spoken(speak).startsWith(LanguageUtils.wrapContext(app).getString(R.string.transaction_success)));
    }

    /** A push with a recorded announcement: the phone plays its audio instead of speaking. */
    @Test
    public void pushWithAudio() throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("title", "Payment received");
        data.addProperty("metadata", "{\"amount\":\"50000\",\"va_id\":\"va-1\"}");
        data.addProperty("voice_enabled", true);
        // The audio URL travels inside the JSON data; the service that gets started carries it as
        // audioURL and has no speechText.
        data.addProperty("audioURL", "http://127.0.0.1:8089/audio/50000.mp3");
        deliver(Backend.GSON.toJson(data), null);
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(null, play.getStringExtra("speechText"));
        assertEquals("http://127.0.0.1:8089/audio/50000.mp3", play.getStringExtra("audioURL"));
        SpeakService speaker = Robolectric.buildService(SpeakService.class, play).create().startCommand(0, 1).get();
        // The player is a private field of the service, read by reflection; it must hold the URL
        // as its current item and be set to play when ready.
        java.lang.reflect.Field field = SpeakService.class.getDeclaredField("player");
        field.setAccessible(true);
        androidx.media3.exoplayer.ExoPlayer player = (androidx.media3.exoplayer.ExoPlayer) field.get(speaker);
        assertEquals("http://127.0.0.1:8089/audio/50000.mp3", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
    }

    static java.util.List<String> subscribers(JsonObject shop) {
        // Emails of the shop's channel users in stored order, from the channel whose shop_id
        // equals the shop's id.
        java.util.List<String> out = new java.util.ArrayList<>();
        backend.find("channels", c -> shop.get("id").equals(c.get("shop_id"))).getAsJsonObject("metadata")
                .getAsJsonArray("users").forEach(u -> out.add(Backend.str(u.getAsJsonObject(), "email")));
        return out;
    }

    private static String dialogText() {
        // All texts of the latest dialog, one per line, so that assertions can look for a value
        // anywhere in it.
        StringBuilder out = new StringBuilder();
        collect(dialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Walks depth first in child order: a TextView adds its text, a group visits its children,
        // and any other view adds nothing.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
