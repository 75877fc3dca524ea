package app.update

/**
 * Holds the repository only and declares no members.
 */
class UpdateUseCase(
    private val updateRepository: UpdateRepository
)
