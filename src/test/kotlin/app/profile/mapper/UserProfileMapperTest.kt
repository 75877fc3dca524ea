/*
 * Checks that UserProfileMapper decides verification from the progress stage when one is given,
 * and falls back to the isVerified flag only when the stage is blank.
 */
package app.profile.mapper

import com.lanrevex.network.api.models.auth.response.UserProfileResponse
import com.lanrevex.network.api.models.auth.response.UserProfileResponse.VerificationProgressResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserProfileMapperTest {

    /**
     * Only the flag and the stage vary. The padded, capitalised " Docs " step lets the tests check
     * that the mapper trims and lowercases the strings.
     */
    private fun map(isVerified: Boolean?, stage: String?) = UserProfileMapper().map(
        UserProfileResponse(
            registered = 1,
            isVerified = isVerified,
            verificationProgress = VerificationProgressResponse(progressStage = stage, currentStep = " Docs ", percentageCompleted = 40),
            tags = UserProfileResponse.Tags(listOf(UserProfileResponse.Peltedor("news"))),
        )
    )

    @Test
    fun aProgressStageDecidesVerificationOverTheFlag() {
        // A "finished" stage marks the profile verified even though the flag is false.
        val finished = map(isVerified = false, stage = " Finished ")
        assertEquals(true, finished.isVerified)
        assertTrue(finished.verificationProgress.isVerified)
        // " Finished " comes back trimmed and lowercased.
        assertEquals("finished", finished.verificationProgress.progressStage)
        assertEquals("docs", finished.verificationProgress.currentStep)
        // The percentage of 40 is carried over as an unsigned byte.
        assertEquals(40.toUByte(), finished.verificationProgress.percentageCompleted)

        // Any other stage, here "pending", overrides a true flag.
        val pending = map(isVerified = true, stage = "pending")
        assertEquals(false, pending.isVerified)
        assertFalse(pending.verificationProgress.isVerified)
    }

    @Test
    fun aBlankStageFallsBackToTheFlag() {
        // A stage made only of spaces counts as blank, so the flag decides.
        val profile = map(isVerified = true, stage = "  ")
        assertEquals(true, profile.isVerified)
        assertEquals(listOf("news"), profile.peltedorTags)
        assertEquals(1, profile.registered)
    }
}
