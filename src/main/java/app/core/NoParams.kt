package app.core

/**
 * The input of a use case that takes none.
 */
object NoParams
