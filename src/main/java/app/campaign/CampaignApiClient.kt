/*
 * Wraps each campaign API call in an RxJava Single that builds a Volley request and adds it to one
 * shared, lazily created queue when subscribed. Callers must set applicationContext and urlBuilder
 * first, because the queue reads the context on first use and every request builds its URL from
 * urlBuilder. Volley's listeners pass results to the private companion callbacks. These forward
 * success or error to the Single's emitter unless the subscriber has disposed it. loadImage skips
 * Rx and returns a future for a scaled bitmap.
 */
package app.campaign

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.Volley

import io.aldemex.sdk.api.network.entities.CampaignPagesResult
import io.aldemex.sdk.api.network.entities.GetCampaignsResponse
import io.aldemex.sdk.api.network.entities.PostCampaignAnswersRequest
import io.aldemex.sdk.api.network.entities.PostCampaignAnswersResponse
import io.aldemex.sdk.api.network.entities.PostScreenshotResponse
import io.aldemex.sdk.api.network.entities.PostVisitsRequest
import io.aldemex.sdk.api.network.entities.PostVisitsResponse
import io.aldemex.sdk.api.network.entities.ScreenshotResult

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

class CampaignApiClient {
    /**
     * Must be assigned before the first request, because the requestQueue initializer reads it; an
     * unassigned lateinit throws on that first access.
     */
    lateinit var applicationContext: Context
    lateinit var urlBuilder: ApiConfig
    /**
     * Built once, on the first .value access, from whichever network stack could be created; every
     * later request reuses this same queue.
     */
    val requestQueue: Lazy<RequestQueue> = lazy {
        // If constructing TlsSocketFactory throws, the queue falls back to a plain HurlStack with
        // default sockets instead of failing.
        val n: HurlStack = try {
            HurlStack(null, TlsSocketFactory())
        } catch (e: Exception) {
            HurlStack()
        }
        Volley.newRequestQueue(applicationContext, n)
    }

    fun postVisits(visits: Int): Single<PostVisitsResponse> {
        // Nothing is sent until subscription, and each subscriber enqueues its own request, so
        // subscribing twice posts the visits twice.
        return Single.create<PostVisitsResponse> { emitter ->
            val request = JsonBodyRequest(
                urlBuilder.newRequest(ApiEndpoint.POST_VISITS),
                PostVisitsRequest(visits),
                PostVisitsResponse::class.java,
                Response.Listener<PostVisitsResponse> { response -> onVisitsSuccess(emitter, response) },
                Response.ErrorListener { error -> onVisitsError(emitter, error) },
            )
            requestQueue.value.add(request)
        }
    }

    fun postCampaignAnswers(pagesResult: CampaignPagesResult): Single<PostCampaignAnswersResponse> {
        // The projectId from pagesResult fills the "{projectId}" slot of the endpoint, while the
        // whole pagesResult also becomes the JSON body.
        return Single.create<PostCampaignAnswersResponse> { emitter ->
            val request = JsonBodyRequest(
                urlBuilder.newRequest(ApiEndpoint.POST_ANSWERS).addParam("{projectId}", pagesResult.projectId.toString()),
                PostCampaignAnswersRequest(pagesResult),
                PostCampaignAnswersResponse::class.java,
                Response.Listener<PostCampaignAnswersResponse> { response -> onAnswersSuccess(emitter, response) },
                Response.ErrorListener { error -> onAnswersError(emitter, error) },
            )
            requestQueue.value.add(request)
        }
    }

    fun postScreenshot(screenshotResult: ScreenshotResult): Single<PostScreenshotResponse> {
        // Unlike the JSON and campaigns requests, ScreenshotRequest receives the built URL rather
        // than the builder itself.
        return Single.create<PostScreenshotResponse> { emitter ->
            val request = ScreenshotRequest(
                screenshotResult,
                urlBuilder.newRequest(ApiEndpoint.POST_SCREENSHOTS).build(),
                Response.Listener<PostScreenshotResponse> { response -> onScreenshotSuccess(emitter, response) },
                Response.ErrorListener { error -> onScreenshotError(emitter, error) },
            )
            requestQueue.value.add(request)
        }
    }

