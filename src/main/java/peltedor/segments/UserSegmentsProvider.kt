/*
 * Fetches the user's segments from the repository each time the Interactor runs its block; the
 * block ignores its input.
 */
package peltedor.segments

import app.core.Interactor
import com.lanrevex.domain.peltedor.model.UserSegments

class UserSegmentsProvider(
    private val peltedorRepository: PeltedorRepository
) : Interactor<Void?, UserSegments>() {

    override val block: (Void?) -> UserSegments = {
        peltedorRepository.getUserSegments()
    }
}
