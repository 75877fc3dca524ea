package com.lanrevex.utils

import android.app.Application
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lanrevex.App
import com.lanrevex.featuremanager.providers.local.DebugConfig
import com.pandulapeter.beagle.modules.LifecycleLogListModule
import featureflags2.FeatureFlag
import feature.flags.MutableFeatureFlagProvider
import resources.Strings
import resources.Styles
import showcase.ShowcaseActivity

class BeagleManager : DefaultLifecycleObserver{
    companion object {
        fun showDebugMenu(app: Application, mutableFeatureFlagsManager: MutableFeatureFlagProvider) {
            q30.a_2.d(
                app,
                r30.a_2(Styles.debugMenuTheme),
                r30.b_2(
                    networkLogBehavior = r30.b_2.h_2(networkLoggers = listOf(v30.a_2.b)),
                ),
            )
            q30.a_2.e(
                w30.f_2(
                    app.getString(Strings.debugMenuTitle),
                    "com.example.app",
                    "release v2.8.16 (314)",
                ),
                w30.a_2(),
                w30.c_2(),
                w30.i_2(),
                w30.e_2(),

                w30.k_2("Logs", w30.k_2.b_2.SECTION_HEADER),
                w30.h_2(),
                w30.g_2(),
                LifecycleLogListModule(),

                w30.e_2(),
                w30.k_2("Other", w30.k_2.b_2.SECTION_HEADER),
                w30.d_2(),
                w30.b_2(),
                w30.k_2("Open showcase for Uikit", w30.k_2.b_2.SECTION_HEADER) {
                    val intent =
                        Intent(app, ShowcaseActivity::class.java).apply {
                            // Required when starting an activity from an Application context,
                            // which has no task of its own.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    app.startActivity(intent)
                },
                w30.e_2(),
                w30.k_2("Feature flags", w30.k_2.b_2.SECTION_HEADER),
                w30.k_2("Resetting flags removes manually set values", w30.k_2.b_2.NORMAL),
                w30.k_2("Reset overridden flags", w30.k_2.b_2.BUTTON) {
                    // Switches carry the flag key as id (see buildFeatureFlagItems), so each is
                    // found by key and set to its post-reset value; keys without a module are
                    // skipped.
                    mutableFeatureFlagsManager.resetFeatureFlags()

                    // Sync every flag switch with the value after the reset
                    mutableFeatureFlagsManager.featureFlags.forEach { flag ->
                        (q30.a_2.c(flag.key) as w30.j_2?)?.a(
                            q30.a_2,
                            mutableFeatureFlagsManager.isFeatureFlagEnabled(flag),
                        )
                    }
                    // Uses the application context, so the toast needs no live activity.
                    Toast.makeText(App.appContext(), "Feature flags have been reset", Toast.LENGTH_SHORT).show()
                },
            )
            // Flag switches are added after the fixed modules, one vararg entry per flag.
            q30.a_2.b(
               *buildFeatureFlagItems(mutableFeatureFlagsManager).toTypedArray()
            )
        }

        /**
         * Switches are sorted by title; the id is the flag key, which the reset button relies on.
         */
        private fun buildFeatureFlagItems(manager: MutableFeatureFlagProvider): List<w30.j_2> =
            manager.featureFlags.sortedBy(FeatureFlag::title).map { config ->
                w30.j_2(
                    config.title,
                    manager.isFeatureFlagEnabled(config),
                    id = config.key,
                    onCheckedChanged =
                        when (config.key) {
                            // Only this flag also shows a restart prompt after saving the new
                            // value.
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

    /**
     * The observer removes itself on the first stop, so this runs once per registration.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        lifecycle.removeObserver(this)
        q30.a_2.f(true)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
