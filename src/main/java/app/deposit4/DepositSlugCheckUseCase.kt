/*
 * Adapts DepositRepository.isSlugValid to the Interactor contract: block returns one lambda, built
 * at construction, that checks a slug.
 */
package app.deposit4

import app.core.Interactor

class DepositSlugCheckUseCase(
    private val depositRepository: DepositRepository
): Interactor<String, Boolean>() {
    private val action: (String) -> Boolean = { depositRepository.isSlugValid(it) }

    override val block: (String) -> Boolean get() {
        return action
    }
}
