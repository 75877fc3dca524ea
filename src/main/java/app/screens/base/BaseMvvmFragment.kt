package app.screens.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.core.ErrorReporter
import app.mvvm.helper.BaseMvvmComponent
import app.resources2.ResourceIds
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.util2.newInstanceFor
import app.viewmodel.ClearedViewModelHolder
import app.viewmodel.Tab
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.screens.AppViewModelImpl
import app.screen.BaseScreen
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.reflect.KClass
import org.koin.android.ext.android.inject

/**
 * Base MVVM [androidx.fragment.app.Fragment] that glues together ViewBinding, Koin navigation and analytics
 * helpers while delegating page-specific work to subclasses.
 *
 * @property viewModelClass Class of the [BaseMvvmViewModel] used by this fragment.
 * @property bindingInflater Lambda creating the inflated [ViewBinding] implementation.
 */
abstract class BaseMvvmFragment<V : BaseScreen, B : ViewBinding>(
    val viewModelClass: KClass<V>,
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : Fragment(), BaseMvvmComponent, CoroutineLauncher by DefaultCoroutineSupport() {
    private val navigatorLazy: ClearedViewModelHolder by inject()

    /**
     * Instance of the fragment's view model.
     */
    lateinit var viewModel: V
        private set

    /**
     * Inflated view binding for the fragment layout.
     */
    lateinit var binding: B
        private set

    /**
     * Optional menu resource id inflated into the options menu.
     */
    open var menuRes: Int? = null

    /**
     * Bar visibility applied to the navigation state when the fragment resumes.
     */
    open val toolbarVisible = false

    /**
     * Tab selected in the navigation state when the fragment resumes.
     */
    open val pageMode: Tab = Tab.NONE

    /** Whether the screen offers a search in its bar; screens with a search override it. */
    open val searchEnabled: Boolean = false

    /** Whether the fragment sits inside another screen (a page or a tab) rather than on its own. */
    open val isNestedFragment: Boolean = false

    /**
     * Creates the view model from the fragment arguments; by default instantiates [viewModelClass].
     */
    open fun createViewModel(arguments: Bundle): V = viewModelClass.newInstanceFor()

    /**
     * Defaults to false; subclasses override it to show the bar on resume.
     */
    open fun isToolbarVisible(): Boolean = toolbarVisible

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Menu callbacks are requested only when menuRes is non-null by onCreate, so subclasses
        // must provide it before then.
        menuRes?.let { setHasOptionsMenu(true) }
    }

    /**
     * Inflates [menuRes] when the menu is still empty.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates only into an empty menu, so menuRes is never added on top of items already
        // present.
        if (menu.size() == 0) {
            menuRes?.let { inflater.inflate(it, menu) }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // viewModel and binding are assigned here, not in onCreate, so getScreenName and other
        // reads of these lateinit properties throw until the view is first created.
        viewModel = getOrCreateViewModel(viewModelClass, ::createViewModel)
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    /**
     * Allows subclasses to execute setup logic once view creation completes.
     */
    open fun initData() {
        applyMeizuWorkaround()
    }

    fun getToolbar(): ToolbarLayout? = baseActivity?.findViewById(ResourceIds.toolbar_layout)

    /** The host's toolbar under the property name that subclasses read. */
    val toolbar: ToolbarLayout?
        @JvmName("toolbarLayout") get() = getToolbar()

    override fun onResume() {
        super.onResume()

        // Pushed on every resume so the shared navigation state follows the most recently resumed
        // fragment; both calls are skipped when no navigator is held.
        getNavigator()?.tabNavigation?.setBarVisible(isToolbarVisible())
        getNavigator()?.tabNavigation?.setSelectedTab(pageMode)
    }

    /**
     * Provides access to the shared Koin-scoped [AppViewModelImpl] navigation state.
     */
    fun getNavigator(): AppViewModelImpl? = getNavigatorHolder().getViewModel()

    private fun getNavigatorHolder(): ClearedViewModelHolder = navigatorLazy

    open fun getTracker(): ErrorReporter = resolveAnalyticsSender()

    override val screenName: String? get() = viewModel.screenName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so setup repeats with the new binding after the view is
        // recreated.
        initData()
    }

    override fun <V : BaseScreen> getOrCreateViewModel(viewModelClass: KClass<V>, createViewModel: (Bundle) -> V): V =
        super.getOrCreateViewModel(viewModelClass, createViewModel)

    open fun launchSafely(block: suspend () -> Unit): Job = mvvmLifecycleOwner.lifecycleScope.launch { block() }

    override fun handleError(error: Throwable) {
        // Explicitly selects BaseMvvmComponent's handleError among the inherited implementations.
        super<BaseMvvmComponent>.handleError(error)
    }

    open fun bindCheckedChange(checkBox: CompoundButton, state: MutableStateFlow<Boolean>) {
        bindCheckBox(checkBox, state)
    }

    open fun bindTextChange(textInput: EditText, state: MutableStateFlow<String>) {
        bindEditText(textInput, state)
    }

    open fun bindPageSelection(viewPager: ViewPager2, state: MutableStateFlow<Int>) {
        bindViewPager(viewPager, state)
    }

    open fun <T> Flow<T>.collectFlow(collector: suspend (T) -> Unit): Job = collectWhenStarted(collector)

}
