package vn.lansaria.trustedpay.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import vn.lansaria.trustedpay.AppHarness;
import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.utils.Single;

/** Reaches the settings tab as a user does, and finds and taps what a screen or sheet shows. */
public abstract class SettingsHarness extends AppHarness {
    private final Map<Class<?>, Activity> created = new HashMap<>();

    @Before
    public void watchActivities() throws ReflectiveOperationException {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                created.put(activity.getClass(), activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The new instance of the activity once it has recreated itself (after the app's delay). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreated(T old) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> created.get(old.getClass()) != old);
        return (T) created.get(old.getClass());
    }

    /** Waits until no call of the app is under way and the main thread has nothing left to do. */
    protected static void settle() {
        Dispatcher calls;
        try {
            Field client = ApiClient.class.getDeclaredField("baseClient");
            client.setAccessible(true);
            calls = ((OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitUntil(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The account the back end holds for email. */
    protected static JsonObject account(String email) {
        return backend.find("accounts", a -> email.equals(Backend.str(a, "email")));
    }

    /** A shop of the merchant, made as the merchant's owner would have made it. */
    protected static String shop(String merchantId, String name) {
        JsonObject shop = new JsonObject();
        shop.addProperty("name", name);
        shop.addProperty("state", "ACTIVE");
        shop.addProperty("merchant_id", merchantId);
        shop.add("merchant_business_type", backend.byId("merchants", merchantId).get("business_type"));
        return Backend.str(backend.insert("shops", shop), "id");
    }

    /** Signs in as the owner of a merchant already made, and opens the settings tab. */
    protected MainActivity openSettings(String email, String merchant, String businessType) {
        backend.ownedMerchant(email, merchant, businessType);
        MainActivity main = startSignedIn(email, MainActivity.class);
        // The home tab has loaded the merchant (and stored its business type) before the user moves on.
        waitUntil(() -> businessType.equals(Single.getFromSharedPreferences(app, "TYPE_MERCHANT")));
        click(main.findViewById(R.id.setting_menu));
        return main;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text field of one of the app's input layouts. */
    protected static TextView field(Activity screen, int layout) {
        return screen.findViewById(layout).findViewById(R.id.editText);
    }

    /** A 1x1 PNG image. */
    protected static byte[] png() {
        return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    }

    /** The user picks content from the gallery or the file picker that screen opened for a result. */
    protected void pick(Activity screen, Uri content, byte[] bytes) {
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(bytes));
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(content));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished screen's result back to the screen that opened it. */
    protected static void returnResult(Activity opener, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the clickable view that holds the text, inside root. */
    protected static void tap(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!found.isClickable()) {
            found = (View) found.getParent();
        }
        click(found);
    }

    /** The content of the dialog or sheet shown last, laid out. */
    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
