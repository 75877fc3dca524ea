/*
 * Shows the user's shop order history as a list, with an empty-state view whose button switches
 * the parent shop screen to its products tab. The fragment collects history, error and delivery
 * events from its view model. Each non-null history update either shows the empty view or passes
 * the orders to the inner adapter, which copies them into the fragment-level list it reads. Rows
 * for orders that can be confirmed get a clickable action that opens a confirmation dialog, and
 * confirming calls the view model. A true delivery event reloads the history and the parent's
 * product list.
 */
package app.shop.cart

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.shop.BaseShopFragment
import app.shop.MainShopFragment
import app.shop.MainShopViewModel

import app.ui.binding.FragmentHistoryShopBinding

import app.resources2.DimenIds
import app.resources2.IdIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.resources2.TextCommonStyle

import app.util2.addTextView
import app.util2.getColorStateListCompat as getColorStateList
import app.util2.getStringCompat
import app.util2.showChildFragment

import analytics.Analytics

import com.lanrevex.model.shop.HistoryOrder
import com.lanrevex.model.shop.Order

import java.text.SimpleDateFormat

import androidx.core.widget.TextViewCompat

class HistoryShopFragment : BaseShopFragment<HistoryShopViewModel, FragmentHistoryShopBinding>(
    HistoryShopViewModel::class,
    FragmentHistoryShopBinding::inflate
) {

    /**
     * Backing list for the adapter, filled only by replaceOrders. getItemCount and
     * onBindViewHolder read whatever the last non-empty history update put here.
     */
    private val orders: MutableList<Order> = arrayListOf()

    /**
     * Parses order.date, which must carry a numeric zone offset such as +0300 after the seconds.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ")

    /**
     * Output format for the row date. onBindViewHolder parses with dateTimeFormat and then formats
     * with this.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy")



    /**
     * This only acts when the parent is a MainShopFragment. With any other parent the as? cast
     * yields null and the click does nothing.
     */
    private fun onEmptyStateButtonClick(v: View) {
        (parentFragment as? MainShopFragment)?.showProductsTab()
    }

    private fun bindOrders(order: HistoryOrder) {
        // The adapter is not touched in this branch, so it keeps the rows from the last non-empty
        // update behind the empty view.
        if (order.orders.isEmpty()) {
            binding.emptyStateView.visibility = View.VISIBLE
        } else {
            binding.emptyStateView.visibility = View.GONE
            (binding.ordersRecyclerView.adapter as? HistoryOrderAdapter)?.replaceOrders(order)
        }
    }


    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ordersRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.ordersRecyclerView.adapter = HistoryOrderAdapter()
        binding.emptyStateButton.setOnClickListener { onEmptyStateButtonClick(it) }

        // The view model is scoped to the parent fragment, so it is shared with the parent.
        // requireParentFragment throws if this fragment has no parent.
        val mainViewModel = ViewModelProvider(requireParentFragment()).get(MainShopViewModel::class.java)

        // Null history values are ignored.
        collect(viewModel.history) { order ->
            order?.let {
                bindOrders(it)
            }
        }
        collect(viewModel.errorFlow) { throwable ->
            handleError(throwable)
        }
        // Only true triggers the reloads; false is ignored.
        collect(viewModel.deliveryEvents) { openHistory->
            if (openHistory) {
                viewModel.loadHistory()
                mainViewModel.loadProducts()
            }
        }
        // The first load starts after all collectors are registered, so its result reaches
        // bindOrders.
        viewModel.loadHistory()
    }

    /**
     * The analytics event is logged every time the host marks this fragment visible, not just
     * once.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            Analytics.logEvent("af_content_view", mapOf("af_content_type" to "shop_history_order"))
        }
    }


    inner class HistoryOrderAdapter : RecyclerView.Adapter<HistoryOrderAdapter.HistoryOrderViewHolder>() {

        /**
         * Replaces the whole list and redraws every row.
         */
        fun replaceOrders(listOrders: HistoryOrder) {
            orders.clear()
            orders.addAll(listOrders.orders)
            notifyDataSetChanged()
        }

        /**
         * The order's id and deliveryId are captured when the row is bound. confirmDelivery runs
         * only from the dialog's confirm callback, and the dialog is shown as a child of this
         * fragment.
         */
        private fun showConfirmDialog(order: Order, view: View) {
            val dialog = DeliveryConfirmDialog(object : DeliveryConfirmDialog.ConfirmListener {
                override fun onConfirm() {
                    viewModel.confirmDelivery(order.id, order.deliveryId)
                }
            })
            showChildFragment(dialog, DeliveryConfirmDialog::class.java.getSimpleName())

        }

        override fun onBindViewHolder(holder: HistoryOrderViewHolder, position: Int) {
            val order = orders[position]
            // Holders are recycled, so the goods views from a previous order must be removed
            // first. Otherwise goods would pile up across binds.
            holder.goodsContainer.removeAllViews()
            for (i in order.goods.indices) {
                // The first item is added without a top offset
                if (i == 0) {
                    holder.goodsContainer.addTextView(myText = order.goods[i], marginTop = 0)
                } else {
                    holder.goodsContainer.addTextView(myText = order.goods[i])
                }

            }

            // Both branches set the appearance, color, caps, text and click listener, because a
            // recycled holder may still carry the other branch's state. The else branch clears the
            // listener so regular status rows are not clickable.
            if (order.canConfirmDelivery) {
                TextViewCompat.setTextAppearance(holder.statusText, TextCommonStyle.statusAction)
                holder.statusText.setTextColor(getColorStateList(com.google.android.material.R.color.design_default_color_primary))
                holder.statusText.isAllCaps = true
                holder.statusText.text = getString(ResourceIds2.confirmDelivery)
                holder.statusText.setOnClickListener { showConfirmDialog(order, it) }
            } else {
                TextViewCompat.setTextAppearance(holder.statusText, TextCommonStyle.statusRegular)
                holder.statusText.setTextColor(getColorStateList(DimenIds.orderStatus))
                holder.statusText.isAllCaps = false
                holder.statusText.text = order.status
                holder.statusText.setOnClickListener(null)
            }

            holder.orderNumberText.text = String.format(
                getString(ResourceIds2.orderNumberFormat),
                order.id
            )
            // Only the first tracking code is shown. An empty list shows the missing-code string
            // instead.
            val trackingText = if (order.trackingCodes.isEmpty()) {
                getStringCompat(ResourceIds2.trackingCodeMissing)
            } else {
                order.trackingCodes[0].code
            }
            // parse throws a ParseException if order.date does not match dateTimeFormat.
            holder.dateText.text = dateFormat.format(dateTimeFormat.parse(order.date))

            holder.trackingText.text = trackingText
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryOrderViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                IdIds.itemHistoryOrder,
                parent,
                false
            )
            return HistoryOrderViewHolder(view)
        }

        override fun getItemCount(): Int {
            return orders.size
        }

        /**
         * Views are looked up once per inflated item, not on each bind.
         */
        inner class HistoryOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val statusText = itemView.findViewById<TextView>(ResourceIds.orderStatus)
            val orderNumberText = itemView.findViewById<TextView>(ResourceIds.orderNumber)
            val dateText = itemView.findViewById<TextView>(ResourceIds.orderDate)
            val trackingText = itemView.findViewById<TextView>(ResourceIds.orderTrackingCode)
            val goodsContainer = itemView.findViewById<LinearLayout>(ResourceIds.orderGoods)
            val itemLayout = itemView.findViewById<ConstraintLayout>(ResourceIds.orderLayout)

        }

    }

}
