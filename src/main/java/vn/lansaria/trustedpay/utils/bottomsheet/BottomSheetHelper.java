/*
 * Static entry points that open bottom-sheet pickers for language, device actions, shops, devices,
 * virtual accounts, categories, support contacts and add-account options, and pass the chosen item
 * back to the caller. Fixed lists are built with BottomSheetListBuilder from BottomSheetConstants
 * or from the caller's data. The shop, device and virtual-account pickers hand off to their own
 * helper classes. In the shop, virtual-account and category flows, when the triggering view is an
 * EditText, the private helpers write the chosen label and id into it after the caller's consumer
 * has run. A dialog factory with preset window settings and a shortcut to the QR-code screen
 * complete the set.
 */
package vn.lansaria.trustedpay.utils.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.adapter.bottomsheet.BottomSheetItemRVAdapter;
import vn.lansaria.trustedpay.adapter.bottomsheet.device.BottomSheetDeviceRVAdapter;
import vn.lansaria.trustedpay.device.OnDeviceWhenSwitchListener;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetItem;
import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.models.shop.ShopDetail;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetListBuilder;
import vn.lansaria.trustedpay.utils.bottomsheet.device.BottomSheetDeviceHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.shop.BottomSheetShopHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.va.BottomSheetVaHelper;

public class BottomSheetHelper {

    /**
     * Opens the language list without search. A non-null pick stores the item's id through
     * LanguageUtils and then runs onLanguageChanged, which may be null.
     */
    public static void showLanguageSelector(Activity activity, View clickedView, Runnable onLanguageChanged) {

        new BottomSheetListBuilder(activity
                , clickedView)
                .setItemList(BottomSheetConstants.getLanguageList(activity))
                .setTitle(activity.getString(R.string.language))
                .setEmptySearchHint(R.string.search)
                .setShowSearch(false)
                .setCheckSelect(true)
                .setMode(BottomSheetItemRVAdapter.BottomSheetMode.SELECT_LANGUAGE)
                .setListener(item -> {
                    if (item == null) return;
                    // Saving comes first, so the callback only runs once the new choice is stored,
                    // and a null pick never reaches it.
                    LanguageUtils.saveLanguage(activity, item.getId());
                    if (onLanguageChanged != null) onLanguageChanged.run();
                })
                .show();
    }

    /**
     * Builds the action list for one device from BottomSheetConstants.getDeviceClickItem and
     * returns the dialog from create(), where the other selectors call show().
     */
    public static BottomSheetDialog showDeviceClickItem(Activity activity,
                                                       String title,
                                                       View clickedView,
                                                       OnDeviceWhenSwitchListener onClickItem,
                                                        Device device
    ) {
        return new BottomSheetListBuilder(
                activity,
                clickedView
        )
                .setItemList(BottomSheetConstants.getDeviceClickItem(activity,device))
                .setTitle(title)
                .setEmptySearchHint(R.string.search)
                .setShowSearch(false)
                .setCheckSelect(true)
                .setMode(BottomSheetItemRVAdapter.BottomSheetMode.SELECT_DEVICE_CLICK_ITEM)
                .setBindingListener((item,binding) -> {
                    // Uses the binding listener, so onDeviceSwitch gets both the item and its row
                    // binding. Unlike the other listeners, the item is passed on without a null
                    // check.
                    if (onClickItem != null) onClickItem.onDeviceSwitch(item,binding);
                })
                .create();
    }

    /**
     * Shows the shop picker through BottomSheetShopHelper. idTarget is passed as is and may be
     * null here, while the device and VA selectors turn null into an empty string.
     */
    public static void selectShopFilter(
            Activity activity,
            @NonNull ViewModelStoreOwner viewModelStoreOwner,
            @NonNull Lifecycle lifecycle,
            String title,
            String idTarget,
            View clickedView,
            BottomSheetDialog bottomSheetDialogParent,
            Consumer<ShopDetail> onShopChanged,
            Runnable onDismiss,
            Runnable onCancel
    ) {

        // Tags the EditText with the current id, or "" for null, before the sheet opens. The field
        // therefore carries a tag even if the sheet is cancelled without a pick.
        setTagForEditText(clickedView, idTarget);

        BottomSheetShopHelper.showBottomSheetShopRVItem(
                activity,
                clickedView,
                viewModelStoreOwner,
                lifecycle,
                title,
                R.string.search,
                true,
                true,
                idTarget,
                item -> {
                    if (item == null) return;
                    // A null shop is ignored. Otherwise handleSelectionShop notifies onShopChanged
                    // and then puts the shop name and id into the field.
                    handleSelectionShop(activity, clickedView, item, onShopChanged);
                },
                bottomSheetDialogParent,
                onDismiss,
                onCancel

        );
    }

