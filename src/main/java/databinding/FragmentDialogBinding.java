/*
 * Binds the dialog layout's four child views through one generic helper, find, which looks each id
 * up and throws a NullPointerException with the id's resource name when the view is absent. bind
 * calls find in the order subtitle, image, title, container. Only then does it build the binding,
 * whose root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_dialog: the message dialog: title, image, body and a row of buttons.
 */
public final class FragmentDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout container;

    private FragmentDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitle, @NonNull ImageView image, @NonNull TextView title, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.subtitle = subtitle;
        this.image = image;
        this.title = title;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent as true needs a non-null parent, as addView is called on it directly.
     */
    @NonNull
    public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentDialogBinding bind(@NonNull View rootView) {
        TextView subtitle = find(rootView, R.id.subtitle);
        ImageView image = find(rootView, R.id.image);
        TextView title = find(rootView, R.id.title);
        LinearLayout container = find(rootView, R.id.container);
        return new FragmentDialogBinding((LinearLayout) rootView, subtitle, image, title, container);
    }

    /**
     * T is taken from the assignment at the call site, so a view of the wrong type found under an
     * id fails with ClassCastException in bind, not here. A null result fails here, with the id's
     * resource name in the message.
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
