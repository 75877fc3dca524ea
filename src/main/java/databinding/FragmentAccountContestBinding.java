/*
 * Looks up eighteen child views under one inflated NestedScrollView root and holds them as final
 * fields, so callers reach the round, rank, status and button views without repeated lookups.
 * Either inflate overload reads the layout resource and passes the new root to bind. bind fetches
 * each child by id and throws a NullPointerException naming the first id it cannot find. Only
 * after every lookup succeeds does it call the private constructor, so a built binding never holds
 * a null view. The root is kept privately and handed out through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_account_contest: the contest state of an account: round, ranks, status and its buttons.
 */
public final class FragmentAccountContestBinding implements ViewBinding {

    /**
     * The inflated layout root; bind casts to this type and getRoot returns it, so the layout's
     * top-level element must be a NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button rechargeButton;

    @NonNull
    public final Button contestProfileButton;

    @NonNull
    public final Button contestButton;

    @NonNull
    public final Button paymentButton;

    @NonNull
    public final Button disqualifiedInfoButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView waitText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView ranksTitle;

    @NonNull
    public final TextView ranksFooter;

    @NonNull
    public final TextView roundText;

    @NonNull
    public final TextView overallRankText;

    @NonNull
    public final TextView gainRankText;

    @NonNull
    public final TextView profitFactorRankText;

    @NonNull
    public final TextView tradedVolumeRankText;

    @NonNull
    public final LinearLayout roundLayout;

    @NonNull
    public final LinearLayout ranksLayout;

    @NonNull
    public final LinearLayout disqualifiedLayout;

    /**
     * Private so that instances come only from bind, which has already null-checked every
     * argument; the constructor itself only stores the references and checks nothing.
     */
    private FragmentAccountContestBinding(@NonNull NestedScrollView rootView,
            @NonNull Button rechargeButton,
            @NonNull Button contestProfileButton,
            @NonNull Button contestButton,
            @NonNull Button paymentButton,
            @NonNull Button disqualifiedInfoButton,
            @NonNull TextView titleText,
            @NonNull TextView waitText,
            @NonNull TextView statusText,
            @NonNull TextView ranksTitle,
            @NonNull TextView ranksFooter,
            @NonNull TextView roundText,
            @NonNull TextView overallRankText,
            @NonNull TextView gainRankText,
            @NonNull TextView profitFactorRankText,
            @NonNull TextView tradedVolumeRankText,
            @NonNull LinearLayout roundLayout,
            @NonNull LinearLayout ranksLayout,
            @NonNull LinearLayout disqualifiedLayout) {
        this.rootView = rootView;
        this.rechargeButton = rechargeButton;
        this.contestProfileButton = contestProfileButton;
        this.contestButton = contestButton;
        this.paymentButton = paymentButton;
        this.disqualifiedInfoButton = disqualifiedInfoButton;
        this.titleText = titleText;
        this.waitText = waitText;
        this.statusText = statusText;
        this.ranksTitle = ranksTitle;
        this.ranksFooter = ranksFooter;
        this.roundText = roundText;
        this.overallRankText = overallRankText;
        this.gainRankText = gainRankText;
        this.profitFactorRankText = profitFactorRankText;
        this.tradedVolumeRankText = tradedVolumeRankText;
        this.roundLayout = roundLayout;
        this.ranksLayout = ranksLayout;
        this.disqualifiedLayout = disqualifiedLayout;
    }

