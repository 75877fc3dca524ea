package activity.contract

import android.content.Context
import android.content.Intent

/**
 * An [ActivityResultContract] that launches the given intent as is and wraps the result code
 * and returned data into an [androidx.activity.result.ActivityResult].
 *
 * Note: IntentPassthroughContract is a final class and cannot be inherited.
 */
class IntentPassthroughContract :
    ActivityResultContract<Intent, androidx.activity.result.ActivityResult>() {

    /**
     * The input is returned unchanged and context is unused, so flags and extras must already be
     * set.
     */
    override fun createIntent(context: android.content.Context, input: Intent): Intent {
        return input
    }

    /**
     * Both values pass through unchanged, including a null intent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): androidx.activity.result.ActivityResult {
        return androidx.activity.result.ActivityResult(resultCode, intent)
    }

    companion object {

    }
}
