/*
 * Binds a two-text item whose top-level view is a LinearLayout. bind finds an inner LinearLayout,
 * two TextViews and a divider view by id and wraps them with the root. A missing child ends the
 * nested checks, and the NullPointerException message carries the resource name of that child's
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPairItemBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final LinearLayout innerLayout;
    @NonNull public final TextView firstText;
    @NonNull public final TextView secondText;
    @NonNull public final View dividerTitle;

    public TextPairItemBinding(@NonNull LinearLayout root,
                               @NonNull LinearLayout innerLayout,
                               @NonNull TextView firstText,
                               @NonNull TextView secondText,
                               @NonNull View dividerTitle) {
        this.root = root;
        this.innerLayout = innerLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.dividerTitle = dividerTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextPairItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.text_pair_item, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static TextPairItemBinding bind(@NonNull View view) {
        int id;
        id = ResourceIds.text_pair_inner_layout;
        LinearLayout innerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (innerLayout != null) {
            id = ResourceIds.text_pair_first_text;
            TextView firstText = (TextView) ViewBindings.findChildViewById(view, id);
            if (firstText != null) {
                id = ResourceIds.text_pair_second_text;
                TextView secondText = (TextView) ViewBindings.findChildViewById(view, id);
                if (secondText != null) {
                    // This id is read from the R class in app.resources2 rather than from
                    // ResourceIds; it is the only lookup here that does so.
                    id = app.resources2.R.id.text_pair_divider;
                    // Kept as a plain View, so a view of any type with this id is accepted.
                    View dividerTitle = ViewBindings.findChildViewById(view, id);
                    if (dividerTitle != null) {
                        // view is cast to LinearLayout only after all four lookups, so a root of
                        // another type raises ClassCastException only once every child is present.
                        return new TextPairItemBinding((LinearLayout) view, innerLayout, firstText, secondText, dividerTitle);
                    }
                }
            }
        }
        // If only the divider is absent, id is the divider id at this point and the message shows
        // its resource name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
