/*
 * Lists the master's commission payouts for the current trading account, one page at a time.
 * loadCommissionInfo requests the page held in page. renderCommission appends a non-empty result
 * to PayoutsAdapter and advances page. The scroll listener asks for the next page when the list
 * reaches its bottom, and the loading flag keeps a second request from starting while one is
 * pending.
 */
package app.copytrade.commission

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.resources2.IdIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.binding.FragmentMasterCommissionBinding
import app.util2.formatEpochSecondsEet
import com.lanrevex.model.CommissionPayoutsResponse
import com.lanrevex.model.PayoutsItem

class MasterCommissionFragment : BaseFragment() {

    companion object {
        fun newInstance(): MasterCommissionFragment {
            return MasterCommissionFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Next page to request, starting at 1. Only renderCommission advances it, and only after a
     * non-empty page.
     */
    var page = 1
    private var loading = false

    var binding: FragmentMasterCommissionBinding
        get() = viewBinding as FragmentMasterCommissionBinding
        set(value) {
            viewBinding = value
        }

    // Requests the next page once the list can no longer scroll down
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // canScrollVertically(1) is false once the last row is fully shown, which also holds
            // for a list too short to scroll.
            if (recyclerView.canScrollVertically(1).not()) {
                loadMore()
            }
        }

        fun loadMore() {
            // The flag is set here at once, so repeated scroll callbacks that arrive before the IO
            // task starts are dropped too.
            if (loading) return
            loading = true
            loadCommissionInfo()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (toolbar)?.apply {
            setNavigationMode(true)
            setTitle(getString(ResourceIds2.masterCommissionTitle))
        }
        binding = FragmentMasterCommissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.payoutsList.layoutManager = LinearLayoutManager(context)
        binding.payoutsList.adapter = PayoutsAdapter()
        binding.payoutsList.addOnScrollListener(scrollListener)
        // Requests the current page; later pages are requested by the scroll listener.
        loadCommissionInfo()
    }


    fun loadCommissionInfo() {

        launchIO {

            addTask {
                setProgressVisible(true)
                loading = true
            }

            // Requires router.tradingAccount to be set, because the !! throws otherwise. Success
            // and failure are both passed on through addTask, and the last task clears progress
            // and the loading flag in either case.
            apiHelper.commissionStats(
                hashMapOf<String, Any>().also {
                    it["accountNumber"] = router.tradingAccount!!.accountNumber
                    it["page"] = page
                }
            ).onSuccess { response ->
                addTask { renderCommission(response) }
            }.onFailure {
                addTask { onError(it) }
            }

            addTask {
                setProgressVisible(false)
                loading = false
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderCommission(response: CommissionPayoutsResponse) = binding.run {

        // An empty page shows the empty view only when nothing has been loaded yet; after earlier
        // pages it is ignored.
        if (response.payouts?.size == 0 && payoutsList.adapter?.itemCount == 0) {
            emptyView.visibility = View.VISIBLE
            return@run
        }

        // If page 1 returns 20 items, they are appended, the total is updated and page becomes 2.
        // An empty page leaves page unchanged, so the next bottom scroll asks for the same page
        // again.
        if ((response.payouts?.size == 0).not()) {

            emptyView.visibility = View.GONE
            totalView.text = getText(ResourceIds2.totalCommissionLabel).toString() + " " + response.total?.currency?.sign + response.total?.amount

            (binding.payoutsList.adapter as? PayoutsAdapter)?.addPayouts(response.payouts!!)
            page++
        }

    }

    inner class PayoutsAdapter : RecyclerView.Adapter<PayoutsAdapter.PayoutViewHolder>() {

        val payouts = arrayListOf<PayoutsItem>()

        /**
         * Appends rather than replaces, and notifyDataSetChanged rebinds every row, not only the
         * new ones.
         */
        fun addPayouts(addList: ArrayList<PayoutsItem>) {
            payouts.addAll(addList)
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: PayoutViewHolder, position: Int) {
            // Shows the payout period as its start and end epoch seconds, each formatted by
            // formatEpochSecondsEet and joined by a dash.
            holder.dateView.text =
                payouts[position].from?.formatEpochSecondsEet() + " - " + payouts[position].to?.formatEpochSecondsEet()

            holder.commissionView.text = payouts[position].currency?.sign + payouts[position].commission
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayoutViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(IdIds.itemCommissionPayout, parent, false)
            return PayoutViewHolder(view)
        }

        override fun getItemCount(): Int {
            return payouts.size
        }

        inner class PayoutViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val dateView = itemView.findViewById<TextView>(ResourceIds.payoutPeriod)
            val commissionView = itemView.findViewById<TextView>(ResourceIds.payoutCommission)
        }
    }
}
