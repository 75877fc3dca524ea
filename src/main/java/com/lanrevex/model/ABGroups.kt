/*
 * Wraps a Gson-read A/B test value; only 1 marks the without-password flow supported.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName

class ABGroups(
    @SerializedName("acq-global-test-q3")
    private val acqGlobalTestQ3: Int
) {
    fun isWithoutPasswordFlowSupported(): Boolean {
        return acqGlobalTestQ3 == 1
    }
}
