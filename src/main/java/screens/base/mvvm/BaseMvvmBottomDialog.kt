/*
 * Shows a view model's Compose screen inside a bottom sheet dialog. onCreateView first obtains the
 * view model and then builds a ComposeView that wraps the subclass's showScreenContent in the app
 * theme. Because of this order, the view model exists before any composition runs.
 */
package screens.base.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.mvvm.helper.BaseMvvmComponent
import app.screen.BaseScreen
import app.ui.style.AppMaterialTheme
import app.util2.newInstanceFor
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.reflect.KClass

/** A bottom sheet whose content is the composable [showScreenContent] of its view model. */
abstract class BaseMvvmBottomDialog<V : BaseScreen>(val viewModelClass: KClass<V>) : BottomSheetDialogFragment(),
    BaseMvvmComponent {

    override val screenName: String
        get() = viewModel.screenName

    /**
     * Assigned only in onCreateView, so reading it or screenName before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: V

    /** True when the sheet's content is drawn in the dark theme. */
    open fun isFullScreen(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = getOrCreateViewModel(viewModelClass, ::createViewModel)
        return ComposeView(requireContext()).also { composeView ->
            composeView.setContent {
                // Whatever isFullScreen returns is passed on as the theme's dark flag.
                AppMaterialTheme(isDarkTheme = isFullScreen()) {
                    showScreenContent(viewModel)
                }
            }
        }
    }

    abstract @Composable
    fun showScreenContent(viewModel: V)

    open fun createViewModel(arguments: Bundle): V {
        // The default ignores the arguments, so a subclass that needs them must override this.
        return viewModelClass.newInstanceFor()
    }
}
