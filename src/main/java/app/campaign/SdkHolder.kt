package app.campaign

import android.content.Context
import com.google.gson.Gson
import io.aldemex.pub.sdk.YoHeSettings
import app.campaign.adapters.FieldResultTypeAdapter
import app.campaign.adapters.ImageTypeAdapter

/**
 * The survey SDK's top-level component, as the SDK's own classes reach it: its Gson, context and
 * settings, and the member injection of the classes it cannot construct. The SDK's setup stores the
 * one in use in [component] before any of those classes is created.
 */
internal interface SdkHolder {
    fun getGson(): Gson

    fun getContext(): Context

    fun getSettings(): YoHeSettings

    fun injectFragment(sessionFragment: SharedPrefDelegate)

    fun injectActivity(adapter: ImageTypeAdapter)

    fun injectService(adapter: FieldResultTypeAdapter)

    companion object {
        lateinit var component: SdkHolder
    }
}
