/*
 * Serves as the generic base for bottom-sheet dialog fragments. In onCreate it gets the screen
 * model through getOrCreateViewModel, using createViewModel as the factory, and inflates the view
 * binding without a parent; onCreateView then returns that binding's root. onStart calls
 * initViews, then stretches the dialog window to fill the parent. onDismiss reports page info to
 * the parent fragment, using the tracker from the lazily injected holder.
 */
package app.screens.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.mvvm.helper.BaseMvvmComponent
import app.resources2.StyleRes
import app.util2.applyPageInfo
import app.util2.newInstanceFor
import app.viewmodel.ClearedViewModelHolder
import com.lanrevex.screens.AppViewModelImpl
import app.screen.BaseScreen
import androidx.appcompat.app.AppCompatDialogFragment
import org.koin.android.ext.android.inject
import kotlin.reflect.KClass

abstract class BaseMvvmFragment2<V : BaseScreen, B : ViewBinding>(
    private val viewModelClass: KClass<V>,
    private val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> B
) : AppCompatDialogFragment(), BaseMvvmComponent {

    // resolved lazily from the Koin scope of this fragment
    private val koinLazy = inject<ClearedViewModelHolder>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Lateinit, so getBinding throws if called before onCreate has assigned it.
     */
    private lateinit var binding: B
    private lateinit var viewModel: V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = getOrCreateViewModel(viewModelClass, ::createViewModel)

        // Passes a null parent and false so the root is left unattached; onCreateView hands it
        // back each time it is asked.
        binding =
            inflateBinding(getLayoutInflater(savedInstanceState), null, false)

        // Style 0 is DialogFragment's normal style, so only the theme is changed.
        setStyle(0, StyleRes.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return getBinding().root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        applyPageInfo(parentFragment, getScreenTracker())
    }

    /** Runs on every start; by default the Meizu workaround, as the other dialog bases do. */
    open fun initViews() {
        applyMeizuWorkaround()
    }

    override fun onStart() {
        super.onStart()
        initViews()

        // apply height and width to the dialog
        getDialog()?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * By default ignores the bundle and builds the model reflectively; override to use the
     * arguments.
     */
    open fun createViewModel(arguments: Bundle): V =
        viewModelClass.newInstanceFor()

    fun getScreenTracker(): AppViewModelImpl? = getKoinDependency().getViewModel()
    fun getKoinDependency() = koinLazy.value
    fun getBinding(): B = binding
    /**
     * Delegates to the model, so reading it before onCreate fails.
     */
    override val screenName: String get() = getViewModel().screenName

    fun getViewModel(): V = viewModel

}
