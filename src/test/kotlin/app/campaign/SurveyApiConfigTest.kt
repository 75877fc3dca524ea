/*
 * Checks that ApiConfig joins the base address and the server version with each endpoint's path
 * and fills in its placeholders. For campaigns, {appId} goes into the path and {uid} into the
 * query. For answers, {projectId} goes into the query.
 */
package app.campaign

import io.aldemex.pub.sdk.YoHeSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SurveyApiConfigTest {

    @Test
    fun endpointsGetTheServerVersionAndTheirParameters() {
        // A default YoHeSettings leads to the base address that the expected strings begin with.
        val config = ApiConfig(RuntimeEnvironment.getApplication(), YoHeSettings())

        assertEquals(
            "http://localhost:8080/v1/mobile/campaigns/app-1?uid=device-9",
            config.newRequest(ApiEndpoint.GET_CAMPAIGNS)
                .addParam("{appId}", "app-1")
                .addParam("{uid}", "device-9")
                .build()
        )
        assertEquals(
            "http://localhost:8080/v1/mobile/answers?projectId=12",
            config.newRequest(ApiEndpoint.POST_ANSWERS).addParam("{projectId}", "12").build()
        )
    }
}
