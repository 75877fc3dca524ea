/*
 * Shows a market insights overview with four sections (trading ideas, technical analyses,
 * fundamental analyses and trading strategies), each filled from one emission of the view model's
 * answers flow. An optional deep-link path in the arguments is resolved first and can open a list
 * or detail screen straight away. Each section is rebuilt on every emission: it is hidden when its
 * list is empty, and otherwise gets a new adapter and snap helper. The toolbar filter action shows
 * a badge while the selected symbols differ from those stored in preferences. All navigation goes
 * through the base activity.
 */
package app.marketinsights.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.prefs.UserPreferences
import app.resources2.R
import app.screens.base.BaseMvvmFragment
import app.technicalanalysis.TechAnalysisCollectionAdapter
import app.technicalanalysis.TechnicalAnalysesFragment
import app.technicalanalysis.TechAnalysisCollectionUIModel
import app.technicalanalysis.TechAnalysisFullFragment
import app.tradingstrategy.TradingStrategiesCollectionUIModel as CollectionUiModel
import app.tradingstrategy.TradingStrategiesCollectionAdapter
import app.tradingstrategy.TradingStrategiesFragment
import app.tradingstrategy.TradingStrategyFullFragment
import app.ui.binding.FragmentRalleRelBinding
import app.util2.AppConfig2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.SpacingItemDecoration
import app.util2.setCheckedMenuItem
import com.lanrevex.network.api.models.market_insights.FilterSymbol
import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis
import com.lanrevex.network.api.models.market_insights.TechnicalAnalysis
import com.lanrevex.network.api.models.market_insights.TradingIdea
import com.lanrevex.network.api.models.market_insights.TradingStrategy
import app.fundamentalanalysis.FundamentalAnalysesFragment
import app.fundamentalanalysis.FundAnalysisCollectionAdapter
import app.fundamentalanalysis.FundAnalysisCollectionUIModel
import app.fundamentalanalysis.FundAnalysisFullFragment
import kotlin.math.min
import app.tradingidea.TradingIdeaCollectionUIModel
import app.tradingidea.TradingIdeaFullFragment
import app.tradingidea.TradingIdeaCollectionAdapter
import app.tradingidea.TradingIdeasFragment

