/*
 * Binds an already built loading view: bind takes a FrameLayout root holding a progress bar and a
 * message text and returns typed references to them. Only bind is provided here, so the caller
 * supplies a tree built by other means.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class LoadingBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageText;

    public LoadingBinding(@NonNull FrameLayout root, @NonNull FrameLayout contentFrame, @NonNull ProgressBar progressBar, @NonNull TextView messageText) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        int id;

        missingId: {
            // The cast comes before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException before any id is checked.
            FrameLayout contentFrame = (FrameLayout) rootView;

            id = ResourceIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // One FrameLayout fills both root and contentFrame.
            return new LoadingBinding(contentFrame, contentFrame, progressBar, messageText);
        }
        // The message names progress_bar or message_text, whichever lookup returned null first.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
