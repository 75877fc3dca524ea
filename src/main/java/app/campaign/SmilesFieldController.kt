/*
 * Drives a radio group of up to five smile options for a field. buildSmileItems pairs each smile
 * view in the group with the matching field.smiles entry, numbers it 0 to 4 and collects the
 * SmileRadioItem wrappers in items. A missing view or entry is skipped, so items can hold fewer
 * than five. A change listener on the group fades unchecked items and runs the group-change
 * action. selectSmile checks an option by number, and the getters read the selection from items.
 */
package app.campaign

import io.serebryakovas.widget.exradiolayout.CompoundFrameLayoutRadioGroup
import io.serebryakovas.widget.exradiolayout.RadioFrameLayout
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Field
import resources.SmileIds

/**
 * Field controller for smiles fields – a fixed row of 5 radio buttons.
 */
class SmilesFieldController(
    val binding: RadioGroupLayoutBinding,
    private val design: YoHeTheme,
    val field: Field,
    val onGroupChangeListener: Action2
) {

    val items = mutableListOf<SmileRadioItem>()
    val group: CompoundFrameLayoutRadioGroup
        get() = binding.radioGroup

    /**
     * The listener is set before items are built, so a change fired before then loops over an
     * empty list.
     */
    init {
        // Unchecked smiles are faded; every checked one reports the change.
        group.setOnFirstChangeListener(object : CompoundFrameLayoutRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged() {
                items.forEach {
                    val checked =
                        it.layout.isChecked
                    if (checked) {
                        onGroupChangeListener.run()
                    } else {
                        it.updateAlpha(false)
                    }
                }
            }
        })
        buildSmileItems()
    }

    fun selectSmile(index: Int) {
        // Numbers outside 0 to 4 return without changing the selection.
        val id = when (index) {
            0 -> SmileIds.smileZero
            1 -> SmileIds.smileOne
            2 -> SmileIds.smileTwo
            3 -> SmileIds.smileThree
            4 -> SmileIds.smileFour
            else -> return
        }
        group.check(id)
    }

    fun setAllChecked(checked: Boolean) {
        // Only each item's error visibility changes; no item's checked state is touched.
        items.forEach { it.setErrorVisible(checked) }
    }

    fun getSelectedValues(): Array<String> {
        val result = mutableListOf<String>()
        // Values are collected in items order from items whose isSelectable is true.
        items.forEach { if (it.isSelectable()) result += it.smileValue }
        return result.toTypedArray()
    }

    fun getSelectedIndices(): Array<Int> {
        val result = mutableListOf<Int>()
        // Positions are indices into items, which match smile numbers only when no earlier smile
        // was skipped; e.g. if zero is missing, smile 2 reports index 1.
        items.forEachIndexed { i, item ->
            if (item.isSelectable()) result += i
        }
        return result.toTypedArray()
    }

    private fun buildSmileItems() {
        // value is set on the field entry itself before it is wrapped, so the entry carries its
        // number from 0 to 4.
        group.findViewById<RadioFrameLayout>(SmileIds.smileZero)
            ?.let { layout ->
                field.smiles?.zero
                    ?.also { it.value = 0 }?.let { field ->
                        SmileRadioItem(layout, field, design, onGroupChangeListener).also { items += it }
                    }
            }

        group.findViewById<RadioFrameLayout>(SmileIds.smileOne)
            ?.let { layout ->
                field.smiles?.one
                    ?.also { it.value = 1 }?.let { field ->
                        SmileRadioItem(layout, field, design, onGroupChangeListener).also { items += it }
                    }
            }

        group.findViewById<RadioFrameLayout>(SmileIds.smileTwo)
            ?.let { layout ->
                field.smiles?.two
                    ?.also { it.value = 2 }?.let { field ->
                        SmileRadioItem(layout, field, design, onGroupChangeListener).also { items += it }
                    }
            }

        group.findViewById<RadioFrameLayout>(SmileIds.smileThree)
            ?.let { layout ->
                field.smiles?.three
                    ?.also { it.value = 3 }?.let { field ->
                        SmileRadioItem(layout, field, design, onGroupChangeListener).also { items += it }
                    }
            }

        group.findViewById<RadioFrameLayout>(SmileIds.smileFour)
            ?.let { layout ->
                field.smiles?.four
                    ?.also { it.value = 4 }?.let { field ->
                        SmileRadioItem(layout, field, design, onGroupChangeListener).also { items += it }
                    }
            }
    }
}