class MarketInsightsFragment : BaseMvvmFragment<MarketInsightsViewModel, FragmentRalleRelBinding>(
    MarketInsightsViewModel::class,
    FragmentRalleRelBinding::inflate
) {
    /**
     * Stays null until onPrepareOptionsMenu finds it in the action view, so badge updates that
     * arrive earlier are skipped by the safe call.
     */
    private var filterBadge: ImageView? = null

    /**
     * The three horizontal carousels share this one decoration instance, created on first use.
     */
    private val horizontalSpacing by lazy {
        SpacingItemDecoration()
            .setSpacing(R.dimen.item_spacing)
            .setStartMargin(R.dimen.edge_margin)
            .setEndMargin(R.dimen.edge_margin)
            .setOrientation(SpacingItemDecoration.Orientation.HORIZONTAL)
    }

    private val verticalSpacing by lazy {
        SpacingItemDecoration()
            .setSpacing(R.dimen.item_spacing)
            .setOrientation(SpacingItemDecoration.Orientation.VERTICAL)
    }

    override val toolbarVisible: Boolean = true

    // The bar's symbol filter, which onPrepareOptionsMenu and onOptionsItemSelected handle
    override var menuRes: Int? = R.menu.menu_market_insights

    // Number of trading strategies shown before the "see all" entry
    private val previewLimit = 3

    // Opens the list or detail screen addressed by a deep-link path
    private fun handlePath(path: String) = with(requireArguments()) {
        val regex = Regex(AppConfig2.MARKET_INSIGHTS.pathPattern())
        // The path loses its leading and trailing slashes, and the last group of the first match
        // is split on "/". If that group captures "trading_ideas/abc", the result is
        // ["trading_ideas", "abc"]. No match gives null, so both parts fall back to empty strings
        // below.
        val matches = regex.find(path.trim('/'))?.groups?.last()?.value?.split("/")

        // Empties the arguments bundle, so "path" is gone and onViewCreated will not open the same
        // screen again when the view is recreated.
        clear()

        val identifier = matches?.getOrNull(0) ?: ""
        val key = matches?.getOrNull(1) ?: ""

        // The identifiers are distinct, so at most one branch runs. An unknown identifier opens
        // nothing, and an empty key opens the list instead of a detail screen.
        if (identifier == "trading_ideas") {
            if (key.isEmpty()) openTradingIdeasScreen() else openTradingIdea(key)
        }

        if (identifier == "technical_analyses") {
            if (key.isEmpty()) openTechnicalAnalysesScreen() else openTechnicalAnalysis(key)
        }

        if (identifier == "fundamental_analyses") {
            if (key.isEmpty()) openFundamentalAnalysesScreen() else openFundAnalysis(key)
        }

        if (identifier == "trading_strategies") {
            if (key.isEmpty()) openTradingStrategiesScreen() else openTradingStrategy(key)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Configures the toolbar before super inflates the binding.
        toolbar?.apply {
            setTitle(activity?.getString(R.string.market_insights))
            setOutlineEnabled(false)
            setToolbarVisible(false)
            setNavigationMode(false)
            reset()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The see-all handlers log a button click under the view model's screen name and then
     * navigate. The header listeners set in the render functions navigate without logging.
     */
    fun onClickFundamentalAnalysesSeeAll() {
        analytics.trackUiEventDefaults(
            viewModel.screenName,
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "fundamental_analyses_see_all"
        )
        openFundamentalAnalysesScreen()
    }

    fun onClickTechnicalAnalysesSeeAll() {
        analytics.trackUiEventDefaults(
            viewModel.screenName,
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "technical_analyses_see_all"
        )
        openTechnicalAnalysesScreen()
    }

    fun onClickTradingIdeasSeeAll() {
        analytics.trackUiEventDefaults(
            viewModel.screenName,
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "trading_ideas_see_all"
        )
        openTradingIdeasScreen()
    }

    fun onClickTradingStrategiesSeeAll() {
        analytics.trackUiEventDefaults(
            viewModel.screenName,
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "trading_strategies_see_all"
        )
        openTradingStrategiesScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments built without a path give null here, so handlePath is skipped.
        requireArguments().getString("path")?.let { handlePath(it) }

        with(binding) {
            with(viewModel) {
                // load() is called before the flows are collected. Every answer re-renders all
                // four sections, each deciding on its own whether to show.
                load()
                answers.collectFlow { answer ->
                    answer.melleTo.renderTradingIdeas()
                    answer.technicalAnalyses.renderTechnicalAnalyses()
                    answer.fundamentalAnalyses.renderFundamentalAnalyses()
                    answer.tradingStrategies.renderTradingStrategies()
                }
                loading.collectFlow {
                    // The spinner and the content are toggled opposite each other, so only one is
                    // visible at a time.
                    cpiLoading.isVisible = it
                    svContent.isVisible = !it
                }
                filterSymbols.collectFlow { symbols ->
                    filterBadge?.isVisible = !symbols.matchesAllSymbols()
                }
            }
        }
    }

    private fun ArrayList<FundamentalAnalysis>.renderFundamentalAnalyses() = with(binding) {
        // An empty list hides the whole section and skips the adapter setup.
        if (isEmpty()) {
            rlFundAnalysis.isGone = true
            return@with
        }

        rlFundAnalysis.isVisible = true
        // A see-all card is always appended after the items, so 4 analyses become 5 adapter items.
        val uiModels = map(FundAnalysisCollectionUIModel::FundAnalysisModel).toMutableList<FundAnalysisCollectionUIModel>()
        uiModels.add(FundAnalysisCollectionUIModel.SeeAllModel())
        val adapter = FundAnalysisCollectionAdapter(
            items = uiModels,
            onClick = ::openFundAnalysis,
            onClickSeeAll = ::onClickFundamentalAnalysesSeeAll
        )
        rvFundAnalysis.adapter = adapter

        // A new adapter is set on each render, but the decoration is added only once so the
        // spacing does not stack.
        if (rvFundAnalysis.itemDecorationCount == 0) {
            rvFundAnalysis.addItemDecoration(horizontalSpacing)
        }

        // Clears any fling listener left by the previous render's snap helper before a new one is
        // attached.
        rvFundAnalysis.onFlingListener = null
        val snapHelper = EdgeSnapHelper()
        snapHelper.attachToRecyclerView(rvFundAnalysis)

        fundAnalysisSeeAll.setOnClickListener { openFundamentalAnalysesScreen() }
    }

    private fun ArrayList<TechnicalAnalysis>.renderTechnicalAnalyses() = with(binding) {
        if (isEmpty()) {
            rlTechnicalAnalysis.isGone = true
            return@with
        }

        rlTechnicalAnalysis.isVisible = true
        val uiModels = map(TechAnalysisCollectionUIModel::TechAnalysisModel).toMutableList<TechAnalysisCollectionUIModel>()
        uiModels.add(TechAnalysisCollectionUIModel.SeeAllModel())
        val adapter = TechAnalysisCollectionAdapter(
            items = uiModels,
            onClick = ::openTechnicalAnalysis,
            onClickSeeAll = ::onClickTechnicalAnalysesSeeAll
        )
        rvTechnicalAnalysis.adapter = adapter

        if (rvTechnicalAnalysis.itemDecorationCount == 0) {
            rvTechnicalAnalysis.addItemDecoration(horizontalSpacing)
        }

        rvTechnicalAnalysis.onFlingListener = null
        val snapHelper = EdgeSnapHelper()
        snapHelper.attachToRecyclerView(rvTechnicalAnalysis)

        // This listener is set on the section layout itself and goes to the list screen without
        // logging.
        rlTechnicalAnalysis.setOnClickListener { openTechnicalAnalysesScreen() }
    }

    private fun ArrayList<TradingIdea>.renderTradingIdeas() = with(binding) {
        if (isEmpty()) {
            rlMelleTo.isGone = true
            return@with
        }

        rlMelleTo.isVisible = true
        val uiModels = map(TradingIdeaCollectionUIModel::TradingIdeaModel).toMutableList<TradingIdeaCollectionUIModel>()
        uiModels.add(TradingIdeaCollectionUIModel.SeeAllModel())
        val adapter = TradingIdeaCollectionAdapter(
            items = uiModels,
            onClick = ::openTradingIdea,
            onClickSeeAll = ::onClickTradingIdeasSeeAll
        )
        rvMelleTo.adapter = adapter

        if (rvMelleTo.itemDecorationCount == 0) {
            rvMelleTo.addItemDecoration(horizontalSpacing)
        }

        rvMelleTo.onFlingListener = null
        val snapHelper = EdgeSnapHelper()
        snapHelper.attachToRecyclerView(rvMelleTo)

        melleToSeeAll.setOnClickListener { openTradingIdeasScreen() }
    }

    private fun ArrayList<TradingStrategy>.renderTradingStrategies() = with(binding) {
        if (isEmpty()) {
            rlTradingStrategies.isGone = true
            return@with
        }

        rlTradingStrategies.isVisible = true
        // At most previewLimit strategies are shown. With 5 strategies, the first 3 are shown plus
        // a see-all entry. With exactly 3, there are 3 items and no see-all.
        val sublist = subList(0, min(size, previewLimit)).map(CollectionUiModel::TradingStrategyModel).toMutableList<CollectionUiModel>()
        // The arrow and the header click are set only when items were cut off.
        if (size > previewLimit) {
            sublist.add(CollectionUiModel.SeeAllModel())
            ivTradingStrategiesArrow.visibility = View.VISIBLE
            tradingStrategiesSeeAll.setOnClickListener { openTradingStrategiesScreen() }
        }

        val adapter = TradingStrategiesCollectionAdapter(
            items = sublist,
            onClick = ::openTradingStrategy,
            onClickSeeAll = ::onClickTradingStrategiesSeeAll
        )
        rvTradingStrategies.adapter = adapter

        if (rvTradingStrategies.itemDecorationCount == 0) {
            // This list stacks vertically, so it uses the vertical decoration without edge
            // margins.
            rvTradingStrategies.addItemDecoration(verticalSpacing)
        }

        rvTradingStrategies.onFlingListener = null
        val snapHelper = EdgeSnapHelper()
        snapHelper.attachToRecyclerView(rvTradingStrategies)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Returns early when the menu has no filter item, leaving filterBadge unchanged.
        val item = menu.findItem(R.id.action_filter) ?: return
        // The cast requires the action view layout to be a RelativeLayout. Otherwise it throws.
        val view = item.actionView as RelativeLayout
        filterBadge = view.findViewById(R.id.iv_filter_badge)
        // Taps on a custom action view are not dispatched to onOptionsItemSelected by the
        // framework, so they are forwarded by hand.
        view.setOnClickListener {
            onOptionsItemSelected(item)
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Only the filter action is handled here. Other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_filter -> {
            showFilterDialog()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the navigation item is checked again after returning from a
        // pushed screen.
        setCheckedMenuItem(R.id.nav_market_insights)
    }

    private fun openFundamentalAnalysesScreen() {
        // The open methods do nothing when baseActivity is null. Each passes the view model's
        // screen name along with the fragment.
        this.baseActivity?.openFragment(FundamentalAnalysesFragment.newInstance(), viewModel.screenName)
    }

    /**
     * The slug comes either from a tapped card or from the second deep-link path segment.
     */
    private fun openFundAnalysis(slug: String) {
        val fragment = FundAnalysisFullFragment.newInstance(slug)
        this.baseActivity?.openFragment(fragment, viewModel.screenName)
    }

    private fun openTechnicalAnalysesScreen() {
        this.baseActivity?.openFragment(TechnicalAnalysesFragment.newInstance(), viewModel.screenName)
    }

    private fun openTechnicalAnalysis(slug: String) {
        val fragment = TechAnalysisFullFragment.newInstance(slug)
        this.baseActivity?.openFragment(fragment, viewModel.screenName)
    }

    private fun openTradingIdeasScreen() {
        this.baseActivity?.openFragment(TradingIdeasFragment.newInstance(), viewModel.screenName)
    }

    private fun openTradingIdea(slug: String) {
        val fragment = TradingIdeaFullFragment.newInstance(slug)
        this.baseActivity?.openFragment(fragment, viewModel.screenName)
    }

    private fun openTradingStrategiesScreen() {
        this.baseActivity?.openFragment(TradingStrategiesFragment.newInstance(), viewModel.screenName)
    }

    private fun openTradingStrategy(slug: String) {
        val fragment = TradingStrategyFullFragment.newInstance(slug)
        this.baseActivity?.openFragment(fragment, viewModel.screenName)
    }

    private fun Set<Int>.matchesAllSymbols() =
        this == (UserPreferences.getMarketInsightsFilterSymbols() ?: emptyList()).map(FilterSymbol::id).toSet()

    companion object {
        // A null path is stored as is and later ignored in onViewCreated.
        fun newInstance(path: String?) = MarketInsightsFragment().apply {
            arguments = Bundle().apply {
                putString("path", path)
            }
        }
    }

}
