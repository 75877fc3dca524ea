/*
 * Wraps an inflated replay overlay so its replay and next buttons can be reached as fields without
 * further lookups. inflate builds the layout with no parent and hands the result to bind. bind
 * finds both buttons by id and builds the binding only when both are found; otherwise it throws
 * with the name of the id it failed to find.
 */
package ab;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Id;
import resources.Layout;

/**
 * Binding for the story video's replay overlay: the replay and next buttons side by side.
 */
public final class ReplayOverlayBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button replayButton;

    @NonNull
    public final Button nextButton;

    private ReplayOverlayBinding(@NonNull LinearLayout rootView, @NonNull Button replayButton,
                                 @NonNull Button nextButton) {
        this.rootView = rootView;
        this.replayButton = replayButton;
        this.nextButton = nextButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReplayOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root is not attached to anything here; the caller adds getRoot
        // to its own container.
        return bind(inflater.inflate(Layout.peltedor_replay_overlay, null, false));
    }

    @NonNull
    public static ReplayOverlayBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the exception below names the button that was
        // looked for last. That is replay_button when it is absent, and next_button when only that
        // one is absent.
        int id = Id.replay_button;
        Button replayButton = ViewBindings.findChildViewById(rootView, id);
        if (replayButton != null) {
            id = Id.next_button;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton != null) {
                // The cast assumes the layout's root is a LinearLayout; it runs only after both
                // buttons were found.
                return new ReplayOverlayBinding((LinearLayout) rootView, replayButton, nextButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
