/*
 * Shows an empty-state screen whose title, description, button label, image, toolbar title and tab
 * are all carried in the fragment arguments that newInstance writes. createViewModel reads those
 * arguments into a NoAccountsViewModel, and renderScreen hands it to NoAccountsScreen. A button
 * tap there is emitted on the view model's buttonClicks, which onViewCreated collects to open
 * AccountTypeChooserFragment through ProfileView.show. The stored tab also sets the status bar
 * mode and decides which analytics screen event is sent once the view exists.
 */
package noaccounts

import accountcreation2.AccountTypeChooserFragment
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.base.ProfileView
import app.screen.BaseScreen
import app.util2.AppConfig2
import app.viewmodel.Tab
import kotlin.reflect.KClass
import screens.base.mvvm.BaseMvvmFragment

class NoAccountsFragment : BaseMvvmFragment<NoAccountsViewModel>(NoAccountsViewModel::class) {

    private val showToolbar = true

    /**
     * The tab is read back from the Bundle on each access; when the key is absent, or the value is
     * not a Tab so the cast yields null, it falls back to Tab.NONE.
     */
    override val statusBarMode: Tab
        get() {
            val arguments = requireArguments()
            // The typed getSerializable overload exists only from API 33
            val tab = if (Build.VERSION.SDK_INT >= 33) {
                arguments.getSerializable(TAG_BOTTOM_NAVIGATION_TAB, Tab::class.java)
            } else {
                arguments.getSerializable(TAG_BOTTOM_NAVIGATION_TAB) as? Tab
            }
            return tab ?: Tab.NONE
        }

    /**
     * Always true, because showToolbar is a constant true.
     */
    override fun isLightStatusBar(): Boolean =
        showToolbar

    /**
     * The model is built from the arguments. Missing
     * strings become empty, and a missing image id becomes 0.
     *
     */
    @Suppress("UNCHECKED_CAST")
    override fun createViewModel(arguments: Bundle): NoAccountsViewModel {
        val arguments = requireArguments()
        val title = arguments.getString(TAG_TITLE).orEmpty()
        val description = arguments.getString(TAG_DESCRIPTION).orEmpty()
        val buttonText = arguments.getString(TAG_BUTTON_TEXT).orEmpty()
        val imageId = arguments.getInt(TAG_IMAGE_ID)
        return NoAccountsViewModel(title, description, buttonText, imageId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar may be null, in which case this block is skipped; an absent toolbar title
        // becomes an empty string.
        toolbar?.let { toolbar ->
            val arguments = requireArguments()
            toolbar.setTitle(arguments.getString(TAG_TOOLBAR_TITLE).orEmpty())
            toolbar.setNavigationMode(false)
        }

        // Each button click opens the account type chooser, but nothing happens if the fragment
        // has no baseActivity at that moment.
        collect(viewModel.buttonClicks) {
            baseActivity?.let {
                ProfileView.show(it, AccountTypeChooserFragment.createDefault(), AppConfig2.defaultMode())
            }
        }

        // Only Tab.ORDERS maps to OrdersNoAccount; every other tab, including the NONE fallback,
        // is tracked as TradingNoAccount, and the event is sent again whenever the view is
        // recreated.
        val screen = if (statusBarMode == Tab.ORDERS) AnalyticsScreen.OrdersNoAccount else AnalyticsScreen.TradingNoAccount
        analytics.trackScreenEvent(screen.analyticsName(), AnalyticsTab.AccountManagement.analyticsName())
    }

    @Composable
    override fun renderScreen(viewModel: NoAccountsViewModel) {
        NoAccountsScreen(viewModel = viewModel)
    }
    companion object {
        internal const val TAG_TITLE = "title"
        internal const val TAG_DESCRIPTION = "description"
        internal const val TAG_BUTTON_TEXT = "button_text"
        internal const val TAG_IMAGE_ID = "image_id"

        internal const val TAG_TOOLBAR_TITLE = "toolbar_title"
        internal const val TAG_BOTTOM_NAVIGATION_TAB = "bottom_navigation_tab"

        /**
         * The keys written here must stay identical to the ones read in statusBarMode,
         * createViewModel and onViewCreated, or those reads silently fall back to defaults.
         */
        fun newInstance(title: String, description: String, buttonText: String, imageId: Int, toolbarTitle: String, bottomNavigationTab: Tab): NoAccountsFragment {
            return NoAccountsFragment().apply {
                arguments = Bundle().apply {
                    putString(TAG_TITLE, title)
                    putString(TAG_DESCRIPTION, description)
                    putString(TAG_BUTTON_TEXT, buttonText)
                    putInt(TAG_IMAGE_ID, imageId)
                    putString(TAG_TOOLBAR_TITLE, toolbarTitle)
                    putSerializable(TAG_BOTTOM_NAVIGATION_TAB, bottomNavigationTab)
                }

            }
        }
    }
}
