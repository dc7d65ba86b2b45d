package vn.lansaria.trustedpay.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.models.UIResponse;

/**
 * UIPref: Quản lý lưu và đọc dữ liệu phân quyền hiển thị UI từ SharedPreferences
 */
public class UIPref {

    // Lấy SharedPreferences chung của ứng dụng
    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(ConstantPref.PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lưu danh sách UIResponse (phân quyền hiển thị menu, chức năng) dưới dạng JSON
     */
    public static void saveUIRules(Context context, List<UIResponse> rules) {
        // Chuyển danh sách thành chuỗi JSON bằng Gson
        String json = new Gson().toJson(rules);

        // Lưu vào SharedPreferences với key xác định
        getPref(context).edit().putString(ConstantPref.KEY_ROLE_PERMISSION, json).apply();
    }

    /**
     * Lấy lại danh sách UIResponse đã lưu từ JSON
     */
    public static List<UIResponse> getUIRules(Context context) {
        String json = getPref(context).getString(ConstantPref.KEY_ROLE_PERMISSION, null);

        if (json == null) {
            // Trả về danh sách rỗng nếu chưa có dữ liệu
            return new ArrayList<>();
        }

        // This is Guava's TypeToken, not Gson's. Its getType() still yields the List<UIResponse>
        // type that Gson needs.
        Type type = new TypeToken<List<UIResponse>>() {}.getType();

        return new Gson().fromJson(json, type);
    }

    /**
     * Xóa toàn bộ dữ liệu lưu trong SharedPreferences
     */
    public static void clear(Context context) {
        // Wipes the whole shared file, including the bank, address and metadata caches, not just
        // the UI rules.
        getPref(context).edit().clear().apply();
    }
}
