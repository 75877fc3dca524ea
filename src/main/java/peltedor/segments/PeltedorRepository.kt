/*
 * Declares one synchronous, non-suspending read of user segments.
 */
package peltedor.segments

import com.lanrevex.domain.peltedor.model.UserSegments

interface PeltedorRepository {
    fun getUserSegments(): UserSegments
}
