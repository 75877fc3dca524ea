/*
 * Binds the deposit_verify layout: one title text view and one MaterialButton, each looked up
 * through find. The title is checked first, so it is the one named when both are absent. The root
 * is cast to LinearLayout only after both children are found, and nothing else is stored.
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
 * Binding for deposit_verify: the deposit result's verification reminder.
 */
public final class DepositVerifyBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView verifyTitle;

    @NonNull
    public final MaterialButton verifyButton;

    private DepositVerifyBinding(@NonNull LinearLayout rootView, @NonNull TextView verifyTitle, @NonNull MaterialButton verifyButton) {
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
    public static DepositVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DepositVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.deposit_verify, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DepositVerifyBinding bind(@NonNull View rootView) {
        // The assignments fix each view's class; a view of another class here throws
        // ClassCastException at this line rather than the missing-view error.
        TextView verifyTitle = find(rootView, R.id.verify_title);
        MaterialButton verifyButton = find(rootView, R.id.verify_button);
        return new DepositVerifyBinding((LinearLayout) rootView, verifyTitle, verifyButton);
    }

    /**
     * Shared lookup: any absent id becomes a NullPointerException carrying its resource name. The
     * cast to T happens at the caller, because T is erased here.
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
