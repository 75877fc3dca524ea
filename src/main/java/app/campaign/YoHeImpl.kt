/*
 * Implements the YoHe facade. Init builds the SDK component, injects the lateinit fields, logs
 * setup, requests campaigns and installs the listeners. startCampaign looks up a loaded campaign
 * by event name and passes it through three gates read from its TRIGGER targeting entry: a global
 * delay since the last non-repeatable launch, a countdown of calls kept in remainingCounts, and an
 * optional RxJava delay. Only then does launchCampaign create a CampaignSession. stopCampaign
 * releases that session, and the completion listener given to initialize clears activeCampaign so
 * a new session can open.
 */
package app.campaign

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import android.app.Activity
import android.app.Application
import io.aldemex.pub.sdk.YoHe
import io.aldemex.pub.sdk.YoHeOnEventsListener
import io.aldemex.pub.sdk.YoHeOnLogListener
import io.aldemex.pub.sdk.YoHeSettings
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Campaign
import io.aldemex.sdk.api.network.entities.RequestType
import io.aldemex.sdk.api.network.entities.TargetingType
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.android.volley.VolleyLog
import app.campaign.LogMessage
import org.joda.time.DateTime

class YoHeImpl(
    application: Application,
    override val appId: String,
    settings: YoHeSettings,
    eventListener: YoHeOnEventsListener?,
    logListener: YoHeOnLogListener?
) : YoHe {

    @set:Inject lateinit var logEvent: LogEvent2

    @set:Inject lateinit var networkManager: RequestQueue

    @set:Inject lateinit var sdkSettings: YoHeSettings

    @set:Inject lateinit var urlBuilder: ApiConfig

    @set:Inject lateinit var uxFbOnEventsListenerHelper: ListenerHolder

    @set:Inject lateinit var uxFbOnLogListenerHelper: LogListenerHolder

    @set:Inject lateinit var uxFbOnPropertiesHelper: UxFbPropertiesHelper

    /**
     * Keyed by event name; this class only reads it and never writes it.
     */
    @set:Inject lateinit var loadedCampaigns: Map<String, Campaign>

    /**
     * Holds pending delayed launches by event name. An entry lives from scheduling until its delay
     * fires, so a repeat call for that event in the meantime is logged and dropped.
     */
    private val delayedCampaigns = mutableMapOf<String, Disposable>()

    /**
     * Holds the calls still needed before a counted trigger launches. A missing entry means the
     * full count from targeting.
     */
    private val remainingCounts = mutableMapOf<String, Int>()

    private var activeCampaign: CampaignSession? = null

    override var theme: YoHeTheme = YoHeTheme.fromStyle(application, R.style.DefaultTheme)

    override var campaignListener: YoHeOnEventsListener?
        get() = uxFbOnEventsListenerHelper.listener
        set(value) {
            uxFbOnEventsListenerHelper.listener = value
        }

    override var logListener: YoHeOnLogListener?
        get() = uxFbOnLogListenerHelper.listener
        set(value) {
            uxFbOnLogListenerHelper.listener = value
        }

    override val properties: MutableMap<String, String>
        get() = uxFbOnPropertiesHelper.properties

    override val settings: YoHeSettings
        get() = YoHeSdk.get().settings

    init {
        // injectMembers must run before any @Inject field is read, which is why the logging and
        // the GET_CAMPAIGNS request come after it.
        YoHeSdk.initialize(application, appId, object : Listener {
            override fun onComplete() {
                activeCampaign = null
            }
        }, settings).injectMembers(this)

        logEvent.log(LogMessage.INIT_SDK)
        logEvent.log(LogMessage.USE_SERVER, urlBuilder.getBaseUrl())
        logEvent.log(LogMessage.USE_CREDENTIALS, "$appId/${ViewStyles.getDeviceId()}")

        if (sdkSettings.debugEnabled) {
            VolleyLog.setTag("YoHeNetwork")
            VolleyLog.DEBUG = true
        }

        networkManager.enqueue(RequestType.GET_CAMPAIGNS)

        // The constructor's listeners are set last and replace whatever the injected holders held.
        uxFbOnEventsListenerHelper.listener = eventListener
        uxFbOnLogListenerHelper.listener = logListener
    }

    // Declared after init: both delegates reach the SDK's component, which init sets up.
    private val currentActivity: WeakReference<Activity>? by InitializerFactory.createFromInitializer { activeCampaign }

    /**
     * Holds the time of the last non-repeatable launch, read and written through
     * SharedPrefDelegate; the global delay gate measures from it.
     */
    private var startDelayTimer: DateTime by SharedPrefDelegate { }

    override fun startCampaign(eventName: String) {
        logEvent.log(LogMessage.CAMPAIGN_STARTING, eventName)

        // Nothing happens, not even the not-found callback, unless an Activity is held and
        // isActivityVisible returns true.
        currentActivity?.get()?.takeIf { it.isActivityVisible() }?.let { activity ->
            val campaign = loadedCampaigns[eventName]
            if (campaign == null) {
                uxFbOnEventsListenerHelper.listener?.yoHeNoCampaignToStart(eventName)
                logEvent.log(LogMessage.CAMPAIGN_NOT_FOUND, eventName)
                return
            }

            campaign.theme = theme

            // A positive global setting overrides the campaign's own timer. Otherwise the campaign
            // timer is used, with 1800 as the fallback.
            val start = if (settings.startGlobalDelayTimer > 0) {
                settings.startGlobalDelayTimer
            } else campaign.campaignDelayTimer ?: 1800

            // Both values are in seconds. With start 1800 and the last launch 600 s ago, elapsed
            // is 600 < 1800, so a non-repeatable trigger is blocked; at 1900 s it passes. A
            // campaign with no trigger, or with isMultiVisited, skips this gate.
            val elapsed = (DateTime.now().millis - startDelayTimer.millis) / 1000 // seconds
            val trigger = campaign.targeting.firstOrNull { it.type == TargetingType.TRIGGER }
            if (
                trigger != null && !trigger.isMultiVisited &&
                elapsed < start
            ) {
                logEvent.log(LogMessage.CAMPAIGN_GLOBAL_DELAY, eventName, start.toString(), elapsed.toString())
                return
            }

            val targetingCount = campaign.targeting
                    .firstOrNull { it.type == TargetingType.TRIGGER }
                    ?.counts ?: Int.one

            // While the stored count exceeds Int.one, each call decrements it and returns. The
            // call that finds it at Int.one falls through to launch.
            if (targetingCount > Int.one) {
                val current = remainingCounts[eventName] ?: targetingCount
                if (current > Int.one) {
                    val remaining = current - 1
                    remainingCounts[eventName] = remaining
                    logEvent.log(
                        LogMessage.CAMPAIGN_START_COUNT,
                        eventName,
                        targetingCount.toString(),
                        remaining.toString()
                    )
                    return
                }
            }

            val targetingSec = campaign.targeting
                .firstOrNull { it.type == TargetingType.TRIGGER }
                ?.seconds ?: Int.one

            val campaignDelayInSec = targetingSec
            // Only one delayed launch per event can be pending.
            if (campaignDelayInSec > Int.one) {
                if (delayedCampaigns.containsKey(eventName)) {
                    logEvent.log(LogMessage.CAMPAIGN_ALREADY_START, eventName)
                    return
                }

                logEvent.log(LogMessage.CAMPAIGN_START_WITH_DELAY, eventName, campaignDelayInSec.toString())
                // delay emits on RxJava's computation scheduler by default, so observeOn moves the
                // callback to the main thread before launching.
                delayedCampaigns[eventName] = Observable.just(campaign)
                    .delay(campaignDelayInSec.toLong(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { _ ->
                            delayedCampaigns.remove(eventName)
                            // The Activity is checked again because the one seen at scheduling
                            // time may be gone. The entry is already removed, so if nothing is
                            // visible the launch is dropped and the event can be scheduled again.
                            currentActivity?.get()?.takeIf { it.isActivityVisible() }?.let {
                                launchCampaign(eventName, targetingCount, WeakReference(it), campaign)
                            }
                        },
                        { error ->
                            logEvent.log(LogMessage.CAMPAIGN_ERR_START, error.message ?: String.empty)
                            // On error, disposeAll is called on the whole map, not just this
                            // event's entry.
                            delayedCampaigns.disposeAll()
                        }
                    )
                return
            }

            launchCampaign(eventName, targetingCount, WeakReference(activity), campaign)
        }
    }

    override fun stopCampaign() {
        activeCampaign?.release()
        activeCampaign = null
        delayedCampaigns.disposeAll()
    }

    private fun launchCampaign(
        eventName: String,
        targetingCount: Int,
        activity: WeakReference<Activity>,
        campaign: Campaign
    ) {
        // Any launch calls disposeAll on every pending delay, including those of other events. It
        // then resets this event's countdown to the full count.
        delayedCampaigns.disposeAll()

        remainingCounts[eventName] = targetingCount

        // isMultiVisited is read from the trigger targeting entry.
        val targetingType = campaign.targeting.firstOrNull { it.type == TargetingType.TRIGGER }
        val isRepeatableConversion = targetingType?.isMultiVisited ?: false

        // Only non-repeatable launches restart the global delay timer, so repeatable launches
        // never move it.
        if (!isRepeatableConversion) startDelayTimer = DateTime.now()

        // A launch while a session is open is only logged; stopCampaign or the completion listener
        // clears activeCampaign.
        if (activeCampaign == null) {
            activeCampaign = CampaignSession(activity, campaign)
        } else logEvent.log(LogMessage.CAMPAIGN_IS_STARTED, eventName)
    }

}
