// Stand-in for the SatisMeter survey SDK (not served by the registry): only what the app calls.
// It shows no survey; it keeps the user the app identified, with the key and traits it was given.
package com.satismeter

import android.content.Context

object SatisMeter {
    var writeKey: String? = null
        private set
    var userId: String? = null
        private set
    var traits: Map<String, Any?> = emptyMap()
        private set

    /** Tells the survey service who the user is; a survey may follow for them. */
    fun identify(context: Context, writeKey: String, userId: String, traits: Map<String, Any?>) {
        this.writeKey = writeKey
        this.userId = userId
        this.traits = traits
    }
}
