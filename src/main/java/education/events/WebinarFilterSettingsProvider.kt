/*
 * Exposes the webinar filter settings by delegating one suspend call to the repository and
 * returning its result unchanged.
 */
package education.events

import com.lanrevex.network.api.models.education.WebinarFilterSettings
import education.EducationApi2

class WebinarFilterSettingsProvider(
    private val educationRepository: EducationApi2,
) {
    suspend fun getWebinarFilterSettings(): WebinarFilterSettings {
        return educationRepository.getFilterSettings()
    }
}
