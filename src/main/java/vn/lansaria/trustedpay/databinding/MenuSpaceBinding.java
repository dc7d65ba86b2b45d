package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import vn.lansaria.trustedpay.R;

/**
 * A view binding class for the 'menu_space' layout.
 * <br><br>
 * This class implements {@link ViewBinding}, which allows for type-safe access to views in the layout XML.
 * It provides methods to inflate the layout and bind the views for interaction.
 */
public final class MenuSpaceBinding implements ViewBinding {

    /**
     * The root view of the layout.
     * In this case, the root view is a {@link Space} view.
     */
    @NonNull
    private final Space rootView;

    /**
     * Private constructor for the {@link MenuSpaceBinding} class.
     * Initializes the view bindings.
     *
     * @param rootView The root view of the layout
     */
    private MenuSpaceBinding(@NonNull Space rootView) {
        this.rootView = rootView;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The {@link Space} representing the root view of the layout
     */
    @NonNull
    @Override
    public Space getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a new instance of {@link MenuSpaceBinding}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A {@link MenuSpaceBinding} object representing the inflated view.
     */
    public static MenuSpaceBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout_* attributes from the XML get no layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and returns a new instance of {@link MenuSpaceBinding},
     * optionally attaching it to a parent {@link ViewGroup}.
     *
     * @param inflater   The {@link LayoutInflater} used to inflate the layout.
     * @param parent     The parent {@link ViewGroup} to attach the layout to (optional).
     * @param attachToParent If true, the inflated layout is added to the parent {@link ViewGroup}.
     * @return A {@link MenuSpaceBinding} object representing the inflated view.
     */
    public static MenuSpaceBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent,
                                           boolean attachToParent) {
        // The layout is inflated unattached and added afterwards only when attachToParent is true.
        // A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.menu_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated layout and returns a new instance of {@link MenuSpaceBinding}.
     * If the root view is null, it will throw a NullPointerException.
     *
     * @param rootView The root view of the inflated layout.
     * @return A {@link MenuSpaceBinding} object that binds the views in the layout.
     */
    public static MenuSpaceBinding bind(View rootView) {
        // This layout has no child views to look up, so this check is the only guard against a
        // null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must itself be the Space; any other view type throws ClassCastException.
        return new MenuSpaceBinding((Space) rootView);
    }
}
