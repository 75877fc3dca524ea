/*
 * Exposes the possibly null user profile as a current snapshot and as a Flow.
 */
package auth2

import app.core.Updatable
import com.lanrevex.domain.auth.model.UserProfile
import kotlinx.coroutines.flow.Flow

interface UserProfileRepository : Updatable<UserProfile> {

    val currentProfile: UserProfile?

    val profileFlow: Flow<UserProfile?>

}