    /**
     * Shows the add-account options from BottomSheetConstants.getAddVA without search. The sheet
     * is linked to bottomSheetDialogParent and to the given dismiss and cancel callbacks.
     */
    public static void showAddVA(
            Activity activity,
            View clickedView,
            String title,
            Consumer<BottomSheetItem> onAddVAChanged,
            BottomSheetDialog bottomSheetDialogParent,
            Runnable onDismiss,
            Runnable onCancel
    ) {

        new BottomSheetListBuilder(
                activity
                , clickedView
        )
                .setTitle(activity.getString(R.string.new_bank_account))
                .setItemList(BottomSheetConstants.getAddVA(activity))
                .setTitle(title)
                .setShowSearch(false)
                .setCheckSelect(true)
                .setOnCancel(onCancel)
                .setOnDismiss(onDismiss)
                .setMode(BottomSheetItemRVAdapter.BottomSheetMode.SELECT_LINK_ADD_VA)
                .setParentDialog(bottomSheetDialogParent)
                .setListener(item -> {
                    // The item is forwarded with no null check, and clickedView is left untouched
                    // in this flow.
                    if (onAddVAChanged != null) onAddVAChanged.accept(item);
                })
                .show();
    }

    /**
     * Opens the device picker for shopId through BottomSheetDeviceHelper, always titled with the
     * select_device string. onCategoryChanged receives the chosen Device. editTextConsumer, mode
     * and currentShopId go to the helper unchanged.
     */
    public static void selectDevice(
            String shopId,
            Activity activity,
            @NonNull ViewModelStoreOwner viewModelStoreOwner,
            @NonNull Lifecycle lifecycle,
            String idTarget,
            View clickedView,
            Consumer<Device> onCategoryChanged,
            BottomSheetDialog bottomSheetDialogParent,
            Runnable onDismiss,
            Runnable onCancel,
            Consumer<EditText> editTextConsumer,
            BottomSheetDeviceRVAdapter.BottomSheetMode mode,
            String currentShopId
    ) {

        BottomSheetDeviceHelper.showBottomSheetDeviceRVItem(
                shopId,
                activity,
                clickedView,
                viewModelStoreOwner,
                lifecycle,
                activity.getString(R.string.select_device),
                R.string.search,
                true,
                true,
                idTarget != null ? idTarget : "",
                mode,
                item -> {
                    // Null devices are dropped. Unlike the shop, VA and category flows,
                    // clickedView is not updated here, so the callback or the helper has to fill
                    // the field.
                    if (item == null) return;
                    if (onCategoryChanged != null) onCategoryChanged.accept(item);
                },
                editTextConsumer,
                bottomSheetDialogParent,
                onDismiss,
                onCancel,
                currentShopId
        );
    }

    /**
     * Opens the virtual-account picker with a fixed title and null dismiss and cancel callbacks,
     * and turns a null idTarget into "". Unlike selectShopFilter, it does not tag the field before
     * opening.
     */
    public static void selectVa(
            Activity activity,
            @NonNull ViewModelStoreOwner viewModelStoreOwner,
            @NonNull Lifecycle lifecycle,
            String idTarget,
            View clickedView,
            Consumer<VirtualAccount> onCategoryChanged,
            BottomSheetDialog bottomSheetDialogParent
    ) {

        BottomSheetVaHelper.showBottomSheetShopRVItem(
                activity,
                clickedView,
                viewModelStoreOwner,
                lifecycle,
                activity.getString(R.string.select_virtual_account_title),
                R.string.search,
                true,
                true,
                idTarget != null ? idTarget : "",
                item -> {
                    if (item == null) return;
                    // After a non-null pick, handleSelectionVa shows the account number in the
                    // field and stores the account id as its tag.
                    handleSelectionVa(activity, clickedView, item, onCategoryChanged);
                },
                bottomSheetDialogParent,
                null, null
        );
    }

    /**
     * Converts the categories into list items and shows them with idTarget as the default
     * selection.
     */
    public static void showCategorySelector(Activity activity,
                                            List<Category> categories,
                                            String title,
                                            String idTarget,
                                            View clickedView,
                                            Consumer<BottomSheetItem> onCategoryChanged,
                                            BottomSheetDialog bottomSheetDialogParent
    ) {

        List<BottomSheetItem> bottomSheetItems = new ArrayList<>();
        // Each item gets the raw category name in the first constructor slot and the localized
        // name in the second, with null for the last three. An empty list gives an empty sheet,
        // and a null list throws here.
        for (Category cat : categories) {
            bottomSheetItems.add(new BottomSheetItem(
                    cat.getName(),
                    Single.getLocalizedCategoryName(activity, cat),
                    null, null, null
            ));
        }

        // Tagging happens after the list is built and before show, so the field holds idTarget (or
        // "") until a pick replaces it.
        setTagForEditText(clickedView, idTarget);

        new BottomSheetListBuilder(activity, clickedView)
                .setItemList(bottomSheetItems)
                .setTitle(title)
                .setEmptySearchHint(R.string.search)
                .setShowSearch(false)
                .setCheckSelect(true)
                .setDefaultId(idTarget)
                .setListener(item -> {
                    if (item == null) return;
                    // handleSelection runs onCategoryChanged first, then writes item.getName() as
                    // the text and item.getId() as the tag.
                    handleSelection(activity, clickedView, item, onCategoryChanged);
                })
                .setParentDialog(bottomSheetDialogParent)
                .setMode(BottomSheetItemRVAdapter.BottomSheetMode.SELECT_CATEGORY)
                .show();
    }

