/*
 * Maps the two auth pages to positions 0 and 1 and back; any other position throws
 * IllegalStateException.
 */
package app.auth.social2

enum class AuthPage(val position: Int) {
    SIGN_UP(0),
    LOG_IN(1);

    companion object {
        fun fromPosition(position: Int): AuthPage =
            when (position) {
                0 -> SIGN_UP
                1 -> LOG_IN
                else -> throw IllegalStateException("Unknown page position")
            }
    }
}
