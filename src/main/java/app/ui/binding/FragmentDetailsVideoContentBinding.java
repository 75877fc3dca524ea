/*
 * Binds the fragment_details_video_content layout: a FrameLayout root with twenty child views,
 * among them a MotionLayout, three LinearLayouts, two RecyclerViews and a MaterialButton. The
 * inflate overloads create the tree from app.resources2.R.layout and pass it to bind. bind
 * resolves each id in declaration order and throws a NullPointerException naming the first one it
 * cannot find. Views nested at any depth are found, because the lookup runs findViewById on each
 * direct child of the root. On success the private constructor stores every reference, so no field
 * of a returned instance is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_details_video_content: a video or webinar: player or preview with the subscribe box, title, speakers, date, description, bonuses and the series list.
 */
public final class FragmentDetailsVideoContentBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final FrameLayout ytpView;

    @NonNull
    public final ImageView ivWebinarPreview;

    /**
     * Typed as LinearLayout. The generic lookup result is cast on assignment in bind, so a view of
     * another class under this id throws ClassCastException there instead of the missing-view
     * message.
     */
    @NonNull
    public final LinearLayout clSubscribeContainer;

    @NonNull
    public final TextView tvPreviewDate;

    /**
     * Declared as MaterialButton rather than Button, so callers can use Material-specific setters
     * without a cast.
     */
    @NonNull
    public final MaterialButton btnNotify;

    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final TextView tvWebinarTitle;

    /**
     * Also a LinearLayout, with the same cast-on-assignment rule as clSubscribeContainer.
     */
    @NonNull
    public final LinearLayout clWebinarSeriesHeader;

    @NonNull
    public final TextView tvSeriesNumber;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSpeakers;

    @NonNull
    public final TextView tvWebinarDate;

    @NonNull
    public final LinearLayout llSpeakersLayout;

    @NonNull
    public final TextView tvWebinarDescriptionTitle;

    @NonNull
    public final TextView tvWebinarDescription;

    @NonNull
    public final TextView tvBonusesTitle;

    @NonNull
    public final RecyclerView rvBonusesContainer;

    @NonNull
    public final RecyclerView rvWebinars;

    @NonNull
    public final FrameLayout flFullscreen;

    /**
     * Takes twenty-one parameters with several runs of the same type. The call at the end of bind
     * must list them in exactly this order, because swapping two TextViews would compile and bind
     * the wrong views.
     */
    private FragmentDetailsVideoContentBinding(@NonNull FrameLayout rootView,
            @NonNull MotionLayout motionLayout,
            @NonNull FrameLayout ytpView,
            @NonNull ImageView ivWebinarPreview,
            @NonNull LinearLayout clSubscribeContainer,
            @NonNull TextView tvPreviewDate,
            @NonNull MaterialButton btnNotify,
            @NonNull TextView tvCategory,
            @NonNull TextView tvWebinarTitle,
            @NonNull LinearLayout clWebinarSeriesHeader,
            @NonNull TextView tvSeriesNumber,
            @NonNull TextView tvTitle,
            @NonNull TextView tvSpeakers,
            @NonNull TextView tvWebinarDate,
            @NonNull LinearLayout llSpeakersLayout,
            @NonNull TextView tvWebinarDescriptionTitle,
            @NonNull TextView tvWebinarDescription,
            @NonNull TextView tvBonusesTitle,
            @NonNull RecyclerView rvBonusesContainer,
            @NonNull RecyclerView rvWebinars,
            @NonNull FrameLayout flFullscreen) {
        this.rootView = rootView;
        this.motionLayout = motionLayout;
        this.ytpView = ytpView;
        this.ivWebinarPreview = ivWebinarPreview;
        this.clSubscribeContainer = clSubscribeContainer;
        this.tvPreviewDate = tvPreviewDate;
        this.btnNotify = btnNotify;
        this.tvCategory = tvCategory;
        this.tvWebinarTitle = tvWebinarTitle;
        this.clWebinarSeriesHeader = clWebinarSeriesHeader;
        this.tvSeriesNumber = tvSeriesNumber;
        this.tvTitle = tvTitle;
        this.tvSpeakers = tvSpeakers;
        this.tvWebinarDate = tvWebinarDate;
        this.llSpeakersLayout = llSpeakersLayout;
        this.tvWebinarDescriptionTitle = tvWebinarDescriptionTitle;
        this.tvWebinarDescription = tvWebinarDescription;
        this.tvBonusesTitle = tvBonusesTitle;
        this.rvBonusesContainer = rvBonusesContainer;
        this.rvWebinars = rvWebinars;
        this.flFullscreen = flFullscreen;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDetailsVideoContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root that has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDetailsVideoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Here parent only supplies layout params. With attachToParent true, a null parent fails
        // on the next line with NullPointerException.
        View root = inflater.inflate(R.layout.fragment_details_video_content, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentDetailsVideoContentBinding bind(@NonNull View rootView) {
        // Lookup order follows field order and the first null wins. For example, if both tv_title
        // and fl_fullscreen are absent, only tv_title is reported.
        MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, R.id.motion_layout);
        if (motionLayout == null) throw missing(rootView, R.id.motion_layout);
        FrameLayout ytpView = ViewBindings.findChildViewById(rootView, R.id.ytp_view);
        if (ytpView == null) throw missing(rootView, R.id.ytp_view);
        ImageView ivWebinarPreview = ViewBindings.findChildViewById(rootView, R.id.iv_webinar_preview);
        if (ivWebinarPreview == null) throw missing(rootView, R.id.iv_webinar_preview);
        LinearLayout clSubscribeContainer = ViewBindings.findChildViewById(rootView, R.id.cl_subscribe_container);
        if (clSubscribeContainer == null) throw missing(rootView, R.id.cl_subscribe_container);
        TextView tvPreviewDate = ViewBindings.findChildViewById(rootView, R.id.tv_preview_date);
        if (tvPreviewDate == null) throw missing(rootView, R.id.tv_preview_date);
        // The result is cast on assignment, so a plain Button under btn_notify throws
        // ClassCastException here, not the NullPointerException used for an absent view.
        MaterialButton btnNotify = ViewBindings.findChildViewById(rootView, R.id.btn_notify);
        if (btnNotify == null) throw missing(rootView, R.id.btn_notify);
        TextView tvCategory = ViewBindings.findChildViewById(rootView, R.id.tv_category);
        if (tvCategory == null) throw missing(rootView, R.id.tv_category);
        TextView tvWebinarTitle = ViewBindings.findChildViewById(rootView, R.id.tv_webinar_title);
        if (tvWebinarTitle == null) throw missing(rootView, R.id.tv_webinar_title);
        LinearLayout clWebinarSeriesHeader = ViewBindings.findChildViewById(rootView, R.id.cl_webinar_series_header);
        if (clWebinarSeriesHeader == null) throw missing(rootView, R.id.cl_webinar_series_header);
        TextView tvSeriesNumber = ViewBindings.findChildViewById(rootView, R.id.tv_series_number);
        if (tvSeriesNumber == null) throw missing(rootView, R.id.tv_series_number);
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) throw missing(rootView, R.id.tv_title);
        TextView tvSpeakers = ViewBindings.findChildViewById(rootView, R.id.tv_speakers);
        if (tvSpeakers == null) throw missing(rootView, R.id.tv_speakers);
        TextView tvWebinarDate = ViewBindings.findChildViewById(rootView, R.id.tv_webinar_date);
        if (tvWebinarDate == null) throw missing(rootView, R.id.tv_webinar_date);
        // The LinearLayout typing is enforced by the assignment cast here as well.
        LinearLayout llSpeakersLayout = ViewBindings.findChildViewById(rootView, R.id.ll_speakers_layout);
        if (llSpeakersLayout == null) throw missing(rootView, R.id.ll_speakers_layout);
        TextView tvWebinarDescriptionTitle = ViewBindings.findChildViewById(rootView, R.id.tv_webinar_description_title);
        if (tvWebinarDescriptionTitle == null) throw missing(rootView, R.id.tv_webinar_description_title);
        TextView tvWebinarDescription = ViewBindings.findChildViewById(rootView, R.id.tv_webinar_description);
        if (tvWebinarDescription == null) throw missing(rootView, R.id.tv_webinar_description);
        TextView tvBonusesTitle = ViewBindings.findChildViewById(rootView, R.id.tv_bonuses_title);
        if (tvBonusesTitle == null) throw missing(rootView, R.id.tv_bonuses_title);
        // bind only checks that this RecyclerView exists; its adapter and items are supplied by
        // callers.
        RecyclerView rvBonusesContainer = ViewBindings.findChildViewById(rootView, R.id.rv_bonuses_container);
        if (rvBonusesContainer == null) throw missing(rootView, R.id.rv_bonuses_container);
        RecyclerView rvWebinars = ViewBindings.findChildViewById(rootView, R.id.rv_webinars);
        if (rvWebinars == null) throw missing(rootView, R.id.rv_webinars);
        FrameLayout flFullscreen = ViewBindings.findChildViewById(rootView, R.id.fl_fullscreen);
        if (flFullscreen == null) throw missing(rootView, R.id.fl_fullscreen);
        // The root is cast only at this point, so a root that is not a FrameLayout is reported as
        // ClassCastException after all twenty lookups succeed.
        return new FragmentDetailsVideoContentBinding((FrameLayout) rootView, motionLayout, ytpView, ivWebinarPreview, clSubscribeContainer, tvPreviewDate, btnNotify, tvCategory, tvWebinarTitle, clWebinarSeriesHeader, tvSeriesNumber, tvTitle, tvSpeakers, tvWebinarDate, llSpeakersLayout, tvWebinarDescriptionTitle, tvWebinarDescription, tvBonusesTitle, rvBonusesContainer, rvWebinars, flFullscreen);
    }

    /**
     * For an absent rv_webinars, getResourceName gives the package prefix followed by
     * ":id/rv_webinars", and that name ends the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
