package network.update

/**
 * The update repository's contract; UpdateRepository implements it with the update API.
 */
interface UpdateRepositoryContract
