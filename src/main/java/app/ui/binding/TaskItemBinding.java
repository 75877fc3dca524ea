/*
 * Holds references to the views of a task row: a ConstraintLayout root with a check box, a
 * circular progress indicator, title and subtitle texts, and a footer. Only bind is provided, so
 * the caller inflates the row and passes its root in. bind resolves five children in order, fails
 * on the first missing one, and sets container from the root cast rather than by lookup.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.R;

public final class TaskItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialCheckBox checkBox;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final ConstraintLayout container; // (= root)

    @NonNull
    public final MaterialTextView titleView;

    @NonNull
    public final MaterialTextView subtitleView;

    @NonNull
    public final LinearLayoutCompat footer;

    public TaskItemBinding(@NonNull ConstraintLayout root,
                           @NonNull MaterialCheckBox checkBox,
                           @NonNull CircularProgressIndicator progressIndicator,
                           @NonNull ConstraintLayout container,
                           @NonNull MaterialTextView titleView,
                           @NonNull MaterialTextView subtitleView,
                           @NonNull LinearLayoutCompat footer) {
        this.root = root;
        this.checkBox = checkBox;
        this.progressIndicator = progressIndicator;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footer = footer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups go check box, progress, title, subtitle, footer. container is set between progress
     * and title without a lookup, so it can never cause a missing-view error. rootView has to be a
     * ConstraintLayout, else the cast before the title lookup throws ClassCastException even if
     * the later children exist.
     */
    @NonNull
    public static TaskItemBinding bind(@NonNull View rootView) {
        int id = R.id.task_check_box;
        MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox == null) {
            throw needed(rootView, id);
        }

        id = R.id.task_progress;
        CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
        if (progressIndicator == null) {
            throw needed(rootView, id);
        }

        // o próprio rootView serve de container
        ConstraintLayout container = (ConstraintLayout) rootView;

        id = R.id.task_title;
        MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            throw needed(rootView, id);
        }

        id = R.id.task_subtitle;
        MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
            throw needed(rootView, id);
        }

        id = R.id.task_footer;
        LinearLayoutCompat footer = ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            throw needed(rootView, id);
        }

        return new TaskItemBinding(
                (ConstraintLayout) rootView,
                checkBox,
                progressIndicator,
                container,
                titleView,
                subtitleView,
                footer
        );
    }

    /**
     * Builds the NullPointerException with the id's resource name; callers throw it so the missing
     * entry is named.
     */
    private static NullPointerException needed(View root, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id)
        );
    }
}
