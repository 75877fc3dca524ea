/*
 * Binds the connection-problem bar: bind requires a LinearLayout root that contains btn_retry.
 * ActivityAppBinding calls it on the bar included in the main screen.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for connection_problem: the bar that tells the server can't be reached, with its retry
 * button.
 */
public final class ConnectionProblemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootConnectionProblem;

    @NonNull
    public final Button btnRetry;

    private ConnectionProblemBinding(@NonNull LinearLayout rootConnectionProblem, @NonNull Button btnRetry) {
        this.rootConnectionProblem = rootConnectionProblem;
        this.btnRetry = btnRetry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootConnectionProblem;
    }

    /**
     * There is no inflate method; the caller supplies an existing view, and that root is kept as
     * rootConnectionProblem.
     */
    @NonNull
    public static ConnectionProblemBinding bind(@NonNull View rootView) {
        Button btnRetry = ViewBindings.findChildViewById(rootView, R.id.btn_retry);
        if (btnRetry == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.btn_retry));
        }
        // The cast fails if the bar's root is not a LinearLayout.
        return new ConnectionProblemBinding((LinearLayout) rootView, btnRetry);
    }
}
