/*
 * Batches string puts and removes on a single editor for the shared preferences file and commits
 * them together when apply is called.
 */
package vn.lansaria.trustedpay.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefBuilder {

    private final SharedPreferences.Editor editor;

    public PrefBuilder(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ConstantPref.PREF_NAME, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    public static PrefBuilder with(Context context) {
        return new PrefBuilder(context);
    }

    /**
     * Changes stay pending until apply(); a builder that is never applied writes nothing.
     */
    public PrefBuilder put(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public PrefBuilder remove(String key) {
        editor.remove(key);
        return this;
    }

    public void apply() {
        editor.apply();
    }

    /**
     * Empties the whole file, not only the keys queued here; puts already queued still land, since
     * the editor runs clear before them.
     */
    public void clear() {
        editor.clear();
        editor.apply();
    }
}
