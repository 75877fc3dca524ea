/*
 * Builds the SDK's shared objects through static factory calls. These include the preferences
 * core, a request queue wired to the network client, cache, logger, listener holder and campaign
 * map, a Gson with custom type adapters, and the listener and property helpers. @JvmStatic lets
 * Java call each function directly on ComponentFactory without going through INSTANCE.
 */
package app.campaign

import android.app.Application
import app.model.UriValue
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.aldemex.pub.sdk.YoHeColor
import io.aldemex.pub.sdk.YoHeDimen
import io.aldemex.pub.sdk.YoHeSettings
import io.aldemex.sdk.api.network.entities.BaseResult
import io.aldemex.sdk.api.network.entities.Campaign
import io.aldemex.sdk.api.network.entities.LoadImage
import app.campaign.adapters.ColorTypeAdapter
import app.campaign.adapters.DimenTypeAdapter
import app.campaign.adapters.FieldResultTypeAdapter
import app.campaign.adapters.ImageTypeAdapter
import app.campaign.adapters.UriTypeAdapter

object ComponentFactory {

    @JvmStatic
    fun createCore(
        application: Application,
        settings: YoHeSettings
    ): UxPreferences {
        return UxPreferences(application, settings)
    }

    @JvmStatic
    fun createRepository(
        networkApi: CampaignApiClient,
        appId: String,
        logEvent: LogEvent2,
        settings: YoHeSettings,
        dbApi: QueueCache,
        externalListenerHelper: ListenerHolder,
        campaigns: MutableMap<String, Campaign>
    ): RequestQueue {
        // The arguments are forwarded in the same order as this function's parameters.
        return RequestQueue(
            networkApi,
            appId,
            logEvent,
            settings,
            dbApi,
            externalListenerHelper,
            campaigns
        )
    }


    /**
     * LinkedHashMap keeps campaigns in insertion order.
     */
    @JvmStatic
    fun newCampaignMap(): LinkedHashMap<String, Campaign> {
        return LinkedHashMap<String, Campaign>()
    }

    @JvmStatic
    fun createGson(): Gson {
        // registerTypeAdapter matches only the exact class. A subclass of BaseResult, for example,
        // does not reach FieldResultTypeAdapter and is handled by Gson's defaults.
        return GsonBuilder()
            .registerTypeAdapter(YoHeColor::class.java, ColorTypeAdapter())
            .registerTypeAdapter(YoHeDimen::class.java, DimenTypeAdapter())
            .registerTypeAdapter(LoadImage::class.java, ImageTypeAdapter())
            .registerTypeAdapter(UriValue::class.java, UriTypeAdapter())
            .registerTypeAdapter(BaseResult::class.java, FieldResultTypeAdapter())
            .create()
    }

    @JvmStatic
    fun createListenerHelper() = ListenerHolder()

    @JvmStatic
    fun createItemStore() = LogListenerHolder()

    @JvmStatic
    fun createEventHelper() = UxFbPropertiesHelper()


}
