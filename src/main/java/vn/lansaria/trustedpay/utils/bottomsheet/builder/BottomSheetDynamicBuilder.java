/*
 * Collects the settings for a dynamic-field bottom sheet through chained setters, and build()
 * passes them to BottomSheetUtil.showDynamicBottomSheet, returning its BottomSheetResult. Setters
 * only store values, so a change made after build() reaches only a later build() call.
 */
package vn.lansaria.trustedpay.utils.bottomsheet.builder;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetFieldConfig;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetResult;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetUtil;

public class BottomSheetDynamicBuilder {
    private View anchorView;
    String info;
    private String title;
    private String titleConfirm;
    /**
     * Starts as an empty list, but setFields stores its argument as given, with no null check.
     */
    private List<BottomSheetFieldConfig> fields = new ArrayList<>();
    private boolean isShowResetButton = false;

    private Runnable dismiss;
    private Runnable cancel;
    public BottomSheetDynamicBuilder(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    public BottomSheetDynamicBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomSheetDynamicBuilder setConfirmTitle(String titleConfirm) {
        this.titleConfirm = titleConfirm;
        return this;
    }

    public BottomSheetDynamicBuilder setFields(List<BottomSheetFieldConfig> fields) {
        this.fields = fields;
        return this;
    }

    public BottomSheetDynamicBuilder showResetButton(boolean show) {
        this.isShowResetButton = show;
        return this;
    }

    public BottomSheetDynamicBuilder setCloseListener(Runnable dismiss) {
        this.dismiss = dismiss;
        return this;
    }

    public BottomSheetDynamicBuilder setCancelListener(Runnable cancel) {
        this.cancel = cancel;
        return this;
    }

    public BottomSheetDynamicBuilder setInfo(String info) {
        this.info = info;
        return this;
    }

    private final Activity activity;

    public BottomSheetResult build() {
        // dismiss and cancel are still null here unless their setters were called.
        return BottomSheetUtil.showDynamicBottomSheet(activity, anchorView, title, titleConfirm,  info,fields, isShowResetButton, dismiss, cancel);
    }

}
