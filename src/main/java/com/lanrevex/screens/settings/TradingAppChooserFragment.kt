/*
 * Lets the user pick a default trading app for each MetaTrader platform, with one radio group per
 * platform. onCreateView builds one row per platform, tagging the row with the platform's
 * shortLabel and each button with its app's label. onViewCreated then finds buttons by those tags
 * to check the stored choice and attach listeners, so tags must be unique within a row. Choices
 * are written straight to UserPreferences.platformStore: selectApp for an app, and
 * updateApps(platform, null) for the "none" button.
 */
package com.lanrevex.screens.settings

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.prefs.UserPreferences
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.StyleRes
import app.ui.binding.LinearRootBinding
import app.ui.binding.PlatformRowBinding
import app.util2.getLabel
import app.util2.getPlatforms
import app.util2.isMetaTrader
import com.google.android.material.radiobutton.MaterialRadioButton
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.network.api.models.trading_accounts.Platform

class TradingAppChooserFragment : BaseFragment() {

    /**
     * getValue throws when a platform has no MetaTrader apps, so every platform passed here needs
     * an entry. With two or more apps and nothing stored, the button tagged "none" is returned.
     */
    private fun findRadioForPlatform(platform: Platform): RadioButton {
        val platformTag = platform.shortLabel
        val tradingAppsForPlatform = tradingAppsByPlatform.getValue(platform)
        // A platform with a single app always has that app selected
        val selectedApp = if (tradingAppsForPlatform.size == 1) {
            tradingAppsForPlatform[0].label
        } else {
            UserPreferences.platformStore.getAppFor(platform)?.label ?: "none"
        }
        return binding.root.findViewWithTag<ViewGroup>(platformTag).findViewWithTag(selectedApp)
    }

    /**
     * The !! makes reading this before onCreateView assigns it throw.
     */
    private var binding: LinearRootBinding
        get() = getBinding2()!! as LinearRootBinding
        set(value) {
            setBinding(value)
        }

    private fun bindNoneListener(platform: Platform) {
        binding.root.findViewWithTag<ViewGroup>(platform.shortLabel)
            .findViewWithTag<RadioButton>("none")
            .setOnClickListener { UserPreferences.platformStore.updateApps(platform, null) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The toolbar title is set only when the host activity is a SettingsActivityBase.
        val title = getString(ResourceIds.defaultTradingAppTitle)
        (activity as? SettingsActivityBase)?.setToolbarTitle(title)

        binding = LinearRootBinding.inflate(
            inflater, container, false
        )

        // Rows follow groupBy order, which is the order in which each platform first appears in
        // TradingApp.entries.
        tradingAppsByPlatform.forEach { (platform, apps) ->
            val platformBinding = PlatformRowBinding.inflate(inflater, container, false).apply {
                root.tag = platform.shortLabel
                platformLabel.text = platform.label
                apps.forEach { app ->
                    radioGroup.addView(createRadioButtonFor(this@TradingAppChooserFragment, app))
                }
                // A single-app platform always has that app selected, so "none" is hidden.
                if (apps.size == 1) {
                    rbNone.visibility = View.GONE
                }
            }
            binding.root.addView(platformBinding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so the tagged rows and buttons exist to be found.
        TradingApp.getPlatforms().forEach { platform ->
            findRadioForPlatform(platform).isChecked = true
            bindNoneListener(platform)
        }

        // The tap persists the choice, while the RadioGroup itself moves the visible check.
        tradingApps.forEach { app ->
            view.findViewWithTag<RadioButton>(app.label)
                .setOnClickListener { UserPreferences.platformStore.selectApp(app) }
        }

        // Skips the check animation for the buttons that were checked in code above.
        view.jumpDrawablesToCurrentState()
    }

    companion object {
        /**
         * The theme wrapper and style attribute style the button. Its tag is the raw label used
         * for lookups, while its text is the context-resolved label from getLabel.
         */
        private fun createRadioButtonFor(fragment: Fragment, app: TradingApp): RadioButton {
            val context = ContextThemeWrapper(fragment.requireContext(), StyleRes.radioButtonTheme)
            val button = MaterialRadioButton(context, null, LayoutIds.radioButtonStyle)
            button.tag = app.label

            button.text = app.getLabel(button.context)
            button.setTextAppearance(button.context, StyleRes.radioButtonTextAppearance)

            return button
        }

        /**
         * Computed once per process and shared by every instance of this fragment.
         */
        private val tradingApps = TradingApp.entries.filter { it.platform.isMetaTrader() }
        private val tradingAppsByPlatform = tradingApps.groupBy { it.platform }

        fun newInstance(): TradingAppChooserFragment {
            return TradingAppChooserFragment()
        }
    }
}
