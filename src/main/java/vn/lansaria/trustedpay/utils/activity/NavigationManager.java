/*
 * Wraps one activity to start other screens, each followed by a TransitionUtil animation. navigate
 * plays the open animation when the current screen stays and the close animation when it finishes,
 * while navigateOpenFinish finishes with the open animation. The Class-based overloads build an
 * Intent, copy any extras and delegate to the Intent-based ones. The result helpers either launch
 * through an ActivityResultLauncher or set RESULT_OK before finishing.
 */
package vn.lansaria.trustedpay.utils.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.utils.Single;

public class NavigationManager {
    private final Activity activity;

    public NavigationManager(Activity activity) {
        this.activity = activity;
    }

    public <T extends Activity> void navigate(Intent intent,boolean finishCurrent) {
        activity.startActivity(intent);
        if (finishCurrent) {
            activity.finish();
            TransitionUtil.close(activity);
        } else {
            TransitionUtil.open(activity);
        }
    }

    public <T extends Activity> void navigateOpenFinish(Intent intent) {
        activity.startActivity(intent);
        activity.finish();
        TransitionUtil.open(activity);
    }

    public <T extends Activity> void navigateOpenFinish(Class<?> target, Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        navigateOpenFinish(intent);
    }

    public <T extends Activity> void navigate(Class<?> target, Bundle extras, boolean finishCurrent) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        navigate(intent, finishCurrent);
    }

    /**
     * Acts on the activity passed in, not the wrapped one, and ignores null.
     */
    public void finishOnly(Activity activity) {
        if (activity != null) {
            activity.finish();
            TransitionUtil.close(activity);
        }
    }

    public void finishOnlyOpen(Activity activity) {
        if (activity != null) {
            activity.finish();
            TransitionUtil.open(activity);
        }
    }

    public void launchActivityForResult(Activity activity, Class<? extends Activity> targetClass, Bundle extras, ActivityResultLauncher<Intent> launcher, boolean isOpenAnim) {
        // Returns without doing anything when any required argument is null; extras may be null.
        if (activity == null || targetClass == null || launcher == null)
            return;
        Intent intent = new Intent(activity, targetClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        launcher.launch(intent);
        if (isOpenAnim) {
            TransitionUtil.open(activity);
        } else {
            TransitionUtil.close(activity);
        }
    }

    public void backActivityForResult(Activity activity, Bundle extras) {
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The result must be set before finish() so that the caller's launcher callback receives
        // these extras.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        TransitionUtil.close(activity);
    }

    /**
     * Reads the feature name and fragment stored through Single.
     */
    public Class<?> getBranchOrBankActivity(Context context) {
        String feature = Single.getInstance(context).getFeatureName();
        String fragment = Single.getInstance(context).getFragment();
        // Calling equals on the literals makes a null stored value count as no match. For example,
        // feature "X" with fragment "HomeFragment" gives ManagerBranchDetailStoreActivity, and
        // feature null with fragment null gives ManagerBankAccountActivity.
        boolean isAccount = "AccountFragment".equals(feature);
        boolean isHome = "HomeFragment".equals(fragment);
        return (isAccount || isHome)
                ? ManagerBranchDetailStoreActivity.class
                : ManagerBankAccountActivity.class;
    }
}
