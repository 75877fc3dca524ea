/*
 * Shows a swipeable carousel of trading account types and, when a card's button is tapped, opens
 * the account options screen for that type. onCreate reads the Argument from the fragment
 * arguments. onViewCreated installs an empty adapter, the listeners and the page transformer, then
 * attaches the presenter. showAccountTypes keeps only the types offered on the argument's server
 * and swaps in a new adapter, and onAdapterChanged then selects a page. finish writes the current
 * choice back into the arguments before navigating. isFirstFlow comes from the fragment tag and
 * switches the screen name, toolbar, analytics and navigation target.
 */
package accountcreation2

import com.lanrevex.screens.account.create.view.AccountCreationOptionsFragment
import analytics.Analytics
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.accounts.ui.AccountTypePagerAdapter
import accountcreation.AccountCreationChooseTypePresenter
import app.base.BaseFragment
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.binding.PagerIndicatorBinding
import app.util2.AppConfig2
import app.util2.DimensionUtils2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.MathUtils
import com.lanrevex.domain.tradingaccounts.model.Server
import com.lanrevex.domain.tradingaccounts.model.TradingAccountInfo
import kotlinx.coroutines.delay
import org.koin.android.ext.android.get
import kotlin.math.sign

abstract class AccountTypeChooserFragment :
        BaseFragment(),
        AccountCreationChooseTypePresenter.View2 {

    /**
     * Yields "create_new_flow_trading_account_" with "first" appended in the first flow, built
     * once on first use.
     */
    private val flowTagLazy = lazy {
        buildString {
            append("create_new_flow_trading_account_")
            if (isFirstFlow) {
                append("first")
            }
        }
    }

    override fun getScreenName(): String = flowTagLazy.value

    private val presenterLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AccountCreationChooseTypePresenter>() }
    private val presenter
        get() = presenterLazy.value

    private val isFirstLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // A null tag counts as not first. The result is cached, so a tag that changes later is
        // never seen.
        tag?.equals(AppConfig2.ACCOUNT_CREATION_FIRST.tag()) ?: false
    }
    private val isFirstFlow
        get() = isFirstLazy.value

    /**
     * The getter throws once the view is gone, so code that can run without a view checks
     * getBinding2() first.
     */
    private var binding: PagerIndicatorBinding
        get() = getBinding2()!! as PagerIndicatorBinding
        set(value) {
            setBinding(value)
        }

    /**
     * Null when there is no view or no adapter, otherwise the type shown at the pager's current
     * item.
     */
    private val selectedType: TradingAccountInfo.Type?
        get() = with(getBinding2() ?: return null) {
            val position = binding.viewPager.currentItem
            adapter?.getAccountType(position)
        }

    private var adapter: AccountTypePagerAdapter? = null

    /**
     * Setting the pager's adapter notifies the pager's adapter-change listeners, so this can
     * trigger onAdapterChanged.
     */
    private fun setAdapter(adapter: AccountTypePagerAdapter) {
        this.adapter = adapter
        binding.viewPager.adapter = adapter
    }

    var args: AccountCreationChooseTypePresenter.Argument? = null
        private set

    /**
     * Uses the typed getSerializable on API 33 and later and a cast before that, so a value of
     * another type leaves args null.
     */
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        args = requireArguments().run {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    getSerializable("arg", AccountCreationChooseTypePresenter.Argument::class.java)
                else -> getSerializable("arg") as? AccountCreationChooseTypePresenter.Argument
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        toolbar?.run {
            setNavigationMode(true)
            reset()
            setOutlineEnabled(true)
        }
        binding = PagerIndicatorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the presenter before the binding is cleared.
        presenter.clearView()
        setBinding(null)
    }

    override fun onResume() {
        super.onResume()

        if (isFirstFlow) {
            // Posted, so it runs on a later pass of the view's message queue rather than inside
            // onResume.
            view?.post {
                toolbar?.setNavigationMode(false)
                presenter.authorizeDemoSocket()
            }
        } else {
            toolbar?.setTitle(getString(ResourceIds2.choose_account_type_title))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves args with defaultAccountType set to the shown card, so a restore reopens on it.
        // With no view or selection, args is saved unchanged.
        val restoredArgs = selectedType?.let {
            args?.copy(defaultAccountType = it.type)
        } ?: args
        outState.putSerializable("arg", restoredArgs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackScreenView()

        // The empty adapter is set before the change listener is added, so only later adapters
        // reach onAdapterChanged. The negative margin makes neighbouring pages overlap.
        setAdapter(AccountTypePagerAdapter(emptyList(), ::finish))
        binding.viewPager.run {
            addOnAdapterChangeListener(::onAdapterChanged)
            addOnPageChangeListener(PageSelectedListener(this))
            setPageTransformer(false) { page, position -> transformPage(page, position) }
            pageMargin = DimensionUtils2.dpToPixels(-32)
        }

        // Attached after the pager is set up, so any view call from the presenter finds the
        // listeners in place.
        presenter.attachView(this)
        appActivity?.homePresenter()?.moveToSubstep(0)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Saved state wins over the arguments, and finish also writes the current choice into the
        // arguments.
        args = (savedInstanceState ?: requireArguments()).run {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    getSerializable("arg", AccountCreationChooseTypePresenter.Argument::class.java)
                else -> getSerializable("arg") as? AccountCreationChooseTypePresenter.Argument
            }
        }
    }

    override fun showAccountTypes(accounts: List<TradingAccountInfo.Type>) {
        with(getBinding2() ?: return) {
            // Waits 100 ms, then runs the update through addTask. A null args at that point
            // throws.
            launchIO {
                delay(100)
                addTask {
                    val args = args ?: throw IllegalStateException("Argument is null")

                    // Example: with three types offered on the server, the limit is 2, so every
                    // page stays attached for the transformer and highlighting.
                    val types = accounts.filter { it.settings.servers.contains(args.defaultServer) }
                    binding.viewPager.offscreenPageLimit = types.size - 1
                    // An adapter that reports the same data is kept, which avoids another
                    // onAdapterChanged and a reset of the selection.
                    if (adapter?.isSameData(types) != true) {
                        setAdapter(AccountTypePagerAdapter(types, ::finish))
                    }
                    binding.pagerIndicator.attachToPager(binding.viewPager)
                }
            }
        }
    }

    override fun setBlocked(isBlocked: Boolean) {
        setProgressVisible(isBlocked)
    }

    private fun transformPage(page: View, position: Float) {
        // Skips pages with no binding, and pages not yet measured, whose zero width would break
        // the division below.
        if (getBinding2() == null) return

        if (page.width == 0) return

        // page position relative to the pager's start padding
        val paddingLeft = binding.viewPager.paddingLeft.toFloat()
        // Example: padding 40 px and width 400 px shift the position by 0.1, so a page aligned to
        // the padding counts as centred.
        val translatedAlteredPosition: Float = position - (paddingLeft / page.width)

        // value from -1 to 1
        val coercedTransformPosition: Float = translatedAlteredPosition.coerceIn(-1f, 1f)

        // pages are scaled down to 0.8 as they move away from the center
        val easeOut = when {
            coercedTransformPosition >= -1f && coercedTransformPosition <= 0f -> {
                // Maps -1..0 onto 0.8..1, so -0.5 gives 0.9.
                val scale = MathUtils.mapRangeFloat(coercedTransformPosition, -1.0..0.0, 0.8..1.0).toFloat()
                scale
            }
            coercedTransformPosition >= 0f && coercedTransformPosition <= 1f -> {
                // Maps 0..1 onto 1..0.8, so 1 gives 0.8.
                val scale = MathUtils.mapRangeFloat(coercedTransformPosition, 0.0..1.0, 1.0..0.8).toFloat()
                scale
            }
            else -> 1f
        }

        page.scaleX = easeOut
        page.scaleY = easeOut

        // Pulls a shrunken page back toward the centre by half the width it lost. Example: width
        // 400 and position 0.5 give scale 0.9 and a translation of 400 * 0.1 / 2 = 20 px, signed
        // opposite to the position. At position 0 the sign is 0, so there is no shift.
        val absoluteTranslation = (page.width * (1 - easeOut) / 2) * -sign(coercedTransformPosition)
        page.translationX = absoluteTranslation
    }

    open fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        // Other adapter types, and the removal of the adapter, are ignored.
        if (newAdapter !is AccountTypePagerAdapter) return
        // Prefers the index of the argument's default type and falls back to the first recommended
        // type.
        val selectedIndex = args?.defaultAccountType
            ?.let { defaultAccountType -> newAdapter.indexOfFirstType { it.type == defaultAccountType } }
            ?: newAdapter.indexOfFirstType { it.isRecommended }
        // Posted so the pager has handled the new adapter before it scrolls, smoothly, to the
        // index.
        viewPager.post {
            viewPager.setCurrentItem(selectedIndex, true)
            highlightPage(viewPager, selectedIndex)
        }
    }

    open fun highlightPage(viewPager: ViewPager, currentItem: Int) {
        // Each child shows its selection indicator only if its tag equals the index, so each page
        // view must be tagged with its position as an Int.
        val itemPaddingView = viewPager.children
        itemPaddingView
                .forEach { view ->
                    view.findViewById<View>(ResourceIds.selection_indicator).visibility =
                            view.takeIf { it.tag == currentItem }?.let { View.VISIBLE } ?: View.GONE
                }
    }

    private fun finish(tapped: TradingAccountInfo.Type) {
        // Passed to the adapter as the tap callback for each card.
        sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "configure")
        val args = args ?: throw IllegalStateException("Argument is null")
        setBlocked(false)
        // The card whose button was tapped becomes the selection, centred or not.
        binding.viewPager.setCurrentItem(adapter!!.indexOfFirstType { it == tapped }, false)
        // Saves into the fragment's own arguments, so returning to this screen starts on the
        // tapped type.
        requireArguments().also { this.onSaveInstanceState(it) }
        // Not null here because the pager was just moved to the tapped card.
        val type = selectedType!!
        AccountCreationOptionsFragment
                .newInstance(type, presenter.promotions, args.defaultServer, isFirstFlow)
                .let { fragment ->
                    val name = AccountCreationOptionsFragment.getScreenTag()
                    when {
                        // The first flow shows the options as step 1 of the home flow, and every
                        // other case pushes it as a normal fragment.
                        isFirstFlow -> appActivity?.homePresenter()?.showStepFragment(1, fragment, name, name)
                        else -> showFragment(fragment, name, name)
                    }
                }
    }

    private fun trackScreenView() {

        // Logs the screen view with the first-flow flag, then a content view whose type is
        // "sign_up" or "trading_account" and whose id is the screen name.
        Analytics.logEvent2(
                eventName = "screen_account_creation_choose_type",
                rawParams = mapOf("is_first" to isFirstFlow)
        )

        val contentType = when {
            isFirstFlow -> "sign_up"
            else -> "trading_account"
        }

        Analytics.logEvent2(
                eventName = "af_content_view",
                rawParams = HashMap(mapOf("af_content_type" to contentType, "af_content_id" to getScreenName()))
        )
    }

    private inner class PageSelectedListener(
            private val viewPager: ViewPager,
    ) : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            // Sends the string "null" when no type is selected.
            val accountType = selectedType?.type.toString()
            sendAnalyticsUiEvent(
                    action = InteractionEvent.SWIPE,
                    viewType = ElementType.VIEW,
                    name = "account_type",
                    state = accountType
            )

            // Moves the indicator to the newly selected page.
            highlightPage(viewPager, position)
        }
    }

    companion object {

        fun newInstance(
                defaultServer: Server = Server.REAL,
                defaultAccountType: Int? = null,
        ) = TradingAccountPagerHelper().apply {
            // Uses the same "arg" key that onCreate, onViewStateRestored and onSaveInstanceState
            // read and write.
            arguments = Bundle().apply {
                putSerializable("arg", AccountCreationChooseTypePresenter.Argument(defaultServer, defaultAccountType))
            }
        }

        /** The chooser with no account type picked, on the given server (a real account by default). */
        fun createDefault(defaultServer: Server = Server.REAL) = newInstance(defaultServer)
    }
}
