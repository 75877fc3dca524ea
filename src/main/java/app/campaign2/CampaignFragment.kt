/*
 * Shows a promotion campaign screen built in Compose and restyles the host activity's toolbar and
 * status bar to match it. The slug from the fragment arguments goes into the view model. When the
 * view is created, the toolbar gets the dark look. The view model's light-toolbar flow can switch
 * the look later, and destroying the view restores the light look. When the accounts flow emits,
 * an account picker opens. A tradable choice opens a platform selection sheet, and any other
 * account opens the account type chooser.
 */
package app.campaign2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import accountcreation2.AccountTypeChooserFragment
import app.base.ProfileView
import app.dialogs.AbstractSelectPlatformBottomDialog
import app.dialogs.AccountSelectDialog
import app.dialogs.AccountSelectDialog2
import app.dialogs.AbstractSelectPlatformBottomDialog as SelectPlatformBottomDialog
import app.resources2.DimenIds
import theme.ThemeColors
import app.util2.AppConfig2
import app.util2.UiUtils
import app.util2.getColorCompat
import app.util2.showChildFragment
import util.showDialog
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.AppActivity
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.newpromotions.details.CampaignViewModel
import promotions.details.CampaignScreen
import kotlin.reflect.safeCast
import screens.base.mvvm.BaseMvvmFragment

class CampaignFragment : BaseMvvmFragment<CampaignViewModel>(CampaignViewModel::class) {

    companion object {
        /**
         * The slug is stored under "promotion_slug", which promotionSlug reads back, so the key
         * must match in both places.
         */
        fun newInstance(slug: String): CampaignFragment {
            val args = Bundle()
            val fr = CampaignFragment()
            args.putString("promotion_slug", slug)
            fr.arguments = args
            return fr
        }
    }

    private var lightToolbar = false

    /**
     * Evaluated on first use in createViewModel, and requireArguments throws if the fragment was
     * created without arguments.
     */
    private val promotionSlug by lazy {
        requireArguments().getString("promotion_slug", "")
    }

    override fun isLightStatusBar() = lightToolbar

    @Composable
    override fun renderScreen(viewModel: CampaignViewModel) {
        // Registers the view model as a lifecycle observer on each composition; the lifecycle
        // registry ignores a repeat add of the same observer.
        lifecycle.addObserver(viewModel)
        CampaignScreen(detailsViewModel = viewModel)
    }

    override fun createViewModel(arguments: Bundle): CampaignViewModel {
        return CampaignViewModel(promotionSlug)
    }

    /**
     * Each step is null-guarded, so nothing changes when there is no base activity or it is not an
     * AppActivityImpl.
     */
    private fun applyToolbarTheme(isLightTheme: Boolean) {
        val toolbar = (baseActivity as? AppActivityImpl)?.toolbarLayout
        // false applies the dark colors, with the drawer arrow in the light surface color.
        if (!isLightTheme) {
            baseActivity?.let { UiUtils.setStatusBarColor2(it, getColorCompat(DimenIds.darkStatusBar), true) }
            toolbar?.setColors(DimenIds.darkToolbar, DimenIds.darkToolbar)
            val drawerToggle = AppActivityImpl::class.safeCast(baseActivity)?.toggle
            drawerToggle?.drawerArrowDrawable?.setColor(getColorCompat(DimenIds.lightSurface))
        } else {
            // true applies the light surface colors with a transparent second toolbar color,
            // resets the toolbar arrow and uses the theme's toolbar icon color.
            baseActivity?.let { UiUtils.setStatusBarColor2(it, getColorCompat(DimenIds.lightSurface), false) }
            toolbar?.setColors(DimenIds.lightSurface, android.R.color.transparent)
            toolbar?.setToolbarArrowColor(null)
            val drawerToggle = (baseActivity as? AppActivityImpl)?.toggle
            drawerToggle?.drawerArrowDrawable?.setColor(getColorCompat(ThemeColors.toolbarIcon))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before the base class builds the view: it clears the title, hides the account
        // field, enables navigation mode, applies the dark look and then sets the arrow color.
        toolbar?.apply {
            setTitle(null)
            setNavigationMode(true)
            getToolbarAccount()?.visibility = View.GONE
            applyToolbarTheme(false)
            setToolbarArrowColor(getColorCompat(DimenIds.lightSurface))
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Restores the light look before teardown, so the next screen does not inherit the dark
        // toolbar.
        applyToolbarTheme(true)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every emission opens a new account picker for the emitted value.
        collect(viewModel.accountsFlow()) {
            showDialog(AccountSelectDialog2(object : AccountSelectDialog.AccountSelectListener {
                override fun onAccountChosen(
                    numberOfElement: Int,
                    account: TradingAccount?
                ) {
                    // A null choice closes the picker without further action.
                    if (account == null) {
                        return
                    }

                    if (account.canGoToTrade()) {
                        openTradingScreen(account)
                    } else {
                        showCannotTradeDialog()
                    }
                }
            }, it))
        }
        viewModel.apply {
            // Lets the view model change the toolbar look at runtime, overriding the dark look set
            // in onCreateView.
            collect(lightToolbarFlow()) {
                applyToolbarTheme(it)
            }
            collect(titleFlow()) {
                setToolbarTitle(it)
            }
        }
    }

    private fun setToolbarTitle(title: String) {
        (baseActivity as? AppActivity)?.toolbarLayout?.setTitle(title)
    }

    private fun openTradingScreen(selectedAccount: TradingAccount) {
        val dialog: SelectPlatformBottomDialog =
            AbstractSelectPlatformBottomDialog.newInstance(selectedAccount, null)
        // The child fragment is tagged with the dialog class's simple name.
        showChildFragment(dialog, AbstractSelectPlatformBottomDialog::class.java.simpleName)
    }

    @SuppressLint("CheckResult")
    private fun showCannotTradeDialog() {
        // Does nothing when the fragment has no base activity.
        baseActivity?.let {
            it.openFragment(AccountTypeChooserFragment.createDefault())
        }
    }
}
