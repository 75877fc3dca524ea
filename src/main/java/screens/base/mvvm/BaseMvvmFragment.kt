/*
 * Base fragment that shows a screen as a Compose view over a view model of type V and connects it
 * to the host's options menu, theme and tab bar. onCreateView gets the view model from
 * getOrCreateViewModel, with createViewModel as the factory, and then sets Compose content that
 * picks a theme and calls renderScreen. The theme reads darkModeState, which setDarkMode writes
 * and the composition collects, so a later call changes the screen's theme. On each resume, the
 * status-bar settings go to the host's tab navigation, which is reached through the injected
 * ClearedViewModelHolder.
 */
package screens.base.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.mvvm.helper.BaseMvvmComponent
import app.resources2.R
import app.screen.BaseScreen
import app.ui.style.AppMaterialTheme
import app.util.createMutableState
import app.util2.AppConfig2
import app.util2.newInstanceFor
import app.viewmodel.ClearedViewModelHolder
import app.viewmodel.Tab
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.screens.AppViewModelImpl
import kotlin.reflect.KClass
import org.koin.android.ext.android.inject

abstract class BaseMvvmFragment<V : BaseScreen>(val viewModelClass: KClass<V>) :  Fragment(),
    BaseMvvmComponent  {
    private val delegate: ClearedViewModelHolder by inject()

    val hostScreen: AppViewModelImpl?
        get() = delegate.getViewModel()

    private val darkModeState = createMutableState<Boolean?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu is requested only when a subclass has set menuResId before this runs.
        if (menuResId != null) setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflation happens only when the menu has no items, so a second call does not add the
        // items twice.
        if (menu.size() == 0) menuResId?.let { inflater.inflate(it, menu) }
        super.onCreateOptionsMenu(menu, inflater)
    }

    fun setDarkMode(isDark: Boolean) {
        darkModeState.value = isDark
    }

    fun getToolbar(): ToolbarLayout? = baseActivity?.findViewById<ToolbarLayout>(R.id.toolbar_layout)

    /** The host's toolbar under the property name that subclasses read. */
    val toolbar: ToolbarLayout?
        @JvmName("toolbarLayout") get() = getToolbar()

    open var menuResId: Int? = null
    open var darkFallback: Boolean = false
    /** The theme the screen takes until setDarkMode is called. */
    open fun isDarkFallback(): Boolean = darkFallback
    open var lightStatusBar: Boolean = false

    /** Whether this screen asks for the light status bar; screens that switch it at run time override this. */
    open fun isLightStatusBar(): Boolean = lightStatusBar

    override val screenName: String
        get() = viewModel.screenName

    /**
     * This is set in onCreateView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: V

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = getOrCreateViewModel(viewModelClass, ::createViewModel)

        return ComposeView(requireContext()).also { composeView ->
            composeView.setContent {
                val darkMode by darkModeState.collectAsState()
                // Example: when trialEnabled is true, the system theme decides. Otherwise, a null
                // darkMode with a fallback of true gives dark, until setDarkMode(false) switches
                // the screen to light.
                val isDarkMode = if (AppConfig2.trialEnabled) isSystemInDarkTheme() else (darkMode ?: isDarkFallback())
                AppMaterialTheme(isDarkTheme = isDarkMode) {
                    renderScreen(viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    open val statusBarMode: Tab = Tab.NONE

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the host bar matches this screen again after the user
        // comes back from another one.
        hostScreen?.tabNavigation?.setBarVisible(isLightStatusBar())
        hostScreen?.tabNavigation?.setSelectedTab(statusBarMode)
    }

    abstract @Composable
    fun renderScreen(viewModel: V)

    open fun createViewModel(arguments: Bundle): V {
        // The default ignores arguments, so subclasses that need bundle data must override this.
        return viewModelClass.newInstanceFor()
    }
}
