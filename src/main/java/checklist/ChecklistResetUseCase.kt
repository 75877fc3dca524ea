/*
 * Invokable use case that clears the checklist, returning the raw response body.
 */
package checklist

class ChecklistResetUseCase(private val checklistRepository: ChecklistRepository) {
    suspend operator fun invoke() = checklistRepository.clearChecklist()
}
