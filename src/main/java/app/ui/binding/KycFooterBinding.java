/*
 * Binds kyc_footer. inflate builds the layout, and bind checks for the verification title and the
 * MaterialButton below a LinearLayout root. It throws a NullPointerException naming the first
 * missing id. The fields are set once in the private constructor and never change.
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
import com.google.android.material.button.MaterialButton;

/**
 * Binding for kyc_footer: the verification reminder under a deposit result.
 */
public final class KycFooterBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView verifyTitle;

    @NonNull
    public final MaterialButton verifyButton;

    private KycFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView verifyTitle, @NonNull MaterialButton verifyButton) {
        this.rootView = rootView;
        this.verifyTitle = verifyTitle;
        this.verifyButton = verifyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KycFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KycFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent supplies layout params only. Adding the root happens below, once, and only
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.kyc_footer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static KycFooterBinding bind(@NonNull View rootView) {
        TextView verifyTitle = ViewBindings.findChildViewById(rootView, R.id.verify_title);
        if (verifyTitle == null) throw missing(rootView, R.id.verify_title);
        // findChildViewById takes its result type from the assignment, so a view with this id of
        // another class fails with ClassCastException, not the missing-view error.
        MaterialButton verifyButton = ViewBindings.findChildViewById(rootView, R.id.verify_button);
        if (verifyButton == null) throw missing(rootView, R.id.verify_button);
        return new KycFooterBinding((LinearLayout) rootView, verifyTitle, verifyButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
