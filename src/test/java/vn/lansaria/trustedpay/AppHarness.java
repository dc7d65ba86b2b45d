package vn.lansaria.trustedpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.ResponseTypeValues;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import realm.Realm;
import vn.lansaria.trustedpay.login.LoginActivity;
import vn.lansaria.trustedpay.network.auth.KeycloakManager;
import vn.lansaria.trustedpay.splash.SplashActivity;

/**
 * Runs the app under Robolectric against the back-end replacement and the realm stand-in, which
 * listen where the app's settings point (base_url, auth_realm_url), and drives it as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static final Realm realm = new Realm();
    protected static final Backend backend = new Backend(realm);

    static {
        try {
            realm.start(Uri.parse(string(R.string.auth_realm_url)).getPort());
            backend.start(Uri.parse(string(R.string.base_url)).getPort());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    protected Application app;
    protected final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /**
     * Each test starts as a new process of the app would: an empty back end, the app's singletons
     * (Single with its screen state and its click debounce, whose clock restarts; LiveData's
     * main-thread executor; the local broadcasts, which an earlier test's screens may still hear) anew, a phone id and the
     * notification permission granted.
     */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        backend.tables.clear();
        java.lang.reflect.Field field = vn.lansaria.trustedpay.utils.Single.class.getDeclaredField("lastClickTime");
        field.setAccessible(true);
        field.setLong(null, 0);
        field = vn.lansaria.trustedpay.utils.Single.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        androidx.arch.core.executor.ArchTaskExecutor.getInstance().setDelegate(new androidx.arch.core.executor.DefaultTaskExecutor());
        field = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4e60");
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Closes every screen the test brought up, so that none lives on into the next test. */
    @org.junit.After
    public void closeScreens() {
        for (ActivityController<?> screen : controllers.values()) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // paused or destroyed by the app itself
            }
        }
        controllers.clear();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Runs the main looper, with the app's HTTP calls answered meanwhile, until cond holds. */
    protected static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The next activity that the app started, asserted to be of type, and brought up. */
    protected <T extends Activity> T next(Class<T> type) {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the app from its launcher activity and waits for the splash screen to route. */
    protected void launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launcher);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(true, splash.get().isFinishing());
    }

    /**
     * The browser's part of sign-in: the user of email signs in on the realm's page, and its
     * redirect reaches the login screen as AppAuth's AuthorizationManagementActivity delivers it.
     */
    protected void signIn(LoginActivity login, String email) {
        AuthorizationRequest request = new AuthorizationRequest.Builder(
                KeycloakManager.getConfiguration(app), string(R.string.auth_client_id),
                ResponseTypeValues.CODE, Uri.parse(string(R.string.auth_redirect_uri)))
                .setScope(string(R.string.auth_scope)).build();
        Uri redirect = Uri.parse(realm.signIn(request.toUri().toString(), email));
        Intent intent = new AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent();
        intent.setClass(app, LoginActivity.class);
        controllers.get(login).newIntent(intent);
    }

    /** Signs in from the app's start as the user of email, and returns the screen reached. */
    protected <T extends Activity> T startSignedIn(String email, Class<T> reached) {
        launch();
        LoginActivity login = next(LoginActivity.class);
        signIn(login, email);
        return next(reached);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(TextView view, String text) {
        view.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast; the app's toasts carry it in their custom view. */
    protected static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : firstText(toast.getView());
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
