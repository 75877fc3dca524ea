/*
 * A base for dialog fragments whose whole view is a ComposeView. onCreateView gets or builds the
 * view model through getOrCreateViewModel, with createViewModel as the factory, and then draws the
 * subclass's Screen inside AppMaterialTheme. screenName reads the view model.
 */
package screens.base.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.mvvm.helper.BaseMvvmComponent
import app.screen.BaseScreen
import app.ui.style.AppMaterialTheme
import app.util2.newInstanceFor
import kotlin.reflect.KClass

/** A dialog whose content is the composable [Screen] of its view model. */
abstract class BaseMvvmDialog<V : BaseScreen>(val viewModelClass: KClass<V>) : AppCompatDialogFragment(),
    BaseMvvmComponent {

    override val screenName: String
        get() = viewModel.screenName

    /**
     * Set in onCreateView, so reading it or screenName before then throws.
     */
    lateinit var viewModel: V

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = getOrCreateViewModel(viewModelClass, ::createViewModel)
        return ComposeView(requireContext()).also { composeView ->
            composeView.setContent {
                // Unlike BaseMvvmBottomDialog's isFullScreen flag, this follows the system dark
                // mode setting.
                AppMaterialTheme(isDarkTheme = isSystemInDarkTheme()) {
                    Screen(viewModel)
                }
            }
        }
    }

    abstract @Composable
    fun Screen(viewModel: V)

    /**
     * The default ignores arguments; override to build the view model from them.
     */
    open fun createViewModel(arguments: Bundle): V {
        // Built from the class alone, so a view model that needs constructor values must come from
        // an override, as TopUpDemoDialog's does.
        return viewModelClass.newInstanceFor()
    }
}
