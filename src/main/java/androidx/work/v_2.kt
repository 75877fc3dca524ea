/*
 * Builds a periodic request. The builder converts the repeat interval to milliseconds and passes
 * it to g().k. b() checks the request before constructing v_2, rejecting backoff criteria on an
 * idle mode job and any expedited setting.
 */
package androidx.work

import android.os.Build
import java.util.concurrent.TimeUnit

class v_2
internal constructor(builder: a_2) :
    c0_2(
        builder.d(), builder.g(), builder.e()
    ) {
    /**
     * Builder for constructing [v_2] values.
     *
     */
    class a_2 : c0_2.a_2<a_2, v_2> {
        constructor(
            workerClass: Class<out p_2>,
            repeatInterval: Long, repeatIntervalTimeUnit: TimeUnit
        ) : super(workerClass) {
            g().k(repeatIntervalTimeUnit.toMillis(repeatInterval))
        }

        override fun b(): v_2 {
            // The backoff check applies only when c() is true and the device runs API 23 or newer;
            // the expedited check applies on every version.
            if (c() && Build.VERSION.SDK_INT >= 23) {
                if (g().j.h()) {
                    throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
                }
            }
            if (g().q) {
                throw IllegalArgumentException("PeriodicWorkRequests cannot be expedited")
            }
            return v_2(this)
        }

        override fun f(): a_2 {
            return this
        }
    }

    companion object b_2
}
