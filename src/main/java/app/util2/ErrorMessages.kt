package app.util2

import android.content.res.Resources
import com.lanrevex.app.R

/**
 * Only a null message falls back to the generic text. An empty message is returned as is.
 */
fun Throwable?.errorMessage(resources: Resources) =
    this?.message ?: resources.getString(R.string.some_thing_went_wrong)
