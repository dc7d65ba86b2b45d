/*
 * Stores the bank list as a Gson JSON string under the bank-list key of the shared preferences
 * file and reads it back. Each save replaces the whole stored list.
 */
package vn.lansaria.trustedpay.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.models.virtualaccount.BankResponse;

public class BankPrefManager {
    public static void saveBankList(Context context, List<BankResponse> banks) {
        Gson gson = new Gson();
        String json = gson.toJson(banks);
        SharedPreferences prefs = context.getSharedPreferences(ConstantPref.PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(ConstantPref.KEY_BANK_LIST, json).apply();
    }

    public static List<BankResponse> getBankList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ConstantPref.PREF_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(ConstantPref.KEY_BANK_LIST, null);
        // Before the first save the key is absent, so callers get a new empty list rather than
        // null.
        if (json == null) return new ArrayList<>();
        Gson gson = new Gson();
        // The TypeToken keeps the BankResponse element type for Gson.
        return gson.fromJson(json, new TypeToken<List<BankResponse>>(){}.getType());
    }
}