    fun getCampaigns(appId: String): Single<GetCampaignsResponse> {
        // The device id is computed inside create, so ViewStyles.getDeviceId and its context
        // lookup run again for every subscriber.
        return Single.create<GetCampaignsResponse> { emitter ->
            val request = CampaignsRequest(
                urlBuilder.newRequest(ApiEndpoint.GET_CAMPAIGNS)
                    .addParam("{appId}", appId)
                    .addParam("{uid}", ViewStyles.getDeviceId()),
                Response.Listener<GetCampaignsResponse> { response -> onCampaignsSuccess(emitter, response) },
                Response.ErrorListener { error -> onCampaignsError(emitter, error) },
            )
            requestQueue.value.add(request)
        }
    }

    /**
     * The future acts as both listener and error listener, and the caller blocks on get(). That
     * call must happen off the main thread, because the default Volley queue delivers results
     * there.
     */
    fun loadImage(url: String): RequestFuture<Bitmap> {
        val future = RequestFuture.newFuture<Bitmap>()
        // The decoded bitmap is scaled to fit a 56 dp square with its aspect ratio kept. It uses
        // RGB_565, which has no alpha channel and takes 2 bytes per pixel.
        val request = ImageRequest(
            url,
            future,
            Dimens.toPx(56),
            Dimens.toPx(56),
            ImageView.ScaleType.FIT_CENTER,
            Bitmap.Config.RGB_565,
            future,
        )
        requestQueue.value.add(request)
        return future
    }

    companion object {
        /**
         * Each callback checks isDisposed, so a result that arrives after the subscriber has left
         * is dropped. fillInStackTrace resets the error's stack to this callback before it is
         * emitted.
         */
        private fun onAnswersError(onResponse: SingleEmitter<PostCampaignAnswersResponse>, error: VolleyError) {
            if (!onResponse.isDisposed()) {
                onResponse.onError(error.fillInStackTrace())
            }
        }

        private fun onAnswersSuccess(onResponse: SingleEmitter<PostCampaignAnswersResponse>, response: PostCampaignAnswersResponse) {
            if (!onResponse.isDisposed()) {
                onResponse.onSuccess(response)
            }
        }

        private fun onScreenshotError(data: SingleEmitter<PostScreenshotResponse>, error: VolleyError) {
            if (!data.isDisposed()) {
                data.onError(error.fillInStackTrace())
            }
        }

        /**
         * The server's response is ignored, and subscribers always get a new
         * PostScreenshotResponse("ok") on success.
         */
        @Suppress("UNUSED_PARAMETER")
        private fun onScreenshotSuccess(data: SingleEmitter<PostScreenshotResponse>, response: PostScreenshotResponse) {
            if (!data.isDisposed()) {
                data.onSuccess(PostScreenshotResponse("ok"))
            }
        }

        private fun onVisitsError(onResponse: SingleEmitter<PostVisitsResponse>, error: VolleyError) {
            if (!onResponse.isDisposed()) {
                onResponse.onError(error.fillInStackTrace())
            }
        }

        private fun onVisitsSuccess(onResponse: SingleEmitter<PostVisitsResponse>, response: PostVisitsResponse) {
            if (!onResponse.isDisposed()) {
                onResponse.onSuccess(response)
            }
        }

        @JvmStatic
        private fun onCampaignsError(onResponse: SingleEmitter<GetCampaignsResponse>, error: VolleyError) {
            if (!onResponse.isDisposed()) {
                onResponse.onError(error.fillInStackTrace())
            }
        }

        @JvmStatic
        private fun onCampaignsSuccess(onResponse: SingleEmitter<GetCampaignsResponse>, response: GetCampaignsResponse) {
            if (!onResponse.isDisposed()) {
                onResponse.onSuccess(response)
            }
        }
    }
}
