/*
 * Shows the specification tabs for one instrument inside a fragment, which reads its start page
 * and symbol from the arguments bundle. newInstance writes both under the keys that the lazy
 * properties read back, and each property throws if its value is missing or of the wrong type. The
 * view model is built without arguments, and rendering passes it the symbol text and start page.
 * Creating the view sets the toolbar title to the symbol, and destroying the view clears the
 * toolbar data. Final destruction applies page info to the parent registered through
 * setParentFragment.
 */
package specification

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.main.ThemeHelper
import app.resources2.DimenIds
import app.util2.applyPageInfo
import com.lanrevex.model.platform.instrument.Symbol
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import screens.base.mvvm.BaseMvvmFragment

class SpecificationsFragment : BaseMvvmFragment<SpecificationsViewModel>(SpecificationsViewModel::class) {

    companion object {
        fun newInstance(pageType: PageType, symbol: Symbol): SpecificationsFragment {
            return SpecificationsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("page_type", pageType)
                    putParcelable("symbol", symbol)
                }
            }
        }
    }

    private val settings: ThemeHelper by inject()
    /**
     * Read once at construction, so later theme changes do not alter the dark fallback.
     */
    private val darkMode = settings.isChartDark
    override fun isDarkFallback(): Boolean = darkMode

    private val pageType by lazy {
        arguments?.run {
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= 33) {
                getSerializable("page_type", PageType::class.java)
            } else {
                getSerializable("page_type") as? PageType
            }
        } ?: throw IllegalArgumentException("No page type passed")
    }

    private val symbol by lazy {
        arguments?.run {
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= 33) {
                getParcelable("symbol", Symbol::class.java)
            } else {
                getParcelable<Parcelable>("symbol") as? Symbol
            }
        } ?: throw IllegalArgumentException("No symbol passed")
    }

    @Composable
    override fun renderScreen(viewModel: SpecificationsViewModel) {
        // A symbol with no name gives an empty string.
        SpecificationTabsScreen(viewModel, symbol.symbol ?: "", startPage = pageType)
    }

    override fun createViewModel(arguments: Bundle): SpecificationsViewModel {
        return SpecificationsViewModel()
    }

    /**
     * Held weakly so this fragment does not keep its parent alive; if the parent is gone,
     * applyPageInfo receives null.
     */
    private var parentRef: WeakReference<Fragment>? = null

    fun setParentFragment(parent: Fragment) {
        parentRef = WeakReference(parent)
    }

    override fun onDestroy() {
        applyPageInfo(parentRef?.get(), hostScreen)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.toolbarController.clearToolbarData()
        // Rebuilds the options menu now that the toolbar data is cleared.
        activity?.invalidateOptionsMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.apply {
            setNavigationMode(true)
            setToolbarVisible(false)
            setAccountHidden()
            setOutlineEnabled(false)
            setTitle(symbol.symbol)
            setToolbarTitleColor(
                if (isDarkFallback()) DimenIds.titleColorDark else DimenIds.titleColorLight,
            )
        }
        activity?.invalidateOptionsMenu()
    }
}
