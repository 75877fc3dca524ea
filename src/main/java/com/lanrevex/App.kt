/*
 * Sets up process-wide state in onCreate. Firebase, the Koin graph, shared services, remote
 * config, activity tracking and deferred deep links are set up on the main thread. A background
 * coroutine then installs the security provider, EmojiCompat, Coil and Places. Remote config is
 * applied twice: once when bundled defaults are set and again when a fetch completes. Only the
 * second pass initialises tracking, sets finalLoadingState to true, logs device metrics and shows
 * the debug menu. The companion keeps the application context, the current activity held in
 * navigator, and that loading flag for callers with no Context of their own.
 */
package com.lanrevex

import okhttp3.OkHttpClient
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.util.Log
import android.view.WindowManager
import analytics.Analytics
import app.koin.ApiModules
import app.koin.Qualifier
import com.lanrevex.featuremanager.providers.firebase.MINIMUM_FETCH_INTERVAL_IN_SECONDS
import com.google.android.libraries.places.api.Places
import com.lanrevex.services.DeeplinkManager
import com.lanrevex.utils.BeagleManager
import app.util2.ActivityLifecycleTracker
import core.AppLifecycle
import app.util2.AppUtils
import app.util2.getNumberFormat as localeNumberFormat
import java.text.NumberFormat
import app.util2.ExponeaTracker
import app.util2.IntercomChat
import app.util2.RemoteConfigLoader
import app.util2.UiUtils
import crash.CrashReporter
import app.di.AppDependencies
import app.di.AppModule
import app.di.AppModules
import di.CommonModule
import app.di.DependencyModule
import app.di.DiModule
import app.di.tradingViewModelModule
import app.di.analyticsModule
import featureflags.AppProviders
import featureflags.FeatureFlagProviderModule
import featureflags.FirebaseFeatureProviderFactory
import app.di2.Modules
import app.featureflags.di.getBindingModule
import app.featureflags.di.getFeatureFlagsModule
import app.featureflags.di.getFirebaseFeatureModule
import feature.flags.MutableFeatureFlagProvider
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.network.NetworkUtils
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import app.prefs.UserPreferences as Prefs
import res.R
import app.screens.base.BaseMvvmActivity
import shared.SharedModules
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.android.gms.security.ProviderInstaller

class App : Application(), CoroutineLauncher {
    /**
     * Every CoroutineLauncher method below forwards to this one delegate unchanged, so jobs
     * launched through App follow its scoping and dispatch rules.
     */
    private val scopeDelegate = DefaultCoroutineSupport()

    override fun postDelayed(
        delayMs: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return scopeDelegate.postDelayed(delayMs, dispatcher, block)
    }

    override fun launchIO(taskName: String?, block: suspend CoroutineScope.() -> Unit): Job {
        return scopeDelegate.launchIO(taskName, block)
    }

    override fun postDelayedOnScope(
        scope: CoroutineScope,
        delayMs: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return scopeDelegate.postDelayedOnScope(scope, delayMs, dispatcher, block)
    }

    /** Numbers in the locale of the app's configuration. */
    fun getNumberFormat(): NumberFormat = localeNumberFormat(this)

    /**
     * Koin's inject is lazy, so these fields resolve on first access, and that access must come
     * after initKoin has started the Koin context.
     */
    private val logger: CrashReporter by inject()
    private val lifecycleCallbacks: ActivityLifecycleTracker by inject()
    /**
     * initImageLoader builds Coil's HTTP client from the builder bound under
     * UserAgentBuilderQualifier.
     */
    private val componentFactory: OkHttpClient.Builder by inject(Qualifier.UserAgentBuilderQualifier)
    private val deeplinkManager: DeeplinkManager by inject()
    private val config: MutableFeatureFlagProvider by inject()

    /**
     * The order matters. initializeBasics sets appContext before anything reads the companion's
     * context. initKoin comes before initializeServices, because disableConfigAutoFetch touches
     * the injected config. registerActivityLifecycleCallbacks then reads the injected tracker.
     */
    override fun onCreate() {
        super.onCreate()
        initializeBasics()
        initKoin()         // Инициализация зависимостей
        initializeServices()
        fetchRemoteConfigDefaults()
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        initDeeplinks()    // Настраиваем прослушку ссылок
        initAsync()
    }

