/*
 * Fills a radio group with one inflated option view per option of a Field and keeps a RadioOption
 * wrapper for each, in insertion order. The options list follows view order, so indices from
 * getSelectedIndices line up with the Field's options list. Checked state and values are set and
 * read through the wrappers. onGroupChangeListener is shared by the group-level listener and every
 * option.
 */
package app.campaign

import android.view.LayoutInflater

import io.serebryakovas.widget.exradiolayout.CompoundFrameLayoutRadioGroup
import io.serebryakovas.widget.exradiolayout.RadioFrameLayout
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Field
import io.aldemex.sdk.api.network.entities.Option

import resources.R

class RadioGroupBinder(private val binding: RadioBinding, private val design: YoHeTheme, private val onGroupChangeListener: Action2, field: Field) {
    val options = mutableListOf<RadioOption>()

    val radioGroup: CompoundFrameLayoutRadioGroup
        get() = binding.radioGroup

    init {
        // Registered before any option is added. On a change it runs onGroupChangeListener once
        // for each checked option, so it isn't called at all when none is checked.
        radioGroup.setOnFirstChangeListener(object : CompoundFrameLayoutRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged() {
                for (option in options) {
                    if (option.layout.isChecked) {
                        onGroupChangeListener.run()
                    }
                }
            }
        })
        // A null options list leaves the group empty.
        field.options?.forEach { option ->
            addOption(option)
        }
    }

    fun addOption(value: Option) {
        // With attachToRoot false, inflate returns the option view itself, which the cast needs;
        // addView then attaches it.
        val radioOption = LayoutInflater.from(radioGroup.context).inflate(R.layout.radio_option, radioGroup, false) as RadioFrameLayout
        options += RadioOption(radioOption, value, design, onGroupChangeListener)
        radioGroup.addView(radioOption)
    }

    fun setSelectedValue(value: String) {
        for (option in options) {
            option.setSelectedValue(value)
        }
    }

    fun setAllChecked(checked: Boolean) {
        for (option in options) {
            option.setChecked(checked)
        }
    }

    /**
     * Values come in option order; the array is empty when nothing is checked.
     */
    fun getSelectedValues(): Array<String> {
        val selected = mutableListOf<String>()
        for (option in options) {
            if (option.isChecked()) {
                selected.add(option.value())
            }
        }
        return selected.toTypedArray()
    }

    /**
     * Zero-based indices into options, in ascending order.
     */
    fun getSelectedIndices(): Array<Int> {
        val checked = mutableListOf<Int>()
        for (i in options.indices) {
            if (options[i].isChecked()) {
                checked.add(i)
            }
        }
        return checked.toTypedArray()
    }
}
