package auth2

import app.core.Updatable
import com.lanrevex.domain.auth.model.UserProfile
import nb0.g_2

/**
 * currentProfile is nullable, so callers must handle the case where no profile is held.
 */
interface UserProfileRepository : Updatable<UserProfile> {

    val currentProfile: UserProfile?

    val profileFlow: g_2<UserProfile?>

}
