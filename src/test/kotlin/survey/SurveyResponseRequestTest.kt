/*
 * Checks the JSON body that SurveyResponseRequest.toJson builds, chiefly how a rating and the
 * dismissed status decide which of the "rating" and "dismissed" keys appear.
 */
package survey

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyResponseRequestTest {

    /**
     * Every field but rating and status is fixed, so each test varies only those two; the "plan"
     * trait is read back under "traits".
     */
    private fun request(rating: Int, status: SurveyResponseRequest.ResponseStatus) =
        SurveyResponseRequest(rating, "fine", "key", null, "user-1", mapOf("plan" to "gold"), status)

    @Test
    fun dismissedWithoutRatingSendsTheFlagAndNoRating() {
        val json = request(-1, SurveyResponseRequest.ResponseStatus.DISMISSED).toJson()

        assertFalse(json.has("rating"))
        assertTrue(json.getBoolean("dismissed"))
        assertFalse(json.has("campaign"))
        assertEquals("Mobile", json.getString("method"))
        assertEquals("gold", json.getJSONObject("traits").getString("plan"))
        assertEquals("android", json.getJSONObject("device").getString("os"))
    }

    @Test
    fun aRatingIsSentAndDropsTheDismissedFlag() {
        // Same DISMISSED status as the test above, but a rating of 4: the rating is sent and the
        // dismissed flag is left out.
        val json = request(4, SurveyResponseRequest.ResponseStatus.DISMISSED).toJson()

        assertEquals(4, json.getInt("rating"))
        assertFalse(json.has("dismissed"))
    }
}
