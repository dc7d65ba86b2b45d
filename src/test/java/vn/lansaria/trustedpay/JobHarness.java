package vn.lansaria.trustedpay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import vn.lansaria.trustedpay.splash.SplashActivity;

/** Helpers of the sign-in, account and employee jobs: links, bottom-bar tabs, sheets and dialogs. */
public abstract class JobHarness extends AppHarness {

    /** Opens an invitation link as the phone's browser would: the splash screen routes it. */
    protected void openLink(String token) {
        leaveScreens();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("trustedpay://invitation?token=" + token));
        link.setClass(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Lets the answers of calls still under way reach the app before the next test starts. */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** What the app started before is behind the user now. */
    protected void leaveScreens() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Like next, past the system's permission prompts that the screen before asked for. */
    protected <T extends Activity> T reach(Class<T> type) {
        waitUntil(() -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            if (started != null && started.getComponent() == null) {
                shadowOf(app).getNextStartedActivity();
                return false;
            }
            return started != null;
        });
        return next(type);
    }

    /** Taps a bottom-bar item, past the bar's guard against fast taps. */
    protected static void tab(MainActivity main, int item) {
        // The guard's last tap may be from an earlier test, on a clock that has started again.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            main.binding.bottomBar.setSelectedItemId(item);
            shadowOf(Looper.getMainLooper()).idle();
            return main.binding.bottomBar.getSelectedItemId() == item;
        });
    }

    /** The text field of an included input layout. */
    protected static TextView field(Activity activity, int layout) {
        return activity.findViewById(layout).findViewById(R.id.editText);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row that shows label in the latest sheet or dialog. */
    protected static void pick(String label) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            click(view);
        }
    }

    /** Taps the row of a list on screen that shows label. */
    protected static void tap(Activity activity, String label) {
        waitUntil(() -> find(activity.getWindow().getDecorView(), label) != null);
        View view = find(activity.getWindow().getDecorView(), label);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Taps the view of id in the latest sheet or dialog. */
    protected static void tapInDialog(int id) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /**
     * Waits until the app has shown the toast text and has no sheet or progress dialog open any
     * more: the screen's own follow-up to an answer (a list fetched again) is over.
     */
    protected static void settledOn(String text) {
        waitUntil(() -> text.equals(toast())
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Fills an address field through its sheet: province, ward, then the street typed. */
    protected static void enterAddress(TextView field, String province, String ward, String street) {
        click(field);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.provinceLayout).findViewById(R.id.editText));
        search(province);
        click(sheet.findViewById(R.id.wardLayout).findViewById(R.id.editText));
        search(ward);
        type(sheet.findViewById(R.id.detailAdressLayout).findViewById(R.id.editText), street);
        click(sheet.findViewById(R.id.buttonConfirm));
    }

    /** Types the name into the latest sheet's search box and taps the row found. */
    protected static void search(String name) {
        type(ShadowDialog.getLatestDialog().findViewById(R.id.layoutSearch).findViewById(R.id.editText), name);
        pick(name);
    }

    /** Confirms the latest confirm dialog. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        click(dialog.findViewById(R.id.buttonLogout));
    }

    private static boolean inSearchBox(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getId() == R.id.layoutSearch) {
                return true;
            }
        }
        return false;
    }

    /** The view that shows label; a search box with the label typed in it does not count. */
    protected static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())
                && !(view instanceof android.widget.EditText && inSearchBox(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
