/*
 * Base Android fragment that screens extend to reach the host activity and shared services from
 * Koin, and to report errors, analytics and navigation through them. Most navigation, menu,
 * progress and user-info calls go through appActivity, the host cast to AppActivityImpl, and do
 * nothing when the fragment is not attached to such an activity. Services are resolved on first
 * read through synchronized lazies, except settings, which is read while the fragment is built.
 * One nullable binding field backs viewBinding, getBinding2 and setBinding and is cleared in
 * onDestroyView. All coroutine helpers delegate to one DefaultCoroutineSupport owned by this
 * fragment.
 */
package app.base

import androidx.viewbinding.ViewBinding
import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import app.di.DataManager
import app.di.SymbolListQualifier
import app.core.ErrorReporter
import app.core.EventTracker
import app.core.SessionStore
import app.model.ApiResult
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmActivity
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.trading2.AccountSocketSelector
import app.trading2.SocketManager
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.SealedParcelable
import app.util2.findActivity
import app.util2.resetHintColors
import app.util2.showErrorInfo
import app.util2.showSnackbarWithOk
import app.util2.showThrowableError
import app.viewmodel.ClearedViewModelHolder
import app.viewmodel.Tab
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.data.error.ApiException
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.AppViewModelImpl
import com.lanrevex.utils.network.BadGatewayException
import com.lanrevex.utils.network.InternalServerException
import com.lanrevex.utils.network.NoConnectivityException
import com.lanrevex.utils.network.TokenDeadException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import retrofit2.HttpException
import java.util.Locale

abstract class BaseFragment : Fragment(), ProfileView, CoroutineLauncher {

    companion object {
        const val FLAG_LIMIT = 8
    }

    interface ActivityResultCallback {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    private fun getHolder(): ClearedViewModelHolder {
        return holder
    }

    /**
     * Subclasses that don't override this report analytics screen and UI events under the name
     * "BaseFragment".
     */
    open fun getScreenName(): String = screenName

    /**
     * Returns the ErrorReporter held by eventTracker, resolved on first call.
     */
    fun getEventTracker() = eventTracker

    private var userVisibleFlag = false
    val navigationHost get() = viewModel
    val apiHelper: ApiHelper get() = apiHelperLazy
    val appActivity: AppActivityImpl? get() = activity as? AppActivityImpl
    /**
     * Resolved from the ClearedViewModelHolder on every read, so callers should not assume the
     * same instance across reads.
     */
    val appViewModel: AppViewModelImpl? get() = getHolder().getViewModel()

    /**
     * A non-null resource id here turns on the options menu in onCreate and is inflated in
     * onCreateOptionsMenu.
     */
    open val menuResId: Int? = null

    private val coroutineDelegate = DefaultCoroutineSupport()

    /**
     * Resolves the activity (or, failing that, the context) through resolveComponent, walks it to
     * its activity and returns it only if it is a BaseMvvmActivity that is not destroyed; null
     * before attach, after detach or once the activity is destroyed.
     */
    val baseActivity: BaseMvvmActivity<*, *>?
        get() = resolveComponent<Context?>(
            { activity ?: context },
            { this },
            { context },
        )?.let { componentContext ->
            (componentContext.findActivity() as? BaseMvvmActivity<*, *>)
                ?.takeUnless { ac -> ac.isDestroyed }
        }

    /**
     * Looked up in the host activity's view tree, not this fragment's, so it is null when the host
     * is not a live BaseMvvmActivity or has no toolbar_layout of that type.
     */
    val toolbar: ToolbarLayout?
        get() = baseActivity?.findViewById<View>(ResourceIds.toolbar_layout) as? ToolbarLayout

    private var binding : ViewBinding? = null

    /** The screen's view binding as subclasses set and read it: the one getBinding2 and setBinding hold. */
    var viewBinding: ViewBinding?
        get() = binding
        set(value) {
            binding = value
        }

    /**
     * Each synchronized lazy below asks Koin once, on first read, and keeps that instance for the
     * fragment's lifetime.
     */
    private val viewModel: Navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<Navigator>()
    }

