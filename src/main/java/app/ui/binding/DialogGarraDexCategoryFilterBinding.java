/*
 * Inflates dialog_garra_dex_category_filter, or adopts an existing root, and binds two Chips and a
 * RecyclerView. The inflate overloads delegate to bind, which resolves the three ids in order. The
 * first id not found raises NullPointerException through missing. A returned binding therefore
 * always has all three views.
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
 * Binding for dialog_garra_dex_category_filter: the category filter: two quick-choice chips and the category list.
 */
public final class DialogGarraDexCategoryFilterBinding implements ViewBinding {

    /**
     * The root handed to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Chip firstChip;

    @NonNull
    public final Chip secondChip;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private; reached only from bind once all three lookups succeed.
     */
    private DialogGarraDexCategoryFilterBinding(@NonNull LinearLayout rootView,
            @NonNull Chip firstChip,
            @NonNull Chip secondChip,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.firstChip = firstChip;
        this.secondChip = secondChip;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGarraDexCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes without layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGarraDexCategoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_garra_dex_category_filter, parent, false);
        // Inflation does not attach, so attaching happens here; true with a null parent throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogGarraDexCategoryFilterBinding bind(@NonNull View rootView) {
        // first_chip is checked before second_chip and recycler_view, so with all three absent the
        // message names first_chip.
        Chip firstChip = ViewBindings.findChildViewById(rootView, R.id.first_chip);
        if (firstChip == null) throw missing(rootView, R.id.first_chip);
        Chip secondChip = ViewBindings.findChildViewById(rootView, R.id.second_chip);
        if (secondChip == null) throw missing(rootView, R.id.second_chip);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) throw missing(rootView, R.id.recycler_view);
        // The root cast comes last; a root that is not a LinearLayout throws ClassCastException.
        return new DialogGarraDexCategoryFilterBinding((LinearLayout) rootView, firstChip, secondChip, recyclerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        // The message carries the resolved resource name rather than the int id.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
