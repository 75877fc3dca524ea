/*
 * Base activity that pairs a view model of the class given to the constructor with a view binding
 * made by the given inflate function, and shows that binding's root as its content. In onCreate
 * the view model is obtained through getOrCreateViewModel, with createViewModel as the factory,
 * before the binding is inflated. Between onResume and onPause the activity is registered as
 * App.navigator and the injected tracker runs. Each lifecycle step logs an analytics event that
 * carries the shared eventParams map. The navigation and loading helpers only forward to
 * onAttachInnerFragment, selectMenuItem and setProgressVisible.
 */
package app.screens.base

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding
import androidx.fragment.app.Fragment

import analytics.Analytics

import com.lanrevex.App

import app.mvvm.helper.BaseMvvmComponent

import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport

import kotlinx.coroutines.CoroutineScope

import verification.VerificationMonitor

import app.screen.BaseScreen
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import org.koin.core.component.inject

import app.base.ProfileView

import app.util2.LocaleManager
import app.util2.newInstanceFor

import kotlin.reflect.KClass

abstract class BaseMvvmActivity<V : BaseScreen, B : ViewBinding>(
    private val viewModelClass: KClass<V>,
    private val inflateBinding: (LayoutInflater) -> B,
) : AppCompatActivity(),
    BaseMvvmComponent,
    ProfileView,
    CoroutineLauncher by DefaultCoroutineSupport() {
    /**
     * Only a non-null throwable reaches handleError; a null one is ignored. showError below
     * behaves the same way but can be overridden.
     */
    override fun onError(throwable: Throwable?) {
        throwable?.let { handleError(it) }
    }

    lateinit var binding: B
    lateinit var viewModel: V

    /**
     * The default factory ignores arguments and builds the view model with newInstanceFor on
     * viewModelClass. A subclass that needs the arguments overrides this method.
     */
    open fun createViewModel(arguments: Bundle): V = viewModelClass.newInstanceFor()

    val tracker: VerificationMonitor by inject()

    // Drops the app-wide reference to this activity if it is still the registered one
    fun clearActivity() {
        // The check stops this activity from unregistering a newer one. For example, if A resumes
        // and then B resumes, App.navigator is B, and A's later onPause or onDestroy leaves it as
        // B.
        if (this == App.navigator) App.navigator = null
    }

    /**
     * lifecycleScope cancels the launched coroutine when the activity is destroyed.
     */
    open fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) {
        lifecycleScope.launch(block = block)
    }

    override fun onContentChanged() {
        super.onContentChanged()
    }

    override fun onDestroy() {
        Analytics.logEvent("activity_destroy", eventParams)
        clearActivity()
        super.onDestroy()
    }

    override fun onPause() {
        Analytics.logEvent("activity_pause", eventParams)
        // Because the registration is cleared on pause as well as on destroy, App.navigator refers
        // to this activity only while it is resumed.
        clearActivity()
        tracker.cancelMonitoring()
        super.onPause()
    }

    override fun onResume() {
        Analytics.logEvent("activity_resume", eventParams)
        super.onResume()
        // The activity is registered only after super.onResume has returned.
        App.navigator = this
        tracker.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // viewModel is set before super.onCreate, but binding is set only afterwards, so binding
        // must not be read before onCreate finishes.
        viewModel = getOrCreateViewModel(viewModelClass, ::createViewModel)
        super.onCreate(savedInstanceState)
        Analytics.logEvent("activity_create", eventParams)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * The map is built once, on first use, from the runtime subclass's simple name. For example, a
     * subclass LoginActivity gives "activity_name" to "LoginActivity". The same map instance is
     * passed with every event.
     */
    val eventParams: HashMap<String, Any> by lazy {
        hashMapOf(
            "activity_name" to this@BaseMvvmActivity::class.java.simpleName,
        )
    }

    override fun setToolbarVisible(isVisible: Boolean) {
        // no implementation
    }

    /** Opens [fragment] as this activity's screen, as [onAttachInnerFragment] does. */
    open fun openFragment(
        fragment: Fragment,
        addToBackStack: String? = null,
        tag: String? = null,
        flagForAddToBackStack: Boolean = false
    ) = onAttachInnerFragment(fragment, addToBackStack, tag, flagForAddToBackStack)

    /** Opens [fragment] as the next screen, on the back stack under [backStackName] when one is given. */
    fun navigateTo(fragment: Fragment, backStackName: String? = null) = openFragment(fragment, backStackName)

    /**
     * This does the same as navigateTo.
     */
    fun navigate(fragment: Fragment, backStackName: String? = null) = openFragment(fragment, backStackName)

    /** Goes to the screen of the menu item itemId. */
    fun navigate(itemId: Int) = selectMenuItem(itemId)

    /** Shows or hides this activity's loading indicator. */
    fun setLoading(isLoading: Boolean) = setProgressVisible(isLoading)

    open fun showError(throwable: Throwable?) {
        throwable?.let { handleError(it) }
    }

    /**
     * This reads the lateinit viewModel, so it can only be used once onCreate has assigned it.
     */
    override val screenName: String? get() = viewModel.screenName

    /**
     * Every base context passes through LocaleManager.wrapWithLocale before the activity is
     * attached to it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.wrapWithLocale(newBase))
    }
}
