/*
 * A campaign form field shown as a row of check boxes, whose selection becomes an array of strings
 * in a CHECK_BOXES FieldResult. onInflate lets the choice component bind itself to this field,
 * styles the texts from the theme, and restores any stored selection last, because onValueLoaded
 * needs footer. Values pass through storage as one comma-joined string.
 */
package app.campaign

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import io.aldemex.sdk.api.network.entities.BaseResult
import io.aldemex.sdk.api.network.entities.CampaignType
import io.aldemex.sdk.api.network.entities.Field
import io.aldemex.sdk.api.network.entities.FieldResult
import io.aldemex.sdk.api.network.entities.FieldType

/**
 * Multiple-choice question: one check box per option; its result is the selected option ids. The
 * row binding (header) and check box group (footer) are injected during onInflate.
 */
class CheckBoxField(
    field: Field,
    private val pagesComponent: SdkComponent.PageComponent
) : BaseFieldController(field) {

    lateinit var header: PairRowBinding
    lateinit var footer: CheckboxGroup

    /**
     * getResult returns this same instance, so transforms added through the base class end up on
     * it.
     */
    @JvmField val result = FieldResult<Array<String>>(field.id, FieldType.CHECK_BOXES)
    private val selectionListener = FieldValueUpdater(this)

    override fun onInflate(campaignType: CampaignType, layoutInflater: LayoutInflater): View {
        val binding = PairRowBinding.inflate(layoutInflater)
        pagesComponent.newChoiceComponent().createChoiceComponent(field, binding, selectionListener).bindField(this)

        // The title carries the question, the secondary line the warning.
        binding.titleText.run {
            // A null or empty question hides the title line.
            visibility = if (field.value.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = field.value
            applyTextColor(design.text01Color)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontH2.size.pxValue)
            typeface = design.fontH2.wrap(typeface)
        }
        binding.secondaryText.run {
            applyTextColor(design.errorColorPrimary)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontP2.size.pxValue)
            typeface = design.fontP2.wrap(typeface)
        }
        restoreValue()
        return binding.root
    }

    /**
     * Splits on commas, so a stored a,b gives two selections; an option id that contains a comma
     * would be split apart.
     */
    override fun onValueLoaded(data: String) = footer.setValues(data.split(","))

    override fun saveValue(data: String) {
        // The data argument is ignored and the current selection is joined instead, so a and c
        // become a,c. With nothing selected nothing is saved, so clearValue leaves an earlier
        // stored selection in place.
        if (footer.selectedValues.isNotEmpty()) super.saveValue(footer.selectedValues.joinToString(","))
    }

    override fun showWarning(warning: String) {
        // Visibility follows the invalid flag, not the text, so the call from clearWarning hides
        // the line.
        header.secondaryText.visibility = if (isInvalid()) View.VISIBLE else View.GONE
        header.secondaryText.text = warning
        // selectAll receives the invalid flag: true after a failed validate, false once the
        // warning is cleared.
        footer.selectAll(isInvalid())
    }

    override fun getResult(): BaseResult = result

    override fun getIndices(): Array<Int> = footer.selectedIndexes

    override fun getValues(): Array<String> = footer.selectedValues
}
