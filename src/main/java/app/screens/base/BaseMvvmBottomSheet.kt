/*
 * Base bottom sheet dialog fragment. onCreate obtains a view model through getOrCreateViewModel
 * and inflates the binding, which onCreateView then returns as the sheet's view. On start, the
 * material sheet container is set to wrap its content, and after the next layout pass the peek
 * height is set to the view's measured height. On dismiss, the view model held by the injected
 * ClearedViewModelHolder is passed to applyPageInfo together with the parent fragment.
 */
package app.screens.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.mvvm.helper.BaseMvvmComponent

import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport

import app.viewmodel.ClearedViewModelHolder

import app.screen.BaseScreen

import org.koin.android.ext.android.inject

import app.util2.applyPageInfo
import app.util2.newInstanceFor

import kotlin.reflect.KClass

abstract class BaseMvvmBottomSheet<V : BaseScreen, B : ViewBinding>(
    private val viewModelClass: KClass<V>,
    private val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : BottomSheetDialogFragment(),
    BaseMvvmComponent,
    CoroutineLauncher by DefaultCoroutineSupport() {
    lateinit var binding: B
    lateinit var viewModel: V

    open fun createViewModel(arguments: Bundle): V = viewModelClass.newInstanceFor()

    /**
     * Unlike the activity, this calls super first. The binding is inflated without a parent and
     * without attaching, so onCreateView only hands back its root.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getOrCreateViewModel(viewModelClass, ::createViewModel)
        binding = inflateBinding(getLayoutInflater(savedInstanceState), null, false)
    }

    private val navigatorLazy: ClearedViewModelHolder by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    /**
     * post defers the work until after the current layout, when measuredHeight is known. Nothing
     * happens if the view does not exist yet or anymore.
     */
    open fun expandOnLayout() {
        val sheetView = view
        if (sheetView != null) {
            sheetView.post { adjustPeekHeight(sheetView) }
        }
    }

    // The sheet's parent is laid out by a CoordinatorLayout that holds the BottomSheetBehavior
    private fun adjustPeekHeight(v: View) {
        // This requires the parent's layout params to be CoordinatorLayout params holding a
        // BottomSheetBehavior. The peek height equals the full measured height, so a 600px sheet
        // peeks 600px and shows entirely.
        val layoutParams = (v.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as BottomSheetBehavior<*>?
        behavior!!.setPeekHeight(v.measuredHeight)
    }

    /**
     * This is read from the holder at every access, not stored.
     */
    val dismissResult get() = navigatorLazy.getViewModel()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // parentFragment is null when the sheet was shown directly from an activity.
        applyPageInfo(parentFragment, dismissResult)
    }

    override fun onStart() {
        super.onStart()
        applyMeizuWorkaround()
        // R here is the material library's R, so this targets the dialog's sheet container.
        // WRAP_CONTENT lets its height follow the content before the peek height is adjusted.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.WRAP_CONTENT

        expandOnLayout()
    }

    override val screenName: String? get() = viewModel.screenName
}
