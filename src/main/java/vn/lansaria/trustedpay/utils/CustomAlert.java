/*
 * Slides an alert view found under the given root into sight and back out. showAlert reveals it,
 * animates it up once it is laid out, and schedules hideAlert three seconds later.
 */
package vn.lansaria.trustedpay.utils;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

public class CustomAlert {
    public static void showAlert(View rootView, int alertViewId) {
        View customAlert = rootView.findViewById(alertViewId);
        if (customAlert != null) {
            customAlert.setVisibility(View.VISIBLE);
            customAlert.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so it runs only once. Waiting for layout gives
                    // getHeight a real start offset rather than the 0 of an unmeasured view.
                    customAlert.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    customAlert.setAlpha(0f);
                    customAlert.setTranslationY(customAlert.getHeight());
                    customAlert.animate().alpha(1f).translationY(0).setDuration(300).start();

                    // Created inside the layout callback, this Handler posts on the main thread's
                    // Looper.
                    new Handler().postDelayed(() -> hideAlert(customAlert), 3000);
                }
            });
        }
    }

    public static void hideAlert(View customAlert) {
        if (customAlert != null) {
            customAlert.animate().translationY(customAlert.getHeight()).alpha(0f).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // GONE is set only after the slide ends, and it also frees the view's layout
                    // space.
                    customAlert.setVisibility(View.GONE);
                }
            }).start();
        }
    }
}
