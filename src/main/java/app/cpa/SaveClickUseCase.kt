/*
 * Adapts CpaRepository to the Interactor base by supplying a block that forwards each request to
 * saveClick and returns its result unchanged.
 */
package app.cpa

import app.core.Interactor
import com.lanrevex.domain.cpa.model.SaveClickRequest

class SaveClickUseCase(
    private val cpaRepository: CpaRepository,
) : Interactor<SaveClickRequest, Any>() {

    override val block: (SaveClickRequest) -> Any = { cpaRepository.saveClick(it) }

}
