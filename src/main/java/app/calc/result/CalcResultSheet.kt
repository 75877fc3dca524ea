/*
 * Shows a CalcResult in a bottom sheet. newInstance stores the result as JSON under the "result"
 * argument, and the lazy result property decodes it on first use. onViewCreated hides the header
 * when premium is off, then bindResults sets the title from the swap flag and fills four amount
 * labels through bindAmount, which colours each label by the sign of its value.
 */
package app.calc.result

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.resources2.DimenIds
import app.resources2.ResourceIds2
import app.resources2.StyleRes
import app.screens.base.BaseMvvmBottomSheet
import app.util2.AppConfig2
import app.util2.getColor
import app.util2.roundTo
import app.wrapper.WrapperFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrevex.databinding.FragmentResultCalculateBinding
import com.lanrevex.network.api.models.profit_calculator.CalcResult
import kotlinx.serialization.json.Json

class CalcResultSheet : BaseMvvmBottomSheet<WrapperFragment, FragmentResultCalculateBinding>(
    WrapperFragment::class,
    FragmentResultCalculateBinding::inflate,
) {
    /**
     * Decoded only on first access, so the arguments set by newInstance must be present by then.
     */
    private val result: CalcResult by lazy {
        Json.decodeFromString(CalcResult.serializer(), requireArguments().getString("result", ""))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), StyleRes.BottomSheetDialog)
    }

    private fun bindAmount(view: TextView?, value: Double, curr: String) {
        if (view == null) return
        val posCol = DimenIds.positiveAmount
        val negCol = DimenIds.negativeAmount
        val zeroCol = DimenIds.zeroAmount

        // The sign is kept apart from the magnitude, so a negative value renders as "-", then the
        // currency, then the rounded absolute value.
        val x = Math.abs(value).roundTo(2).toString()
        val s = if (value < 0) "-" else ""

        // Zero and NaN both fail the two comparisons and get the zero colour.
        if (value > 0) {
            view.setTextColor(getColor(view.context, posCol))
        } else if (value < 0) {
            view.setTextColor(getColor(view.context, negCol))
        } else {
            view.setTextColor(getColor(view.context, zeroCol))
        }

        view.text = "$s$curr $x"
    }

    private fun bindResults() {
        var b = this.binding
        var r = result

        val t1 = getString(
            if (!r.swap) ResourceIds2.noSwapTitle else ResourceIds2.swapTitle
        )

        b.firstLabel.text = t1

        bindAmount(b.fifthLabel, r.profit, r.currency)
        bindAmount(b.fourthLabel, r.grossProfit, r.currency)
        // Commission is negated, so a commission of 2.0 shows with a leading "-" and the negative
        // colour.
        bindAmount(b.secondLabel, -r.commission, r.currency)
        bindAmount(b.thirdLabel, r.tradingFees, r.currency)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var b = this.binding

        if (!AppConfig2.isPremiumEnabled)
            b.headerLayout.visibility = View.GONE

        bindResults()
    }

    companion object {
        fun newInstance(result: CalcResult): CalcResultSheet {
            val f = CalcResultSheet()
            val b = Bundle()
            // This key must match the one read by the result property.
            b.putString("result", Json.encodeToString(CalcResult.serializer(), result))
            f.arguments = b
            return f
        }
    }
}
