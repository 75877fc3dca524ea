/*
 * Exposes the select_platform layout's app container, its setup row and its checkbox as typed
 * fields. bind resolves them through the generic find helper in a fixed order, so the exception
 * names the first absent id. Only after all three are found does it cast the root to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for select_platform: the trading app chooser sheet: one row per app and the remember-my-choice box.
 */
public final class SelectPlatformBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout tradingAppContainer;

    /**
     * Bound as a LinearLayout, not as a button widget, so bind fails if the view with id
     * setup_button has some other type.
     */
    @NonNull
    public final LinearLayout setupButton;

    @NonNull
    public final CheckBox checkBox;

    private SelectPlatformBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tradingAppContainer, @NonNull LinearLayout setupButton, @NonNull CheckBox checkBox) {
        this.rootView = rootView;
        this.tradingAppContainer = tradingAppContainer;
        this.setupButton = setupButton;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectPlatformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectPlatformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the sheet's own root as the returned view. With attachToParent true
        // the parent must be non-null.
        View root = inflater.inflate(R.layout.select_platform, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SelectPlatformBinding bind(@NonNull View rootView) {
        // Order matters only for reporting: if both trading_app_container and check_box are
        // absent, the message names trading_app_container.
        LinearLayout tradingAppContainer = find(rootView, R.id.trading_app_container);
        LinearLayout setupButton = find(rootView, R.id.setup_button);
        CheckBox checkBox = find(rootView, R.id.check_box);
        return new SelectPlatformBinding((LinearLayout) rootView, tradingAppContainer, setupButton, checkBox);
    }

    /**
     * The view type is inferred from the variable that receives the result, so each call site
     * decides the expected type. A view of another type throws a ClassCastException at that call
     * site, and an absent one throws a NullPointerException that names the id.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
