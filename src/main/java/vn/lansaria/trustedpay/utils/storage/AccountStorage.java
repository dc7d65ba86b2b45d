/*
 * Keeps one record per email of the last chosen context id, type and role, stored as a JSON array
 * string under a single key in a private shared-preferences file. Each write reads the whole list,
 * changes it in memory and writes the whole list back. saveAccount updates a matching entry
 * instead of adding a second one.
 */
package vn.lansaria.trustedpay.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.lansaria.trustedpay.models.localstore.AccountInfo;

public class AccountStorage {
    private static final String PREF_NAME = "login_pref";
    private static final String KEY_ACCOUNT_LIST = "account_list";

    public static void saveAccount(Context context, String email , String contextId, String type, String role) {
        // Updates the first record whose email matches, otherwise appends a new one. For an email
        // not yet stored, the list grows by one.
        List<AccountInfo> accountList = getAccountList(context);

        boolean updated = false;
        for (AccountInfo account : accountList) {
            // The comparison is case-sensitive, so emails differing only in case get separate
            // records.
            if (account.getEmail().equals(email)) {
                account.setContextId(contextId);
                account.setType(type);
                account.setRole(role);
                updated = true;
                break;
            }
        }

        if (!updated) {
            accountList.add(new AccountInfo(email, contextId, role, type));
        }

        saveAccountList(context, new ArrayList<>(accountList));
    }

    public static AccountInfo getAccountInfoByEmail(Context context, String email) {
        ArrayList<AccountInfo> accountList = getAccountList(context);
        for (AccountInfo account : accountList) {
            if (account.getEmail().equals(email)) {
               return account; // Trả về tài khoản của email đó, nếu tồn tại
            }
        }

        return null; // Không tìm thấy email trong danh sách
    }

    public static ArrayList<AccountInfo> getAccountList(Context context) {
        ArrayList<AccountInfo> list = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // When nothing has been stored yet, json is null and an empty list is returned.
        String json = prefs.getString(KEY_ACCOUNT_LIST, null);

        if (json != null) {
            // The try wraps the whole loop, so a bad entry ends parsing there and the records read
            // before it are still returned.
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String email = obj.getString("email");
                    // Missing optional fields come back as null. "email" is required, and an entry
                    // without it ends parsing.
                    String contextId = obj.optString("contextId", null);
                    String role = obj.optString("role", null);
                    String type = obj.optString("type",null);
                    list.add(new AccountInfo(email, contextId , role  , type));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private static void saveAccountList(Context context, ArrayList<AccountInfo> list) {
        JSONArray array = new JSONArray();
        for (AccountInfo acc : list) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("email", acc.getEmail());
                obj.put("contextId", acc.getContextId());
                obj.put("role", acc.getRole());
                obj.put("type", acc.getType());
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // a following getAccountList sees the new list.
        prefs.edit().putString(KEY_ACCOUNT_LIST, array.toString()).apply();
    }

    public static void clearAll(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Removes only the account list key and leaves any other entries in the same preference
        // file.
        prefs.edit().remove(KEY_ACCOUNT_LIST).apply();
    }
}
