package com.lanrevex.utils

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.util2.EmptyViewObserver

class EmptyObservableRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val emptyState = kw.a_2.j(false)
    val emptyFlow = kw.a_2.g(emptyState)
    private val adapterObserver = EmptyViewObserver(this)

    override fun setAdapter(adapter: Adapter<out ViewHolder>?) {
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(adapterObserver)
        // Emits the empty state for the new adapter at once, without waiting for its first data
        // change.
        adapterObserver.onChanged()
    }

}
