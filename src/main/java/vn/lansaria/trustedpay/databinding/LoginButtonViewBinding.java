package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * A view binding class for the 'login_button_view' layout.
 * <br><br>
 * This class implements {@link ViewBinding}, which allows for type-safe access to views in the layout XML.
 * It provides methods to inflate the layout and bind the views for interaction.
 */
public final class LoginButtonViewBinding implements ViewBinding {

    /**
     * The root view of the layout.
     * In this case, the root view is a {@link LinearLayout}.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The button to log in with the application.
     */
    @NonNull
    public final LinearLayout btnLogin;

    /**
     * The button to log in with Google.
     */
    @NonNull
    public final LinearLayout btnLoginGoogle;

    /**
     * Private constructor for the {@link LoginButtonViewBinding} class.
     * Initializes the view bindings.
     *
     * @param rootView           The root view of the layout
     * @param btnLogin           The button to log in with the application
     * @param btnLoginGoogle     The button to log in with Google
     */
    private LoginButtonViewBinding(@NonNull LinearLayout rootView,
                                   @NonNull LinearLayout btnLogin,
                                   @NonNull LinearLayout btnLoginGoogle) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnLoginGoogle = btnLoginGoogle;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The {@link LinearLayout} representing the root view of the layout
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a new instance of {@link LoginButtonViewBinding}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A {@link LoginButtonViewBinding} object representing the inflated view.
     */
    public static LoginButtonViewBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater builds no layout params for the root, so the root's
        // layout_* attributes from the XML are dropped.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and returns a new instance of {@link LoginButtonViewBinding},
     * optionally attaching it to a parent {@link ViewGroup}.
     *
     * @param inflater   The {@link LayoutInflater} used to inflate the layout.
     * @param parent     The parent {@link ViewGroup} to attach the layout to (optional).
     * @param attachToParent If true, the inflated layout is added to the parent {@link ViewGroup}.
     * @return A {@link LoginButtonViewBinding} object representing the inflated view.
     */
    public static LoginButtonViewBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // The layout is always inflated unattached, even when attachToParent is true, and then
        // added by hand. Passing the parent still lets the root's layout params be built for that
        // parent. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.login_button_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated layout and returns a new instance of {@link LoginButtonViewBinding}.
     * If required views are not found, it will throw a NullPointerException indicating the missing view.
     *
     * @param rootView The root view of the inflated layout.
     * @return A {@link LoginButtonViewBinding} object that binds the views in the layout.
     * @throws NullPointerException If a required view is missing in the inflated layout.
     */
    public static LoginButtonViewBinding bind(View rootView) {
        // Binding views with their respective IDs
        int id;
        // id is reassigned before each lookup, so if a lookup fails it still holds that view's ID.
        // Lookups stop at the first missing view.
        id = R.id.btnLogin;
        LinearLayout btnLogin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (btnLogin != null) {
            id = R.id.btnLoginGoogle;
            LinearLayout btnLoginGoogle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnLoginGoogle != null) {
                // The root must be a LinearLayout; any other root type throws ClassCastException
                // here.
                return new LoginButtonViewBinding((LinearLayout) rootView, btnLogin, btnLoginGoogle);
            }
        }

        // Reached only when a lookup returned null; id names the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
