/*
 * Wraps a full-screen, transparent progress dialog that cannot be cancelled. show() posts a
 * 60-second auto-dismiss on a main-looper handler, and each dismiss method removes that callback
 * so an old timer cannot close a later showing. dismissDestroyDelay cancels the timer at once but
 * hides the dialog only after Constants.DELAY_500, posted on the window's decor view.
 */
package vn.lansaria.trustedpay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.network.Constants;

public class ProgressOverlay {

    private Dialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main thread 60 s after show() and checks again, since the dialog may already
     * have been closed.
     */
    private final Runnable autoDismiss = () -> {
        if (dialog != null && isShowing()) {
            dismiss();
        }
    };

    public ProgressOverlay(Context context) {
        dialog = new Dialog(context, R.style.TransparentDialog);
        dialog.setContentView(R.layout.custom_progress_bar);
        // Back press and outside touches do not close it, so it closes only through the methods
        // below or the timer.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            // setStatusBarColor only takes effect while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void show() {
        if (dialog == null) return;

        Context context = dialog.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Showing a dialog on a finishing or destroyed activity fails with a window token
            // error, so the call logs and returns instead.
            if (activity.isFinishing() || activity.isDestroyed()) {
                Log.w("ProgressOverlay", "⚠️ Activity đã bị huỷ, không thể show dialog!");
                return;
            }
        }
        // The timer is posted only when the dialog actually opens, so repeated show() calls while
        // it is visible do not stack timers.
        if (!dialog.isShowing()) {
            dialog.show();
            handler.postDelayed(autoDismiss, 60_000);
        }
    }

    public void dismissDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        handler.removeCallbacks(autoDismiss);
    }

    /**
     * Like dismiss() and dismissDestroy(), this cancels the 60 s auto-dismiss timer.
     */
    public void dismissDestroyDelay() {
        // Because the timer is cancelled first, only the delayed post hides the dialog; it checks
        // isShowing again because the dialog may have closed in the meantime.
        handler.removeCallbacks(autoDismiss);
        if (dialog != null && dialog.isShowing()) {
            Objects.requireNonNull(dialog.getWindow()).getDecorView()
                    .postDelayed(() -> {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }, Constants.DELAY_500);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        handler.removeCallbacks(autoDismiss);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
