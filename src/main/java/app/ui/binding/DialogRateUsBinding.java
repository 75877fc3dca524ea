/*
 * Inflates or wraps the rating dialog's layout and exposes nine child views, among them two frame
 * layouts, four text views, a rating bar and a text input. Instead of checking each lookup inline,
 * bind sends every ID through one generic find helper. That helper throws a NullPointerException
 * naming the first ID it cannot resolve. Only after all nine succeed is the root cast and the
 * immutable holder built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for dialog_rate_us: the app rating dialog: stars, feedback field, send and close.
 */
public final class DialogRateUsBinding implements ViewBinding {

    /**
     * Comes from casting the view passed to bind, so a root that is not a LinearLayout fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout layout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView label2;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * The feedback text is read from this field's content; the binding holds no copy of it.
     */
    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final FrameLayout layout1;

    @NonNull
    public final TextView label1;

    /**
     * Arguments are assigned by position. titleView, subtitleView, label2 and label1 are all
     * TextView, and layout and layout1 are both FrameLayout, so a reordered call still compiles
     * but mixes up the views.
     */
    private DialogRateUsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layout, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView label2, @NonNull RatingBar ratingBar, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText editText, @NonNull FrameLayout layout1, @NonNull TextView label1) {
        this.rootView = rootView;
        this.layout = layout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.label2 = label2;
        this.ratingBar = ratingBar;
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.layout1 = layout1;
        this.label1 = label1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no container layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given parent only for layout params. Attaching happens on the next line,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogRateUsBinding bind(@NonNull View rootView) {
        // find is called in field order; the first absent ID throws and the rest are never looked
        // up.
        FrameLayout layout = find(rootView, R.id.layout);
        TextView titleView = find(rootView, R.id.title_view);
        TextView subtitleView = find(rootView, R.id.subtitle_view);
        TextView label2 = find(rootView, R.id.label2);
        RatingBar ratingBar = find(rootView, R.id.rating_bar);
        TextInputLayout inputLayout = find(rootView, R.id.input_layout);
        TextInputEditText editText = find(rootView, R.id.edit_text);
        FrameLayout layout1 = find(rootView, R.id.layout1);
        TextView label1 = find(rootView, R.id.label1);
        return new DialogRateUsBinding((LinearLayout) rootView, layout, titleView, subtitleView, label2, ratingBar, inputLayout, editText, layout1, label1);
    }

    /**
     * T is inferred from the variable it is assigned to, and the cast is unchecked. A view of the
     * wrong type therefore raises ClassCastException at the assignment in bind, not inside this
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
