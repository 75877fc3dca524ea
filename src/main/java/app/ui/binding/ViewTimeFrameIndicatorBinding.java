/*
 * Holds typed references to the views of the time frame indicator layout, so callers need not look
 * them up one by one. inflate builds the view tree and passes it to bind, which finds each
 * required child by id and throws a NullPointerException on the first one absent. Only after every
 * lookup succeeds does the private constructor store the views, so no field of a built binding is
 * null. Each of the five time frames, M1 through H1, comes as a container FrameLayout paired with
 * a TextView label.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for view_time_frame_indicator: the time frame containers with their labels, and the
 * indicator under the selected one.
 */
public final class ViewTimeFrameIndicatorBinding implements ViewBinding {

    /**
     * The view given to bind, cast to FrameLayout; getRoot returns this same object, so the
     * layout's top element must be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flIndicator;

    @NonNull
    public final FrameLayout timeFrameContainerM1;

    @NonNull
    public final FrameLayout timeFrameContainerM5;

    @NonNull
    public final FrameLayout timeFrameContainerM15;

    @NonNull
    public final FrameLayout timeFrameContainerM30;

    @NonNull
    public final FrameLayout timeFrameContainerH1;

    @NonNull
    public final TextView timeFrameM1;

    @NonNull
    public final TextView timeFrameM5;

    @NonNull
    public final TextView timeFrameM15;

    @NonNull
    public final TextView timeFrameM30;

    @NonNull
    public final TextView timeFrameH1;

    /**
     * Private, so instances come only from bind, after all eleven lookups have passed; it stores
     * the references it is given and nothing more.
     */
    private ViewTimeFrameIndicatorBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flIndicator,
            @NonNull FrameLayout timeFrameContainerM1,
            @NonNull FrameLayout timeFrameContainerM5,
            @NonNull FrameLayout timeFrameContainerM15,
            @NonNull FrameLayout timeFrameContainerM30,
            @NonNull FrameLayout timeFrameContainerH1,
            @NonNull TextView timeFrameM1,
            @NonNull TextView timeFrameM5,
            @NonNull TextView timeFrameM15,
            @NonNull TextView timeFrameM30,
            @NonNull TextView timeFrameH1) {
        this.rootView = rootView;
        this.flIndicator = flIndicator;
        this.timeFrameContainerM1 = timeFrameContainerM1;
        this.timeFrameContainerM5 = timeFrameContainerM5;
        this.timeFrameContainerM15 = timeFrameContainerM15;
        this.timeFrameContainerM30 = timeFrameContainerM30;
        this.timeFrameContainerH1 = timeFrameContainerH1;
        this.timeFrameM1 = timeFrameM1;
        this.timeFrameM5 = timeFrameM5;
        this.timeFrameM15 = timeFrameM15;
        this.timeFrameM30 = timeFrameM30;
        this.timeFrameH1 = timeFrameH1;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it;
     * with a null parent and false, the view is built with no parent at all.
     */
    @NonNull
    public static ViewTimeFrameIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent is passed while attaching is forced off, so the root can get layout params
        // from the parent without being added to it; adding is left to the next line.
        View root = inflater.inflate(R.layout.view_time_frame_indicator, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups run in field order, so when several ids are absent the exception names the first of
     * them, fl_indicator before any container or label.
     */
    @NonNull
    public static ViewTimeFrameIndicatorBinding bind(@NonNull View rootView) {
        FrameLayout flIndicator = ViewBindings.findChildViewById(rootView, R.id.fl_indicator);
        if (flIndicator == null) throw missing(rootView, R.id.fl_indicator);
        FrameLayout timeFrameContainerM1 = ViewBindings.findChildViewById(rootView, R.id.time_frame_container_m1);
        if (timeFrameContainerM1 == null) throw missing(rootView, R.id.time_frame_container_m1);
        FrameLayout timeFrameContainerM5 = ViewBindings.findChildViewById(rootView, R.id.time_frame_container_m5);
        if (timeFrameContainerM5 == null) throw missing(rootView, R.id.time_frame_container_m5);
        FrameLayout timeFrameContainerM15 = ViewBindings.findChildViewById(rootView, R.id.time_frame_container_m15);
        if (timeFrameContainerM15 == null) throw missing(rootView, R.id.time_frame_container_m15);
        FrameLayout timeFrameContainerM30 = ViewBindings.findChildViewById(rootView, R.id.time_frame_container_m30);
        if (timeFrameContainerM30 == null) throw missing(rootView, R.id.time_frame_container_m30);
        FrameLayout timeFrameContainerH1 = ViewBindings.findChildViewById(rootView, R.id.time_frame_container_h1);
        if (timeFrameContainerH1 == null) throw missing(rootView, R.id.time_frame_container_h1);
        TextView timeFrameM1 = ViewBindings.findChildViewById(rootView, R.id.time_frame_m1);
        if (timeFrameM1 == null) throw missing(rootView, R.id.time_frame_m1);
        TextView timeFrameM5 = ViewBindings.findChildViewById(rootView, R.id.time_frame_m5);
        if (timeFrameM5 == null) throw missing(rootView, R.id.time_frame_m5);
        TextView timeFrameM15 = ViewBindings.findChildViewById(rootView, R.id.time_frame_m15);
        if (timeFrameM15 == null) throw missing(rootView, R.id.time_frame_m15);
        TextView timeFrameM30 = ViewBindings.findChildViewById(rootView, R.id.time_frame_m30);
        if (timeFrameM30 == null) throw missing(rootView, R.id.time_frame_m30);
        TextView timeFrameH1 = ViewBindings.findChildViewById(rootView, R.id.time_frame_h1);
        if (timeFrameH1 == null) throw missing(rootView, R.id.time_frame_h1);
        // The cast runs last and throws ClassCastException if rootView is not a FrameLayout, even
        // when every child was found.
        return new ViewTimeFrameIndicatorBinding((FrameLayout) rootView, flIndicator, timeFrameContainerM1, timeFrameContainerM5, timeFrameContainerM15, timeFrameContainerM30, timeFrameContainerH1, timeFrameM1, timeFrameM5, timeFrameM15, timeFrameM30, timeFrameH1);
    }

    /**
     * Returns rather than throws, so each check in bind reads as throw missing(...) and the
     * compiler sees that branch end; getResourceName turns the int id into a readable resource
     * name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
