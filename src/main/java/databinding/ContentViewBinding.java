/*
 * Wraps any view that contains an account_name TextView; bind finds that TextView and keeps the
 * view passed in as the root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding over an activity's whole content view: the account name the demo side-menu header
 * shows.
 */
public final class ContentViewBinding implements ViewBinding {

    /**
     * Typed as plain View, so bind casts nothing and accepts a root of any class.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView accountName;

    private ContentViewBinding(@NonNull View rootView, @NonNull TextView accountName) {
        this.rootView = rootView;
        this.accountName = accountName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentViewBinding bind(@NonNull View rootView) {
        // The lookup covers only views below rootView, and a missing TextView throws with its
        // resource name.
        TextView accountName = ViewBindings.findChildViewById(rootView, R.id.account_name);
        if (accountName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.account_name));
        }
        return new ContentViewBinding(rootView, accountName);
    }
}
