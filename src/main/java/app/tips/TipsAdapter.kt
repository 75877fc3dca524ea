/*
 * Shows each string of a fixed array as one RecyclerView row, inflating tip_row for every holder
 * and writing the string at the bound position into its title view. The count is the array's size,
 * and the adapter has no way to change the array.
 */
package app.tips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.R

internal class TipsAdapter(val tips: Array<String>) : RecyclerView.Adapter<TipsAdapter.TipViewHolder>() {

    inner class TipViewHolder (view: View) : RecyclerView.ViewHolder(view) {
        val textView : TextView = itemView.findViewById(R.id.title)
    }

    override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
        // Position stays below tips.size because that is the count getItemCount reports.
        holder.textView.text = tips[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tip_row, parent, false)
        return TipViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tips.size
    }
}
