/*
 * Shows the offer screen in a fragment and connects its two navigation callbacks to the host
 * activity: one selects the offer menu item, the other opens the terms fragment. The host toolbar,
 * status bar and drawer arrow use accent colours while this view exists. onCreateView applies that
 * styling before the view is built. onDestroyView restores the light styling before the view is
 * torn down.
 */
package app.offer2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import app.offer3.OfferScreen
import app.offer3.OfferViewModel
import app.resources2.R
import app.resources2.ResourceIds
import com.lanrevex.screens.AppActivityImpl
import kotlin.reflect.safeCast
import screens.base.mvvm.BaseMvvmFragment
import screens.newpromotions.terms.TermsFragment
import app.util2.UiUtils
import app.util2.getColorCompat
import theme.ThemeColors

class OfferFragment : BaseMvvmFragment<OfferViewModel>(OfferViewModel::class) {

    @Composable
    override fun renderScreen(viewModel: OfferViewModel) {
        OfferScreen(
            viewModel = viewModel,
            tradingNavigation = {
                baseActivity?.selectMenuItem(R.id.navigation_offer)
            },
            termsNavigation = {
                baseActivity?.openFragment(TermsFragment.newInstance(), TermsFragment::class.java.simpleName)
            }
        )
    }

    /**
     * isLight=false paints the status bar, toolbar and drawer arrow with accentBackground.
     * isLight=true restores lightBackground, clears the toolbar arrow colour and tints the drawer
     * arrow with ThemeColors.toolbarIcon. Both casts to AppActivityImpl give null on other hosts,
     * so the toolbar and arrow steps are then skipped.
     */
    fun applyToolbarTheme(isLight: Boolean) {
        val appActivity = baseActivity as? AppActivityImpl
        val toolbarLayout = appActivity?.toolbarLayout

        if (!isLight) {
            baseActivity?.apply {
                UiUtils.setStatusBarColor2(this, this@OfferFragment.getColorCompat(ResourceIds.accentBackground), true)
            }
            toolbarLayout?.setColors(ResourceIds.accentBackground, ResourceIds.accentBackground)
            AppActivityImpl::class.safeCast(baseActivity)?.toggle?.drawerArrowDrawable
                ?.setColor(this@OfferFragment.getColorCompat(ResourceIds.lightBackground))
        } else {
            baseActivity?.apply {
                UiUtils.setStatusBarColor2(this, this@OfferFragment.getColorCompat(ResourceIds.lightBackground), false)
            }
            toolbarLayout?.setColors(ResourceIds.lightBackground, android.R.color.transparent)
            toolbarLayout?.setToolbarArrowColor(null)
            (baseActivity as? AppActivityImpl)?.toggle?.drawerArrowDrawable
                ?.setColor(this@OfferFragment.getColorCompat(ThemeColors.toolbarIcon))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The toolbar is set up before super.onCreateView builds the view. After the accent theme
        // is applied, its own arrow is tinted lightBackground; only the light branch of
        // applyToolbarTheme resets that tint to null.
        toolbar?.apply {
            setTitle(null)
            setNavigationMode(true)
            getToolbarAccount()?.setVisibility(View.GONE)
            applyToolbarTheme(false)

            setToolbarArrowColor(this.getColorCompat(ResourceIds.lightBackground))
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The light styling is restored before super tears down the view, so the host toolbar is
        // not left accent-coloured for the next screen.
        applyToolbarTheme(true)
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Always attaches an empty argument Bundle.
         */
        fun newInstance(): OfferFragment = OfferFragment().apply {
            arguments = Bundle()
        }
    }
}
