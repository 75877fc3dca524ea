/*
 * Binds the sign_up_header layout to a title text and a StepProgressView. inflate creates the
 * header and passes it to bind. bind looks the two views up through the shared find helper and
 * then casts the root to LinearLayout, throwing before construction if either view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanrevex.customs.StepProgressView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for sign_up_header: the step header of the social sign-up screens: title and step progress.
 */
public final class SignUpHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * Custom view type, so the view under step_indicator must be a StepProgressView or a subclass
     * of it, or bind throws a ClassCastException.
     */
    @NonNull
    public final StepProgressView stepIndicator;

    private SignUpHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull StepProgressView stepIndicator) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.stepIndicator = stepIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignUpHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the header is returned detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignUpHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the header's own root as the returned view; attaching with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.sign_up_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SignUpHeaderBinding bind(@NonNull View rootView) {
        TextView titleText = find(rootView, R.id.title_text);
        StepProgressView stepIndicator = find(rootView, R.id.step_indicator);
        return new SignUpHeaderBinding((LinearLayout) rootView, titleText, stepIndicator);
    }

    /**
     * Generic lookup shared by both fields. The cast to T happens where the result is assigned,
     * not inside this method, so the same helper serves the TextView and the custom view.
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
