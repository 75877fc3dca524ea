/*
 * Enumerates the two cleaner policies, USER and LANGUAGE.
 */
package app.cleanup

enum class CleanerPolicy {
    USER,
    LANGUAGE,
}
