package vn.lansaria.trustedpay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.Collator;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.login.LoginActivity;
import vn.lansaria.trustedpay.models.ServicePackage;
import vn.lansaria.trustedpay.models.account.SwitchRoleRequest;
import vn.lansaria.trustedpay.models.address.ProvinceResponse;
import vn.lansaria.trustedpay.models.address.WardResponse;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.models.virtualaccount.BankResponse;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.auth.KeycloakManager;
import vn.lansaria.trustedpay.utils.bitmap.BitmapUtils;
import vn.lansaria.trustedpay.utils.bottomsheet.FilterBottomSheetDialog;
import vn.lansaria.trustedpay.utils.pref.AddressPrefManager;
import vn.lansaria.trustedpay.utils.pref.ConstantPref;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;

/**
 * App-wide helper. The static part is the shared-preferences store (the same file as the
 * utils/pref classes, so keys written there through PrefBuilder are read here), toasts and
 * formatting. The instance from getInstance holds what one process remembers between screens:
 * the feature and screen names, the selected VA, device and shop, and the captured card images.
 */
public class Single {

    /**
     * State dot colours by state code. A code not listed gets STATE_COLOR_DEFAULT.
     */
    public static final Map<String, Integer> invitationStateColors = new HashMap<>();

    private static final int STATE_COLOR_DEFAULT = Color.parseColor("#98A2B3");
    private static final int TOAST_COLOR_ERROR = Color.parseColor("#D92D20");
    private static final int TOAST_COLOR_ALERT = Color.parseColor("#B54708");
    private static final int TOAST_COLOR_SUCCESS = Color.parseColor("#027A48");

    static {
        int green = Color.parseColor("#12B76A");
        int orange = Color.parseColor("#F79009");
        int red = Color.parseColor("#F04438");
        invitationStateColors.put("ACTIVE", green);
        invitationStateColors.put("ACTIVATED", green);
        invitationStateColors.put("ACCEPTED", green);
        invitationStateColors.put("SUCCESS", green);
        invitationStateColors.put("DELIVERED", green);
        invitationStateColors.put("PENDING", orange);
        invitationStateColors.put("NEW", orange);
        invitationStateColors.put("PROCESSING", orange);
        invitationStateColors.put("DELIVERING", orange);
        invitationStateColors.put("SUSPENDED", orange);
        invitationStateColors.put("INACTIVE", red);
        invitationStateColors.put("LOCKED", red);
        invitationStateColors.put("REJECTED", red);
        invitationStateColors.put("EXPIRED", red);
        invitationStateColors.put("CANCELLED", red);
        invitationStateColors.put("FAILED", red);
    }

    private static Single instance;
    private static long lastClickTime;

    private Context appContext;
    private String featureName = "";
    private String fragment = "";
    private String qrFragment = "";
    private String deviceIDSelected;
    private String deviceNameSelected;
    private String vaIDSelected;
    private String vaNameSelected;
    private String vaNumberSelected;
    private String vaShopIDSelected;
    private String nameStore;
    private String addressString;
    private boolean updateVa;
    private Bitmap frontImage;
    private Bitmap backImage;

    private Single() {
    }

    /**
     * The context only serves to keep the application context; null is accepted.
     */
    public static synchronized Single getInstance(Context context) {
        if (instance == null) {
            instance = new Single();
        }
        if (instance.appContext == null && context != null) {
            instance.appContext = context.getApplicationContext();
        }
        return instance;
    }

