/*
 * Collects the eleven views of the review form into final fields: a LinearLayout root, two
 * FrameLayouts, an edit text with its TextInputLayout, a divider, a rating bar and four text
 * views. inflate is a shortcut for inflateWithAttach with no parent and no attach, and
 * inflateWithAttach passes the new root to bind. bind resolves the ten children in a fixed order
 * and throws on the first missing id, so it never returns a partly bound object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.R;

public final class ReviewFormBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final FrameLayout layout;

    @NonNull
    public final FrameLayout layout1;

    @NonNull
    public final TextInputEditText editText;

    /**
     * Typed as a plain View, so any view type under the divider id is accepted; only its presence
     * is checked.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatRatingBar ratingBar;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final MaterialTextView titleView;

    @NonNull
    public final MaterialTextView subtitleView;

    @NonNull
    public final MaterialTextView label1;

    @NonNull
    public final MaterialTextView label2;

    public ReviewFormBinding(@NonNull LinearLayout root,
                             @NonNull FrameLayout layout,
                             @NonNull FrameLayout layout1,
                             @NonNull TextInputEditText editText,
                             @NonNull View divider,
                             @NonNull AppCompatRatingBar ratingBar,
                             @NonNull TextInputLayout inputLayout,
                             @NonNull MaterialTextView titleView,
                             @NonNull MaterialTextView subtitleView,
                             @NonNull MaterialTextView label1,
                             @NonNull MaterialTextView label2) {
        this.root = root;
        this.layout = layout;
        this.layout1 = layout1;
        this.editText = editText;
        this.divider = divider;
        this.ratingBar = ratingBar;
        this.inputLayout = inputLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.label1 = label1;
        this.label2 = label2;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With parent null, the inflated root gets no layout params from a parent and nothing is
     * attached; the caller adds getRoot() to a container itself.
     */
    @NonNull
    public static ReviewFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    /**
     * parent, when given, supplies the root's layout params. addView runs only when attachToParent
     * is true, and parent has to be non-null then.
     */
    @NonNull
    public static ReviewFormBinding inflateWithAttach(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(
                R.layout.view_review_form,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReviewFormBinding bind(@NonNull View rootView) {
        int id = R.id.review_layout;
        FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
        if (layout == null) throw needed(rootView, id);

        id = R.id.review_layout1;
        FrameLayout layout1 = ViewBindings.findChildViewById(rootView, id);
        if (layout1 == null) throw needed(rootView, id);

        id = R.id.review_edit_text;
        TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText == null) throw needed(rootView, id);

        // This id is divider rather than a review_ prefixed name, so the lookup takes the first
        // view carrying that shared id that findChildViewById meets under rootView.
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) throw needed(rootView, id);

        id = R.id.review_rating_bar;
        AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
        if (ratingBar == null) throw needed(rootView, id);

        id = R.id.review_input_layout;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout == null) throw needed(rootView, id);

        id = R.id.review_title;
        MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) throw needed(rootView, id);

        id = R.id.review_subtitle;
        MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) throw needed(rootView, id);

        id = R.id.review_label1;
        MaterialTextView label1 = ViewBindings.findChildViewById(rootView, id);
        if (label1 == null) throw needed(rootView, id);

        id = R.id.review_label2;
        MaterialTextView label2 = ViewBindings.findChildViewById(rootView, id);
        if (label2 == null) throw needed(rootView, id);

        return new ReviewFormBinding(
                (LinearLayout) rootView,
                layout,
                layout1,
                editText,
                divider,
                ratingBar,
                inputLayout,
                titleView,
                subtitleView,
                label1,
                label2
        );
    }

    /**
     * Returns the exception for the caller to throw. The message is built from the id's resource
     * name, which getResourceName has to be able to resolve.
     */
    private static NullPointerException needed(View root, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id)
        );
    }
}
