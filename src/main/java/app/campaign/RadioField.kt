/*
 * Controls a radio-button form field. onInflate inflates the layout and lets a component from the
 * page component wire the radio group to this field. It then styles the warning title and the
 * optional footer and restores any stored value. Selection is read back through the
 * RadioGroupBinder set with setRadioGroupWrapper; that property is lateinit, so reading it before
 * it is set throws UninitializedPropertyAccessException. The answer is held in a FieldResult typed
 * RADIO_BUTTONS.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.View
import io.aldemex.sdk.api.network.entities.BaseResult
import io.aldemex.sdk.api.network.entities.CampaignType
import io.aldemex.sdk.api.network.entities.Field
import io.aldemex.sdk.api.network.entities.FieldResult
import io.aldemex.sdk.api.network.entities.FieldType

class RadioField(

    field: Field,
    pagesComponent: SdkComponent.PageComponent

) : BaseFieldController(field) {

    private val pagesComponent: SdkComponent.PageComponent
    /**
     * showWarning reads this lateinit binding, so it must be assigned before any warning is shown.
     */
    lateinit var uxFormRadioLayoutBinding: RadioBinding
    var fieldResult: FieldResult<String>
    private lateinit var radioGroupWrapper: RadioGroupBinder
    private val radioListener: FieldSubmitHandler

    override fun onInflate(

        campaignType: CampaignType,
        layoutInflater: LayoutInflater

    ): View {

        val b = RadioBinding.inflate(layoutInflater)

        val pageComponent = this.pagesComponent
        val dateComponent = pageComponent.newCheckboxComponent()

        dateComponent.createCheckboxComponent(field, b, radioListener)
            .bindField(this)

        val titleText = b.titleText

        // The title view shows the warning text, hence the error colour; showWarning toggles its
        // visibility.
        BlurUtils.applyTextColor(titleText, design.errorColorPrimary)

        titleText.setTextSize(0, design.fontP2.size.pxValue)
        titleText.setTypeface(
            design.fontP2.wrap(titleText.typeface)
        )

        val footerText = b.footerText

        BlurUtils.applyTextColor(footerText, design.text01Color)

        // isNullOrEmpty hides the footer for both a null and an empty field value.
        val isFooterVisible = !field.value.isNullOrEmpty()
        footerText.visibility = if (isFooterVisible) View.VISIBLE else View.GONE
        footerText.text = field.value
        footerText.setTextSize(0, design.fontH2.size.pxValue)
        footerText.setTypeface(
            design.fontH2.wrap(footerText.typeface)
        )

        restoreValue()

        val root = b.rootLayout

        return root
    }

    /**
     * Hiding clears the answer: check(-1) clears the RadioGroup, and any option still checked is
     * unchecked one by one. Showing the field again does not bring the earlier choice back.
     */
    override fun setVisible(value: Boolean) {

        super.setVisible(value)

        if (!value) {

            val group = getRadioGroupWrapper()

            group.radioGroup.check(-1)

            val items = group.options

            for (btn in items) {
                if (btn.isChecked()) {
                    btn.setChecked(false)
                }
            }
        }
    }

    override fun onValueLoaded(data: String) {

        val group = this.getRadioGroupWrapper()
        group.setSelectedValue(data)
    }

    /**
     * The data argument is not used; the first selected value is saved instead, and nothing is
     * saved when nothing is selected.
     */
    override fun saveValue(data: String) {

        val group = this.getRadioGroupWrapper()
        val selectedValues = group.getSelectedValues()
        if (selectedValues.isNotEmpty()) {
            super.saveValue(selectedValues[0])
        }
    }

    override fun getResult(): BaseResult {
        return this.fieldResult
    }

    /**
     * The title is shown only while isInvalid() is true, but its text is set either way;
     * setAllChecked gets the same flag.
     */
    override fun showWarning(warning: String) {

        if (isInvalid()) {
            uxFormRadioLayoutBinding.titleText.visibility = View.VISIBLE
        } else {
            uxFormRadioLayoutBinding.titleText.visibility = View.GONE
        }

        uxFormRadioLayoutBinding.titleText.text = warning

        getRadioGroupWrapper().setAllChecked(isInvalid())
    }

    /**
     * Indices and values come from the live group state, not from fieldResult.
     */
    override fun getIndices(): Array<Int> {
        return this.getRadioGroupWrapper().getSelectedIndices()
    }

    override fun getValues(): Array<String> {
        return this.getRadioGroupWrapper().getSelectedValues()
    }

    fun getRadioGroupWrapper(): RadioGroupBinder {
        return this.radioGroupWrapper
    }

    fun setRadioGroupWrapper(wrapper: RadioGroupBinder) {
        this.radioGroupWrapper = wrapper
    }

    /**
     * The submit handler is created here with this field as its owner, so it exists before
     * onInflate hands it to the component.
     */
    init {
        this.fieldResult = FieldResult(field.id, FieldType.RADIO_BUTTONS)
        this.radioListener = FieldSubmitHandler(this)
        this.pagesComponent = pagesComponent
    }
}
