/*
 * A sealed result type whose only case is Empty.
 */
package app.util2

sealed class Outcome {
    object Empty : Outcome()
}
