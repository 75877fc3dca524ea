/*
 * Builds the radio button for one bonus option and relays its checks to a listener. The dialog
 * never attaches the item itself; it attaches the root that getRootView inflates, and later calls
 * uncheck and getBonusSlug on the item.
 */
package promo.bonuses

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.viewbinding.ViewBinding

import databinding.DialogPromoBonusSelectRadioButtonBinding

import app.resources2.ResourceIds2

class PromoBonusRadioItem(context: Context?) : View(context) {

    private var bonusOption: PromoBonusOptionItem? = null
    private var listener: BonusOptionSelectListener? = null

    private var _binding: ViewBinding? = null
    /**
     * The cast fails while _binding is null, so uncheck needs getRootView to have run first.
     */
    private val binding get() = _binding as DialogPromoBonusSelectRadioButtonBinding

    constructor(
        context: Context?,
        bonusOption: PromoBonusOptionItem,
        listener: BonusOptionSelectListener?
    ) : this(context) {
        this.bonusOption = bonusOption
        this.listener = listener
    }

    fun uncheck() {
        binding.radioButton.isChecked = false
    }

    fun getBonusSlug(): String? = bonusOption?.slug

    // Inflates a fresh binding on every call and returns its root
    override fun getRootView(): View {
        _binding = DialogPromoBonusSelectRadioButtonBinding.inflate(LayoutInflater.from(context))
        binding.radioButton.text = context.getString(ResourceIds2.bonus_amount, bonusOption?.amount.toString())
        // The tag carries the slug that the check callback passes on.
        binding.radioButton.tag = bonusOption?.slug
        binding.radioButton.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                listener?.onSlugSelected(compoundButton.tag.toString())
            }
        }

        return binding.root
    }

    interface BonusOptionSelectListener {
        fun onSlugSelected(bonusSlug: String)
    }
}
