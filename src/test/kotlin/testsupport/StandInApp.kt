package testsupport

import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import app.launch.LaunchScreenFragment
import app.prefs.UserPreferences
import app.util2.RemoteConfigLoader
import appupdate.AppUpdateFragment
import com.facebook.FacebookSdk
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.lanrevex.R
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.SplashActivity
import com.lanrevex.screens.settings.SettingsActivity
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import server.Backend
import server.StandInServer

/**
 * The program as the launcher starts it, against the stand-in backend (stubs/server) on this
 * machine: the settings point the app's hosts at the server, and start() runs the splash screen
 * and opens the main screen it hands on to. A JUnit rule, so each test has its own backend.
 */
class StandInApp : ExternalResource() {

    lateinit var server: StandInServer

    private val started = mutableListOf<ActivityController<*>>()

    private var remoteDefaults: Map<String, Any>? = null

    val backend: Backend get() = server.backend

    override fun before() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        server = StandInServer.start()
        server.settings.forEach { (name, value) -> System.setProperty(name, value) }
        RemoteConfigLoader.applyRemoteConfig(FirebaseRemoteConfig.getInstance())
        // On a device Facebook's init provider (in the manifest) starts its SDK; Robolectric starts no providers.
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        // Likewise Picasso's provider, which hands Picasso the context.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.lanrevex.com.squareup.picasso")
        // FileProvider keeps each authority's folders in a static cache, made with the first test's
        // folders; each test has its own (Robolectric's per-test directories), as each install has.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    override fun after() {
        // Remote Config's own defaults again, as the test found them.
        remoteDefaults?.let {
            val reset = FirebaseRemoteConfig.getInstance().setDefaultsAsync(it)
            idleUntil { reset.isComplete }
            RemoteConfigLoader.applyRemoteConfig(FirebaseRemoteConfig.getInstance())
        }
        // The screens the rule started are ended as the system ends them, which cancels the work
        // their lifecycle holds (a debounced tab, a delayed post) before it reaches the next test.
        started.asReversed().forEach { it.close() }
        // Closing them disposes their compositions, which post work to Compose's main dispatcher
        // (a static one, shared by every test); it runs here, as a device's looper would run it.
        // Robolectric clears the looper's queue before the next test, and a dispatcher whose post is
        // lost waits for it forever and runs no coroutine again (a composition's effects among them).
        shadowOf(Looper.getMainLooper()).idle()
        server.settings.keys.forEach { System.clearProperty(it) }
        server.stop()
    }

    /** A user registered on the backend whose session token the app holds, as after a log-in. */
    fun signedIn(email: String = "trader@example.com", password: String = "secret12"): Backend.User {
        val user = backend.register(mapOf("email" to email, "password" to password, "firstName" to "Ann", "lastName" to "Lee", "countryCode" to "GB"))
        UserPreferences.setToken(backend.newSession(user, null))
        return user
    }

    /** Runs the main looper and lets background work land, until the condition holds (30 s at most unless told: the suite may run on a loaded machine). */
    fun idleUntil(seconds: Int = 30, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return condition()
    }

    /** Starts the splash screen with the intent given and returns the main screen it opens. */
    fun start(intent: Intent? = null): AppActivityImpl {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).also { started += it }.setup()
        assertTrue(idleUntil { splash.get().isFinishing })
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val main = Robolectric.buildActivity(AppActivityImpl::class.java, next).also { started += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A signed-in start settles (profile and accounts loaded), then its delayed work (the home
        // tab's debounced request) lands, as by the time a user taps; not whenever a background
        // looper moves the clock on, over the screen the test opened.
        if (UserPreferences.getToken().isNotEmpty()) {
            idleUntil { !main.viewModel.isLoading.value }
            shadowOf(Looper.getMainLooper()).runToEndOfTasks()
        } else if (UserPreferences.getLaunchScreenAvailable() && UserPreferences.getDemoPlatform().isEmpty()) {
            // A guest's start settles on the launch screen once the stand-in has answered its check, as by the time a user taps
            // (or on the update screen, for a version too old).
            idleUntil { main.supportFragmentManager.findFragmentById(R.id.container).let { it is LaunchScreenFragment || it is AppUpdateFragment } }
        }
        return main
    }

    /** Remote Config serves its defaults changed by [values], until the test ends. */
    fun remoteConfig(values: Map<String, String>) {
        val defaults: Map<String, Any> = DefaultsXmlParser.getDefaultsFromXml(RuntimeEnvironment.getApplication(), res.R.xml.remote_config_defaults)
        remoteDefaults = defaults
        val set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults + values)
        assertTrue(idleUntil { set.isComplete })
        RemoteConfigLoader.applyRemoteConfig(FirebaseRemoteConfig.getInstance())
    }

    /** A signed-in start that has settled: the accounts loaded and the home screen open. */
    fun startAtHome(): AppActivityImpl {
        val main = start()
        assertTrue(idleUntil { main.viewModel.getTradingAccount() != null && main.supportFragmentManager.findFragmentById(R.id.container)?.isResumed == true })
        return main
    }

    /** Starts, and opens settings from the side menu: the settings screen it starts. */
    fun openSettings(): SettingsActivity {
        val main = start()
        main.selectMenuItem(R.id.nav_settings)
        val next = shadowOf(main).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, next.intent.component?.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, next.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return settings
    }
}
