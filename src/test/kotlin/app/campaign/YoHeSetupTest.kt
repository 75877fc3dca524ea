package app.campaign

import io.aldemex.pub.sdk.YoHe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YoHeSetupTest {

    @Test
    fun setupWiresTheSdkThroughItsComponent() {
        YoHe.setup(RuntimeEnvironment.getApplication(), "app-id")
        val sdk = YoHe.sdk!!

        // The default theme is read from the DefaultTheme style.
        assertEquals(0xFF2F6FED.toInt(), sdk.theme.btnBgColor.intValue)
        assertEquals(16, sdk.theme.fontBtn.size.dpValue)

        // The component handed the SDK its app-scoped helpers: the properties the app sets are the
        // ones attached to answers, and the settings are the component's.
        val component = YoHeSdk.get()
        val properties = component.serviceProvider.get()
        assertNull(properties.propertiesOrNull)
        sdk.properties["appsFlyerUID"] = "uid"
        assertEquals(mapOf("appsFlyerUID" to "uid"), properties.propertiesOrNull)
        assertSame(component.getSettings(), sdk.settings)
    }
}
