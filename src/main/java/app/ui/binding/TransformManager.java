/*
 * Binds the social_profile layout to its root and one MaterialButton found under back_button.
 * inflate creates the page and hands it to bind. bind throws a NullPointerException naming the id
 * if the button is absent, and a ClassCastException if the button or the root has another type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for social_profile: the connected social profile page in the settings, with its disconnect button.
 */
public final class TransformManager implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The only required child; no other view of the page is exposed through this class.
     */
    @NonNull
    public final MaterialButton backButton;

    private TransformManager(@NonNull LinearLayout rootView, @NonNull MaterialButton backButton) {
        this.rootView = rootView;
        this.backButton = backButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransformManager inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransformManager inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the page's own root as the returned view. Attaching with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.social_profile, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TransformManager bind(@NonNull View rootView) {
        MaterialButton backButton = find(rootView, R.id.back_button);
        return new TransformManager((LinearLayout) rootView, backButton);
    }

    /**
     * Generic lookup: the type is checked where the caller assigns the result, and an absent id
     * throws before any binding is built.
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