    /**
     * Narrows the ViewBinding return type to NestedScrollView, so callers get scroll methods
     * without a cast; the same root instance comes back on every call.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): with no parent, the root gets no layout
     * parameters from a container and is left detached.
     */
    @NonNull
    public static FragmentAccountContestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true requires a non-null parent, because parent.addView is called
     * on it directly.
     */
    @NonNull
    public static FragmentAccountContestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // attachToRoot stays false so the inflater returns the layout's own top view rather than
        // the parent, which is what bind needs to cast.
        View root = inflater.inflate(R.layout.fragment_account_contest, parent, false);
        // Attaching here, after inflation, keeps root pointing at the layout's top view; it is
        // added as the parent's last child.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Wraps an already inflated view tree; ids are looked up among the descendants of rootView, so
     * rootView must be a ViewGroup that contains all eighteen ids.
     */
    @NonNull
    public static FragmentAccountContestBinding bind(@NonNull View rootView) {
        // Each lookup is followed at once by its null check, so lookups stop at the first absent
        // id in this order. With recharge_button present but contest_profile_button absent, the
        // exception names contest_profile_button and no later id is searched.
        Button rechargeButton = ViewBindings.findChildViewById(rootView, R.id.recharge_button);
        if (rechargeButton == null) throw missing(rootView, R.id.recharge_button);
        Button contestProfileButton = ViewBindings.findChildViewById(rootView, R.id.contest_profile_button);
        if (contestProfileButton == null) throw missing(rootView, R.id.contest_profile_button);
        Button contestButton = ViewBindings.findChildViewById(rootView, R.id.contest_button);
        if (contestButton == null) throw missing(rootView, R.id.contest_button);
        Button paymentButton = ViewBindings.findChildViewById(rootView, R.id.payment_button);
        if (paymentButton == null) throw missing(rootView, R.id.payment_button);
        Button disqualifiedInfoButton = ViewBindings.findChildViewById(rootView, R.id.disqualified_info_button);
        if (disqualifiedInfoButton == null) throw missing(rootView, R.id.disqualified_info_button);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        TextView waitText = ViewBindings.findChildViewById(rootView, R.id.wait_text);
        if (waitText == null) throw missing(rootView, R.id.wait_text);
        TextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
        if (statusText == null) throw missing(rootView, R.id.status_text);
        TextView ranksTitle = ViewBindings.findChildViewById(rootView, R.id.ranks_title);
        if (ranksTitle == null) throw missing(rootView, R.id.ranks_title);
        TextView ranksFooter = ViewBindings.findChildViewById(rootView, R.id.ranks_footer);
        if (ranksFooter == null) throw missing(rootView, R.id.ranks_footer);
        TextView roundText = ViewBindings.findChildViewById(rootView, R.id.round_text);
        if (roundText == null) throw missing(rootView, R.id.round_text);
        TextView overallRankText = ViewBindings.findChildViewById(rootView, R.id.overall_rank_text);
        if (overallRankText == null) throw missing(rootView, R.id.overall_rank_text);
        TextView gainRankText = ViewBindings.findChildViewById(rootView, R.id.gain_rank_text);
        if (gainRankText == null) throw missing(rootView, R.id.gain_rank_text);
        TextView profitFactorRankText = ViewBindings.findChildViewById(rootView, R.id.profit_factor_rank_text);
        if (profitFactorRankText == null) throw missing(rootView, R.id.profit_factor_rank_text);
        TextView tradedVolumeRankText = ViewBindings.findChildViewById(rootView, R.id.traded_volume_rank_text);
        if (tradedVolumeRankText == null) throw missing(rootView, R.id.traded_volume_rank_text);
        LinearLayout roundLayout = ViewBindings.findChildViewById(rootView, R.id.round_layout);
        if (roundLayout == null) throw missing(rootView, R.id.round_layout);
        LinearLayout ranksLayout = ViewBindings.findChildViewById(rootView, R.id.ranks_layout);
        if (ranksLayout == null) throw missing(rootView, R.id.ranks_layout);
        LinearLayout disqualifiedLayout = ViewBindings.findChildViewById(rootView, R.id.disqualified_layout);
        if (disqualifiedLayout == null) throw missing(rootView, R.id.disqualified_layout);
        // The cast throws ClassCastException if the root is not a NestedScrollView, even after all
        // child lookups have succeeded.
        return new FragmentAccountContestBinding((NestedScrollView) rootView, rechargeButton, contestProfileButton, contestButton, paymentButton, disqualifiedInfoButton, titleText, waitText, statusText, ranksTitle, ranksFooter, roundText, overallRankText, gainRankText, profitFactorRankText, tradedVolumeRankText, roundLayout, ranksLayout, disqualifiedLayout);
    }

    /**
     * Builds the exception but does not throw it, so callers write throw missing(...) and the
     * compiler sees the branch end. The message uses getResourceName, which gives the id's full
     * package:type/entry name and itself throws Resources.NotFoundException for an id that is not
     * a resource.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
