package planlist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.plans.IconStyle
import app.ui.binding.ControlPanelBinding
import app.userplan.UserPlanViewHolder
import com.lanrevex.R
import userstatus.UserStatuses2

/**
 * The status programme's table: one row a plan, lowest level first, each bound by
 * UserPlanViewHolder to the loaded statuses. The rows' taps go to the screen's callback.
 */
class PlanActions : RecyclerView.Adapter<UserPlanViewHolder>() {

    private var callback: PlanActionCallback? = null

    /** The loaded statuses; setting them redraws the table. */
    var statuses: UserStatuses2? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setCallback(callback: PlanActionCallback) {
        this.callback = callback
    }

    /** Lets go of the screen's callback when its view goes; rows made later get the next one. */
    fun release() {
        callback = null
    }

    private fun planSlugs(): List<String> =
        statuses?.plans.orEmpty().entries.sortedBy { it.value.level ?: 0 }.map { it.key }

    override fun getItemCount(): Int = planSlugs().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPlanViewHolder =
        UserPlanViewHolder(ControlPanelBinding.inflate(LayoutInflater.from(parent.context), parent, false), callback)

    override fun onBindViewHolder(holder: UserPlanViewHolder, position: Int) {
        holder.bindUserStatus(statuses, planSlugs()[position])
    }

    /**
     * What the table's rows ask of the screen. A plan follows the money on the user's accounts, so
     * upgrading, managing and cancelling a plan all open an account's payments, as a retry does;
     * a benefit's help shows like the plan's own.
     */
    interface PlanActionCallback {
        fun onPlanError()
        fun onPlanWarning()
        fun onPlanHelp(helpTitle: String?, helpBody: String?)
        fun onPlanRetry()
        fun onBenefitHelp(helpTitle: String?, helpBody: String?) = onPlanHelp(helpTitle, helpBody)
        fun onUpgrade() = onPlanRetry()
        fun onManage() = onPlanRetry()
        fun onCancel() = onPlanRetry()
    }

    companion object {
        /** The icon a benefit's value shows as; none when it shows as text. */
        fun styleResource(style: IconStyle?): Int? = when (style) {
            IconStyle.ICON -> R.drawable.check_mark
            IconStyle.DOUBLE_ICON -> R.drawable.ic_value_double
            null -> null
        }
    }
}
