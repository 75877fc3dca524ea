package app.util2

/**
 * Describes duration intervals of a toast.
 */
enum class ToastDuration {

    DEFAULT,

    LONG,

    INDEFINITE;

    companion object {
        /**
         * This value is given in seconds, not milliseconds.
         */
        const val LONG_DURATION_SECONDS = 5
    }
}