    private fun initAsync() {
        // launchIO runs the block through the delegate on an IO coroutine, so this blocking work
        // stays off the main thread and may finish after onCreate has returned.
        launchIO {
            // context here is the companion's property: the current activity's base context when
            // navigator is set, otherwise the application context.
            ProviderInstaller.installIfNeeded(context)

            // EmojiCompat initialization
            initEmojiCompat()

            // Image Loader initialization
            initImageLoader()

            // Places API initialization
            val apiKey = getString(R.string.places_api_key)
            // A blank key skips Places entirely, and a client that is already initialised is left
            // as is, so repeat calls do nothing.
            if (apiKey.isNotBlank() && !Places.isInitialized()) {
                Places.initializeWithNewPlacesApiEnabled(appContext, apiKey)
            }
        }
    }

    private fun initializeBasics() {
        // This must run first, because the companion's appContext, context and instance all read
        // this lateinit field and throw before it is assigned.
        appContext = applicationContext
        FirebaseApp.initializeApp(this)
        Log.d("App", "App initializeBasics start")
    }

    private fun initializeServices() {
        disableConfigAutoFetch()
        initAppLifecycle()
        initSharedModules()
        IntercomChat.initialize(this) // the support chat; its SDK is to be initialised in the application's onCreate
    }

    /**
     * Applies whatever values Firebase currently holds to the app's config. fetched is false for
     * the defaults pass and true for the fetch pass, and only the latter triggers
     * onFinalConfigLoaded.
     */
    private fun activateRemoteConfig(fetched: Boolean) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        RemoteConfigLoader.applyRemoteConfig(remoteConfig)

