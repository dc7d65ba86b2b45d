/*
 * Gathers a title, a map of data, action labels and a BottomSheetActionConfig, then hands them to
 * BottomSheetUtil through show(), which returns a BottomSheetDialog, or through builder(), which
 * returns a BottomSheetInfoResult. Each add...Action method sets the matching show flag and stores
 * the click listener together, so an action is turned on only by giving it a handler. setConfig
 * replaces the whole config object. If it is called after add...Action calls, the actions they
 * added are lost; if it is called first, later add calls change the config that was passed in.
 */
package vn.lansaria.trustedpay.utils.bottomsheet.builder;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.Map;

import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetActionConfig;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetInfoResult;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetUtil;

public class BottomSheetInfoActionBuilder {
    private Activity activity;
    private View anchorView;
    private String title;
    private String titleDelete;
    private String titleUpdate;
    /**
     * Starts empty, and setData ignores null, so this field is never null.
     */
    private Map<String, String> data = new HashMap<>();
    /**
     * Changed in place by the add...Action methods and setEnableSetDefault, and replaced by a
     * non-null argument to setConfig.
     */
    private BottomSheetActionConfig config = new BottomSheetActionConfig();
    private Runnable onDismiss;

    public BottomSheetInfoActionBuilder(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    public BottomSheetInfoActionBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomSheetInfoActionBuilder setTitleDelete(String titleDelete) {
        this.titleDelete = titleDelete;
        return this;
    }

    public BottomSheetInfoActionBuilder setData(Map<String, String> data) {
        if (data != null) {
            this.data = data;
        }
        return this;
    }

    public BottomSheetInfoActionBuilder addDeleteAction(View.OnClickListener listener) {
        this.config.showDelete = true;
        this.config.deleteAction = listener;
        return this;
    }

    public BottomSheetInfoActionBuilder addQrCodeAction(View.OnClickListener listener) {
        this.config.showQrCode = true;
        this.config.qrCodeAction = listener;
        return this;
    }

    public BottomSheetInfoActionBuilder addUpdateAction(View.OnClickListener listener) {
        this.config.showUpdate = true;
        this.config.updateAction = listener;
        return this;
    }

    public BottomSheetInfoActionBuilder addShareAction(View.OnClickListener listener) {
        this.config.showShare = true;
        this.config.shareAction = listener;
        return this;
    }

    public BottomSheetInfoActionBuilder addSetDefaultAction(View.OnClickListener listener) {
        this.config.showSetDefault = true;
        this.config.setDefaultAction = listener;
        return this;
    }

    /**
     * Sets only isEnableSetDefault; showSetDefault and setDefaultAction are set only by
     * addSetDefaultAction.
     */
    public BottomSheetInfoActionBuilder setEnableSetDefault(boolean enable) {
        this.config.isEnableSetDefault = enable;
        return this;
    }

    public BottomSheetInfoActionBuilder setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    /**
     * A null argument keeps the current config and any actions already added to it.
     */
    public BottomSheetInfoActionBuilder setConfig(BottomSheetActionConfig config) {
        if (config != null) {
            this.config = config;
        }
        return this;
    }

    public BottomSheetInfoActionBuilder setTitleUpdate(String titleUpdate) {
        this.titleUpdate = titleUpdate;
        return this;
    }

    public BottomSheetDialog show() {
        return BottomSheetUtil.showInfoBottomSheetAction(
                activity,
                anchorView,
                title,
                titleDelete,
                titleUpdate,
                data,
                config,
                onDismiss
        );
    }

    /**
     * Takes the same arguments as show() but returns the BottomSheetInfoResult from
     * showSheetInfoResultView instead of a dialog.
     */
    public BottomSheetInfoResult builder() {
        return BottomSheetUtil.showSheetInfoResultView(
                activity,
                anchorView,
                title,
                titleDelete,
                titleUpdate,
                data,
                config,
                onDismiss
        );
    }
}
