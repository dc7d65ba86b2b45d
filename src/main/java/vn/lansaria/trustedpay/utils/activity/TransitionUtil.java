package vn.lansaria.trustedpay.utils.activity;

import android.app.Activity;

import vn.lansaria.trustedpay.R;

/**
 * Screen transitions. Call right after startActivity or finish so they apply to that change.
 */
public class TransitionUtil {

    /**
     * Forward: the new screen slides in from the right and the old one leaves to the left.
     */
    public static void open(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Back: the previous screen slides in from the left and the closing one leaves to the right.
     */
    public static void close(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
