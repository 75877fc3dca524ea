/*
 * Turns a Risks response into a flat list of title, risk and footer rows for a RecyclerView, built
 * on a background coroutine and submitted on the main thread for ListAdapter diffing.
 * getItemViewType maps each row kind to 0, 1 or 2, and onCreateViewHolder inflates the binding for
 * that number, so the two must change together. setRisks writes hasCurrentRisks before submitting,
 * and TitleViewHolder reads it to decide whether to show a divider. Clicks on risk rows and the
 * footer go to the Listener given to the constructor.
 */
package app.bonuses3

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.prefs.UserPreferences
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.ResourceIds2
import app.ui.binding.ItemFooterBinding
import app.ui.binding.ItemRisksBinding
import app.ui.binding.TextPairItemBinding
import com.lanrevex.App
import com.lanrevex.network.api.models.bonuses.response.Risk
import com.lanrevex.network.api.models.bonuses.response.Risks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecyclerBonusRiskListAdapter(private val listener: Listener): ListAdapter<BonusListItem, RecyclerView.ViewHolder>(BonusItemDiffCallback()) {

    /**
     * Written by setRisks on a Default-dispatcher thread and read by TitleViewHolder.bind on the
     * main thread, so it holds whatever the latest setRisks run wrote.
     */
    private var hasCurrentRisks: Boolean = false

    /**
     * Default dispatcher, so setRisks builds its list off the main thread; the footer binding
     * passes Dispatchers.Main explicitly.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    override fun getItemViewType(position: Int): Int {
        // The when covers all three BonusListItem kinds with no else, and each number returned
        // here must match a case in onCreateViewHolder.
        return when (getItem(position)) {
            is BonusListItem.TitleItem -> 0
            is BonusListItem.RisksItem -> 1
            is BonusListItem.FooterItem -> 2
        }
    }

    /**
     * Builds the rows off the main thread in this order: title 1 and the current risks, title 2
     * and the delayed risks, then the footer if UserPreferences.getNeedShowRisks() is set. Empty
     * sections get no title, so empty input with no footer submits an empty list.
     */
    fun setRisks(risks: Risks) {
        scope.launch {
            val list = ArrayList<BonusListItem>()
            if(risks.current.isNotEmpty()) {
                hasCurrentRisks = true
                // Title 1 goes first so the current risks sit under it; for example, two current
                // risks, one delayed risk and the footer flag set give six rows: title 1, two
                // risks, title 2, one risk, footer.
                list.addAll(listOf(BonusListItem.TitleItem(1)) + risks.current.map { BonusListItem.RisksItem(it) })
            } else {
                hasCurrentRisks = false
            }
            if(risks.delayed.isNotEmpty()) {
                list.addAll(listOf(BonusListItem.TitleItem(2)) + risks.delayed.map { BonusListItem.RisksItem(it) })
            }
            if(UserPreferences.getNeedShowRisks()) {
                list.addAll(listOf(BonusListItem.FooterItem(0)))
            }
            // submitList is called on the main thread, so the finished list is handed over with
            // withContext.
            withContext(Dispatchers.Main) {
                submitList(list)
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RiskViewHolder -> holder.bind((getItem(position) as BonusListItem.RisksItem).risk)
            is TitleViewHolder -> holder.bind(getItem(position) as BonusListItem.TitleItem)
            is FooterViewHolder -> {
                // Footer binding runs 500 ms after onBindViewHolder returns, on the main thread,
                // so tvFooter becomes visible and clickable only then.
                scope.launch(Dispatchers.Main) {
                    delay(500)
                    holder.bind()
                }
            }
        }
    }

    /**
     * Looks up the icon through the app-wide context and its theme; any code other than the four
     * listed, including null, throws IllegalStateException, which RiskViewHolder.bind catches and
     * logs.
     */
    fun getAccountIcon(accountType: String?): Drawable? {
        when (accountType) {
            "mt4" -> return ResourcesCompat.getDrawable(App.context.resources, DrawableIds.mt4Icon, App.context.theme)
            "mt5" -> return ResourcesCompat.getDrawable(App.context.resources, DrawableIds.mt5Icon, App.context.theme)
            "ct" -> return ResourcesCompat.getDrawable(App.context.resources, DrawableIds.ctraderIcon, App.context.theme)
            "otr" -> return ResourcesCompat.getDrawable(App.context.resources, DrawableIds.otrIcon, App.context.theme)
            else -> {
                throw IllegalStateException("Unknown trading account type")
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown viewType throws ClassCastException instead of returning a holder.
        return when (viewType) {
            0 -> {
                val itemBinding = TextPairItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(itemBinding)
            }
            1 -> {
                val itemBinding = ItemRisksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RiskViewHolder(itemBinding)
            }
            2 -> {
                val itemBinding = ItemFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FooterViewHolder(itemBinding)
            }
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * Implemented by the screen that owns the adapter; every holder calls it through the outer
     * adapter's listener field.
     */
    interface Listener {
        fun onAccountClick(account: Long)
        fun onRiskinessClick(riskiness: String, anchor: View)
        fun onFooterClick()
    }

    inner class RiskViewHolder(val viewBinding: ItemRisksBinding): RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(item: Risk) {
            // Shrink the last two characters of each amount
            val spannable = SpannableString(item.ownFoundsValue)
            // The span runs from length-2 to length, so it needs at least two characters; for
            // example, "125.50" gets the span on indices 4 to 6, the "50".
            spannable.setSpan(RelativeSizeSpan(0.7f),
                item.ownFoundsValue.length-2,
                item.ownFoundsValue.length, 0)

            val spannable2 = SpannableString(item.bonusFunds)
            spannable2.setSpan(RelativeSizeSpan(0.7f),
                item.bonusFunds.length-2,
                item.bonusFunds.length, 0)

            viewBinding.riskOwnFunds.text = spannable
            viewBinding.bonusFundRisk.text = spannable2
            // If account or login is null, toString on the null gives the text "null".
            viewBinding.bonusValue.text = item.account?.login.toString()
            viewBinding.riskLevelQuestion.setOnClickListener {
               onRiskinessClicked(item, this@RecyclerBonusRiskListAdapter, it)
            }
            // Only the exact string "high" picks the high-risk colour and label; any other value,
            // including null, gets the normal ones.
            viewBinding.riskLevel.text = if(item.riskiness == "high") {
                viewBinding.riskOwnFunds.setTextColor(itemView.context.resources.getColor(DimenIds.highRiskColor))
                itemView.resources.getString(ResourceIds2.highRiskLabel)
            } else {
                viewBinding.riskOwnFunds.setTextColor(itemView.context.resources.getColor(DimenIds.normalRiskColor))
                itemView.resources.getString(ResourceIds2.normalRiskLabel)
            }
            viewBinding.btnToDetails.setOnClickListener {
                onAccountClicked(item, this@RecyclerBonusRiskListAdapter, it)
            }
            // getAccountIcon throws for unknown platforms, and catching it here keeps the row
            // bound with everything except the image.
            try {
                viewBinding.accountImage.setImageDrawable(getAccountIcon(item.account?.platform))
            } catch (e: IllegalStateException) {
                Log.e(RiskViewHolder::class.java.simpleName, "Exception in bind", e)
            }
        }

        private fun onRiskinessClicked(
            item: Risk,
            bonusRiskListAdapter: RecyclerBonusRiskListAdapter,
            view: View,
        ) {
            // A null riskiness means the tap does nothing.
            item.riskiness?.let {
               listener.onRiskinessClick(it, view)
            }
        }

        private fun onAccountClicked(
            item: Risk,
            bonusRiskListAdapter: RecyclerBonusRiskListAdapter,
            view: View,
        ) {
            // Both account and its login must be non-null before onAccountClick is called.
            item.account?.let {
                it.login?.let {
                    listener.onAccountClick(it)
                }
            }
        }
    }

    inner class TitleViewHolder(val viewTitleBinding: TextPairItemBinding): RecyclerView.ViewHolder(viewTitleBinding.root) {
        fun bind(item: BonusListItem.TitleItem) {
            // The divider is hidden above title 1, and above title 2 when there are no current
            // risks, so it shows only when the delayed section follows a current one.
            viewTitleBinding.dividerTitle.visibility = if(item.title == 1 || !hasCurrentRisks) View.GONE else View.VISIBLE
            viewTitleBinding.firstText.text = if(item.title == 1) {
                itemView.context.resources.getString(ResourceIds2.currentRisksTitle)
            } else {
                itemView.context.resources.getString(ResourceIds2.delayedRisksTitle)
            }
            viewTitleBinding.secondText.text = if(item.title == 1) {
                itemView.context.resources.getString(ResourceIds2.currentRisksSubtitle)
            } else {
                itemView.context.resources.getString(ResourceIds2.delayedRisksSubtitle)
            }
        }
    }

    inner class FooterViewHolder(val viewFooterBinding: ItemFooterBinding): RecyclerView.ViewHolder(viewFooterBinding.root) {

        fun bind() {
            // Visibility is set here, after the delay in onBindViewHolder, not at inflation.
            viewFooterBinding.tvFooter.visibility = View.VISIBLE
            viewFooterBinding.tvFooter.setOnClickListener {
                onFooterClicked(this@RecyclerBonusRiskListAdapter, it)
            }
        }

        private fun onFooterClicked(
            bonusRiskListAdapter: RecyclerBonusRiskListAdapter,
            view: View,
        ) {
            // Forwards the tap without arguments; the listener decides what the footer opens.
            listener.onFooterClick()
        }
    }

}
