package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * A view binding class for the 'topbar_popup' layout.
 * <br><br>
 * This class implements {@link ViewBinding}, which allows for type-safe access to views in the layout XML.
 * It provides methods to inflate the layout and bind the views for interaction.
 */
public final class TopbarPopupBinding implements ViewBinding {

    /**
     * The root view of the layout.
     * In this case, the root view is a {@link ConstraintLayout}.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Button to close the popup.
     */
    @NonNull
    public final ImageView buttonClose;

    /**
     * Left text view.
     */
    @NonNull
    public final TextView leftTextView;

    /**
     * Linear layout holding the popup elements.
     */
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Right text view.
     */
    @NonNull
    public final TextView rightTextView;

    /**
     * Title text view.
     */
    @NonNull
    public final TextView titleTextView;

    /**
     * Private constructor for the {@link TopbarPopupBinding} class.
     * Initializes the view bindings.
     *
     * @param rootView      The root view of the layout
     * @param buttonClose   Button to close the popup
     * @param leftTextView  Left text view
     * @param linearLayout  Linear layout
     * @param rightTextView Right text view
     * @param titleTextView Title text view
     */
    private TopbarPopupBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ImageView buttonClose,
                               @NonNull TextView leftTextView,
                               @NonNull LinearLayout linearLayout,
                               @NonNull TextView rightTextView,
                               @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.leftTextView = leftTextView;
        this.linearLayout = linearLayout;
        this.rightTextView = rightTextView;
        this.titleTextView = titleTextView;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The {@link ConstraintLayout} representing the root view of the layout
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a new instance of {@link TopbarPopupBinding}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A {@link TopbarPopupBinding} object representing the inflated view.
     */
    public static TopbarPopupBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and returns a new instance of {@link TopbarPopupBinding},
     * optionally attaching it to a parent {@link ViewGroup}.
     *
     * @param inflater   The {@link LayoutInflater} used to inflate the layout.
     * @param parent     The parent {@link ViewGroup} to attach the layout to (optional).
     * @param attachToParent If true, the inflated layout is added to the parent {@link ViewGroup}.
     * @return A {@link TopbarPopupBinding} object representing the inflated view.
     */
    public static TopbarPopupBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean attachToParent) {
        // The layout is always inflated unattached, then added manually if asked. The parent is
        // still passed so the root gets layout params for it. A null parent with attachToParent
        // true throws at addView.
        View root = inflater.inflate(R.layout.topbar_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated layout and returns a new instance of {@link TopbarPopupBinding}.
     * If required views are not found, it will throw a NullPointerException indicating the missing view.
     *
     * @param rootView The root view of the inflated layout.
     * @return A {@link TopbarPopupBinding} object that binds the views in the layout.
     * @throws NullPointerException If a required view is missing in the inflated layout.
     */
    public static TopbarPopupBinding bind(View rootView) {
        // Binding views with their respective IDs
        int id;
        // The five lookups are chained in field order, and id is updated before each one. The
        // first view not found ends the chain, so the error names that view and later views are
        // never searched.
        id = R.id.buttonClose;
        ImageView buttonClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (buttonClose != null) {
            id = R.id.leftTextView;
            TextView leftTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (leftTextView != null) {
                id = R.id.linearLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (linearLayout != null) {
                    id = R.id.rightTextView;
                    TextView rightTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (rightTextView != null) {
                        id = R.id.titleTextView;
                        TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleTextView != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return new TopbarPopupBinding(
                                    (ConstraintLayout) rootView,
                                    buttonClose,
                                    leftTextView,
                                    linearLayout,
                                    rightTextView,
                                    titleTextView
                            );
                        }
                    }
                }
            }
        }

        // Only reached after a failed lookup; id holds the ID of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
