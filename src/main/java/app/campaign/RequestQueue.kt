/*
 * Keeps a queue of network requests in dbApi and sends them one at a time from a one-second timer.
 * Callers add entries through send or enqueue. On each tick, pollQueue lets the head through only
 * when nothing is in flight and no retry delay is pending. createRequest turns the head into a
 * network call, handleResponse logs the result and fills the shared mCampaigns map, and
 * finishRequest removes the head. handleError either schedules a retry delay or drops the head;
 * busy, retryCount and retryTimeRemaining carry this state between ticks.
 */
package app.campaign

import com.android.volley.ClientError
import io.aldemex.pub.sdk.YoHeSettings
import io.aldemex.sdk.api.network.entities.Campaign
import io.aldemex.sdk.api.network.entities.CampaignPagesResult
import io.aldemex.sdk.api.network.entities.GetCampaignsResponse
import io.aldemex.sdk.api.network.entities.PostCampaignAnswersResponse
import io.aldemex.sdk.api.network.entities.PostScreenshotResponse
import io.aldemex.sdk.api.network.entities.PostVisitsResponse
import io.aldemex.sdk.api.network.entities.QueueData
import io.aldemex.sdk.api.network.entities.RequestType
import io.aldemex.sdk.api.network.entities.ScreenshotResult
import io.aldemex.sdk.api.network.entities.TargetingType
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class RequestQueue(
    private val mNetworkApi: CampaignApiClient,
    private val mAppId: String,
    private var mLogEvent: LogEvent2,
    private var settings: YoHeSettings,
    private val dbApi: QueueCache,
    private val externalListenerHelper: ListenerHolder,
    private var mCampaigns: MutableMap<String, Campaign>
) {

    private val disposables = CompositeDisposable()

    /**
     * A value of -1 means no retry cycle is running; any other value is the number of retries left
     * for the current head.
     */
    private val retryCount: AtomicInteger
    /**
     * Ticks, one per second, still to wait before the head may be sent again.
     */
    private val retryTimeRemaining: AtomicInteger

    /**
     * True from the tick that claims the head until its request finishes or fails.
     */
    private val busy: AtomicBoolean

    /**
     * doAfterNext runs finishRequest only after handleResponse has read the head's type, so the
     * head is removed last. retry() resubscribes the whole chain after any error, which restarts
     * the timer. An exception thrown by handleResponse reaches only onRequestFailed, so the head
     * stays queued and is sent again.
     */
    init {
        retryCount = AtomicInteger(-1)
        retryTimeRemaining = AtomicInteger(0)

        busy = AtomicBoolean(false)

        // Every second the first queued request is sent, unless one is in progress or a retry delay is pending
        disposables.add(
            Flowable.interval(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(this::pollQueue)
                .flatMapSingle(this::createRequest)
                .doOnError(this::handleError)
                .observeOn(Schedulers.io())
                .doOnNext(this::handleResponse)
                .doOnError(this::onRequestFailed)
                .retry()
                .doAfterNext(this::finishRequest)
                .subscribe()
        )
    }

    private fun pollQueue(x: Long) : Flowable<Long> {
        // compareAndSet(0,0) only tests that no delay is pending. busy is checked last, so it is
        // claimed only when the head will really be sent.
        if (!dbApi.isEmpty() && retryTimeRemaining.compareAndSet(0,0) && busy.compareAndSet(false, true)) {
            return Flowable.just(x)
        } else {
            if (retryTimeRemaining.get() != 0) {
                // Each tick that does not send counts the delay down by one, so a retryTimeout of
                // 5 holds the queue for 5 ticks.
                mLogEvent.log(LogMessage.RETRY_TIME, retryTimeRemaining.decrementAndGet().toString())
            }
            return Flowable.empty()
        }
    }

    fun enqueue(type: RequestType) {
        send(type, null)
    }

    fun addToQueue(type: RequestType, payload: Any? = null, clearQueue: Boolean = false) {
        // A GET_CAMPAIGNS entry is added only to an empty queue, unless clearQueue is true; every
        // other type is always added.
        if ((type != RequestType.GET_CAMPAIGNS || dbApi.isEmpty() || clearQueue)) {
            dbApi.enqueue(QueueData.from(type, payload))
        }
    }

    private fun handleResponse(response: Any?) {
        // The type comes from the head, which finishRequest has not removed yet, and decides which
        // response class the cast expects.
        when (dbApi.peekFirst()?.requestType) {
            RequestType.GET_CAMPAIGNS -> {
                response as GetCampaignsResponse
                mLogEvent.log(LogMessage.CAMPAIGNS_LOADED, response.data.size.toString())
                // Each campaign is stored under every TRIGGER targeting value it has. A value
                // already in the map keeps its campaign, so if two campaigns share trigger x, the
                // one seen first wins.
                response.data.forEach { campaign ->
                    campaign.targeting.forEach { targeting ->
                        if (!mCampaigns.containsKey(targeting.value) && targeting.type == TargetingType.TRIGGER) {
                            mLogEvent.log(LogMessage.CAMPAIGN_NAME, "${targeting.value} (id = ${campaign.campaignId})")
                            mCampaigns[targeting.value] = campaign
                        }
                    }
                }

                // Fires after every GET_CAMPAIGNS response that leaves the map non-empty, even
                // when it was already non-empty. Listener exceptions are swallowed so they cannot
                // fail the stream.
                if (mCampaigns.isNotEmpty()) {
                    LogEvent2.logEvent(mLogEvent, LogMessage.READY)
                    try { externalListenerHelper.getListener()?.yoHeOnReady() } catch (ignored: Exception) { }
                }
            }
            RequestType.POST_VISITS -> {
                response as PostVisitsResponse
                mLogEvent.log(LogMessage.EVENT_START, response.message)
            }
            RequestType.POST_ANSWERS -> {
                response as PostCampaignAnswersResponse
                mLogEvent.log(LogMessage.EVENT_DONE, response.data.message)
            }
            RequestType.POST_SCREENSHOT -> {
                response as PostScreenshotResponse
                mLogEvent.log(LogMessage.EVENT_SCREENSHOT, response.status)
            }
            else -> { /* No op */ }
        }
    }

    private fun handleError(error: Throwable) {
        mLogEvent.logException(error)
        busy.set(false)
        retryCount.compareAndSet(-1, settings.retryCount)

        // Worked case with settings.retryCount 3: the first failure sets it to 3, and failures log
        // 3, 2 and 1 while it drops to 0. The fourth failure finds 0, resets it to -1 and removes
        // the head. With a setting of 0, the first failure removes the head.
        if (!retryCount.compareAndSet(0, -1)) {
            if (error is ClientError) {
                val responseCode = error.networkResponse.statusCode
                // HTTP 410 and 413 drop the head at once, with no delay and no retry countdown.
                if (responseCode == 410 || responseCode == 413) {
                    retryCount.set(-1)
                    dbApi.removeFirst()
                    LogEvent2.logEvent(mLogEvent, LogMessage.DEQUEUE_ON_ERROR)
                    return
                }
            }
            // busy is already false here, so only this delay holds the head back in pollQueue.
            retryTimeRemaining.set(settings.retryTimeout)
            mLogEvent.log(LogMessage.RETRY_COUNT, "${retryCount.decrementAndGet() + 1}")
            mLogEvent.log(LogMessage.RETRY_TIME, "${settings.retryTimeout}")
        } else {
            dbApi.removeFirst()
            LogEvent2.logEvent(mLogEvent, LogMessage.DEQUEUE_ON_ERROR)
        }
    }

    private fun finishRequest(item: Any) {
        if (mCampaigns.isEmpty()) {
            // When no campaigns are loaded and dbApi.isLast() is true for a head other than
            // GET_CAMPAIGNS, a forced GET_CAMPAIGNS is queued before the head is removed.
            if (dbApi.isLast() && dbApi.peekFirst()?.requestType != RequestType.GET_CAMPAIGNS) {
                addToQueue(RequestType.GET_CAMPAIGNS, clearQueue = true)
            }
        }
        dbApi.removeFirst()
        busy.set(false)
        // Every success resets the retry cycle, so the next failure counts from
        // settings.retryCount again.
        retryCount.set(-1)
    }

    private fun createRequest(value: Long) : SingleSource<out Any> {
        val queueData: QueueData? = dbApi.peekFirst()
        return when(queueData?.requestType) {
            RequestType.GET_CAMPAIGNS -> mNetworkApi.getCampaigns(mAppId)
            RequestType.POST_VISITS -> {
                // Only the arm matching the outer branch can run here, so visits convert the
                // stored data with toInt().
                val campaignId: Int = when(queueData.requestType) {
                    RequestType.POST_VISITS -> queueData.data?.toInt() as Int
                    RequestType.POST_ANSWERS,
                    RequestType.POST_SCREENSHOT -> SdkHolder.component.getGson().fromJson(queueData.data, Int::class.javaObjectType)
                    RequestType.GET_CAMPAIGNS -> throw NotImplementedError()
                }
                mNetworkApi.postVisits(campaignId)
            }
            RequestType.POST_ANSWERS -> {
                // Only the POST_ANSWERS arm can run here, so answers are read from the stored JSON
                // with Gson.
                val answers: CampaignPagesResult = when(queueData.requestType) {
                    RequestType.POST_VISITS -> queueData.data?.toInt() as CampaignPagesResult
                    RequestType.POST_ANSWERS,
                    RequestType.POST_SCREENSHOT -> SdkHolder.component.getGson().fromJson(queueData.data, CampaignPagesResult::class.java)
                    RequestType.GET_CAMPAIGNS -> throw NotImplementedError()
                }
                mNetworkApi.postCampaignAnswers(answers)
            }
            RequestType.POST_SCREENSHOT -> {
                val screenshot: ScreenshotResult = when(queueData.requestType) {
                    RequestType.POST_VISITS -> queueData.data?.toInt() as ScreenshotResult
                    RequestType.POST_ANSWERS,
                    RequestType.POST_SCREENSHOT -> SdkHolder.component.getGson().fromJson(queueData.data, ScreenshotResult::class.java)
                    RequestType.GET_CAMPAIGNS -> throw NotImplementedError()
                }
                mNetworkApi.postScreenshot(screenshot)
            }
            else -> {
                // Reached only when peekFirst returns null. The resulting Single never emits a
                // value or an error.
                Single.never()
            }
        }
    }

    private fun onRequestFailed(e: Throwable) {
        busy.set(false)
    }

    fun send(type: RequestType, payload: Any? = null, isForced: Boolean = false) {
        // Queueing runs on the io scheduler, so callers do not wait on dbApi. isForced is passed
        // to addToQueue as clearQueue.
        disposables.add(Completable.fromAction { addToQueue(type, payload, isForced) }.subscribeOn(Schedulers.io()).subscribe())
    }
}