    // ---------------------------------------------------------------- shared preferences

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(ConstantPref.PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null value is stored as null, so a later read returns null as for a key never written.
     */
    public static void saveToSharedPreferences(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String getFromSharedPreferences(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    /**
     * Removes every key of the shared file, the pref caches included.
     */
    public static void clearSharePreferences(Context context) {
        getPrefs(context).edit().clear().apply();
    }

    /**
     * Written with commit() so the context headers are on disk before the next request reads them.
     */
    public static void saveContextSync(Context context, String contextId, String contextType) {
        getPrefs(context).edit()
                .putString("x-context-id", contextId)
                .putString("x-context-type", contextType)
                .commit();
    }

    // ---------------------------------------------------------------- per-process state

    public String getFeatureName() {
        return featureName != null ? featureName : "";
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFragment() {
        return fragment != null ? fragment : "";
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public String getQrFragment() {
        return qrFragment != null ? qrFragment : "";
    }

    public void setQrFragment(String qrFragment) {
        this.qrFragment = qrFragment;
    }

    public String getDeviceIDSelected() {
        return deviceIDSelected;
    }

    public void setDeviceIDSelected(String deviceIDSelected) {
        this.deviceIDSelected = deviceIDSelected;
    }

    public String getDeviceNameSelected() {
        return deviceNameSelected;
    }

    public void setDeviceNameSelected(String deviceNameSelected) {
        this.deviceNameSelected = deviceNameSelected;
    }

    public String getVaIDSelected() {
        return vaIDSelected;
    }

    public void setVaIDSelected(String vaIDSelected) {
        this.vaIDSelected = vaIDSelected;
    }

    public String getVaNameSelected() {
        return vaNameSelected;
    }

    public void setVaNameSelected(String vaNameSelected) {
        this.vaNameSelected = vaNameSelected;
    }

    public String getVaNumberSelected() {
        return vaNumberSelected;
    }

    public void setVaNumberSelected(String vaNumberSelected) {
        this.vaNumberSelected = vaNumberSelected;
    }

    public void setVaShopIDSelected(String vaShopIDSelected) {
        this.vaShopIDSelected = vaShopIDSelected;
    }

    public void setNameStore(String nameStore) {
        this.nameStore = nameStore;
    }

    public String getAddressString() {
        return addressString;
    }

    public boolean isUpdateVa() {
        return updateVa;
    }

    public void setUpdateVa(boolean updateVa) {
        this.updateVa = updateVa;
    }

    public Bitmap getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(Bitmap frontImage) {
        this.frontImage = frontImage;
    }

    public Bitmap getBackImage() {
        return backImage;
    }

    public void setBackImage(Bitmap backImage) {
        this.backImage = backImage;
    }

    /**
     * The package catalogue, named in the saved language so the names equal the package screen's
     * own strings.
     */
    public List<ServicePackage> getServicePackages() {
        Context context = LanguageUtils.wrapContext(appContext);
        List<ServicePackage> packages = new ArrayList<>();
        packages.add(new ServicePackage(context.getString(R.string.trial),
                "0", "30", "1", "", null, null, null));
        packages.add(new ServicePackage(context.getString(R.string.tingee_merchant_software),
                "99000", "30", "1", "5", context.getString(R.string.upgrade), null, null));
        packages.add(new ServicePackage(context.getString(R.string.trustedpay_basic_box),
                "1500000", "12", "1", "", null, null, null));
        packages.add(new ServicePackage(context.getString(R.string.trustedpay_proactive_box),
                "2500000", "12", "1", "", null, null, "50000"));
        return packages;
    }

    /**
     * Clears the device picked for a VA, together with its VA number and name. Safe with a null
     * context.
     */
    public static void resetDeviceID(Context context) {
        Single single = getInstance(context);
        single.deviceIDSelected = null;
        single.deviceNameSelected = null;
        single.vaNumberSelected = null;
    }

    /**
     * Clears the VA chosen for editing. Safe with a null context.
     */
    public static void resetVA(Context context) {
        Single single = getInstance(context);
        single.vaIDSelected = null;
        single.vaNameSelected = null;
        single.vaShopIDSelected = null;
    }

    /**
     * Forgets the chosen shop: its id, name and address in preferences and the name held here.
     */
    public static void resetShop(Context context) {
        getPrefs(context).edit()
                .putString("x-shop-id", null)
                .putString("x-shop-name", null)
                .putString("x-shop-address", null)
                .apply();
        getInstance(context).nameStore = null;
    }

    // ---------------------------------------------------------------- toasts

    /**
     * Error toast.
     */
    public static void showCustomToast(Context context, String message) {
        showToast(context, message, TOAST_COLOR_ERROR);
    }

    /**
     * Warning toast.
     */
    public static void showCustomToastAlert(Context context, String message) {
        showToast(context, message, TOAST_COLOR_ALERT);
    }

    public static void showCustomToastSuccess(Context context, String message) {
        showToast(context, message, TOAST_COLOR_SUCCESS);
    }

    /**
     * Shows the same no-connection message whatever the throwable is.
     */
    public static void showToastNoInternet(Context context, Throwable throwable) {
        if (context == null) return;
        showCustomToast(context, context.getString(R.string.no_internet_connection));
    }

    private static void showToast(Context context, String message, int color) {
        if (context == null) return;
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(textView);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) (48 * density));
        toast.show();
    }

    // ---------------------------------------------------------------- timing

    /**
     * Debounce for the bottom bar: true when the click comes within Constants.DELAY_500 ms of the
     * last accepted one, false when it may go ahead.
     */
    public static boolean isClickTooSoon() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < Constants.DELAY_500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Runs the action on the main thread after Constants.DELAY_500 ms, leaving time for a toast or
     * a locale change to settle before a recreate.
     */
    public static void runWithDelayRecreate(Runnable action) {
        new Handler(Looper.getMainLooper()).postDelayed(action, Constants.DELAY_500);
    }

    // ---------------------------------------------------------------- formatting

    /**
     * Groups thousands with the locale's separator and appends the unit, e.g. "1,234,567 VND" for
     * Locale.US. Null counts as zero.
     */
    public static String formatCurrency(Long amount, Locale locale) {
        return NumberFormat.getNumberInstance(locale).format(amount != null ? amount : 0L) + " VND";
    }

    /**
     * "MERCHANT_ADMIN" gives "Merchant Admin". Null gives "".
     */
    public static String formatRole(String role) {
        if (role == null) return "";
        StringBuilder builder = new StringBuilder();
        for (String word : role.trim().split("[_\\s]+")) {
            if (word.isEmpty()) continue;
            if (builder.length() > 0) builder.append(' ');
            builder.append(word.substring(0, 1).toUpperCase(Locale.ROOT))
                    .append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return builder.toString();
    }

    public static String safeString(String value) {
        return value != null ? value : "";
    }

    public static String getDefaultLanguage(Context context) {
        return LanguageUtils.getCurrentLanguage(context);
    }

    /**
     * The string resource followed by the highlighted part, which is drawn in the given #RRGGBB
     * colour. A resource with a %s placeholder gets the part in that place instead.
     */
    public static SpannableString getColoredText(Context context, int stringRes, String highlighted, String color) {
        String part = safeString(highlighted);
        String text = context.getString(stringRes, part);
        if (!text.contains(part)) {
            text = text + " " + part;
        }
        SpannableString spannable = new SpannableString(text);
        int start = text.lastIndexOf(part);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + part.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Shows "last first" in the top bar.
     */
    public static void setNameAccount(Activity activity, String lastName, String firstName, TextView textView) {
        textView.setText((safeString(lastName) + " " + safeString(firstName)).trim());
    }

    /**
     * Picks the filter whose label, in the current language, equals the text. Unknown text gives
     * ALL.
     */
    public static FilterBottomSheetDialog.TimeFilter getTimeFilterFromString(Context context, String label) {
        if (context.getString(R.string.today).equals(label)) {
            return FilterBottomSheetDialog.TimeFilter.TODAY;
        } else if (context.getString(R.string.yesterday).equals(label)) {
            return FilterBottomSheetDialog.TimeFilter.YESTERDAY;
        } else if (context.getString(R.string.this_month).equals(label)) {
            return FilterBottomSheetDialog.TimeFilter.THIS_MONTH;
        } else if (context.getString(R.string.this_quarter).equals(label)) {
            return FilterBottomSheetDialog.TimeFilter.THIS_QUARTER;
        } else if (context.getString(R.string.custom).equals(label)) {
            return FilterBottomSheetDialog.TimeFilter.CUSTOM;
        }
        return FilterBottomSheetDialog.TimeFilter.ALL;
    }

    // ---------------------------------------------------------------- metadata lookups

    /**
     * Vietnamese uses the remark; any other language uses remarkEn.
     */
    public static String getLocalizedCategoryName(Activity activity, Category category) {
        return Constants.VI.equals(LanguageUtils.getCurrentLanguage(activity)) ? category.getRemark() : category.getRemarkEn();
    }

    /**
     * Category name to its label in the current language, in list order.
     */
    public static Map<String, String> getCategoryMap(Context context, List<Category> categories) {
        boolean isVi = Constants.VI.equals(LanguageUtils.getCurrentLanguage(context));
        Map<String, String> map = new LinkedHashMap<>();
        if (categories == null) return map;
        for (Category category : categories) {
            map.put(category.getName(), isVi ? category.getRemark() : category.getRemarkEn());
        }
        return map;
    }

    /**
     * The label of the category with that name, ignoring case, or the name itself when none
     * matches.
     */
    public static String getCategoryName(Activity activity, List<Category> categories, String name) {
        for (Category category : categories) {
            if (category.getName() != null && category.getName().equalsIgnoreCase(name)) {
                return getLocalizedCategoryName(activity, category);
            }
        }
        return name;
    }

    /**
     * Writes the label of the state into the text view (the raw state when no category matches)
     * and tints the state dot, when one is given, with its colour from stateColors.
     */
    public static void updateStateUI(Activity activity, List<Category> categories, String state, TextView textView,
                                     ImageView imageView, Map<String, Integer> stateColors) {
        String label = state;
        if (categories != null && state != null) {
            for (Category category : categories) {
                if (state.equals(category.getName())) {
                    label = getLocalizedCategoryName(activity, category);
                    break;
                }
            }
        }
        textView.setText(label);
        if (imageView != null) {
            Integer color = stateColors != null && state != null ? stateColors.get(state) : null;
            imageView.setColorFilter(color != null ? color : STATE_COLOR_DEFAULT);
        }
    }

    /**
     * Logo of the bank with that name, ignoring case. The row is left as it is when the bank or
     * its icon is unknown.
     */
    public static void setBankLogo(List<BankResponse> banks, String bankName, ImageView imageView) {
        if (banks == null || bankName == null) return;
        for (BankResponse bank : banks) {
            if (bank.getBankName() != null && bank.getBankName().equalsIgnoreCase(bankName)) {
                Bitmap logo = BitmapUtils.decodeBase64ToBitmap(bank.getIcon() != null ? bank.getIcon() : bank.getLogo());
                if (logo != null) {
                    imageView.setImageBitmap(logo);
                }
                return;
            }
        }
    }

    // ---------------------------------------------------------------- cached addresses

    /**
     * The cached province's name for the code, or the code itself when it is not cached.
     */
    public static String getProvinceNameByCode(Activity activity, String code) {
        for (ProvinceResponse province : AddressPrefManager.getProvinces(activity)) {
            if (province.getCode() != null && province.getCode().equals(code)) {
                return province.getName();
            }
        }
        return code != null ? code : "";
    }

    /**
     * The cached ward's name for the code, or the code itself when it is not cached.
     */
    public static String getWardNameByCode(Activity activity, String code) {
        for (WardResponse ward : AddressPrefManager.getWards(activity)) {
            if (ward.getCode() != null && ward.getCode().equals(code)) {
                return ward.getName();
            }
        }
        return code != null ? code : "";
    }

    /**
     * "detail, ward, province" with the ward and province codes resolved from the cached lists and
     * named in the current language. Empty parts are skipped.
     */
    public static String getFormattedAddressFromLocal(Context context, String address, String wardCode, String provinceCode) {
        String language = LanguageUtils.getCurrentLanguage(context);
        String ward = wardCode;
        for (WardResponse item : AddressPrefManager.getWards(context)) {
            if (item.getCode() != null && item.getCode().equals(wardCode)) {
                ward = LanguageUtils.getLocalizedName(item.getName(), language);
                break;
            }
        }
        String province = provinceCode;
        for (ProvinceResponse item : AddressPrefManager.getProvinces(context)) {
            if (item.getCode() != null && item.getCode().equals(provinceCode)) {
                province = LanguageUtils.getLocalizedName(item.getName(), language);
                break;
            }
        }
        return LanguageUtils.formatAddress(address, ward, province, context);
    }

    /**
     * Orders provinces by name with the collation of the current language.
     */
    public static Comparator<ProvinceResponse> getNameComparator(Activity activity) {
        Collator collator = Collator.getInstance(new Locale(LanguageUtils.getCurrentLanguage(activity)));
        return (first, second) -> collator.compare(safeString(first.getName()), safeString(second.getName()));
    }

    // ---------------------------------------------------------------- observers

    /**
     * Shows the overlay while the flag is true and dismisses it otherwise.
     */
    public static void observeLoading(LifecycleOwner owner, LiveData<Boolean> isLoading, ProgressOverlay progressOverlay) {
        isLoading.observe(owner, loading -> {
            if (Boolean.TRUE.equals(loading)) {
                progressOverlay.show();
            } else {
                progressOverlay.dismiss();
            }
        });
    }

    /**
     * Runs onLoaded after each insertion, removal, move or full change of the adapter's data has
     * been laid out in the list. Item-range changes are left out: BasePagingAdapter.setLoading
     * sends one at every load start, which would end a caller's overlay before the data arrive.
     */
    public static void observeAdapterLoaded(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, Runnable onLoaded) {
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                recyclerView.post(onLoaded);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                recyclerView.post(onLoaded);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                recyclerView.post(onLoaded);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                recyclerView.post(onLoaded);
            }
        });
    }

    // ---------------------------------------------------------------- sign-out

    /**
     * What sign-in and the screens after it store for the signed-in account, forgotten at sign-out.
     */
    private static final String[] ACCOUNT_KEYS = {"role", "SHOP_ROLE", "MERCHANT_ROLE", "x-merchant-id", "x-shop-id",
            "x-merchant-name", "x-shop-name", "x-shop-address", "x-context-id", "x-context-type", "full-name",
            "email-merchant-owner"};
    /**
     * The answer of the unregister call that the next logout waits for, or null.
     */
    private static LiveData<Boolean> unregistering;

    /**
     * Tells the back end to stop pushing to this device. The request carries the stored device code
     * and the messaging token; the logout that follows waits for its answer, so it is sent while
     * the session still exists.
     */
    public static void unregisterFireBaseToken(Activity activity, NotificationViewModel notificationViewModel) {
        unregistering = notificationViewModel.getUnregisterSuccess();
        String deviceCode = getFromSharedPreferences(activity, "device_code");
        Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
        if (tokenTask.isComplete()) {
            notificationViewModel.unregisterFirebaseToken(activity, new SwitchRoleRequest(deviceCode, Constants.ANDROID,
                    Constants.getAppVersionInfo(activity), tokenTask.isSuccessful() ? tokenTask.getResult() : null));
        } else {
            tokenTask.addOnCompleteListener(task -> notificationViewModel.unregisterFirebaseToken(activity,
                    new SwitchRoleRequest(deviceCode, Constants.ANDROID, Constants.getAppVersionInfo(activity),
                            task.isSuccessful() ? task.getResult() : null)));
        }
    }

    /**
     * Ends the session, closes the overlay handed over by the caller and opens the sign-in screen
     * on a new task. After unregisterFireBaseToken it waits for that call's answer, so the call
     * goes out with the session's token and before the session ends.
     */
    public static void logout(Context context, ProgressOverlay progressOverlay) {
        LiveData<Boolean> pending = unregistering;
        unregistering = null;
        if (pending != null) {
            pending.observeForever(new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean answered) {
                    pending.removeObserver(this);
                    logout(context, progressOverlay);
                }
            });
            return;
        }
        endSession(context);
        if (progressOverlay != null) {
            progressOverlay.dismiss();
        }
        openLogin(context);
    }

    /**
     * Ends the session and leaves the user on the sign-in screen, with no overlay to close.
     */
    public static void logoutStandLogin(Activity activity) {
        endSession(activity);
        openLogin(activity);
        activity.finish();
    }

    private static void endSession(Context context) {
        KeycloakManager.logout(context);
        SharedPreferences.Editor editor = getPrefs(context).edit();
        for (String key : ACCOUNT_KEYS) {
            editor.remove(key);
        }
        editor.apply();
        synchronized (Single.class) {
            instance = null;
        }
    }

    private static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