    @get:JvmName("eventTrackerLazy")
    private val eventTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ErrorReporter>()
    }

    val analytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<EventTracker>()
    }

    private val apiHelperLazy: ApiHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ApiHelper>()
    }

    val router: DataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DataManager>()
    }

    val reporter: SessionStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SessionStore>()
    }

    private val symbolList: List<*> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<List<*>>(SymbolListQualifier)
    }

    val config: AccountSocketSelector by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AccountSocketSelector>()
    }

    // Resolved eagerly while the fragment is constructed.
    private val settings: SocketManager = config.selectSocketManager()

    private val socketManager: app.util2.SocketManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<app.util2.SocketManager>(named("socketProviderDemo"))
    }

    private val socketManagerReal: app.util2.SocketManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<app.util2.SocketManager>(named("socketProviderReal"))
    }

    @get:JvmName("holderLazy")
    private val holder: ClearedViewModelHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ClearedViewModelHolder>()
    }

    open val status2: Tab = Tab.NONE

    /** Whether this screen shows its toolbar container; applied once its view is created. */
    open val toolbarVisible: Boolean = false

    private val screenName = "BaseFragment"

    /** Subclasses with a menu built in code, not from menuResId, opt in to options menus here. */
    open val optionsMenuEnabled: Boolean = false

    open fun onToolbarReady(toolbarLayout: ToolbarLayout?) {
    }

    /**
     * Options menus are turned on only for subclasses that either name a menu resource or opt in
     * through optionsMenuEnabled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        retainInstance = true
        if (menuResId != null || optionsMenuEnabled) {
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates menuResId only into a menu that has no items yet; a non-empty menu is passed on
        // as it is.
        if (menu.size() == 0) {
            menuResId?.let {
                inflater.inflate(it, menu)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before any view exists, so onToolbarReady receives the activity's toolbar rather
        // than anything in this fragment's layout.
        setupToolbar()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held; with retainInstance set,
        // the fragment instance outlives its views.
        binding = null
    }

    /**
     * Hides progress only while this fragment reports itself visible to the user, then always
     * hides the toolbar container before picking how to show the error.
     */
    override fun onError(throwable: Throwable?) {
        if (userVisibleHint) {
            appActivity?.setProgressVisible(false)
        }
        setToolbarVisible(false)
        // Connectivity and expired-token errors, also as the API's calls wrap them, go to the
        // activity's showError and show no snackbar here.
        val error = (throwable as? ApiException)?.originalError ?: throwable
        // The unwrapped error picks the branch, but the activity receives the original throwable;
        // e.g. an ApiException wrapping NoConnectivityException goes to the activity unchanged and
        // returns here.
        if (error is NoConnectivityException || error is TokenDeadException) {
            appActivity?.showError(throwable)
            return
        }

        // These checks use the throwable itself, not the unwrapped error, so a server error
        // arrives as a wrapped ApiException and takes the ApiException branch instead.
        if (throwable is InternalServerException) {
            view?.showSnackbarWithOk(resources.getString(ResourceIds2.internal_server_error))
        } else if (throwable is BadGatewayException) {
            view?.showSnackbarWithOk(resources.getString(ResourceIds2.bad_gateway_error_text))
        } else if (throwable is ApiException) {
            // An HTTP failure shows its localized message in a snackbar; any other wrapped cause
            // uses the generic throwable display.
            val original = throwable.originalError
            if (original is HttpException) {
                view?.showSnackbarWithOk(original.localizedMessage.orEmpty())
            } else {
                view?.showThrowableError(throwable)
            }

        } else {
            view?.showThrowableError(throwable)
        }
    }

    /**
     * Status2 results are handed to the activity and ApiError results shown on this view; any
     * other ApiResult shows nothing.
     */
    fun showError(appError: ApiResult) {
        if (appError is ApiResult.Status2) {
            appActivity?.handleAppError(appError)
        } else if (appError is ApiResult.ApiError) {
            val e = appError.error
            view?.showErrorInfo(e)
        }
    }

    // This is always a Fragment, so only the fragment resolver is used.
    fun <T> resolveComponent(
        onFragment: (Fragment.() -> T)?,
        onActivity: (ComponentActivity.() -> T)?,
        onView: (View.() -> T)?,
    ): T {
        // A null onFragment throws IllegalStateException with this message; onActivity and onView
        // are never invoked.
        checkNotNull(onFragment) {
            "Fragment is not supported for this action."
        }
        return onFragment(this)
    }

    fun sendAnalyticsShowEvent(flowName: String? = null) {
        analytics.trackScreenEvent(getScreenName(), flowName)
    }

    /**
     * Sends one UI interaction event under this screen's name; state is optional and passed
     * through as given.
     */
    fun sendAnalyticsUiEvent(
        action: InteractionEvent,
        viewType: ElementType,
        name: String,
        state: Any? = null
    ) {
        analytics.trackUiEvent(
            getScreenName(),
            action,
            viewType,
            name,
            state
        )
    }

    override fun dismiss() {
    }

    /**
     * Looks for toolbar_container inside this fragment's own view; with no view or no such
     * container the call does nothing. Hidden means GONE, so the container takes no layout space.
     */
    override fun setToolbarVisible(isVisible: Boolean) {
        val container: ViewGroup? = view?.findViewById(ResourceIds.toolbar_container)
        container?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun getBinding2() : ViewBinding? {
        return binding
    }

    fun setBinding(binding: ViewBinding?) {
        this.binding = binding
    }

    /**
     * Runs block through the shared coroutine delegate, the same one used by postDelayed and
     * launchIO.
     */
    open fun addTask(block: suspend CoroutineScope.() -> Unit) {
        coroutineDelegate.syncOnMain(block)
    }

    /**
     * userVisibleFlag is private and never set to true in this class, so this returns false unless
     * a subclass overrides it.
     */
    open fun isUserVisible(): Boolean {
        return userVisibleFlag
    }

    /**
     * Opens fragment in the host activity's container, on the back stack under backStackName; a
     * tag keeps a screen that is already open from being opened twice.
     */
    fun openFragment(fragment: Fragment, backStackName: String? = null, tag: String? = null) {
        appActivity?.openFragment(fragment, backStackName, tag)
    }

    /** Opens fragment as a new screen, on the back stack under backStackName. */
    fun openScreen(fragment: Fragment, backStackName: String? = null) = openFragment(fragment, backStackName)

    /** Opens fragment over this screen, so back returns here. */
    fun addFragment(fragment: Fragment, backStackName: String? = null) =
        openFragment(fragment, backStackName ?: fragment::class.java.simpleName)

    /** Opens fragment as a page of the host, on the back stack under backStackTag and found by fragmentTag. */
    fun goToPage(fragment: Fragment, backStackTag: String? = null, fragmentTag: String? = null) {
        appActivity?.openFragment(fragment, backStackTag, fragmentTag)
    }

    /** Shows fragment as this screen's next step, on the back stack under backStackTag and found by tag. */
    open fun showFragment(fragment: Fragment, backStackTag: String? = null, tag: String? = null) =
        onAttachInnerFragment(fragment, backStackTag, tag)

    /** Opens fragment as the next screen. */
    fun navigateTo(fragment: Fragment) = openFragment(fragment)

    /** Puts the side menu and its header into the given user state, such as Loading. */
    fun navigateTo(state: SealedParcelable) = updateMenu(state)

    /** Switches the bottom navigation to the tab of the menu item itemId. */
    fun selectTab(itemId: Int) = selectMenuItem(itemId)

    /** Leaves this screen, back to the one that opened it. */
    fun closeWithResult() {
        // Pops only while added, because parentFragmentManager throws IllegalStateException when
        // the fragment is not attached to a manager.
        if (isAdded) parentFragmentManager.popBackStack()
    }

    fun setupToolbar() {
        onToolbarReady(toolbar)
    }

    /**
     * Passes the side menu state and header details to the activity unchanged; nothing happens
     * without an AppActivityImpl host.
     */
    override fun updateMenu(
        typeUser: SealedParcelable?,
        name: String?,
        avatarUrl: String?,
        isVerified: Boolean?
    ) {
        appActivity?.updateMenu(typeUser, name, avatarUrl, isVerified)
    }

    override fun selectMenuItem(itemId: Int) {
        appActivity?.selectMenuItem(itemId)
    }

    override fun showUserInfo(userInfo: UserDisplayInfo, userStatusInfo: UserDisplayStatusInfo) {
        appActivity?.showUserInfo(userInfo, userStatusInfo)
    }

    override fun setContentFragment(fragment: Fragment) {
        appActivity?.setContentFragment(fragment)
    }

    override fun setProgressVisible(isVisible: Boolean) {
        appActivity?.setProgressVisible(isVisible)
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-applies this screen's bottom bar visibility and selected tab, so
        // returning from another screen restores them; with the default isUserVisible the bar is
        // hidden, and with the default status2 the tab is Tab.NONE.
        appViewModel?.tabNavigation?.setBarVisible(isUserVisible())
        appViewModel?.tabNavigation?.setSelectedTab(status2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the subclass's toolbarVisible choice once the view exists, since
        // setToolbarVisible needs the view to find its container.
        setToolbarVisible(toolbarVisible)
        // The manufacturer check is case-insensitive through uppercasing with Locale.US, and
        // resetHintColors runs only when the root view is a ViewGroup.
        if (Build.MANUFACTURER.uppercase(Locale.US).contains("MEIZU") && view is ViewGroup) {
            resetHintColors(view)
        }
    }

    /**
     * Both delayed variants return the delegate's Job, which callers can keep to cancel the
     * pending block.
     */
    override fun postDelayed(
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return coroutineDelegate.postDelayed(delayMillis, dispatcher, block)
    }

    override fun postDelayedOnScope(
        scope: CoroutineScope,
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return coroutineDelegate.postDelayedOnScope(scope, delayMillis, dispatcher, block)
    }

    /**
     * taskName may be null and is passed to the delegate as given.
     */
    override fun launchIO(
        taskName: String?,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return coroutineDelegate.launchIO(taskName, block)
    }

    override fun onAttachInnerFragment(
        fragment: Fragment,
        addToBackStack: String?,
        tag: String?,
        flagForAddToBackStack: Boolean
    ) {
        // The activity receives the fragment, back stack name and tag; flagForAddToBackStack is
        // not passed on.
        appActivity?.onAttachInnerFragment(fragment, addToBackStack, tag)
    }
}
