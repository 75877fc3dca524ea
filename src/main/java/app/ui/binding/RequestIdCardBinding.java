/*
 * Gives typed access to the request_id_card layout: a title text and a nested CopyTextBinding for
 * the included id row. inflate builds the view tree and hands it to bind. bind looks up the title,
 * then the included view's root, and only then builds the nested binding on that root.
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
import app.resources2.R;

/**
 * Binding for request_id_card: the card that tells the depositor to quote the request id, with the id to copy.
 */
public final class RequestIdCardBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * Nested binding created from the view found under text_view_id rather than from the card's
     * root.
     */
    @NonNull
    public final CopyTextBinding textViewId;

    private RequestIdCardBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull CopyTextBinding textViewId) {
        this.rootView = rootView;
        this.title = title;
        this.textViewId = textViewId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RequestIdCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RequestIdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Passing false keeps the returned view the card's own root. Attaching happens only when
        // asked, and then the parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.request_id_card, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static RequestIdCardBinding bind(@NonNull View rootView) {
        // Lookups run in field order, so a card missing both ids reports title first.
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) throw missing(rootView, R.id.title);
        // The included view is fetched as a plain View because only its id is checked here;
        // CopyTextBinding.bind then receives it as its root.
        View textViewIdView = ViewBindings.findChildViewById(rootView, R.id.text_view_id);
        if (textViewIdView == null) throw missing(rootView, R.id.text_view_id);
        CopyTextBinding textViewId = CopyTextBinding.bind(textViewIdView);
        return new RequestIdCardBinding((LinearLayout) rootView, title, textViewId);
    }

    /**
     * Builds the exception for a missing id but does not throw it. Callers write throw
     * missing(...), so the compiler sees that branch end; the message carries the id's full
     * resource name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
