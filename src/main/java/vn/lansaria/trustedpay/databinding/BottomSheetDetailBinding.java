/*
 * Gives typed access to the views of the bottom_sheet_detail layout, so callers read final fields
 * instead of repeating ID lookups. Both inflate overloads end in bind, and a caller that already
 * holds an inflated root can call bind directly. bind looks up each required child by ID in a
 * fixed order and wraps the top bar child in its own TopbarPopupBinding. The instance is built
 * only after every lookup succeeds, so each field is set once and stays non-null; the first child
 * that is missing raises an exception naming its ID.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * Holds references only: it keeps no state beyond the fields set in the constructor and does not
 * change the views it points to.
 */
public final class BottomSheetDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView buttonDeleteAction;

    @NonNull
    public final TextView buttonQrcodeAction;

    @NonNull
    public final TextView buttonUpdateAction;

    @NonNull
    public final LinearLayout containerItems;

    @NonNull
    public final ImageView ivSetDefault;

    @NonNull
    public final LinearLayout linearLayoutSetDefault;

    @NonNull
    public final LinearLayout linearLayoutShareIncoming;

    @NonNull
    public final LinearLayout llAction;

    /**
     * Nested binding for the included top bar. It is built by TopbarPopupBinding.bind from the
     * child found under R.id.topBarPopupLayout, not stored as a raw view.
     */
    @NonNull
    public final TopbarPopupBinding topBarPopupLayout;

    @NonNull
    public final TextView tvSetDefault;

    /**
     * Private, so bind is the only way to get an instance, and bind passes only views it has
     * already found.
     */
    private BottomSheetDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonDeleteAction,
            @NonNull TextView buttonQrcodeAction, @NonNull TextView buttonUpdateAction,
            @NonNull LinearLayout containerItems, @NonNull ImageView ivSetDefault,
            @NonNull LinearLayout linearLayoutSetDefault, @NonNull LinearLayout linearLayoutShareIncoming,
            @NonNull LinearLayout llAction, @NonNull TopbarPopupBinding topBarPopupLayout,
            @NonNull TextView tvSetDefault) {
        this.rootView = rootView;
        this.buttonDeleteAction = buttonDeleteAction;
        this.buttonQrcodeAction = buttonQrcodeAction;
        this.buttonUpdateAction = buttonUpdateAction;
        this.containerItems = containerItems;
        this.ivSetDefault = ivSetDefault;
        this.linearLayoutSetDefault = linearLayoutSetDefault;
        this.linearLayoutShareIncoming = linearLayoutShareIncoming;
        this.llAction = llAction;
        this.topBarPopupLayout = topBarPopupLayout;
        this.tvSetDefault = tvSetDefault;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the new view has no parent to take layout params
        // from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is always passed here, so parent only supplies layout params. Attaching is done by
        // hand below because inflate returns the parent when it attaches, and bind needs the
        // inflated root itself.
        View root = inflater.inflate(R.layout.bottom_sheet_detail, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Each step stores the ID in id before searching, so after a break id names the view that
        // was not found. Example: if llAction is absent, the first seven lookups succeed, id is
        // R.id.llAction, and the message names that resource.
        missingId: {
            id = R.id.buttonDeleteAction;
            TextView buttonDeleteAction = ViewBindings.findChildViewById(rootView, id);
            if (buttonDeleteAction == null) {
                break missingId;
            }

            id = R.id.buttonQrcodeAction;
            TextView buttonQrcodeAction = ViewBindings.findChildViewById(rootView, id);
            if (buttonQrcodeAction == null) {
                break missingId;
            }

            id = R.id.buttonUpdateAction;
            TextView buttonUpdateAction = ViewBindings.findChildViewById(rootView, id);
            if (buttonUpdateAction == null) {
                break missingId;
            }

            id = R.id.containerItems;
            LinearLayout containerItems = ViewBindings.findChildViewById(rootView, id);
            if (containerItems == null) {
                break missingId;
            }

            id = R.id.ivSetDefault;
            ImageView ivSetDefault = ViewBindings.findChildViewById(rootView, id);
            if (ivSetDefault == null) {
                break missingId;
            }

            id = R.id.linearLayoutSetDefault;
            LinearLayout linearLayoutSetDefault = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutSetDefault == null) {
                break missingId;
            }

            id = R.id.linearLayoutShareIncoming;
            LinearLayout linearLayoutShareIncoming = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutShareIncoming == null) {
                break missingId;
            }

            id = R.id.llAction;
            LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
            if (llAction == null) {
                break missingId;
            }

            id = R.id.topBarPopupLayout;
            // Kept as a plain View at first, because its own binding class checks the children it
            // needs.
            View topBarPopupLayout = ViewBindings.findChildViewById(rootView, id);
            if (topBarPopupLayout == null) {
                break missingId;
            }
            TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

            id = R.id.tvSetDefault;
            TextView tvSetDefault = ViewBindings.findChildViewById(rootView, id);
            if (tvSetDefault == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; a root of any other type
            // fails here with ClassCastException.
            return new BottomSheetDetailBinding((LinearLayout) rootView, buttonDeleteAction, buttonQrcodeAction,
                    buttonUpdateAction, containerItems, ivSetDefault, linearLayoutSetDefault,
                    linearLayoutShareIncoming, llAction, binding_topBarPopupLayout, tvSetDefault);
        }
        // Turns the numeric ID into its full resource name (package:type/entry), so the message
        // tells which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
