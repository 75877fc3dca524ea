/*
 * Binds the wallet screen layout: a LinearLayout root holding the header, the balance TextView, a
 * TabLayout and a ViewPager. inflate creates the tree and defers to bind, which checks the ids in
 * the order header, balance_text, tabs, pager and throws a NullPointerException for the first one
 * absent. Fields are final and set once by the private constructor, so a binding never holds a
 * null view. Linking tabs to pager is not done in this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import app.resources2.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for wallet: the wallet screen: the balance header that grows open, and the tabs over their pages.
 */
public final class WalletBinding implements ViewBinding {

    /**
     * Same object getRoot returns; typed LinearLayout because bind casts the given view to it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager pager;

    private WalletBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header, @NonNull TextView balanceText, @NonNull TabLayout tabs, @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.header = header;
        this.balanceText = balanceText;
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // parent only supplies layout params here; attachToParent is applied by the next line.
        View root = inflater.inflate(R.layout.wallet, parent, false);
        // Adding here rather than in the inflate call means bind receives the layout's own root,
        // since inflate with attaching on would return the parent instead.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Accepts any view that has these ids below it, but the cast at the end requires a
     * LinearLayout root.
     */
    @NonNull
    public static WalletBinding bind(@NonNull View rootView) {
        LinearLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
        if (header == null) throw missing(rootView, R.id.header);
        TextView balanceText = ViewBindings.findChildViewById(rootView, R.id.balance_text);
        if (balanceText == null) throw missing(rootView, R.id.balance_text);
        TabLayout tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);
        if (tabs == null) throw missing(rootView, R.id.tabs);
        ViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
        if (pager == null) throw missing(rootView, R.id.pager);
        return new WalletBinding((LinearLayout) rootView, header, balanceText, tabs, pager);
    }

    /**
     * Returns the exception for bind to throw; the message carries the full resource name from
     * getResourceName.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
