/*
 * Shows each category of the given set as a labelled checkbox row and passes every toggle, with
 * its new checked state, to the callback.
 */
package app.economiccalendar.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CheckBoxItemBinding
import economiccalendar.EconomicEventCategory
import java.util.EnumSet

class CategoryAdapter(
    private val categories: EnumSet<EconomicEventCategory>,
    private val onCheckedChangeListener: (EconomicEventCategory, Boolean) -> Unit,
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    /**
     * Decides which rows are checked when bound; toggles do not update it, and reassigning it does
     * not rebind visible rows.
     */
    var selectedCategories: EnumSet<EconomicEventCategory> = EnumSet.noneOf(EconomicEventCategory::class.java)

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // EnumSet iterates in declaration order, so row positions follow enum ordinals.
        val category = categories.toList()[position]
        val b = holder.binding
        b.checkBox.text = category.getCategoryLabel(holder.itemView.context)
        // Cleared first so that setting the checked state on a recycled row does not fire the
        // previous row's callback.
        b.checkBox.setOnCheckedChangeListener(null)
        b.checkBox.isChecked = (selectedCategories.contains(category))
        b.checkBox.setOnCheckedChangeListener { _, checked ->
            onCheckedChangeListener(category, checked)
        }
    }

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = CheckBoxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    class CategoryViewHolder(val binding: CheckBoxItemBinding) : RecyclerView.ViewHolder(binding.root)

}
