/*
 * Gives typed access to the views of the bottom_sheet_edittexts layout, whose root is the
 * project's ClickableLinearLayout. Both inflate overloads end in bind. bind looks up the five
 * required children in a fixed order, wraps the top bar child in a TopbarPopupBinding, and builds
 * the instance only when every lookup succeeds. Otherwise it throws with the name of the first
 * missing ID.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.ClickableLinearLayout;

public final class BottomSheetEdittextsBinding implements ViewBinding {
    @NonNull
    private final ClickableLinearLayout rootView;

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final LinearLayout containerItems;

    @NonNull
    public final AppCompatButton resetButton;

    /**
     * Nested binding built from the view under R.id.topBarPopupLayout, so the top bar's children
     * are reached through it.
     */
    @NonNull
    public final TopbarPopupBinding topBarPopupLayout;

    @NonNull
    public final TextView tvInfo;

    /**
     * Private; instances come only from bind, after every view has been found.
     */
    private BottomSheetEdittextsBinding(@NonNull ClickableLinearLayout rootView,
            @NonNull AppCompatButton confirmButton, @NonNull LinearLayout containerItems,
            @NonNull AppCompatButton resetButton, @NonNull TopbarPopupBinding topBarPopupLayout,
            @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.containerItems = containerItems;
        this.resetButton = resetButton;
        this.topBarPopupLayout = topBarPopupLayout;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public ClickableLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetEdittextsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetEdittextsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is never left to the inflater, so bind always gets the layout root and not the
        // parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_edittexts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetEdittextsBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // The order of lookups decides which ID is reported. Example: if resetButton is absent,
        // confirmButton and containerItems are found, id is R.id.resetButton, and only that name
        // appears in the exception.
        missingId: {
            id = R.id.confirmButton;
            AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.containerItems;
            LinearLayout containerItems = ViewBindings.findChildViewById(rootView, id);
            if (containerItems == null) {
                break missingId;
            }

            id = R.id.resetButton;
            AppCompatButton resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.topBarPopupLayout;
            View topBarPopupLayout = ViewBindings.findChildViewById(rootView, id);
            if (topBarPopupLayout == null) {
                break missingId;
            }
            // Runs before tvInfo is checked, so the top bar is bound even when a later lookup
            // fails; that binding is then dropped along with the rest.
            TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ClickableLinearLayout.
            return new BottomSheetEdittextsBinding((ClickableLinearLayout) rootView, confirmButton, containerItems,
                    resetButton, binding_topBarPopupLayout, tvInfo);
        }
        // getResourceName gives the full package:type/entry form, which makes the missing view
        // easy to find in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
