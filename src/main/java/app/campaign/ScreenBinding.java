/*
 * Binds an already inflated screen layout. bind() takes the root view, performs sixteen required
 * child lookups by id, and packs fifteen of the results with the root ConstraintLayout into one
 * object. Unlike the other bindings here it has no inflate(), so the caller inflates the layout
 * and passes its root. Each lookup is nested inside the previous success, so the lookup order is
 * fixed and the first missing child stops the chain. Views are exposed as public final fields, and
 * getRoot() returns the ConstraintLayout typed as View.
 */
package app.campaign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import res.Ids;

public final class ScreenBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The view passed to bind(), cast once the guideline, title, subtitle and time lookups
     * succeed. getRoot() returns it as well.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView actionView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final TextView currentView;

    @NonNull
    public final TextView counterView;

    @NonNull
    public final TextView detailView;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final TextView messageView;

    /**
     * The SeekBar child. Apart from progressContainer and the root, it is the only field that is
     * not a TextView.
     */
    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final TextView totalView;

    /**
     * Parameter order differs from field declaration order: it follows the lookup order in bind(),
     * with progressContainer between counterView and valueView. Code that calls this directly must
     * match that order, because most arguments are TextViews and a swap would still compile.
     */
    public ScreenBinding(
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final TextView titleView,
            @NonNull final TextView subtitleView,
            @NonNull final TextView timeView,
            @NonNull final TextView totalView,
            @NonNull final TextView currentView,
            @NonNull final TextView counterView,
            @NonNull final LinearLayout progressContainer,
            @NonNull final TextView valueView,
            @NonNull final SeekBar progressBar,
            @NonNull final TextView actionView,
            @NonNull final TextView hintView,
            @NonNull final TextView detailView,
            @NonNull final TextView messageView,
            @NonNull final TextView statusView,
            @NonNull final TextView captionView
    ) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.totalView = totalView;
        this.currentView = currentView;
        this.counterView = counterView;
        // progressContainer is declared at the end of the class but assigned here like the others.
        // All sixteen final fields must be set in this constructor.
        this.progressContainer = progressContainer;
        this.valueView = valueView;
        this.progressBar = progressBar;
        this.actionView = actionView;
        this.hintView = hintView;
        this.detailView = detailView;
        this.messageView = messageView;
        this.statusView = statusView;
        this.captionView = captionView;
    }

    @NonNull
    public static ScreenBinding bind(@NonNull final View rv) {
        // vi is reassigned before each lookup so the exception at the end can report the id that
        // failed. The guideline must exist for binding to succeed, but it is only checked and
        // never kept in a field.
        int vi = Ids.screen_guideline;
        final Guideline view = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
        if (view != null) {
            vi = Ids.screen_title;
            final TextView titleView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
            if (titleView != null) {
                vi = Ids.screen_subtitle;
                final TextView subtitleView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                if (subtitleView != null) {
                    vi = Ids.screen_time;
                    final TextView timeView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                    if (timeView != null) {
                        // The root is cast only after the first four lookups pass. If the root is
                        // not a ConstraintLayout, this throws ClassCastException even though those
                        // lookups succeeded.
                        final ConstraintLayout rootLayout = (ConstraintLayout) rv;
                        vi = Ids.screen_total;
                        final TextView totalView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                        if (totalView != null) {
                            vi = Ids.screen_current;
                            final TextView currentView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                            if (currentView != null) {
                                vi = Ids.screen_counter;
                                final TextView counterView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                                if (counterView != null) {
                                    vi = Ids.screen_progress_container;
                                    // findChildViewById's generic result is cast to LinearLayout
                                    // at this assignment, so a different widget type at this id
                                    // fails with ClassCastException instead of the missing-view
                                    // exception.
                                    final LinearLayout progressContainer = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                                    if (progressContainer != null) {
                                        vi = Ids.screen_value;
                                        final TextView valueView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                                        if (valueView != null) {
                                            vi = Ids.screen_progress_bar;
                                            // The same generic cast applies here: the view at this
                                            // id must be a SeekBar.
                                            final SeekBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                                            if (progressBar != null) {
                                                vi = Ids.screen_action;
                                                final TextView actionView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                                                if (actionView != null) {
                                                    vi = Ids.screen_hint;
                                                    final TextView hintView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                                                    if (hintView != null) {
                                                        vi = Ids.screen_detail;
                                                        final TextView detailView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                                                        if (detailView != null) {
                                                            vi = Ids.screen_message;
                                                            final TextView messageView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                                                            if (messageView != null) {
                                                                vi = Ids.screen_status;
                                                                final TextView statusView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                                                                if (statusView != null) {
                                                                    vi = Ids.screen_caption;
                                                                    final TextView captionView = androidx.viewbinding.ViewBindings.findChildViewById(rv, vi);
                                                                    if (captionView != null) {
                                                                        // Reached only when all sixteen lookups succeed. The
                                                                        // arguments follow the constructor's parameter
                                                                        // order, not field order.
                                                                        final ScreenBinding re = new ScreenBinding(
                                                                                rootLayout, titleView, subtitleView, timeView, totalView, currentView,
                                                                                counterView, progressContainer, valueView, progressBar,
                                                                                actionView, hintView, detailView, messageView, statusView, captionView
                                                                        );
                                                                        return re;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached from any failed lookup, because every null branch falls through to here. vi
        // still holds that lookup's id; for example, if the time view is missing, vi equals
        // Ids.screen_time and the message names that resource.
        throw new NullPointerException("Missing required view with ID: " + (rv.getResources().getResourceName(vi)));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout typed as View. Callers that need the ConstraintLayout type
        // read rootLayout instead.
        return rootLayout;
    }

    /**
     * Declared after the methods, but still filled by the constructor from the progress container
     * lookup.
     */
    @NonNull
    public final LinearLayout progressContainer;
}
