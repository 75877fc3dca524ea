/*
 * Base class for dialog fragments that builds a view model through the shared getOrCreateViewModel
 * path and inflates the view binding in onCreate, so onCreateView only returns the ready root.
 * Every onStart re-runs initData. On dismissal, the parent fragment and the navigator read from
 * the injected holder are passed to applyPageInfo, and applyDialogWidth can size the window on
 * request.
 */
package app.screens.base

import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding
import app.mvvm.helper.BaseMvvmComponent
import app.util2.applyPageInfo
import app.util2.newInstanceFor
import app.viewmodel.ClearedViewModelHolder
import com.lanrevex.screens.AppViewModelImpl
import app.screen.BaseScreen
import kotlin.reflect.KClass
import org.koin.android.ext.android.inject

/**
 * Base MVVM [AppCompatDialogFragment] that wires up Koin navigation, analytics and lifecycle helpers while
 * maintaining a ViewBinding instance.
 */
abstract class BaseMvvmDialogFragment<V : BaseScreen, B : ViewBinding>(
    private val viewModelClass: KClass<V>,
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : AppCompatDialogFragment(), BaseMvvmComponent {
    private val navigatorLazy: ClearedViewModelHolder by inject()

    lateinit var viewModel: V
        private set

    lateinit var binding: B
        private set

    open fun createViewModel(arguments: Bundle): V = viewModelClass.newInstanceFor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getOrCreateViewModel(viewModelClass, ::createViewModel)
        // The binding is inflated with no parent and no attachment, from the dialog-aware
        // inflater, before the view is requested.
        binding = bindingInflater(getLayoutInflater(savedInstanceState), null, false)
    }

    /**
     * This relies on onCreate having set binding first; reading the lateinit field earlier would
     * throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    open fun initData() {
        applyMeizuWorkaround()
    }

    fun getNavigator(): AppViewModelImpl? = getNavigatorHolder().getViewModel()

    fun getNavigatorHolder(): ClearedViewModelHolder = navigatorLazy

    override val screenName: String? get() = viewModel.screenName

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Both arguments may be null, since the fragment may have no parent and getNavigator
        // returns a nullable value.
        applyPageInfo(parentFragment, getNavigator())
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not once, so overrides of initData must tolerate repeated
        // calls.
        initData()
    }

    override fun <V : BaseScreen> getOrCreateViewModel(viewModelClass: KClass<V>, createViewModel: (Bundle) -> V): V =
        super.getOrCreateViewModel(viewModelClass, createViewModel)

    /**
     * Sizes the dialog window to 85% of the screen width, wrapping its content vertically.
     */
    fun applyDialogWidth() {
        // This does nothing when there is no dialog or window yet.
        val dialogWindow: Window = dialog?.window ?: return

        val point = Point()
        val windowManager: WindowManager = dialogWindow.windowManager

        val display: Display = windowManager.defaultDisplay
        display.getSize(point)

        // The width is truncated by toInt, so a 1080-pixel screen gives 918.0, which becomes 918.
        val screenWidth = (point.x * 0.85).toInt()
        dialogWindow.setLayout(screenWidth, LayoutParams.WRAP_CONTENT)
    }
}
