/*
 * Binds dialog_account_credentials: a text view, an included content block wrapped in an
 * AccountCredentialsContentBinding, and a button. bind looks them up in that order through find,
 * which throws a NullPointerException naming an absent id. The content view goes to its nested
 * bind before the button is checked, so that bind's failures surface first. The root is cast to
 * LinearLayout after all three succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for dialog_account_credentials: the sheet with the trading account's credentials before trading starts.
 */
public final class DialogAccountCredentialsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text;

    @NonNull
    public final AccountCredentialsContentBinding contentInclude;

    @NonNull
    public final MaterialButton button;

    private DialogAccountCredentialsBinding(@NonNull LinearLayout rootView, @NonNull TextView text, @NonNull AccountCredentialsContentBinding contentInclude, @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.text = text;
        this.contentInclude = contentInclude;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAccountCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAccountCredentialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_account_credentials, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogAccountCredentialsBinding bind(@NonNull View rootView) {
        TextView text = find(rootView, R.id.text);
        // The included layout's root must carry content_include for find to reach it. Whatever
        // AccountCredentialsContentBinding.bind throws propagates out of this bind.
        AccountCredentialsContentBinding contentInclude = AccountCredentialsContentBinding.bind(find(rootView, R.id.content_include));
        MaterialButton button = find(rootView, R.id.button);
        // The cast is last, so a wrong root class is reported only after every child was found.
        return new DialogAccountCredentialsBinding((LinearLayout) rootView, text, contentInclude, button);
    }

    /**
     * Either returns the view or throws with the resource name, never returns null. Type checks
     * happen at the caller's assignment.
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
