/*
 * A RecyclerView that holds an empty-state flag as a StateFlow, starting at false. It moves its
 * adapter data observer to each new adapter, then triggers that observer once so the new adapter
 * is checked at once.
 */
package com.lanrevex.utils

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.util2.EmptyViewObserver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class EmptyObservableRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val emptyState = MutableStateFlow(false)
    val emptyFlow = emptyState.asStateFlow()
    private val adapterObserver = EmptyViewObserver(this)

    fun getEmptyStateOf(): MutableStateFlow<Boolean> = emptyState

    override fun setAdapter(adapter: Adapter<out ViewHolder>?) {
        // Unregistering from the old adapter first keeps it from sending further changes to this
        // view.
        this.adapter?.unregisterAdapterDataObserver(adapterObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(adapterObserver)
        // Runs even when the adapter is null, so clearing the adapter is also reported at once,
        // without waiting for a data change.
        adapterObserver.onChanged()
    }

}
