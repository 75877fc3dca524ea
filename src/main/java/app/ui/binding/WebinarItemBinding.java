/*
 * Maps the webinar_item layout to seven typed fields: an inner container, a preview image, the
 * title, a schedule date, upcoming text, a live content group and the notify button. Both inflate
 * overloads end in bind, which looks up each id, throws a NullPointerException on the first
 * missing one and only then builds the binding. The root must be a LinearLayout, and container is
 * looked up among the root's descendants, so it is a different view from getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for webinar_item: one webinar of the list: preview, title, schedule or live mark and the notify button.
 */
public final class WebinarItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Found below the root, so it is a separate view from rootView even though both are
     * LinearLayouts.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvScheduleDate;

    @NonNull
    public final TextView tvUpcomingContent;

    /**
     * A LinearLayout group rather than a single TextView, so the live state can hold several child
     * views.
     */
    @NonNull
    public final LinearLayout llLiveContent;

    @NonNull
    public final MaterialButton btnNotifyMe;

    private WebinarItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull ImageView ivPreview,
            @NonNull TextView tvTitle,
            @NonNull TextView tvScheduleDate,
            @NonNull TextView tvUpcomingContent,
            @NonNull LinearLayout llLiveContent,
            @NonNull MaterialButton btnNotifyMe) {
        this.rootView = rootView;
        this.container = container;
        this.ivPreview = ivPreview;
        this.tvTitle = tvTitle;
        this.tvScheduleDate = tvScheduleDate;
        this.tvUpcomingContent = tvUpcomingContent;
        this.llLiveContent = llLiveContent;
        this.btnNotifyMe = btnNotifyMe;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root is inflated without layout params from a parent and is not attached.
     */
    @NonNull
    public static WebinarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebinarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent only supplies layout params; attaching, when asked for, happens on the next
        // line and needs a non-null parent.
        View root = inflater.inflate(R.layout.webinar_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups follow the constructor's parameter order; with several ids absent, the message names
     * the first, container.
     */
    @NonNull
    public static WebinarItemBinding bind(@NonNull View rootView) {
        LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) throw missing(rootView, R.id.container);
        ImageView ivPreview = ViewBindings.findChildViewById(rootView, R.id.iv_preview);
        if (ivPreview == null) throw missing(rootView, R.id.iv_preview);
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) throw missing(rootView, R.id.tv_title);
        TextView tvScheduleDate = ViewBindings.findChildViewById(rootView, R.id.tv_schedule_date);
        if (tvScheduleDate == null) throw missing(rootView, R.id.tv_schedule_date);
        TextView tvUpcomingContent = ViewBindings.findChildViewById(rootView, R.id.tv_upcoming_content);
        if (tvUpcomingContent == null) throw missing(rootView, R.id.tv_upcoming_content);
        LinearLayout llLiveContent = ViewBindings.findChildViewById(rootView, R.id.ll_live_content);
        if (llLiveContent == null) throw missing(rootView, R.id.ll_live_content);
        MaterialButton btnNotifyMe = ViewBindings.findChildViewById(rootView, R.id.btn_notify_me);
        if (btnNotifyMe == null) throw missing(rootView, R.id.btn_notify_me);
        // Throws ClassCastException if the root is not a LinearLayout, after all seven children
        // were found.
        return new WebinarItemBinding((LinearLayout) rootView, container, ivPreview, tvTitle, tvScheduleDate, tvUpcomingContent, llLiveContent, btnNotifyMe);
    }

    /**
     * Only builds the exception; each check in bind throws it.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
