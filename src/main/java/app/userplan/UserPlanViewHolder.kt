/*
 * Binds one plan row of a control panel list from a UserPlanViewHolder-independent status source:
 * bindUserStatus reads UserStatuses2 for both the user's current plan and the plan this row shows,
 * then fills labels, icon, button visibility and background. It rebuilds the benefit list through
 * addBenefitRow on every bind. Expanded or collapsed state is kept as the string tag "opened" or
 * "closed" on fifthRow, set during binding and flipped by the toggle click. Button taps are
 * forwarded to the optional callback; with a null callback they do nothing.
 */
package app.userplan

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ControlPanelBinding

import app.plans.IconStyle
import app.plans.IconTier
import app.plans.PlanTier

import resources.ColorIds
import resources.DrawableIds
import resources.FontIds
import app.resources2.StringIds

import com.lanrevex.network.api.models.user_status.UserBenefitInfo
import com.lanrevex.network.api.models.user_status.ValueInfo

import planlist.PlanActions

import userstatus.UserStatuses2

class UserPlanViewHolder(
    val viewBinding: ControlPanelBinding,
    val callback: PlanActions.PlanActionCallback?
) : RecyclerView.ViewHolder(viewBinding.root) {

    private val defaultRowBackground = viewBinding.seventhRow.background

    init {
        // Registered once for the holder's lifetime; the toggle reads and writes fifthRow's tag,
        // which bindUserStatus resets on each bind.
        viewBinding.fifthRow.setOnClickListener { view -> onToggleClicked(view) }
    }

    private fun onToggleClicked(view: View) {
        // A tag that was never set (null) counts as not opened, so the first click expands.
        if (view.tag != "opened") {
            setExpanded(true)
            view.tag = "opened"
        } else {
            setExpanded(false)
            view.tag = "closed"
        }
    }

    private fun onBenefitHelpClicked(benefitInfo: UserBenefitInfo, view: View) {
        callback?.onBenefitHelp(benefitInfo.helpTitle, benefitInfo.helpBody)
    }

    private fun onUpgradeClicked(view: View) {
        callback?.onUpgrade()
    }

    private fun onManageClicked(view: View) {
        callback?.onManage()
    }

    private fun onCancelClicked(view: View) {
        callback?.onCancel()
    }

    fun addBenefitRow(benefitInfo: UserBenefitInfo, ui: ValueInfo, statsLayout: LinearLayout) {
        val benefitRow = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Converts 24 dp to pixels with the system display density, not the context's; at
                // density 3.0 this gives 72 px.
                val margin = Resources.getSystem().displayMetrics.density * 24
                this.topMargin = margin.toInt()
            }
            orientation = LinearLayout.HORIZONTAL
        }

        val benefitTextView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                // With wrap_content width and weight 1, the name takes whatever width the help
                // button and the value frame leave over.
                weight = 1.0f
            }
            text = benefitInfo.name
            gravity = Gravity.START
            setTextColor(ContextCompat.getColor(context, ColorIds.ColorWhiteHighAlpha))
            textSize = 14f
            typeface = ResourcesCompat.getFont(context, FontIds.BenefitNameFont)
        }

        val benefitInfoButton = ImageButton(context).apply {
            // toInt truncates, e.g. density 2.625 gives 63 px for a 24 dp square.
            val sizePx = (Resources.getSystem().displayMetrics.density * 24).toInt()

            layoutParams = LinearLayout.LayoutParams(
                sizePx,
                sizePx
            ).apply {
                marginEnd = (Resources.getSystem().displayMetrics.density * 16).toInt()
                marginStart = (Resources.getSystem().displayMetrics.density * 24).toInt()
                gravity = Gravity.CENTER_VERTICAL
            }
            setBackgroundResource(android.R.color.transparent)
            setImageResource(DrawableIds.IconHelp)
            setOnClickListener{ view -> onBenefitHelpClicked(benefitInfo, view) }
        }

        benefitRow.addView(benefitTextView)
        benefitRow.addView(benefitInfoButton)

        val contentBenefitRow = FrameLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                (60 * Resources.getSystem().displayMetrics.density).toInt(),
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            tag = "frame_benefit_value"
        }

        // the value is shown as an icon when its slug has a drawable, otherwise as text
        val iconStyle = IconStyle.fromSlug(ui.currentValue?.slugValue)
        val styleDrawableRes = PlanActions.styleResource(iconStyle)
        // A null resource means the value's style has no drawable, so the body text is shown
        // instead.
        if (styleDrawableRes != null) {
            val imageView = ImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }

                setImageResource(styleDrawableRes)
            }
            contentBenefitRow.addView(imageView)
        } else {
            val textView = TextView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }
                gravity = Gravity.END
                setTextColor(ContextCompat.getColor(context, ColorIds.ColorWhiteHighAlpha))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                //text from ValueInfo -> CurrentValue.body, empty when missing
                text = ui.currentValue?.body ?: ""
            }
            contentBenefitRow.addView(textView)
        }

        benefitRow.addView(contentBenefitRow)
        statsLayout.addView(benefitRow)
    }

    fun bindUserStatus(userStatuses: UserStatuses2?, currentPlanSlug: String?) {
        val currentStatus = userStatuses?.currentPlan()
        // Looked up by the user's current plan slug, or an empty slug when there is no current
        // plan; its level is the baseline for canUpgrade.
        val currentPlanBenefit = userStatuses?.planInfo(currentStatus?.slugPlan ?: "")
        // Info for the plan this row displays, which may differ from the user's current plan.
        val currentPlanInfo = userStatuses?.planInfo(currentPlanSlug ?: "")

        val planTier = PlanTier.fromSlug(currentPlanSlug)
        val iconTier = IconTier.fromIcon(currentPlanInfo?.icon)
        val upgradeText = context.getString(StringIds.ControlPanelUpgrade) ?: ""
        val manageText = context.getString(StringIds.ControlPanelManage) ?: ""
        val cancelText = context.getString(StringIds.ControlPanelCancel) ?: ""
        // Falls back to the raw slug when the tier has no title resource, so planName can be null.
        val planName = status.PlanActions.getTitleRes(planTier)?.let { context.getString(it)  } ?: currentPlanSlug
        // With no current plan the left side is an empty string; a null currentPlanSlug then
        // compares unequal.
        val isCurrentPlan = (currentStatus?.slugPlan ?: "") == currentPlanSlug
        val isActivated = currentStatus?.isActivated == true

        viewBinding.apply {
            fifthLabel.text = planName

            iconView.setImageResource(status.PlanActions.getIconRes(iconTier))

            // The activation amount is divided by 100 before formatting; a missing amount passes
            // null to the format string. fourthLabel copies the result on the next line.
            firstLabel.text = String.format(upgradeText, currentPlanInfo?.balanceInfo?.activate?.div(100))
            fourthLabel.text = firstLabel.text
            secondLabel.text = String.format(manageText, currentPlanInfo?.balanceInfo?.downgrade?.div(100))
            // A missing downgrade amount counts as 0, which hides the label along with any
            // non-positive amount.
            val secondLabelVisible = (currentPlanInfo?.balanceInfo?.downgrade ?: 0) > 0
            secondLabel.visibility = if (secondLabelVisible) View.VISIBLE else View.GONE
            actionButton.text = String.format(cancelText, planName)

            // True only when the user is activated and this row's level is above the current
            // plan's; e.g. current level 1, row level 2 gives true, while missing levels count as
            // 0.
            val canUpgrade = isActivated && (currentPlanBenefit?.level ?: 0) < (currentPlanInfo?.level ?: 0)
            val canManageOrCancel = isActivated && isCurrentPlan
            val canShowExpandReduce = canManageOrCancel
            actionButton.visibility = if (canUpgrade) View.VISIBLE else View.GONE
            // The container is shown only on the row of the user's own plan, and only while
            // activated.
            frameContainer.visibility = if (canShowExpandReduce) View.VISIBLE else View.GONE
            if (isCurrentPlan) {
                seventhRow.setBackgroundResource(DrawableIds.BackgroundCurrentPlan)
            } else {
                seventhRow.background = defaultRowBackground
            }

            //the current plan row is expanded,
            //the other plans stay collapsed until the expand/collapse toggle is clicked
            setExpanded(isCurrentPlan)
            // Keeps the tag in step with the state just set, so the next toggle click on a
            // recycled holder inverts the right state.
            fifthRow.tag = if (isCurrentPlan) "opened" else "closed"

            // The holder is reused across positions, so old benefit rows are removed before new
            // ones are added.
            layoutDynamicBenefits.removeAllViews()
            userStatuses?.benefitSlugs()?.forEach { benefitSlug ->
                val model = userStatuses.benefitInfo(benefitSlug)
                val ui = userStatuses.valueInfo(currentPlanSlug ?: "", model?.slugBenefit ?: "")
                // A benefit is skipped when either its info or its value for this plan is missing.
                if (model != null && ui != null) {
                    addBenefitRow(model, ui, layoutDynamicBenefits)
                }
            }

            // Listeners are set again on every bind; each call replaces the previous one.
            secondImageButton.setOnClickListener{ view -> onUpgradeClicked(view)}

            thirdImageButton.setOnClickListener{ view -> onManageClicked(view)}

            actionButton.setOnClickListener{ view -> onCancelClicked(view)}
        }
    }

    /**
     * Rotates the arrow to 180 degrees when expanded and back to 0 when collapsed, using an
     * animation. It also shows sixthRow only while expanded.
     */
    fun setExpanded(isExpanded: Boolean) {
        viewBinding.apply {
            firstImageButton.animate()
                .rotation(if (isExpanded) 180f else 0f)
                .start()

            //always hide firstLabel when isExpanded, otherwise show
            sixthRow.visibility = if (isExpanded) View.VISIBLE else View.GONE
            firstLabel.visibility = if (isExpanded) View.GONE else View.VISIBLE
        }
    }

    /**
     * Taken from itemView, so it is usable from construction onward, including in the init block.
     */
    val context: Context
        get() = itemView.context
}
