/*
 * Controls a rating survey question. onInflate inflates the item layout and has the page
 * component's image component bind the field with the rating listener. It then styles the title as
 * the question and the subtitle as the warning line, and restores any saved rating. The rating
 * widget holds the current choice. Saving, getIndices, getValues and showWarning all read it, and
 * hiding the field resets it.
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
 * Rating question: a slider over field.ratingCount marks; its result is the chosen rating. The
 * binding and rating widget are injected during onInflate.
 */
class RatingField(
    field: Field,
    private val pagesComponent: SdkComponent.PageComponent
) : BaseFieldController(field) {

    lateinit var itemStatusBinding: ItemStatusBinding
    lateinit var ratingWidget: RatingWidget

    @JvmField val result = FieldResult<Int>(field.id, FieldType.RATING)
    private val ratingListener = ValueListener2(this)

    override fun onInflate(campaignType: CampaignType, layoutInflater: LayoutInflater): View {
        val binding = ItemStatusBinding.inflate(layoutInflater)
        pagesComponent.newImageComponent().createImageComponent(field, binding, ratingListener).bindField(this)

        // The title carries the question, the subtitle the warning.
        binding.titleView.run {
            // A null or empty question text hides the title rather than showing an empty line.
            visibility = if (field.value.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = field.value
            applyTextColor(design.text01Color)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontH2.size.pxValue)
            typeface = design.fontH2.wrap(typeface)
        }
        binding.subtitleView.run {
            applyTextColor(design.errorColorPrimary)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontP2.size.pxValue)
            typeface = design.fontP2.wrap(typeface)
        }
        restoreValue()
        return binding.root
    }

    override fun setVisible(value: Boolean) {
        super.setVisible(value)
        // Hiding the field clears the widget's selected rating. Showing it again does not restore
        // the rating.
        if (!value) ratingWidget.reset()
    }

    /**
     * The saved text is parsed as a whole number, so "4" selects rating 4. Text that is not a
     * number makes toInt throw NumberFormatException.
     */
    override fun onValueLoaded(data: String) = ratingWidget.selectRating(data.toInt())

    override fun saveValue(data: String) {
        // The argument is not used; the widget's selected rating is saved as text. With no rating
        // selected, nothing is saved.
        ratingWidget.selectedRating?.let { super.saveValue(it.toString()) }
    }

    override fun showWarning(warning: String) {
        // The warning shows only while isInvalid holds. The text is assigned in both cases, and
        // the widget's highlight follows the same check.
        itemStatusBinding.subtitleView.visibility = if (isInvalid()) View.VISIBLE else View.GONE
        itemStatusBinding.subtitleView.text = warning
        ratingWidget.setHighlighted(isInvalid())
    }

    override fun getResult(): BaseResult = result

    /**
     * Contains just the selected rating (rating 4 gives [4]), or is empty when nothing is
     * selected.
     */
    override fun getIndices(): Array<Int> = ratingWidget.selectedRating?.let { arrayOf(it) } ?: emptyArray()

    override fun getValues(): Array<String> =
        ratingWidget.selectedRating?.let { arrayOf(it.toString()) } ?: emptyArray()
}
