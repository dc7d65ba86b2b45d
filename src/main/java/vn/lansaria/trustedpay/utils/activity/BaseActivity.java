package vn.lansaria.trustedpay.utils.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import vn.lansaria.trustedpay.utils.LanguageUtils;

/**
 * Base of the app's screens: an AppCompatActivity whose resources use the language saved in the
 * app's settings instead of the system one.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.wrapContext(newBase));
    }
}
