/*
 * Turns an inflated fragment_ralle_rel tree, rooted at a LinearLayout, into typed references to a
 * ProgressBar, a NestedScrollView and four sections, each a LinearLayout container with a
 * RecyclerView. Three sections also bind a see-all TextView and one binds an arrow ImageView; the
 * technical analysis section has neither. inflate builds the tree and calls bind. Bind resolves
 * fourteen ids in field order, throws on the first absent one, and only then constructs the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for fragment_ralle_rel: market insights: loading spinner, and the trading ideas, technical analyses, fundamental analyses and trading strategies sections, each with its list and see-all.
 */
public final class FragmentRalleRelBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The layout's cpi_loading view must be a ProgressBar or a subclass of it; otherwise assigning
     * the lookup result in bind throws ClassCastException.
     */
    @NonNull
    public final ProgressBar cpiLoading;

    /**
     * svContent and the section views are each looked up from the root. Bind therefore does not
     * check that the sections sit inside the scroll view; their nesting is set only by the layout.
     */
    @NonNull
    public final NestedScrollView svContent;

    /**
     * The section container fields are typed LinearLayout, so the matching views in the layout
     * must be LinearLayouts or subclasses for bind to succeed.
     */
    @NonNull
    public final LinearLayout rlMelleTo;

    @NonNull
    public final RecyclerView rvMelleTo;

    @NonNull
    public final TextView melleToSeeAll;

    /**
     * This section binds only its container and list, so there is no see-all or arrow field for it
     * in this binding.
     */
    @NonNull
    public final LinearLayout rlTechnicalAnalysis;

    @NonNull
    public final RecyclerView rvTechnicalAnalysis;

    @NonNull
    public final LinearLayout rlFundAnalysis;

    @NonNull
    public final RecyclerView rvFundAnalysis;

    @NonNull
    public final TextView fundAnalysisSeeAll;

    /**
     * Only this section binds an arrow ImageView, looked up by iv_trading_strategies_arrow between
     * its container and its list.
     */
    @NonNull
    public final LinearLayout rlTradingStrategies;

    @NonNull
    public final ImageView ivTradingStrategiesArrow;

    @NonNull
    public final RecyclerView rvTradingStrategies;

    @NonNull
    public final TextView tradingStrategiesSeeAll;

    /**
     * Fourteen view parameters follow the root. The four RecyclerViews and the three see-all
     * TextViews are each interchangeable to the compiler, so the constructor call in bind must
     * match this order by hand.
     */
    private FragmentRalleRelBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar cpiLoading,
            @NonNull NestedScrollView svContent,
            @NonNull LinearLayout rlMelleTo,
            @NonNull RecyclerView rvMelleTo,
            @NonNull TextView melleToSeeAll,
            @NonNull LinearLayout rlTechnicalAnalysis,
            @NonNull RecyclerView rvTechnicalAnalysis,
            @NonNull LinearLayout rlFundAnalysis,
            @NonNull RecyclerView rvFundAnalysis,
            @NonNull TextView fundAnalysisSeeAll,
            @NonNull LinearLayout rlTradingStrategies,
            @NonNull ImageView ivTradingStrategiesArrow,
            @NonNull RecyclerView rvTradingStrategies,
            @NonNull TextView tradingStrategiesSeeAll) {
        this.rootView = rootView;
        this.cpiLoading = cpiLoading;
        this.svContent = svContent;
        this.rlMelleTo = rlMelleTo;
        this.rvMelleTo = rvMelleTo;
        this.melleToSeeAll = melleToSeeAll;
        this.rlTechnicalAnalysis = rlTechnicalAnalysis;
        this.rvTechnicalAnalysis = rvTechnicalAnalysis;
        this.rlFundAnalysis = rlFundAnalysis;
        this.rvFundAnalysis = rvFundAnalysis;
        this.fundAnalysisSeeAll = fundAnalysisSeeAll;
        this.rlTradingStrategies = rlTradingStrategies;
        this.ivTradingStrategiesArrow = ivTradingStrategiesArrow;
        this.rvTradingStrategies = rvTradingStrategies;
        this.tradingStrategiesSeeAll = tradingStrategiesSeeAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRalleRelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRalleRelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The returned root is what bind searches; inflating with attachToRoot true would hand
        // bind the parent instead.
        View root = inflater.inflate(R.layout.fragment_ralle_rel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentRalleRelBinding bind(@NonNull View rootView) {
        // There are fourteen lookups in field order, each throwing at once. A layout lacking both
        // rv_fund_analysis and trading_strategies_see_all reports only rv_fund_analysis; the
        // second miss shows up on the next inflate after the first is fixed.
        ProgressBar cpiLoading = ViewBindings.findChildViewById(rootView, R.id.cpi_loading);
        if (cpiLoading == null) throw missing(rootView, R.id.cpi_loading);
        NestedScrollView svContent = ViewBindings.findChildViewById(rootView, R.id.sv_content);
        if (svContent == null) throw missing(rootView, R.id.sv_content);
        LinearLayout rlMelleTo = ViewBindings.findChildViewById(rootView, R.id.rl_melle_to);
        if (rlMelleTo == null) throw missing(rootView, R.id.rl_melle_to);
        RecyclerView rvMelleTo = ViewBindings.findChildViewById(rootView, R.id.rv_melle_to);
        if (rvMelleTo == null) throw missing(rootView, R.id.rv_melle_to);
        TextView melleToSeeAll = ViewBindings.findChildViewById(rootView, R.id.melle_to_see_all);
        if (melleToSeeAll == null) throw missing(rootView, R.id.melle_to_see_all);
        LinearLayout rlTechnicalAnalysis = ViewBindings.findChildViewById(rootView, R.id.rl_technical_analysis);
        if (rlTechnicalAnalysis == null) throw missing(rootView, R.id.rl_technical_analysis);
        RecyclerView rvTechnicalAnalysis = ViewBindings.findChildViewById(rootView, R.id.rv_technical_analysis);
        if (rvTechnicalAnalysis == null) throw missing(rootView, R.id.rv_technical_analysis);
        LinearLayout rlFundAnalysis = ViewBindings.findChildViewById(rootView, R.id.rl_fund_analysis);
        if (rlFundAnalysis == null) throw missing(rootView, R.id.rl_fund_analysis);
        RecyclerView rvFundAnalysis = ViewBindings.findChildViewById(rootView, R.id.rv_fund_analysis);
        if (rvFundAnalysis == null) throw missing(rootView, R.id.rv_fund_analysis);
        TextView fundAnalysisSeeAll = ViewBindings.findChildViewById(rootView, R.id.fund_analysis_see_all);
        if (fundAnalysisSeeAll == null) throw missing(rootView, R.id.fund_analysis_see_all);
        LinearLayout rlTradingStrategies = ViewBindings.findChildViewById(rootView, R.id.rl_trading_strategies);
        if (rlTradingStrategies == null) throw missing(rootView, R.id.rl_trading_strategies);
        ImageView ivTradingStrategiesArrow = ViewBindings.findChildViewById(rootView, R.id.iv_trading_strategies_arrow);
        if (ivTradingStrategiesArrow == null) throw missing(rootView, R.id.iv_trading_strategies_arrow);
        RecyclerView rvTradingStrategies = ViewBindings.findChildViewById(rootView, R.id.rv_trading_strategies);
        if (rvTradingStrategies == null) throw missing(rootView, R.id.rv_trading_strategies);
        TextView tradingStrategiesSeeAll = ViewBindings.findChildViewById(rootView, R.id.trading_strategies_see_all);
        if (tradingStrategiesSeeAll == null) throw missing(rootView, R.id.trading_strategies_see_all);
        // The cast runs after all lookups, so a wrongly typed root is reported only when every id
        // exists.
        return new FragmentRalleRelBinding((LinearLayout) rootView, cpiLoading, svContent, rlMelleTo, rvMelleTo, melleToSeeAll, rlTechnicalAnalysis, rvTechnicalAnalysis, rlFundAnalysis, rvFundAnalysis, fundAnalysisSeeAll, rlTradingStrategies, ivTradingStrategiesArrow, rvTradingStrategies, tradingStrategiesSeeAll);
    }

    /**
     * Gets the id's name through the root's Resources, in the form package:id/entry, so the
     * message points at the layout id rather than a bare integer.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
