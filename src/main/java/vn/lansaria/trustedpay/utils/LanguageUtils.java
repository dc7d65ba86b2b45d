/*
 * Keeps the chosen language code in private SharedPreferences, with Constants.EN as the default,
 * and applies it. setLocale changes the process default locale and the context's resources, then
 * saves the code. applySavedLanguage reapplies the stored code, and wrapContext returns a new
 * context configured for it. getLocalizedName uses the same code: only for Constants.EN does it
 * rewrite Vietnamese administrative words into English and reorder them. formatAddress joins
 * address parts with commas.
 */
package vn.lansaria.trustedpay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import java.util.Locale;

import vn.lansaria.trustedpay.network.Constants;

public class LanguageUtils {

    /**
     * Every method here reads and writes this one file and key, so renaming either loses a saved
     * choice.
     */
    private static final String PREFERENCES_NAME = "app_preferences";
    private static final String LANGUAGE_KEY = "language_key";


    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // The process-wide default changes too, which moves default-locale formatting such as
        // CurrencyConverter.formatWithComma and case conversion.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);

        // Updates the existing Resources in place, so later getString calls on this context use
        // the new language; saving comes last.
        context.getResources().updateConfiguration(config, resources.getDisplayMetrics());

        saveLanguage(context, language);
    }

    public static Context wrapContext(Context context) {
        String language = getCurrentLanguage(context);
        Locale newLocale = new Locale(language);
        Locale.setDefault(newLocale);

        // A fresh Configuration sets only the locale, so createConfigurationContext overrides just
        // that and keeps the rest of the base context's configuration.
        Configuration config = new Configuration();
        config.setLocale(newLocale);

        return context.createConfigurationContext(config);
    }

    public static void applySavedLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String savedLanguage = prefs.getString(LANGUAGE_KEY, Constants.EN);

        Log.d("LanguageUtils", "Saved Language: " + savedLanguage);
        // Reapplying also saves the same code again through setLocale.
        setLocale(context, savedLanguage);
    }

    public static String getCurrentLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getString(LANGUAGE_KEY, Constants.EN);
    }

    public static String getLocalizedName(String originalName, String language) {
        if (Constants.EN.equals(language)) {
            return translateToEnglish(originalName);
        }
        return originalName;
    }


    public static void saveLanguage(Context context, String language) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LANGUAGE_KEY, language);
        // apply writes to disk in the background but updates the in-memory values at once, so
        // getCurrentLanguage sees the new code right away.
        editor.apply();
    }


    public static String translateEnglish(String vietnameseName){
        if (vietnameseName == null) {
            return "";
        }

        boolean containsNumber = vietnameseName.matches(".*\\d.*");

        // Replacements are literal and case-sensitive, with no reordering. The lowercase xã inside
        // Thị xã does not match Xã, so that phrase reaches its own replacement intact.
        vietnameseName = vietnameseName.replace("Thành phố", "City")
                .replace("Thành Phố", "City")
                .replace("Quận", "District")
                .replace("Phường", "Ward")
                .replace("Tỉnh", "Province")
                .replace("Huyện", "County")
                .replace("Xã", "Commune")
                .replace("Thị xã", "Town")
                .replace("Thị trấn", "Town");

        return vietnameseName;
    }

    public static String translateToEnglish(String vietnameseName) {
        if (vietnameseName == null) {
            return "";
        }

        // The digit test runs on the input before any swap and decides where each English word
        // goes.
        boolean containsNumber = vietnameseName.matches(".*\\d.*");

        vietnameseName = vietnameseName.replace("Thành phố", "City")
                .replace("Thành Phố", "City")
                .replace("Quận", "District")
                .replace("Phường", "Ward")
                .replace("Tỉnh", "Province")
                .replace("Huyện", "County")
                .replace("Xã", "Commune")
                .replace("Thị xã", "Town")
                .replace("Thị trấn", "Town");

        // Without digits, each word moves to the end: "Quận Tân Bình" becomes "District Tân Bình"
        // and then "Tân Bình District".
        if (!containsNumber) {
            if (vietnameseName.contains("City")) {
                vietnameseName = vietnameseName.replace("City", "").trim() + " City";
            }
            if (vietnameseName.contains("District")) {
                vietnameseName = vietnameseName.replace("District", "").trim() + " District";
            }
            if (vietnameseName.contains("Ward")) {
                vietnameseName = vietnameseName.replace("Ward", "").trim() + " Ward";
            }
            if (vietnameseName.contains("Province")) {
                vietnameseName = vietnameseName.replace("Province", "").trim() + " Province";
            }
            if (vietnameseName.contains("County")) {
                vietnameseName = vietnameseName.replace("County", "").trim() + " County";
            }
            if (vietnameseName.contains("Commune")) {
                vietnameseName = vietnameseName.replace("Commune", "").trim() + " Commune";
            }
            if (vietnameseName.contains("Town")) {
                vietnameseName = vietnameseName.replace("Town", "").trim() + " Town";
            }
        } else {
            // With digits, each word moves to the front, so "Phường 5" ends as "Ward 5".
            if (vietnameseName.contains("City")) {
                vietnameseName = "City " + vietnameseName.replace("City", "").trim();
            }
            if (vietnameseName.contains("District")) {
                vietnameseName = "District " + vietnameseName.replace("District", "").trim();
            }
            if (vietnameseName.contains("Ward")) {
                vietnameseName = "Ward " + vietnameseName.replace("Ward", "").trim();
            }
            if (vietnameseName.contains("Province")) {
                vietnameseName = "Province " + vietnameseName.replace("Province", "").trim();
            }
            if (vietnameseName.contains("County")) {
                vietnameseName = "County " + vietnameseName.replace("County", "").trim();
            }
            if (vietnameseName.contains("Commune")) {
                vietnameseName = "Commune " + vietnameseName.replace("Commune", "").trim();
            }
            if (vietnameseName.contains("Town")) {
                vietnameseName = "Town " + vietnameseName.replace("Town", "").trim();
            }
        }

        return vietnameseName;
    }


    private static boolean isDeviceLanguageVietnamese(Context context) {
        return Locale.getDefault().equals(getCurrentLanguage(context));
    }


    /**
     * Appends ", " after the detail and ward parts, then strips the trailing separator left when
     * city is missing. ("12 Main St", "Ward 1", null) gives "12 Main St, Ward 1", and three
     * missing parts give an empty string.
     */
    public static String formatAddress(String detailAddress, String ward, String city, Context context) {
        StringBuilder addressBuilder = new StringBuilder();
        String currentLanguage = getCurrentLanguage(context);

        // Ensure components are added in the correct order
        if (isNotNullOrEmpty(detailAddress)) {
            addressBuilder.append(detailAddress).append(", ");
        }

        if (isNotNullOrEmpty(ward)) {
            addressBuilder.append(ward).append(", ");
        }

        if (isNotNullOrEmpty(city)) {
            addressBuilder.append(city);
        }

        if (addressBuilder.length() > 2 && addressBuilder.charAt(addressBuilder.length() - 2) == ',') {
            addressBuilder.setLength(addressBuilder.length() - 2);
        }

        return addressBuilder.toString();
    }

    /**
     * A string of only spaces counts as present and is appended as is.
     */
    private static boolean isNotNullOrEmpty(String str) {
        return str != null && !str.isEmpty();
    }
}
