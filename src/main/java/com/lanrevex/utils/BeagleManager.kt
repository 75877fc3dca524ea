/*
 * Builds the Beagle debug menu. It initializes Beagle with the debug theme and the OkHttp network
 * logger, sets a fixed list of modules, then appends one switch per feature flag. Each switch uses
 * its flag key as its module id. This lets the "Reset overridden flags" button find every switch
 * with Beagle.find and push the value it has after the reset. An instance can also observe a
 * lifecycle: on stop it unregisters itself and turns the Beagle UI on.
 */
package com.lanrevex.utils

import android.app.Application
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lanrevex.App
import app.buttons.AppInfoButtonModule
import app.buttons.BugReportButtonModule
import app.buttons.DeveloperOptionsButtonModule
import app.buttons.TextModule
import com.pandulapeter.beagle.Appearance
import com.pandulapeter.beagle.Beagle
import com.pandulapeter.beagle.Behavior
import com.pandulapeter.beagle.logOkHttp.BeagleOkHttpLogger
import com.pandulapeter.beagle.modules.DeviceInfoModule
import com.pandulapeter.beagle.modules.DividerModule
import com.pandulapeter.beagle.modules.HeaderModule
import com.pandulapeter.beagle.modules.LifecycleLogListModule
import com.pandulapeter.beagle.modules.LogListModule
import com.pandulapeter.beagle.modules.NetworkLogListModule
import com.pandulapeter.beagle.modules.ScreenCaptureToolboxModule
import com.pandulapeter.beagle.modules.SwitchModule
import com.lanrevex.featuremanager.providers.local.DebugConfig
import featureflags2.FeatureFlag
import feature.flags.MutableFeatureFlagProvider
import resources.Strings
import resources.Styles
import showcase.ShowcaseActivity

class BeagleManager : DefaultLifecycleObserver{
    companion object {
        fun showDebugMenu(app: Application, mutableFeatureFlagsManager: MutableFeatureFlagProvider) {
            // Initialization comes first, so the set and add calls below act on a configured menu.
            // Registering the OkHttp logger here is what feeds NetworkLogListModule.
            Beagle.initialize(
                app,
                Appearance(Styles.debugMenuTheme),
                Behavior(
                    networkLogBehavior = Behavior.NetworkLogBehavior(networkLoggers = listOf(BeagleOkHttpLogger.logger)),
                ),
            )
            // The modules are listed in display order: header and tool buttons, then logs, other
            // tools, and the feature-flag controls. The flag switches are added after this list.
            Beagle.set(
                HeaderModule(
                    app.getString(Strings.debugMenuTitle),
                    "com.example.app",
                    "release v2.8.16 (314)",
                ),
                AppInfoButtonModule(),
                DeveloperOptionsButtonModule(),
                ScreenCaptureToolboxModule(),
                DividerModule(),

                TextModule("Logs", TextModule.Type.SECTION_HEADER),
                NetworkLogListModule(),
                LogListModule(),
                LifecycleLogListModule(),

                DividerModule(),
                TextModule("Other", TextModule.Type.SECTION_HEADER),
                DeviceInfoModule(),
                BugReportButtonModule(),
                TextModule("Open showcase for Uikit", TextModule.Type.SECTION_HEADER) {
                    val intent =
                        Intent(app, ShowcaseActivity::class.java).apply {
                            // The activity is started from the Application context, not an
                            // Activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    app.startActivity(intent)
                },
                DividerModule(),
                TextModule("Feature flags", TextModule.Type.SECTION_HEADER),
                TextModule("Resetting flags removes manually set values", TextModule.Type.NORMAL),
                TextModule("Reset overridden flags", TextModule.Type.BUTTON) {
                    // Resetting changes only the stored values. The switches keep showing their
                    // old state until the loop below pushes the new ones. A flag with no matching
                    // SwitchModule gives null and is skipped.
                    mutableFeatureFlagsManager.resetFeatureFlags()

                    // Sync every flag switch with the value after the reset
                    mutableFeatureFlagsManager.getFeatureFlags().forEach { flag ->
                        (Beagle.find(flag.key) as SwitchModule?)?.dispatchValue(
                            Beagle,
                            mutableFeatureFlagsManager.isFeatureFlagEnabled(flag),
                        )
                    }
                    Toast.makeText(App.appContext(), "Feature flags have been reset", Toast.LENGTH_SHORT).show()
                },
            )
            // The list is spread into add's vararg, so the switches appear after every module set
            // above.
            Beagle.add(
               *buildFeatureFlagItems(mutableFeatureFlagsManager).toTypedArray()
            )
        }

        /**
         * Switches are ordered by title, so titles "Beta" and "Alpha" show as Alpha then Beta. The
         * id is set to the flag key, and the reset button relies on that to look each switch up.
         */
        private fun buildFeatureFlagItems(manager: MutableFeatureFlagProvider): List<SwitchModule> =
            manager.getFeatureFlags().sortedBy(FeatureFlag::title).map { config ->
                SwitchModule(
                    config.title,
                    manager.isFeatureFlagEnabled(config),
                    id = config.key,
                    onCheckedChanged =
                        when (config.key) {
                            // Only the flag with this key also shows a "Restart app" toast after
                            // saving. Every other switch just saves.
                            DebugConfig.DEBUG_FIREBASE_REMOTE_CONFIG.key -> { isChecked ->
                                manager.updateFeatureFlag(config, isChecked)
                                showRestartToast()
                            }
                            else -> { isChecked ->
                                manager.updateFeatureFlag(config, isChecked)
                            }
                        }
                )
            }

        private fun showRestartToast() {
            Toast.makeText(App.appContext(), "Restart app", Toast.LENGTH_SHORT).show()
        }
    }

    private lateinit var lifecycle: Lifecycle
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The observer removes itself at the first stop, so it acts once per registration, then
        // enables the Beagle UI.
        owner.lifecycle.removeObserver(this)
        Beagle.isUiEnabled = true
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
