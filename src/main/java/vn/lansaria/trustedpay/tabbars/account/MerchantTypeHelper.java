/*
 * Keeps the stored TYPE_BANK preference as either BANK_ACCOUNTS or LINKED_BANKS and decides
 * whether the segment for switching between them is shown. updateTypeBank writes the preference,
 * and resolveTypeBank reads it back and normalises it. Segment visibility depends only on the
 * merchant role and the current feature name.
 */
package vn.lansaria.trustedpay.tabbars.account;

import android.content.Context;
import android.util.Log;
import android.view.View;

import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.role.RoleUtil;

public class MerchantTypeHelper {

    public static String resolveTypeBank(Context context) {
        String typeBank = Single.getFromSharedPreferences(context, "TYPE_BANK");

        if (typeBank == null) {
            // Mặc định nếu chưa từng lưu
            return "BANK_ACCOUNTS";
        }

        // Any stored value other than BANK_ACCOUNTS maps to LINKED_BANKS, so an unknown stored
        // value also returns LINKED_BANKS.
        return typeBank.equals("BANK_ACCOUNTS")
                ? "BANK_ACCOUNTS" : "LINKED_BANKS";
    }


    public static void updateTypeBank(Context context, String currentDialog, String currentBankType) {
        if ("BUSINESS".equals(currentDialog)) {
            // Nếu là BUSINESS thì luôn lưu currentBankType
            Single.saveToSharedPreferences(context, "TYPE_BANK", currentBankType);
        } else {
            // Outside the BUSINESS dialog, only a shop manager of a BUSINESS merchant is forced to
            // BANK_ACCOUNTS; for everyone else the stored value stays as it is.
            if (RoleUtil.isShopManager(context) && "BUSINESS".equals(Single.getFromSharedPreferences(context, "merchant_business_type"))) {
                Single.saveToSharedPreferences(context, "TYPE_BANK", "BANK_ACCOUNTS");
                Log.i("TYPE_BANK", "Saved as BANK_ACCOUNTS");
            }
        }
    }

    public static void handleSegmentVisibility(Context context, View linearLayoutSegment, String featureName, String tagManagerBank) {
        boolean isBusinessMerchant = RoleUtil.isBusinessMerchant(context);
        // The segment is visible only for a business merchant on the screen whose feature name
        // equals tagManagerBank; featureName must be non-null.
        if (isBusinessMerchant) {
            if (featureName.equals(tagManagerBank)) {
                linearLayoutSegment.setVisibility(View.VISIBLE);
            } else {
                linearLayoutSegment.setVisibility(View.GONE);
            }
        } else {
            linearLayoutSegment.setVisibility(View.GONE);
        }
    }

}
