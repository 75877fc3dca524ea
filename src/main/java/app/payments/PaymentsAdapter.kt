/*
 * Feeds a RecyclerView a mixed list of Category headers and BasePaymentsAnswer rows, with an
 * optional row of chips for filtering by category. setPayments clears both lists and the chips,
 * then fills allItems either flat or grouped through buildGroupChips, and copies it into
 * visibleItems. Checking a chip calls filterByCategory, which rebuilds visibleItems from allItems
 * and reports the choice to the injected AnalyticsListener. getItemViewType, onCreateViewHolder
 * and onBindViewHolder all branch on the item's type: 0 for a Category and 1 for a payment.
 */
package app.payments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsListener
import app.analytics.events.PaymentCategoryChipsClickedEvent
import app.resources2.R
import app.ui.binding.HorizontalChipBinding
import app.ui.binding.MessageItemBinding
import app.ui.binding.OverlayItemBinding
import app.util2.setViewVisible
import com.google.android.material.chip.Chip
import com.lanrevex.model.BasePaymentsAnswer
import com.lanrevex.model.Category
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PaymentsAdapter(
    private val activity: AppCompatActivity,
    private val isPaymentsDisabled: Boolean,
    private val onPaymentClick: (BasePaymentsAnswer) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    companion object {}

    private var groupsEnabled = false
    private val viewModel: AnalyticsListener by inject()
    /**
     * Full list in display order; when grouped, a payment with several categories appears once
     * under each of them.
     */
    private val allItems: MutableList<Any> = mutableListOf()
    private var visibleItems: MutableList<Any> = mutableListOf()
    var selectedCategory: String? = null
        private set

    fun buildGroupChips(payments: List<BasePaymentsAnswer>, chipsBinding: HorizontalChipBinding?) {
        val categories: MutableList<Category> = arrayListOf()
        payments.forEach { categories.addAll(it.bankCategories.orEmpty()) }
        // distinct relies on Category equality, and the sort is by ascending priority, so
        // priorities 3, 1, 2 give headers in the order 1, 2, 3.
        val uniqueSortedCategories = categories.distinct().sortedWith(CategoryPriorityComparator())
        uniqueSortedCategories.forEach { category ->
            allItems.add(category)
            // Each header is followed by its payments in the order they came in.
            allItems.addAll(payments.filter { it.bankCategories?.contains(category) == true })

            chipsBinding?.apply {
                chipGroup.addView(Chip(root.context).apply {
                    text = category.translate
                    setOnCheckedChangeListener { _, isChecked ->
                        filterByCategory(category, isChecked)
                    }
                })
            }
        }

        // This chip is added last but inserted at index 0. isChecked is set before its listener is
        // attached, so building the chip triggers no filter call.
        chipsBinding?.apply {
            // The "all" chip goes first and starts selected
            chipGroup.addView(
                Chip(root.context).apply {
                    text = ContextCompat.getString(context, R.string.payments_all)
                    isChecked = true

                    setOnCheckedChangeListener { _, isChecked ->
                        filterByCategory(null, isChecked)
                    }
                }, 0)

            root.setViewVisible(true)
        }

        // Set even when chipsBinding is null.
        selectedCategory = "All"
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    // 0 = category header, 1 = payment item
    override fun getItemViewType(position: Int): Int {
        return if (visibleItems[position] is Category) {
            0
        } else {
            1
        }
    }

    /**
     * Searches only the currently visible rows, so a payment hidden by the active filter is not
     * found; the first match wins.
     */
    fun findPaymentBySlug(slug: String): BasePaymentsAnswer? {
        return visibleItems
            .filterIsInstance<BasePaymentsAnswer>()
            .firstOrNull { it.bankSlug == slug }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filterByCategory(category: Category?, changed: Boolean) {
        // Uncheck events are ignored, so a chip turning off leaves the list unchanged.
        if (changed) {
            visibleItems.clear()

            if (category != null) {
                visibleItems.add(category)

                // Within one category, payments are deduplicated and re-sorted by bankName. The
                // "all" view instead keeps the grouped input order.
                val categoryPayments = allItems
                    .filterIsInstance<BasePaymentsAnswer>()
                    .filter { it.bankCategories?.contains(category) == true }
                    .distinct()
                    .sortedWith(BankNameComparator())

                visibleItems.addAll(categoryPayments)
            } else {
                // A null category means "all": the full list with every header.
                visibleItems.addAll(allItems)
            }

            notifyDataSetChanged()

            selectedCategory = category?.name ?: "All"
            viewModel.onEvent(PaymentCategoryChipsClickedEvent(selectedCategory))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPayments(
        payments: List<BasePaymentsAnswer>,
        isGroupsEnabled: Boolean,
        chipsBinding: HorizontalChipBinding?,
    ) {
        allItems.clear()
        visibleItems.clear()

        // Clearing the old chips stops repeated calls from stacking duplicate chips.
        chipsBinding?.chipGroup?.removeAllViews()

        groupsEnabled = isGroupsEnabled
        if (isGroupsEnabled) {
            buildGroupChips(payments, chipsBinding)
        } else {
            allItems.addAll(payments)
        }

        visibleItems.addAll(allItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A stale or out-of-range position binds nothing. For payments, the second bind argument
        // is false only for the last visible row.
        val item = visibleItems.getOrNull(position) ?: return
        when (item) {
            is Category -> {
                (holder as CategoryViewHolder).bind(item)
            }

            is BasePaymentsAnswer -> {
                (holder as BasePaymentViewHolder).bind(item, position != visibleItems.lastIndex)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> CategoryViewHolder(MessageItemBinding.inflate(inflater, parent, false))
            1 -> BankPaymentViewHolder(
                OverlayItemBinding.inflate(inflater, parent, false),
                isPaymentsDisabled,
                onPaymentClick
            )

            else -> throw IllegalArgumentException("No such viewType: $viewType")
        }
    }

    private class CategoryPriorityComparator : Comparator<Category> {
        override fun compare(first: Category, second: Category): Int {
            return compareValues(first.priority, second.priority)
        }
    }

    private class BankNameComparator : Comparator<BasePaymentsAnswer> {
        override fun compare(first: BasePaymentsAnswer, second: BasePaymentsAnswer): Int {
            return compareValues(first.bankName, second.bankName)
        }
    }
}
