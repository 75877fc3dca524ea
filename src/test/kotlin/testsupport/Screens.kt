package testsupport

import accountcreation2.AccountTypeChooserFragment
import account.campaign.AccountActionFragment
import accounts.AbstractMainAccountsFragment
import accounts.AccountPageType
import accounts.AccountsPagesFragment
import accounts.AccountsSingleListFragment
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.social.BaseSocialFragment
import app.auth.social2.ChooseAuthMethodFragment
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.launch.LaunchScreenFragment
import app.platform.MainPlatformFragment
import app.marketinsights.filter.MarketInsightsFragment
import app.devicevalidation.ValidateDeviceFragment
import auth.EmailAuthFragment
import app.ui.binding.CardDetailBinding2
import app.ui.binding.PagerIndicatorBinding
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.lanrevex.R
import com.lanrevex.screens.AppActivityImpl
import feed.FeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/**
 * The signed-in home that a start with a stored session settles on, and a sign-in ends on: the
 * profile and the accounts loaded, the trading screen shown (or the accounts it sends an account
 * that trades outside the app to), the signed-in user's side menu, and
 * no start, auth screen or trading-app sheet left over it or behind it.
 */
fun StandInApp.atHome(main: AppActivityImpl): Boolean = idleUntil {
    main.viewModel.getProfile() != null && main.viewModel.getTradingAccount() != null &&
        main.supportFragmentManager.findFragmentById(R.id.container).let { (it is MainPlatformFragment || it is AbstractMainAccountsFragment) && it.isResumed } &&
        main.binding.navigation.menu.findItem(R.id.nav_logout) != null &&
        all(main.supportFragmentManager).none {
            it is LaunchScreenFragment || it is ChooseAuthMethodFragment || it is EmailAuthFragment || it is ValidateDeviceFragment ||
                it is BaseSocialFragment || it is AbstractSelectPlatformBottomDialog
        }
}

/** The fragments the manager holds and those they hold, each before its own. */
fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

/** The first fragment of that type, at any depth, that has its view. */
inline fun <reified T : Fragment> FragmentActivity.shown(): T? = all(supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view != null }

/** The view measured and laid out as on a phone screen (1080 x 1920 px). */
fun <V : View> V.laidOut(): V = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** The rows the lists in the view hold. */
fun listed(view: View?): Int = when (view) {
    is RecyclerView -> view.adapter?.itemCount ?: 0
    is ViewGroup -> (0 until view.childCount).sumOf { listed(view.getChildAt(it)) }
    else -> 0
}

/**
 * The Accounts tab's page of that type of account, once it has its view. The Accounts pages that a test's selection
 * replaces keep their views until the pending transaction runs (a signed-in start has shown them), so it runs first.
 */
fun accountsPage(main: FragmentActivity, type: AccountPageType): AccountsSingleListFragment? {
    main.supportFragmentManager.executePendingTransactions()
    return all(main.supportFragmentManager).filterIsInstance<AccountsSingleListFragment>().firstOrNull { it.view != null && it.accountPageType == type }
}

/** The Accounts tab, and the page its real account's card opens. */
fun StandInApp.openRealAccountCard(main: AppActivityImpl): AccountActionFragment {
    main.selectMenuItem(R.id.menu_accounts)
    val list = { accountsPage(main, AccountPageType.REAL)?.binding?.accountRecyclerView }
    assertTrue(idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 })
    list()!!.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    assertTrue(idleUntil { main.shown<AccountActionFragment>() != null })
    return main.shown()!!
}

/** The Accounts tab's add button, then, tapped by a finger, the first account type's button (the types' pager is as wide as the screen, the button shown whole). */
fun StandInApp.addRealAccount(main: AppActivityImpl) {
    main.selectMenuItem(R.id.menu_accounts)
    assertTrue(idleUntil { main.shown<AccountsPagesFragment>() != null })
    main.shown<AccountsPagesFragment>()!!.binding.btnAddAccount.performClick()
    val types = { main.shown<AccountTypeChooserFragment>()?.let { PagerIndicatorBinding.bind(it.requireView()).viewPager } }
    assertTrue(idleUntil { (types()?.childCount ?: 0) > 0 })
    assertEquals(main.window.decorView.width, types()!!.width)
    val button = CardDetailBinding2.bind(types()!!.getChildAt(0)).actionButton
    repeat(50) { if (button.height == 0) org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) }
    assertEquals(button.height, android.graphics.Rect().also { button.getGlobalVisibleRect(it) }.height())
    tap(button, main.getString(R.string.no_accounts_trading_button))
}

/** The market-insights hub that its menu link opens, once [ready] (by default, once it lists the fundamental analyses). */
fun StandInApp.openMarketInsights(main: AppActivityImpl, ready: (MarketInsightsFragment) -> Boolean = { (it.binding.rvFundAnalysis.adapter?.itemCount ?: 0) > 1 }): MarketInsightsFragment {
    main.handleMenuLink("menu_market_insights")
    var hub: MarketInsightsFragment? = null
    assertTrue(idleUntil {
        hub = main.supportFragmentManager.findFragmentById(R.id.container) as? MarketInsightsFragment
        hub?.isResumed == true && ready(hub!!)
    })
    return hub!!
}

