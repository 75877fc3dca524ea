package activity.contract

import android.content.Context
import android.content.Intent

/**
 * Describes how to launch a component for a result: builds the launch [Intent] from an input
 * of type [I] and converts the returned result into an output of type [O].
 *
 * @param I Type of the input required to launch.
 * @param O Type of the parsed result.
 */
abstract class ActivityResultContract<I, O> {
    /**
     * Builds the intent used to start the activity from the provided [input].
     *
     * @param context [Context] that will be used to start the activity.
     * @param input Input data for creating the intent.
     *
     * @return Intent to start the activity with.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts the [resultCode] and the optional data [intent] returned by the activity into an
     * [O] object.
     *
     * @param resultCode The result code returned by the activity.
     * @param intent An Intent, which may be null, with the returned data.
     *
     * @return The parsed output corresponding to the intent
     */
      abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns a result that is available without launching an activity, or null when the
     * activity has to be launched. The default implementation returns null.
     *
     * @param context [Context] at the call site
     * @param input Input required to invoke the result.
     * @return Synchronous result wrapper or null
     */
     open  fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        // Returning null means callers always go through createIntent and parseResult. Subclasses
        // that can answer from the input alone override this and return a SynchronousResult, and
        // then no activity is started.
        return null
    }

    /**
     * Wraps a result produced without launching an activity.
     *
     * @param value Result of the contract.
     */
    class SynchronousResult<T>(val value: T)
}
