/*
 * Tags a limit string as a minimum, maximum, step or default bound.
 */
package app.feed

sealed class Limit(val limit: String) {
    class MinLimit(limit: String) : Limit(limit)
    class MaxLimit(limit: String) : Limit(limit)
    class StepLimit(limit: String) : Limit(limit)
    class DefaultLimit(limit: String) : Limit(limit)
}