    /**
     * Shows the support contacts list. A tap is routed by comparing the item's name with the
     * localized hotline and email_contact strings, so those strings must match the labels from
     * getSupportList. Any other name does nothing.
     */
    public static void showSupportSelector(Activity activity, View clickedView) {

        new BottomSheetListBuilder(activity, clickedView)
                .setItemList(BottomSheetConstants.getSupportList(activity))
                .setTitle(activity.getString(R.string.custom_support))
                .setEmptySearchHint(R.string.search)
                .setShowSearch(false)
                .setCheckSelect(true)
                .setListener(item -> {
                    if (item == null) return;

                    String title = item.getName();
                    if (title.equals(activity.getString(R.string.hotline))) {
                        // ACTION_DIAL opens the dialer with the number filled in, and needs no
                        // call permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:19000000"));
                        activity.startActivity(intent);
                    } else if (title.equals(activity.getString(R.string.email_contact))) {
                        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle
                        // email.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:support@helpdesk.example"));
                        activity.startActivity(Intent.createChooser(intent, "Chọn ứng dụng gửi email"));
                    }
                })
                .setMode(BottomSheetItemRVAdapter.BottomSheetMode.SELECT_CONTACT_SUPPORT)
                .show();
    }

    /**
     * Starts ManagerBranchDetailStoreActivity with the string extra AccountFragment set to QRCode
     * and the account id under vaId.
     */
    public static void navigateToQrCodeFragment(Context context, String vaID) {
        Intent intent = new Intent(context, ManagerBranchDetailStoreActivity.class);
        intent.putExtra("AccountFragment", "QRCode");
        intent.putExtra("vaId", vaID);
        context.startActivity(intent);

        // overridePendingTransition exists only on Activity. With any other context the screen
        // opens with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Creates an empty BottomSheetDialog in the CustomBottomSheetDialog style, and the caller
     * supplies its content.
     */
    public static BottomSheetDialog createBottomSheetDialog(Context context) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialog);
        // If the dialog has no window, every window setting and the expanded state are skipped.
        if (bottomSheetDialog.getWindow() != null) {
            // A dim of 0.2 shades the screen behind lightly, on a scale where 0 is no dimming and
            // 1 is fully dark. The transparent background lets the sheet content's own background
            // show.
            bottomSheetDialog.getWindow().setDimAmount(0.2f);
            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // ADJUST_RESIZE shrinks the window when the keyboard opens, so inputs near the bottom
            // of the sheet stay visible.
            bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
            // STATE_EXPANDED opens the sheet at full height instead of the peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return bottomSheetDialog;
    }

    // ----------------------- PRIVATE HELPERS -----------------------

    private static void setTagForEditText(View view, String tag) {
        // Only EditText views are tagged, and a null tag is stored as "" so getTag() gives a
        // string.
        if (view instanceof EditText) {
            view.setTag(tag != null ? tag : "");
        }
    }

    private static void handleSelection(Activity activity,
                                        View clickedView,
                                        BottomSheetItem item,
                                        Consumer<BottomSheetItem> onCategoryChanged) {
        // The callback runs before the field changes, so code inside it that reads the EditText
        // still sees the previous text and tag.
        if (onCategoryChanged != null) onCategoryChanged.accept(item);
        // For an EditText, the field also gets the down-arrow drawable at its end. Start, top and
        // bottom are passed as null, which clears any drawables set there.
        if (clickedView instanceof EditText) {
            ((EditText) clickedView).setText(item.getName());
            clickedView.setTag(item.getId());
            Log.i("handleSelection: ", item.toString());

            ((EditText) clickedView).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(activity, R.drawable.down), null);
        }
    }

    /**
     * Same order as handleSelection for a ShopDetail: callback first, then the name as text and
     * the id as tag.
     */
    private static void handleSelectionShop(Activity activity,
                                        View clickedView,
                                        ShopDetail item,
                                        Consumer<ShopDetail> onShopChanged) {
        if (onShopChanged != null) onShopChanged.accept(item);
        if (clickedView instanceof EditText) {
            ((EditText) clickedView).setText(item.getName());
            clickedView.setTag(item.getId());
            ((EditText) clickedView).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(activity, R.drawable.down), null);
        }
    }

    /**
     * Same order for a VirtualAccount, except the field shows getVaNumber and is tagged with
     * getVaId.
     */
    private static void handleSelectionVa(Activity activity,
                                        View clickedView,
                                        VirtualAccount item,
                                        Consumer<VirtualAccount> onVaChanged) {
        if (onVaChanged != null) onVaChanged.accept(item);
        if (clickedView instanceof EditText) {
            ((EditText) clickedView).setText(item.getVaNumber());
            clickedView.setTag(item.getVaId());
            ((EditText) clickedView).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(activity, R.drawable.down), null);
        }
    }
}
