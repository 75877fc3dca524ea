/*
 * Turns the item_date_header layout into a typed holder. inflate builds the view tree and hands it
 * to bind. bind finds the date text below the root and throws a NullPointerException naming the
 * missing id if it is absent. Callers then set the text through dateText and place getRoot in a
 * list or parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for item_date_header: the date above the calendar events of one day.
 */
public final class ItemDateHeaderBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView dateText;

    private ItemDateHeaderBinding(@NonNull FrameLayout rootView,
            @NonNull TextView dateText) {
        this.rootView = rootView;
        this.dateText = dateText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDateHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params, and attaching is left
        // to the next line so the flag takes effect once. attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_date_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemDateHeaderBinding bind(@NonNull View rootView) {
        TextView dateText = ViewBindings.findChildViewById(rootView, R.id.date_text);
        if (dateText == null) throw missing(rootView, R.id.date_text);
        return new ItemDateHeaderBinding((FrameLayout) rootView, dateText);
    }

    /**
     * The exception is returned rather than thrown, so each check in bind writes its own throw and
     * bind visibly ends there.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
