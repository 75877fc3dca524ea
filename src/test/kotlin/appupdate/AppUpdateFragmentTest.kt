package appupdate

import app.util2.RemoteConfigLoader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import res.R
import testsupport.StandInApp

/** Job 114: a build older than remote config's from_version_availability opens the update-required screen. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun anUnsupportedVersionOpensTheUpdateScreen() {
        val defaults: Map<String, Any> = DefaultsXmlParser.getDefaultsFromXml(RuntimeEnvironment.getApplication(), R.xml.remote_config_defaults)
        val set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults + ("from_version_availability" to Int.MAX_VALUE.toString()))
        assertTrue(app.idleUntil { set.isComplete })
        RemoteConfigLoader.applyRemoteConfig(FirebaseRemoteConfig.getInstance())
        try {
            val main = app.start()
            assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is AppUpdateFragment } })
        } finally {
            val reset = FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults)
            app.idleUntil { reset.isComplete }
            RemoteConfigLoader.applyRemoteConfig(FirebaseRemoteConfig.getInstance())
        }
    }
}