/** The side menu's feed, once it lists the channels. */
fun StandInApp.openFeed(main: AppActivityImpl): FeedFragment {
    main.selectMenuItem(R.id.nav_feed)
    var feed: FeedFragment? = null
    assertTrue(idleUntil {
        feed = main.supportFragmentManager.findFragmentById(R.id.container) as? FeedFragment
        feed?.isResumed == true && feed!!.viewModel.feedRepository.channels.value.isNotEmpty()
    })
    return feed!!
}

/** Taps the app bar's navigation button (the drawer button, or the back arrow) as a finger does. */
fun tapBarButton(main: Activity) {
    val bar = main.findViewById<Toolbar>(R.id.toolbar)
    fingerTap(bar.children.single { it is ImageButton && it.drawable === bar.navigationIcon })
}

/** Taps [view] as a finger does: shown, with a size, a DOWN and an UP at its centre, inside its window. */
fun fingerTap(view: View) {
    val (x, y) = IntArray(2).also(view::getLocationInWindow).let { it[0] + view.width / 2f to it[1] + view.height / 2f }
    assertTrue("$view can't be reached at $x,$y", view.isShown && view.width > 0 && view.height > 0 && x < view.rootView.width && y < view.rootView.height)
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
}

/** Draws [main]'s window [frames] times, 16 ms apart, as a phone does while a view slides (the side menu opening). */
fun drawFrames(main: Activity, frames: Int = 30) {
    val frame = Canvas(Bitmap.createBitmap(main.window.decorView.width, main.window.decorView.height, Bitmap.Config.ARGB_8888))
    repeat(frames) { main.window.decorView.draw(frame); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)) }
}

/** Opens the side menu by the bar's button, swipes its list up until the row titled [title] shows, and taps the row as a finger does. */
fun tapSideMenuRow(main: AppActivityImpl, title: String) {
    tapBarButton(main)
    drawFrames(main)
    val list = main.binding.navigation.getChildAt(0) as RecyclerView
    val row = { list.showing(title)?.takeIf { it.isShown && IntArray(2).also(it::getLocationInWindow)[1] + it.height <= list.height } }
    repeat(20) { if (row() == null) { list.scrollBy(0, list.height / 4); drawFrames(main, 1) } }
    assertTrue("no row '$title' in ${main.binding.navigation.menu.children.filter { it.isVisible }.map { it.title }.toList()}", row() != null)
    fingerTap(row()!!)
}

/** The Compose root drawn under [view]: the first ViewRootForTest in its tree. */
fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::composeRoot)

/** The text of the snackbar shown in the window of [view], if one shows. */
fun snackbarText(view: View): String? =
    view.rootView.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

/** The intent a tapped Firebase dynamic link hands to the app, the link's data in its extra. */
fun dynamicLink(link: String) = Intent().also {
    val data = DynamicLinkData(link, link, 0, System.currentTimeMillis(), null, null)
    SafeParcelableSerializer.serializeToIntentExtra(data, it, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
}

/** The node of a screen's ComposeView that shows [label] (in any case) as its text or its icon's description. */
private fun composeNode(view: View, label: String): SemanticsNode {
    val root = (view as ViewGroup).getChildAt(0) as ViewRootForTest
    return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { node ->
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
            .any { it.equals(label, ignoreCase = true) }
    }
}

/** Taps the Compose button labelled [label] (shown in capitals, or an icon button's description) in a screen's ComposeView: the button's own click action. */
fun tapComposeButton(view: View, label: String) {
    composeNode(view, label).config[SemanticsActions.OnClick].action!!.invoke()
}

/** Scrolls the Compose list in a screen's ComposeView to its item at [index], as a swipe brings it on screen (a lazy list composes only what shows). */
fun scrollComposeList(view: View, index: Int) {
    val root = (view as ViewGroup).getChildAt(0) as ViewRootForTest
    root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
}

/** Types [text] into the Compose text field labelled [label] in a screen's ComposeView: the field's own set-text action. */
fun typeIntoComposeField(view: View, label: String, text: String) {
    composeNode(view, label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}

/**
 * Taps [view] as a finger does: once the screen has drawn (a second of frames at most), it shows with a
 * size and reads [caption] (its own text or its first child's that has one); then [target] (the view
 * itself, or the switch it holds) is clicked.
 */
fun tap(view: View, caption: String, target: View = view) {
    repeat(50) { if (!view.isShown || view.width == 0 || view.height == 0) org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) }
    fun text(v: View): String? = (v as? android.widget.TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
        ?: (v as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { text(group.getChildAt(it)) } }
    assertTrue("$view is not on the screen", view.isShown && view.width > 0 && view.height > 0 && target.isShown && target.width > 0)
    org.junit.Assert.assertEquals(caption, text(view))
    target.performClick()
}

/** The field that a user finds by its caption on the screen of [view] (drawn within a second): the one shown TextInputLayout, with a size, whose hint is [caption]; its EditText, to type into. */
fun field(view: View, caption: String): EditText {
    fun layouts(v: View): List<TextInputLayout> = if (v is TextInputLayout) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { layouts(g.getChildAt(it)) } }.orEmpty()
    fun found() = layouts(view).singleOrNull { it.hint?.toString() == caption && it.isShown && (it.editText?.width ?: 0) > 0 }
    repeat(50) { if (found() == null) org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) }
    assertTrue("no field captioned '$caption' on the screen: ${layouts(view).map { it.hint }}", found() != null)
    return found()!!.editText!!
}
