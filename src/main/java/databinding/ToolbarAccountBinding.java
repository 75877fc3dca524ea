/*
 * Binds the account toolbar's views from a root that is already inflated. bind looks up eight
 * required children one by one through find, and the constructor stores them with the root in
 * public final fields. find is generic, so each lookup takes its view type from the variable it is
 * assigned to. The first id that is not found ends bind with an exception before any binding is
 * built.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for toolbar_account: the account block of the collapsing toolbar, with its number,
 * balance, equity, account-type and platform icons, and the small collapsed form.
 */
public final class ToolbarAccountBinding implements ViewBinding {

    /**
     * The root is public here as well as returned by getRoot, so both give the same View.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final View toolbarAccountSmall;

    @NonNull
    public final ImageView btnCloseCollapseToolbar;

    @NonNull
    public final ImageView ivToolbarAccountType;

    @NonNull
    public final ImageView ivToolbarPlatform;

    @NonNull
    public final TextView tvToolbarAccountNumber;

    @NonNull
    public final TextView tvToolbarMenuBalance;

    @NonNull
    public final TextView tvToolbarMenuEquity;

    @NonNull
    public final TextView tvToolbarMenuEquityLoading;

    private ToolbarAccountBinding(@NonNull View rootView, @NonNull View toolbarAccountSmall, @NonNull ImageView btnCloseCollapseToolbar, @NonNull ImageView ivToolbarAccountType, @NonNull ImageView ivToolbarPlatform, @NonNull TextView tvToolbarAccountNumber, @NonNull TextView tvToolbarMenuBalance, @NonNull TextView tvToolbarMenuEquity, @NonNull TextView tvToolbarMenuEquityLoading) {
        this.rootView = rootView;
        this.toolbarAccountSmall = toolbarAccountSmall;
        this.btnCloseCollapseToolbar = btnCloseCollapseToolbar;
        this.ivToolbarAccountType = ivToolbarAccountType;
        this.ivToolbarPlatform = ivToolbarPlatform;
        this.tvToolbarAccountNumber = tvToolbarAccountNumber;
        this.tvToolbarMenuBalance = tvToolbarMenuBalance;
        this.tvToolbarMenuEquity = tvToolbarMenuEquity;
        this.tvToolbarMenuEquityLoading = tvToolbarMenuEquityLoading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarAccountBinding bind(@NonNull View rootView) {
        // The lookups run in this order, so when several ids are missing the exception names the
        // first of them.
        View toolbarAccountSmall = find(rootView, R.id.toolbar_account_small);
        ImageView btnCloseCollapseToolbar = find(rootView, R.id.btn_close_collapse_toolbar);
        ImageView ivToolbarAccountType = find(rootView, R.id.iv_toolbar_account_type);
        ImageView ivToolbarPlatform = find(rootView, R.id.iv_toolbar_platform);
        TextView tvToolbarAccountNumber = find(rootView, R.id.tv_toolbar_account_number);
        TextView tvToolbarMenuBalance = find(rootView, R.id.tv_toolbar_menu_balance);
        TextView tvToolbarMenuEquity = find(rootView, R.id.tv_toolbar_menu_equity);
        TextView tvToolbarMenuEquityLoading = find(rootView, R.id.tv_toolbar_menu_equity_loading);
        return new ToolbarAccountBinding(rootView, toolbarAccountSmall, btnCloseCollapseToolbar, ivToolbarAccountType, ivToolbarPlatform, tvToolbarAccountNumber, tvToolbarMenuBalance, tvToolbarMenuEquity, tvToolbarMenuEquityLoading);
    }

    /**
     * T is inferred from the caller's target type and is not checked inside this method. A view of
     * the wrong class under an id surfaces as a ClassCastException at the assignment in bind.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message carries the id's resource name, resolved through the root's resources,
            // so the failing view can be traced in the layout.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
