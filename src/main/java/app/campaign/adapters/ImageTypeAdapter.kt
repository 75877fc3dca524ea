/*
 * Reads an image URL from JSON into a LoadImage that also carries the downloaded Bitmap, and
 * writes only the URL back. Bitmaps come from the injected CampaignApiClient, which waits at most
 * 5 seconds per download. They are kept in a per-adapter concurrent map keyed by URL, so a URL
 * that is already stored is not fetched again. The networkApi field is filled by the injection in
 * init.
 */
package app.campaign.adapters

import android.graphics.Bitmap

import app.campaign.CampaignApiClient
import app.campaign.SdkHolder
import campaign.defaultString

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import dagger.Lazy

import io.aldemex.sdk.api.network.entities.LoadImage

import java.util.concurrent.ConcurrentHashMap
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

internal class ImageTypeAdapter : JsonDeserializer<LoadImage>,
    JsonSerializer<LoadImage> {
    lateinit var networkApi: Lazy<CampaignApiClient>
    private val bitmapCache = ConcurrentHashMap<String, Bitmap?>()
    override fun deserialize(
        json: JsonElement, type: Type,
        context: JsonDeserializationContext
    ): LoadImage {
        String.defaultString()
        // An empty string skips the download and gives a LoadImage with an empty url and a null
        // bitmap.
        val url = if (json.asString != null && json.asString.length > 0) {
            try {
                json.asString
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadImage("", null)
            }
        } else {
            ""
        }
        var bitmap: Bitmap? = null
        // The image is only looked up or downloaded for a non-empty url
        if (url.length > 0) {
            try {
                // A download that throws or times out is logged and not stored, so the bitmap
                // stays null and the next read of that URL tries again.
                if (bitmapCache.containsKey(url)) {
                    bitmap = bitmapCache[url]
                } else {

                    bitmap = networkApi.get().loadImage(url).get(5L, TimeUnit.SECONDS)

                    bitmapCache[url] = bitmap
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return LoadImage(url, bitmap)
    }

    override fun serialize(
        src: LoadImage,
        srcType: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Only the url is written; the bitmap is obtained again from the cache or a download on
        // the next read.
        return JsonPrimitive(src.url)
    }

    init {
        SdkHolder.component.injectActivity(this)
    }
}
