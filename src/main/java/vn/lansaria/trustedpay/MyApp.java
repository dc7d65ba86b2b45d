/*
 * Sets up the ThreeTen date-time backport and marks every new process as a cold start, a flag
 * MainActivity later clears.
 */
package vn.lansaria.trustedpay;

import android.app.Application;

import com.jakewharton.threetenabp.AndroidThreeTen;

public class MyApp extends Application {
    public static boolean isColdStart = true;
    @Override
    public void onCreate() {
        super.onCreate();
        AndroidThreeTen.init(this);
        isColdStart = true;
    }
}
