/*
 * Maps a LinearLayout row holding two MaterialTextViews and a divider to typed fields. inflate
 * builds the layout and passes its root to bind. bind casts the root first, then finds the three
 * children by id in order. The root is stored in two fields, and any missing child stops bind with
 * a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.Id;
import resources.Layout;

import com.google.android.material.textview.MaterialTextView;

public final class TextRowBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialTextView textOne;

    @NonNull
    public final MaterialTextView textTwo;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final View divider;

    /**
     * container becomes rootView and row becomes layoutTwo; bind passes the same object for both.
     * title and value become textOne and textTwo, and separator becomes divider.
     */
    public TextRowBinding(
            @NonNull LinearLayout container,
            @NonNull LinearLayout row,
            @NonNull MaterialTextView title,
            @NonNull View separator,
            @NonNull MaterialTextView value
    ) {
        this.rootView = container;
        this.textOne = title;
        this.layoutTwo = row;
        this.divider = separator;
        this.textTwo = value;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static TextRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is the layout's own root for bind. parent
        // still provides layout parameters.
        View root = inflater.inflate(
                Layout.text_row,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextRowBinding bind(@NonNull View rootView) {
        // The root serves both as root view and as the row layout.
        LinearLayout container = (LinearLayout) rootView;
        // After a break, id holds the id that was not found, and the error path reports it.
        int id;

        missingId:
        {
            id = Id.text_row_first_text;
            // The cast is checked at runtime, so a view under this id that is not a
            // MaterialTextView throws ClassCastException.
            MaterialTextView title =
                    (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = Id.text_row_divider;
            // The divider is kept as a plain View with no cast, so any view class under this id is
            // accepted. Only its absence fails.
            View separator =
                    androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = Id.text_row_second_text;
            MaterialTextView value =
                    (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // container is passed twice, so rootView and layoutTwo are the same LinearLayout.
            return new TextRowBinding(
                    container,
                    container,
                    title,
                    separator,
                    value
            );
        }

        // Converts the failing id into its package:type/entry name for the message.
        String name =
                rootView.getResources().getResourceName(id);

        throw new NullPointerException(
                "Missing required view with ID: ".concat(name)
        );
    }
}
