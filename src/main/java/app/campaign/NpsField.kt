/*
 * Controls an NPS survey question. onInflate inflates the content layout and has the page
 * component's select component bind the field with the score listener. It then styles the title as
 * the warning line and the subtitle as the question, and restores any saved score. The controller
 * holds the current score. Saving, getIndices, getValues and showWarning all read it, and hiding
 * the field resets it.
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
 * NPS question: a 0..10 score slider; its result is the chosen score. The slider controller and
 * binding are injected during onInflate.
 */
class NpsField(
    field: Field,
    private val pagesComponent: SdkComponent.PageComponent
) : BaseFieldController(field) {

    lateinit var contentBinding: ContentLayoutBinding
    lateinit var controller: NpsSliderController

    @JvmField val result = FieldResult<Int>(field.id, FieldType.NPS)
    private val scoreListener = IntValueUpdater(this)

    override fun onInflate(campaignType: CampaignType, layoutInflater: LayoutInflater): View {
        val binding = ContentLayoutBinding.inflate(layoutInflater)
        pagesComponent.newSelectComponent().createSelectComponent(field, binding, scoreListener).bindField(this)

        // The title line carries the warning, the subtitle the question.
        binding.titleText.run {
            applyTextColor(design.errorColorPrimary)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontP2.size.pxValue)
            typeface = design.fontP2.wrap(typeface)
        }
        binding.subtitleText.run {
            // A null or empty question text hides the subtitle instead of leaving a blank line.
            visibility = if (field.value.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = field.value
            applyTextColor(design.text01Color)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontH2.size.pxValue)
            typeface = design.fontH2.wrap(typeface)
        }
        restoreValue()
        return binding.root
    }

    override fun setVisible(value: Boolean) {
        super.setVisible(value)
        // Only hiding clears the chosen score on the controller; showing the field again leaves
        // the score as it is.
        if (!value) controller.reset()
    }

    /**
     * The stored value is the score as text, so "7" selects 7. Text that is not a whole number
     * makes toInt throw NumberFormatException.
     */
    override fun onValueLoaded(data: String) = controller.selectScore(data.toInt())

    override fun saveValue(data: String) {
        // The passed data is ignored and the controller's score is saved instead. Nothing is saved
        // while no score is chosen.
        controller.score?.let { super.saveValue(it.toString()) }
    }

    override fun showWarning(warning: String) {
        // The warning line is visible only while isInvalid is true. The text is set either way,
        // and the slider's error state follows the same check.
        contentBinding.titleText.visibility = if (isInvalid()) View.VISIBLE else View.GONE
        contentBinding.titleText.text = warning
        controller.showError(isInvalid())
    }

    override fun getResult(): BaseResult = result

    /**
     * Holds one element, the score itself (a score of 7 gives [7]), or is empty while no score is
     * chosen.
     */
    override fun getIndices(): Array<Int> = controller.score?.let { arrayOf(it) } ?: emptyArray()

    override fun getValues(): Array<String> = controller.score?.let { arrayOf(it.toString()) } ?: emptyArray()
}
