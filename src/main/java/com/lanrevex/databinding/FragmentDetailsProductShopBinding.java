/*
 * Binds the product details layout, whose LinearLayout root holds twenty-six required child views.
 * These are an image pager and its indicator, price and discount views, plan cards, a description,
 * color and size areas, a Compose host, an ordered-state container, the confirm button and a
 * loading spinner. inflate builds the root and defers to bind. bind looks up every id in the order
 * the fields are declared, throws on the first one absent, and passes all of them by position to
 * the private constructor. Every field is final, so no reference can be reassigned after
 * construction.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import app.resources2.R;
import com.google.android.material.button.MaterialButton;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Binding for fragment_details_product_shop: a product: photo pager, rating, price, plan badge, description, color and size choice, order state and the confirm button.
 */
public final class FragmentDetailsProductShopBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound to vp_images. This is the androidx.viewpager ViewPager, not ViewPager2, so it is
     * driven by a PagerAdapter.
     */
    @NonNull
    public final ViewPager vpImages;

    /**
     * Bound to fl_scrolling_pager_indicator and held as its own reference, apart from
     * pagerIndicator below.
     */
    @NonNull
    public final FrameLayout flScrollingPagerIndicator;

    /**
     * A ScrollingPagerIndicator from the ru.tinkoff library, bound to pager_indicator. This
     * binding only finds it and does not attach it to vpImages.
     */
    @NonNull
    public final ScrollingPagerIndicator pagerIndicator;

    /**
     * A plain LinearLayout bound to ll_details_rating_bar. This binding references no dedicated
     * rating widget type.
     */
    @NonNull
    public final LinearLayout llDetailsRatingBar;

    @NonNull
    public final LinearLayout llPrice;

    @NonNull
    public final TextView tvPrice;

    /**
     * llRegularPrice and tvRegularPrice are the layout and text bound to ll_regular_price and
     * tv_regular_price, kept as two separate references.
     */
    @NonNull
    public final LinearLayout llRegularPrice;

    @NonNull
    public final TextView tvRegularPrice;

    @NonNull
    public final TextView tvDiscount;

    /**
     * cvUserPlan and cvUserPlanLock are both androidx CardView, so only their ids, cv_user_plan
     * and cv_user_plan_lock, tell them apart.
     */
    @NonNull
    public final CardView cvUserPlan;

    /**
     * Typed only as View, so the layout can use any view class for view_plan_badge without
     * breaking the assignment in bind.
     */
    @NonNull
    public final View viewPlanBadge;

    @NonNull
    public final TextView tvUserPlan;

    @NonNull
    public final CardView cvUserPlanLock;

    @NonNull
    public final TextView tvUserPlanNeededInfo;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final LinearLayout llContentContainer;

    @NonNull
    public final LinearLayout llColorContainer;

    /**
     * The ComposeView bound to compose_view lets Jetpack Compose content be placed inside this
     * View-based layout through setContent.
     */
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final LinearLayout llSizeContainer;

    @NonNull
    public final ImageView ivSizeGuide;

    @NonNull
    public final TextView tvDetailsSizeGuide;

    /**
     * LinearLayoutCompat from appcompat, not the framework LinearLayout, bound to
     * llc_size_toggle_button_group.
     */
    @NonNull
    public final LinearLayoutCompat llcSizeToggleButtonGroup;

    @NonNull
    public final LinearLayout llIsOrderedContainer;

    /**
     * flDetailsConfirm, btnConfirm and pbLoadingSpinner are separate references, bound to
     * fl_details_confirm, btn_confirm and pb_loading_spinner.
     */
    @NonNull
    public final FrameLayout flDetailsConfirm;

    @NonNull
    public final MaterialButton btnConfirm;

    /**
     * The btn_confirm and pb_loading_spinner ids also appear in other layouts of this package.
     * Each binding resolves them only inside its own root, so they never clash.
     */
    @NonNull
    public final ProgressBar pbLoadingSpinner;

    /**
     * There are twenty-six positional parameters, including seven TextViews, seven LinearLayouts,
     * two FrameLayouts and two CardViews. The argument order in bind must match this list exactly:
     * swapping, say, tvPrice and tvDiscount compiles and silently crosses the two fields.
     */
    private FragmentDetailsProductShopBinding(@NonNull LinearLayout rootView,
            @NonNull ViewPager vpImages,
            @NonNull FrameLayout flScrollingPagerIndicator,
            @NonNull ScrollingPagerIndicator pagerIndicator,
            @NonNull LinearLayout llDetailsRatingBar,
            @NonNull LinearLayout llPrice,
            @NonNull TextView tvPrice,
            @NonNull LinearLayout llRegularPrice,
            @NonNull TextView tvRegularPrice,
            @NonNull TextView tvDiscount,
            @NonNull CardView cvUserPlan,
            @NonNull View viewPlanBadge,
            @NonNull TextView tvUserPlan,
            @NonNull CardView cvUserPlanLock,
            @NonNull TextView tvUserPlanNeededInfo,
            @NonNull TextView tvDescription,
            @NonNull LinearLayout llContentContainer,
            @NonNull LinearLayout llColorContainer,
            @NonNull ComposeView composeView,
            @NonNull LinearLayout llSizeContainer,
            @NonNull ImageView ivSizeGuide,
            @NonNull TextView tvDetailsSizeGuide,
            @NonNull LinearLayoutCompat llcSizeToggleButtonGroup,
            @NonNull LinearLayout llIsOrderedContainer,
            @NonNull FrameLayout flDetailsConfirm,
            @NonNull MaterialButton btnConfirm,
            @NonNull ProgressBar pbLoadingSpinner) {
        this.rootView = rootView;
        this.vpImages = vpImages;
        this.flScrollingPagerIndicator = flScrollingPagerIndicator;
        this.pagerIndicator = pagerIndicator;
        this.llDetailsRatingBar = llDetailsRatingBar;
        this.llPrice = llPrice;
        this.tvPrice = tvPrice;
        this.llRegularPrice = llRegularPrice;
        this.tvRegularPrice = tvRegularPrice;
        this.tvDiscount = tvDiscount;
        this.cvUserPlan = cvUserPlan;
        this.viewPlanBadge = viewPlanBadge;
        this.tvUserPlan = tvUserPlan;
        this.cvUserPlanLock = cvUserPlanLock;
        this.tvUserPlanNeededInfo = tvUserPlanNeededInfo;
        this.tvDescription = tvDescription;
        this.llContentContainer = llContentContainer;
        this.llColorContainer = llColorContainer;
        this.composeView = composeView;
        this.llSizeContainer = llSizeContainer;
        this.ivSizeGuide = ivSizeGuide;
        this.tvDetailsSizeGuide = tvDetailsSizeGuide;
        this.llcSizeToggleButtonGroup = llcSizeToggleButtonGroup;
        this.llIsOrderedContainer = llIsOrderedContainer;
        this.flDetailsConfirm = flDetailsConfirm;
        this.btnConfirm = btnConfirm;
        this.pbLoadingSpinner = pbLoadingSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDetailsProductShopBinding inflate(@NonNull LayoutInflater inflater) {
        // A convenience form with no parent, which also means no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDetailsProductShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root. Attaching is
        // left to the next line.
        View root = inflater.inflate(R.layout.fragment_details_product_shop, parent, false);
        // Throws NullPointerException if attachToParent is true while parent is null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentDetailsProductShopBinding bind(@NonNull View rootView) {
        // Each lookup searches the children below rootView through ViewBindings.findChildViewById.
        // When several ids are absent, the first in this order is reported: a layout lacking both
        // tv_price and btn_confirm fails on tv_price.
        ViewPager vpImages = ViewBindings.findChildViewById(rootView, R.id.vp_images);
        if (vpImages == null) throw missing(rootView, R.id.vp_images);
        FrameLayout flScrollingPagerIndicator = ViewBindings.findChildViewById(rootView, R.id.fl_scrolling_pager_indicator);
        if (flScrollingPagerIndicator == null) throw missing(rootView, R.id.fl_scrolling_pager_indicator);
        ScrollingPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, R.id.pager_indicator);
        if (pagerIndicator == null) throw missing(rootView, R.id.pager_indicator);
        LinearLayout llDetailsRatingBar = ViewBindings.findChildViewById(rootView, R.id.ll_details_rating_bar);
        if (llDetailsRatingBar == null) throw missing(rootView, R.id.ll_details_rating_bar);
        LinearLayout llPrice = ViewBindings.findChildViewById(rootView, R.id.ll_price);
        if (llPrice == null) throw missing(rootView, R.id.ll_price);
        TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tv_price);
        if (tvPrice == null) throw missing(rootView, R.id.tv_price);
        LinearLayout llRegularPrice = ViewBindings.findChildViewById(rootView, R.id.ll_regular_price);
        if (llRegularPrice == null) throw missing(rootView, R.id.ll_regular_price);
        TextView tvRegularPrice = ViewBindings.findChildViewById(rootView, R.id.tv_regular_price);
        if (tvRegularPrice == null) throw missing(rootView, R.id.tv_regular_price);
        TextView tvDiscount = ViewBindings.findChildViewById(rootView, R.id.tv_discount);
        if (tvDiscount == null) throw missing(rootView, R.id.tv_discount);
        CardView cvUserPlan = ViewBindings.findChildViewById(rootView, R.id.cv_user_plan);
        if (cvUserPlan == null) throw missing(rootView, R.id.cv_user_plan);
        View viewPlanBadge = ViewBindings.findChildViewById(rootView, R.id.view_plan_badge);
        if (viewPlanBadge == null) throw missing(rootView, R.id.view_plan_badge);
        TextView tvUserPlan = ViewBindings.findChildViewById(rootView, R.id.tv_user_plan);
        if (tvUserPlan == null) throw missing(rootView, R.id.tv_user_plan);
        CardView cvUserPlanLock = ViewBindings.findChildViewById(rootView, R.id.cv_user_plan_lock);
        if (cvUserPlanLock == null) throw missing(rootView, R.id.cv_user_plan_lock);
        TextView tvUserPlanNeededInfo = ViewBindings.findChildViewById(rootView, R.id.tv_user_plan_needed_info);
        if (tvUserPlanNeededInfo == null) throw missing(rootView, R.id.tv_user_plan_needed_info);
        TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tv_description);
        if (tvDescription == null) throw missing(rootView, R.id.tv_description);
        LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, R.id.ll_content_container);
        if (llContentContainer == null) throw missing(rootView, R.id.ll_content_container);
        LinearLayout llColorContainer = ViewBindings.findChildViewById(rootView, R.id.ll_color_container);
        if (llColorContainer == null) throw missing(rootView, R.id.ll_color_container);
        // Finding the ComposeView creates no composition. Content appears only once setContent is
        // called on the field.
        ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.compose_view);
        if (composeView == null) throw missing(rootView, R.id.compose_view);
        LinearLayout llSizeContainer = ViewBindings.findChildViewById(rootView, R.id.ll_size_container);
        if (llSizeContainer == null) throw missing(rootView, R.id.ll_size_container);
        ImageView ivSizeGuide = ViewBindings.findChildViewById(rootView, R.id.iv_size_guide);
        if (ivSizeGuide == null) throw missing(rootView, R.id.iv_size_guide);
        TextView tvDetailsSizeGuide = ViewBindings.findChildViewById(rootView, R.id.tv_details_size_guide);
        if (tvDetailsSizeGuide == null) throw missing(rootView, R.id.tv_details_size_guide);
        LinearLayoutCompat llcSizeToggleButtonGroup = ViewBindings.findChildViewById(rootView, R.id.llc_size_toggle_button_group);
        if (llcSizeToggleButtonGroup == null) throw missing(rootView, R.id.llc_size_toggle_button_group);
        LinearLayout llIsOrderedContainer = ViewBindings.findChildViewById(rootView, R.id.ll_is_ordered_container);
        if (llIsOrderedContainer == null) throw missing(rootView, R.id.ll_is_ordered_container);
        FrameLayout flDetailsConfirm = ViewBindings.findChildViewById(rootView, R.id.fl_details_confirm);
        if (flDetailsConfirm == null) throw missing(rootView, R.id.fl_details_confirm);
        MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
        if (btnConfirm == null) throw missing(rootView, R.id.btn_confirm);
        ProgressBar pbLoadingSpinner = ViewBindings.findChildViewById(rootView, R.id.pb_loading_spinner);
        if (pbLoadingSpinner == null) throw missing(rootView, R.id.pb_loading_spinner);
        // Throws ClassCastException if the root is not a LinearLayout. A missing child never gets
        // this far, because each lookup above has already thrown.
        return new FragmentDetailsProductShopBinding((LinearLayout) rootView, vpImages, flScrollingPagerIndicator, pagerIndicator, llDetailsRatingBar, llPrice, tvPrice, llRegularPrice, tvRegularPrice, tvDiscount, cvUserPlan, viewPlanBadge, tvUserPlan, cvUserPlanLock, tvUserPlanNeededInfo, tvDescription, llContentContainer, llColorContainer, composeView, llSizeContainer, ivSizeGuide, tvDetailsSizeGuide, llcSizeToggleButtonGroup, llIsOrderedContainer, flDetailsConfirm, btnConfirm, pbLoadingSpinner);
    }

    /**
     * Builds the exception but does not throw it, so each check reads throw missing(...). An id
     * unknown to the resources makes getResourceName throw Resources.NotFoundException instead.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
