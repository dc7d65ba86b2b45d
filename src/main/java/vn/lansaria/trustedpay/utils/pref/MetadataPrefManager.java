/*
 * Saves one BankAccountTypeResponse object as Gson JSON under the metadata key and reads it back.
 * Each save overwrites the previous object.
 */
package vn.lansaria.trustedpay.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import vn.lansaria.trustedpay.models.virtualaccount.BankAccountTypeResponse;

public class MetadataPrefManager {

    public static void saveMetadata(Context context, BankAccountTypeResponse metadata) {
        Gson gson = new Gson();
        String json = gson.toJson(metadata);
        SharedPreferences prefs = context.getSharedPreferences(ConstantPref.PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(ConstantPref.KEY_METADATA, json).apply();
    }

    public static BankAccountTypeResponse getMetadata(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ConstantPref.PREF_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(ConstantPref.KEY_METADATA, null);
        // Unlike the list managers, an absent key yields null rather than an empty value, so
        // callers must check the result before using it.
        if (json == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<BankAccountTypeResponse>() {}.getType());
    }
}
