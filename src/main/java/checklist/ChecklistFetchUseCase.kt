/*
 * Invokable use case that loads the checklist through the repository.
 */
package checklist

class ChecklistFetchUseCase(private val checklistRepository: ChecklistRepository) {
    suspend operator fun invoke() = checklistRepository.getChecklist()
}
