package app.ui

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] that notifies its [Observer] only once for each value set
 * through [setValue]; a value is not delivered again on later observation.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    /**
     * Each value is delivered once in total, so with several observers only one receives it.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Log.w(
                TAG,
                "Multiple observers registered" +
                        " but only one will be notified of changes."
            )
        }

        // Observe the internal LiveData
        super.observe(owner, Observer { value ->
            if (pending.compareAndSet(true, false)) {
                // Whichever wrapper swaps the flag from true to false delivers the value; every
                // other wrapper skips it.
                observer.onChanged(value)
            }
        })

    }

    @MainThread
    override fun setValue(t: T?) {
        // Set before handing the value on, so the wrapper sees it pending when dispatched.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Shorthand for [setValue] with `null` value.
     */
    @MainThread
    fun clear() {
        // Also marks pending, so observers receive the null once.
        setValue(null)
    }
}