        if (fetched) {
            onFinalConfigLoaded()
        }
    }

    private fun onFinalConfigLoaded() {
        ExponeaTracker.initialize(applicationContext) // Инициализация экспонеа
        ExponeaTracker.configure()

        // A new scope is created on each call. Emitting true into a StateFlow that already holds
        // true changes nothing, so collectors of finalLoadingState see the switch from false to
        // true once.
        CoroutineScope(Dispatchers.Default).launch {
            _finalLoadingFlow.emit(true)
        }

        logDeviceParameters()

        startBeagle()
    }

    private fun logDeviceParameters() {
        val conf = resources.configuration
        val displaySize = Point()
        val wm = context.getSystemService(WINDOW_SERVICE) as WindowManager
        // getRealSize reports the full physical size including system bars, whereas screenWidthDp
        // and screenHeightDp give the space available to the app in dp. For a 1080-pixel-wide
        // screen at 420 dpi, the width is about 1080 × 160 / 420 ≈ 411 dp.
        wm.defaultDisplay.getRealSize(displaySize)

        Analytics.trackEvent(
            name = "device_parameters",
            params = mapOf(
                "name" to AppUtils.getDeviceName(),
                "dpi" to conf.densityDpi,
                "width" to displaySize.x,
                "height" to displaySize.y,
                "available_width_dp" to conf.screenWidthDp,
                "available_height_dp" to conf.screenHeightDp,
                "dark_theme" to UiUtils.isDarkMode(this),
                "wifi_enabled" to NetworkUtils.isWifiEnabled2
            )
        )
    }

    /**
     * Registers both deferred deep link sources. Each routes a link through deeplinkManager and
     * sends an event naming the source that delivered it.
     */
    private fun initDeeplinks() {
        registerGoogleDeeplinkListener()
        initFacebookDeeplinks()
    }

    private fun initFacebookDeeplinks() {
        // Does nothing unless the Facebook SDK was initialised earlier. Otherwise it enables
        // auto-init and automatic event logging and forces full initialisation before the deferred
        // link fetch and activateApp below.
        if (!FacebookSdk.isInitialized()) return

        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.fullyInitialize()

        AppLinkData.fetchDeferredAppLinkData(this) { appLinkData ->
            try {
                // A null result, or a link with no target URI, is ignored. Otherwise the URI is
                // opened and the event records whether the stored token is empty.
                appLinkData?.targetUri
                    ?.let { uri ->
                        deeplinkManager.openDeeplink(uri)
                        Analytics.trackEvent(
                            name = "open_app_with_facebook_ddl",
                            params = mapOf(
                                "deeplink" to appLinkData.toString(),
                                "tokenEmpty" to Prefs.getToken().isEmpty().toString()
                            )
                        )
                    }
            } catch (e: Exception) {
                // Any exception from opening or tracking ends here: a generic event is sent, the
                // exception goes to the crash reporter, and it is not rethrown.
                Analytics.trackEvent(name = "exception_with_facebook_ddl", params = null)
                logger.logException(e)
            }
        }

        AppEventsLogger.activateApp(this)
    }

    /**
     * These are kept in fields because SharedPreferences holds change listeners only weakly, and
     * removeDeeplinkListener needs the same instance to unregister.
     */
    private var deeplinkPreferences: SharedPreferences? = null
    private var deeplinkPreferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? =
        null

    private fun registerGoogleDeeplinkListener() {
        deeplinkPreferences =
            getSharedPreferences("google.analytics.deferred.deeplink.prefs", MODE_PRIVATE)

        // The listener fires for any key written to this preferences file, but only the "deeplink"
        // key is acted on. The value read once is both opened and reported.
        deeplinkPreferenceListener =
            SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
                try {
                    if ("deeplink" == key) {
                        val deeplink = preferences.getString(key, null)
                        deeplinkManager.openDeeplink(Uri.parse(deeplink))

                        Analytics.trackEvent(
                            name = "open_app_with_google_ddl",
                            params = mapOf(
                                "deeplink" to deeplink.toString(),
                                "tokenEmpty" to Prefs.getToken().isEmpty().toString()
                            )
                        )
                    }
                } catch (e: Exception) {
                    Analytics.trackEvent(name = "exception_with_google_ddl", params = null)
                    logger.logException(e)
                }
            }

        // Registration only catches later writes, so a value already stored under "deeplink"
        // before this call is not delivered.
        deeplinkPreferences?.registerOnSharedPreferenceChangeListener(deeplinkPreferenceListener)
    }

    private fun initImageLoader() {
        val loader = ImageLoader.Builder(context)
        // Adds GIF decoding to Coil's components, and the singleton loader built below crossfades
        // image changes.
        val d2 = ComponentRegistry.Builder()
            .add(coil.decode.GifDecoder.Factory())
            .build()
        Coil.setImageLoader(
            loader
                .components(d2)
                .crossfade(true)
                .okHttpClient { componentFactory.build() }
                .build()
        )
    }

    private fun initKoin() {
        // The performance trace measures how long startKoin takes and is stopped only after every
        // listed module has loaded.
        val trace = FirebasePerformance.startTrace("startKoin")
        startKoin {
            androidContext(this@App)
            // Exposes the string resource as the Koin property "appsFlyerDevKey" for definitions
            // that read properties.
            properties(
                mapOf(
                    "appsFlyerDevKey" to getString(R.string.apps_flyer_dev_key)
                )
            )
            modules(
                listOf(
                    AppDependencies.appModule,
                    ApiModules.apiModule,
                    AppModules.appModule,
                    analyticsModule,
                    DependencyModule.appModule,
                    AppModule,
                    tradingViewModelModule,
                    DiModule.module,
                    CommonModule.module,
                    Modules.module,
                    FirebaseFeatureProviderFactory().getFirebaseFeatureModule(),
                    FeatureFlagProviderModule().getFeatureFlagsModule(),
                    AppProviders().getBindingModule()
                )
            )
        }
        trace.stop()
    }

    private fun initEmojiCompat() {
        // Requests a downloadable font from the Google Play services font provider. The
        // certificate array lets the system verify that provider before its font is used.
        val request = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )

        val config = FontRequestEmojiCompatConfig(
            appContext,
            request
        )
        EmojiCompat.init(config)
    }

    /**
     * Unregisters the preference listener and then stops Koin, after which injected fields that
     * were never accessed can no longer be resolved.
     */
    override fun onTerminate() {
        super.onTerminate()

        removeDeeplinkListener()
        stopKoin()
    }

    private fun removeDeeplinkListener() {
        // The safe call makes this do nothing if preferences were never obtained. Clearing the
        // field afterwards drops the app's reference to the listener.
        deeplinkPreferences?.unregisterOnSharedPreferenceChangeListener(deeplinkPreferenceListener)
        deeplinkPreferenceListener = null
    }

    private fun disableConfigAutoFetch() {
        // Calls setDebugMode(false) on the injected feature flag provider, so it only works after
        // initKoin.
        config.setDebugMode(false)
    }

    private fun fetchRemoteConfigDefaults() {
        // task holds the Remote Config singleton, not a Task.
        val task = FirebaseRemoteConfig.getInstance()

        task.setConfigSettingsAsync(
            remoteConfigSettings {
                // MINIMUM_FETCH_INTERVAL_IN_SECONDS sets how often fetchAndActivate may reach the
                // network; within that interval the cached values are used.
                minimumFetchIntervalInSeconds = MINIMUM_FETCH_INTERVAL_IN_SECONDS
            }
        )
        // Both completion listeners fire whether their task succeeds or fails. So
        // activateRemoteConfig(true), and with it onFinalConfigLoaded, runs even when the network
        // fetch fails.
        setRemoteDefaults(task)
            .addOnCompleteListener {
                activateRemoteConfig(false)
            }
        task.fetchAndActivate()
            .addOnCompleteListener {
                activateRemoteConfig(true)
            }
    }

    private fun setRemoteDefaults(remoteConfig: FirebaseRemoteConfig): Task<Void> =
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

    private fun initSharedModules() {
        SharedModules.init(this)
    }

    private fun initAppLifecycle() {
        AppLifecycle.init(this)
    }

    private fun startBeagle() {
        // Hands the injected feature flag provider to the debug menu. It is reached only from
        // onFinalConfigLoaded.
        BeagleManager.showDebugMenu(this, config)
    }

    companion object {
        /**
         * Set outside this class. Every currentActivity accessor below returns it, and getContext
         * prefers its base context.
         */
        var navigator: BaseMvvmActivity<*, *>? = null

        lateinit var appContext: Context

        fun appContext(): Context = appContext

        /**
         * Casts the stored context to App. The cast holds because initializeBasics stores
         * applicationContext, which is this App.
         */
        val instance: App get() = appContext as App

        fun instance(): App = instance

        val currentActivity: BaseMvvmActivity<*, *>? get() = navigator

        fun currentActivity(): BaseMvvmActivity<*, *>? = navigator

        /**
         * JvmName keeps this function from clashing on the JVM with getCurrentActivity, the getter
         * generated for the currentActivity property, so Java calls it as currentActivityValue.
         */
        @JvmName("currentActivityValue")
        fun getCurrentActivity(): BaseMvvmActivity<*, *>? = navigator

        /**
         * The same clash arises with the appContext property's getter, so Java sees this function
         * as appContextValue.
         */
        @JvmName("appContextValue")
        fun getAppContext(): Context = appContext

        /**
         * Starts false and becomes true when the remote config fetch completes. It is exposed
         * read-only, so only onFinalConfigLoaded sets it.
         */
        private val _finalLoadingFlow = MutableStateFlow(false)
        val finalLoadingState: StateFlow<Boolean> = _finalLoadingFlow.asStateFlow()

        fun getContext(): Context {
            return navigator?.baseContext ?: appContext
        }

        val context: Context
            /**
             * Renamed so the property getter does not collide with getContext(); Java calls it as
             * context().
             */
            @JvmName("context") get() = getContext()

        fun isVersionSupported(
            required: String,
            actual: Int
        ): Boolean {
            // A required value that is not a whole number, such as "5.1", means no minimum and
            // returns true. Otherwise "5" with actual 4 gives false, and with actual 5 gives true.
            val minVersionNumber = required.toIntOrNull() ?: return true
            return actual >= minVersionNumber
        }
    }
}
