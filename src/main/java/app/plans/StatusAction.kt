/*
 * Two plan status actions that carry no data or behaviour of their own.
 */
package app.plans

enum class StatusAction {
    JOIN_PROGRAM,
    CURRENT_PLAN
}
