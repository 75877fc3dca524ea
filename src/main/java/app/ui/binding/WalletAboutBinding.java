/*
 * Gives typed access to the about page layout, whose root is a ScrollView holding one required
 * TextView found by the id about_text. Both inflate overloads end in bind, which throws a
 * NullPointerException naming about_text when it is absent and otherwise builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for wallet_about: the wallet's about page.
 */
public final class WalletAboutBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView aboutText;

    private WalletAboutBinding(@NonNull ScrollView rootView, @NonNull TextView aboutText) {
        this.rootView = rootView;
        this.aboutText = aboutText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a view with no parent and no attachment; the root then gets no layout params
     * from a parent.
     */
    @NonNull
    public static WalletAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Attaching is done by hand on the next line; a true flag needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.wallet_about, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static WalletAboutBinding bind(@NonNull View rootView) {
        TextView aboutText = ViewBindings.findChildViewById(rootView, R.id.about_text);
        if (aboutText == null) throw missing(rootView, R.id.about_text);
        // Throws ClassCastException unless the layout's root element is a ScrollView.
        return new WalletAboutBinding((ScrollView) rootView, aboutText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
