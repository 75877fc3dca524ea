/*
 * Inflates dialog_garra_dex_country_filter, or wraps an existing root, and exposes three Chips and
 * a RecyclerView. Each inflate overload passes the root to bind. bind checks the four ids in turn
 * and throws NullPointerException for the first that is not found, before the private constructor
 * runs. All fields are final, so a binding's views never change after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;

import app.resources2.R;

/**
 * Binding for dialog_garra_dex_country_filter: the country filter: three quick-choice chips and the country list.
 */
public final class DialogGarraDexCountryFilterBinding implements ViewBinding {

    /**
     * The root given to bind, cast to LinearLayout and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Chip chipFirst;

    @NonNull
    public final Chip chipSecond;

    @NonNull
    public final Chip chipThird;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private; only bind constructs, after all four lookups pass.
     */
    private DialogGarraDexCountryFilterBinding(@NonNull LinearLayout rootView,
            @NonNull Chip chipFirst,
            @NonNull Chip chipSecond,
            @NonNull Chip chipThird,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.chipFirst = chipFirst;
        this.chipSecond = chipSecond;
        this.chipThird = chipThird;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGarraDexCountryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGarraDexCountryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_garra_dex_country_filter, parent, false);
        // The root is added here because inflation never attaches; true with a null parent throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogGarraDexCountryFilterBinding bind(@NonNull View rootView) {
        // Chips are checked first to third, then the list. If chip_third and recycler_view were
        // both absent, the message would name chip_third.
        Chip chipFirst = ViewBindings.findChildViewById(rootView, R.id.chip_first);
        if (chipFirst == null) throw missing(rootView, R.id.chip_first);
        Chip chipSecond = ViewBindings.findChildViewById(rootView, R.id.chip_second);
        if (chipSecond == null) throw missing(rootView, R.id.chip_second);
        Chip chipThird = ViewBindings.findChildViewById(rootView, R.id.chip_third);
        if (chipThird == null) throw missing(rootView, R.id.chip_third);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) throw missing(rootView, R.id.recycler_view);
        // The cast runs after every lookup; a non-LinearLayout root throws ClassCastException.
        return new DialogGarraDexCountryFilterBinding((LinearLayout) rootView, chipFirst, chipSecond, chipThird, recyclerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the "package:type/entry" name; an id these resources do not know
        // makes it throw Resources.NotFoundException.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
