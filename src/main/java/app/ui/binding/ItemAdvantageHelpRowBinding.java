/*
 * Binds one item_advantage_help_row layout to its two text views. inflate creates the row, and
 * bind fetches title_view and then subtitle_view through a shared generic helper. The helper
 * throws a NullPointerException naming any id not found.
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

import com.lanrevex.R;

/**
 * Binding for item_advantage_help_row: one row of an account advantage's help table: name and value.
 */
public final class ItemAdvantageHelpRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    private ItemAdvantageHelpRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdvantageHelpRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdvantageHelpRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so bind receives the row root, not parent. The explicit addView that
        // follows needs a non-null parent.
        View root = inflater.inflate(R.layout.item_advantage_help_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemAdvantageHelpRowBinding bind(@NonNull View rootView) {
        TextView titleView = find(rootView, R.id.title_view);
        TextView subtitleView = find(rootView, R.id.subtitle_view);
        // Throws ClassCastException when the row root is not a LinearLayout.
        return new ItemAdvantageHelpRowBinding((LinearLayout) rootView, titleView, subtitleView);
    }

    /**
     * T is inferred from the variable being assigned. A view of another type in the layout
     * therefore shows up as a ClassCastException at the assignment in bind, not inside this
     * method.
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
