package app.campaign

import android.app.Application
import io.aldemex.pub.sdk.YoHeSettings

/**
 * Builds the SDK's top-level component once per setup and keeps it where the SDK's classes reach it.
 */
internal object YoHeSdk {

    fun initialize(
        application: Application,
        appId: String,
        onComplete: Listener,
        settings: YoHeSettings
    ): SdkComponent.AppComponent {
        val component = SdkComponent.newBuilder().build(application, appId, onComplete, settings)
        SdkHolder.component = component
        return component
    }

    fun get(): SdkComponent.AppComponent = SdkHolder.component as SdkComponent.AppComponent
}
