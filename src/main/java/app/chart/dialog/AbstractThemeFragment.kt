/*
 * A bottom-sheet base that lets the user pick a light or dark theme and toggle the ask line,
 * backed by the injected ChartSettings. onCreateView inflates the binding, then onViewCreated
 * optionally hides the theme block, syncs the controls from the settings, wires the listeners and
 * logs a content-view event. A theme tap writes the choice to settings, then reports to callback
 * so the host can close the sheet.
 */
package app.chart.dialog

import analytics.Analytics
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.base.BaseBottomSheetFragment
import app.base.DialogResultListener
import app.chart5.ChartSettings
import app.resources2.R
import app.ui.binding.ThemeSettingsBinding
import app.util2.ThemeMode
import app.util2.setBackgroundWithTint
import com.google.android.material.chip.Chip
import org.koin.android.ext.android.inject

abstract class AbstractThemeFragment : BaseBottomSheetFragment() {
    val viewModel: ChartSettings by inject()
    /**
     * Assigned in onCreateView; every other method reads it, so none may run before that.
     */
    lateinit var viewBinding: ThemeSettingsBinding
    /** Told when the user picks a theme, so the host can close the sheet. */
    var callback: DialogResultListener? = null

    /**
     * Called only in the background-swap branch, not when chips are used.
     */
    abstract fun onThemeApplied(isLight: Boolean)

    fun applyThemeSelection(it: View, isLight: Boolean) {
        // Chip-based layouts toggle the checked state; other layouts swap backgrounds
        if (resources.getBoolean(R.bool.use_theme_chips)) {
            viewBinding.btnLight.isChecked = isLight
            viewBinding.btnDark.isChecked = !isLight
        } else {
            // In this branch the tapped button must be a LinearLayout, or the cast throws.
            TransitionManager.beginDelayedTransition(it as LinearLayout)
            // Each pair is a background and a tint; for isLight = false, btnLight gets the
            // unselected pair and btnDark the selected one.
            val (enable, disableBttom) = if (isLight) {
                R.drawable.bg_theme_selected to R.color.theme_selected_tint
            } else {
                R.drawable.bg_theme_unselected to R.color.theme_unselected_tint
            }
            val (disable, disableTop) = if (!isLight) {
                R.drawable.bg_theme_selected to R.color.theme_selected_tint
            } else {
                R.drawable.bg_theme_unselected to R.color.theme_unselected_tint
            }
            viewBinding.btnLight.setBackgroundWithTint(enable, disableBttom)
            viewBinding.btnDark.setBackgroundWithTint(disable, disableTop)
            onThemeApplied(isLight)
        }
        // Runs in both branches, so the choice is saved whichever layout is used.
        viewModel.theme = if (isLight) ThemeMode.LIGHT else ThemeMode.DARK
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ThemeSettingsBinding.inflate(LayoutInflater.from(context))
        return viewBinding.root
    }

    /**
     * When false, only the title and options are hidden; state setup and listeners still run.
     */
    abstract fun shouldShowThemeOptions(): Boolean
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!shouldShowThemeOptions()) {
            viewBinding.tvThemeTitle.visibility = View.GONE
            viewBinding.vThemeOptions.visibility = View.GONE
        }
        // Set current state first
        setupThemeState()

        viewBinding.btnLight.setOnClickListener { applyThemeSelection(viewBinding.btnLight, true); closeScreen() }
        viewBinding.btnDark.setOnClickListener { applyThemeSelection(viewBinding.btnDark, false); closeScreen() }

        // performClick toggles themeSwitch, which fires its checked-change listener and saves
        // isShowAskLine.
        viewBinding.toggleButton.setOnClickListener { viewBinding.themeSwitch.performClick() }
        val params = hashMapOf(
            "af_content_id" to AnalyticsScreen.ChartSettings.analyticsName(),
            "af_content_type" to AnalyticsTab.Trading.analyticsName()
        )
        Analytics.logEvent("af_content_view", params)
    }

    fun setupThemeState() {
        // Any theme other than DARK shows as light.
        if (viewModel.theme == ThemeMode.DARK) {
            applyThemeSelection(viewBinding.btnDark, false)
        } else {
            applyThemeSelection(viewBinding.btnLight, true)
        }
        viewBinding.themeSwitch.isChecked = viewModel.isShowAskLine
        // Registered after isChecked is set, so the initial sync does not write back to settings.
        viewBinding.themeSwitch.setOnCheckedChangeListener { _, value -> viewModel.isShowAskLine = value }
    }

    fun closeScreen() {
        // With no callback set, the sheet stays open.
        callback?.onResult()
    }
}
