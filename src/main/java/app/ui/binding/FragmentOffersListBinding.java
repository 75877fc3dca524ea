/*
 * Turns an inflated fragment_offers_list tree, rooted at a FrameLayout, into typed references to a
 * LinearLayout, a CardView, two TextViews and a ProgressBar. inflate creates the tree and calls
 * bind. Bind finds each id under the root, throws on the first one absent, and builds the binding
 * from the five views plus the cast root. All fields are final, so a binding keeps referring to
 * the tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for fragment_offers_list: the offers list: the offer card with its period and status footer, and the loading spinner.
 */
public final class FragmentOffersListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Declared and looked up as LinearLayout. If cl_offer in the layout were another view class,
     * assigning the result of findChildViewById would fail with ClassCastException.
     */
    @NonNull
    public final LinearLayout clOffer;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView footer;

    @NonNull
    public final ProgressBar pbLoadingSpinner;

    private FragmentOffersListBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout clOffer,
            @NonNull CardView card,
            @NonNull TextView title,
            @NonNull TextView footer,
            @NonNull ProgressBar pbLoadingSpinner) {
        this.rootView = rootView;
        this.clOffer = clOffer;
        this.card = card;
        this.title = title;
        this.footer = footer;
        this.pbLoadingSpinner = pbLoadingSpinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOffersListBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument inflate with no parent and no attach, so the root comes back
        // detached and its layout_ attributes are not yet applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOffersListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_offers_list, parent, false);
        // With attachToParent true, parent must be non-null; addView with a single argument puts
        // the root after the parent's existing children.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentOffersListBinding bind(@NonNull View rootView) {
        LinearLayout clOffer = ViewBindings.findChildViewById(rootView, R.id.cl_offer);
        if (clOffer == null) throw missing(rootView, R.id.cl_offer);
        CardView card = ViewBindings.findChildViewById(rootView, R.id.card);
        if (card == null) throw missing(rootView, R.id.card);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) throw missing(rootView, R.id.title);
        TextView footer = ViewBindings.findChildViewById(rootView, R.id.footer);
        if (footer == null) throw missing(rootView, R.id.footer);
        ProgressBar pbLoadingSpinner = ViewBindings.findChildViewById(rootView, R.id.pb_loading_spinner);
        if (pbLoadingSpinner == null) throw missing(rootView, R.id.pb_loading_spinner);
        // Arguments follow the constructor's order. Swapping title and footer here would still
        // compile, since both are TextView, and would silently cross the two fields.
        return new FragmentOffersListBinding((FrameLayout) rootView, clOffer, card, title, footer, pbLoadingSpinner);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
