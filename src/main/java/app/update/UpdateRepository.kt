package app.update

/**
 * The update contract; network.update.UpdateRepository implements it. No caller reads a member yet.
 */
interface UpdateRepository
