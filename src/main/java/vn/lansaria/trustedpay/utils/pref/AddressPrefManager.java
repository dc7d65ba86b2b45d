/*
 * Caches the province and ward lists as Gson JSON strings in the app's shared preferences file,
 * one key per list. Each save overwrites the stored list, and each read rebuilds it from JSON.
 */
package vn.lansaria.trustedpay.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.models.address.ProvinceResponse;
import vn.lansaria.trustedpay.models.address.WardResponse;

public class AddressPrefManager {

    private static final String KEY_ADDRESS = "address_detail";

    public static void saveProvinces(Context context, List<ProvinceResponse> provinces) {
        SharedPreferences prefs = context.getSharedPreferences(ConstantPref.PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(provinces);
        // apply() writes to disk in the background, but the in-memory preferences update at once,
        // so a getProvinces call right after already sees the new list.
        prefs.edit().putString(ConstantPref.KEY_PROVINCE, json).apply();
    }

    public static List<ProvinceResponse> getProvinces(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ConstantPref.PREF_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(ConstantPref.KEY_PROVINCE, null);
        // An empty list is returned only when the key is absent; a list saved as null is stored as
        // the JSON text null, which Gson reads back as null.
        if (json == null) return new ArrayList<>();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ProvinceResponse objects rather than generic maps.
        Type type = new TypeToken<List<ProvinceResponse>>() {}.getType();
        return gson.fromJson(json, type);
    }

    public static void saveWards(Context context, List<WardResponse> provinces) {
        SharedPreferences prefs = context.getSharedPreferences(ConstantPref.PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(provinces);
        prefs.edit().putString(ConstantPref.KEY_WARD, json).apply();
    }

    public static List<WardResponse> getWards(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ConstantPref.PREF_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(ConstantPref.KEY_WARD, null);
        // Same fallback as for provinces: a new empty list when no ward list has been saved.
        if (json == null) return new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<WardResponse>>() {}.getType();
        return gson.fromJson(json, type);
    }
}
