/*
 * Field controller for a smiley-rating question. It inflates a radio-group layout and lets a date
 * component from the page component wire the field's views and change listener. Warning and
 * subtitle text are styled from the theme, and the group width depends on the campaign type.
 * Selections flow through an IntFieldUpdater into an integer FieldResult. The lateinit binding and
 * wrapper are not assigned here and must be set before setVisible, showWarning or the value
 * methods run.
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

class SmilesField(
  field: Field,
  private val pagesComponent: SdkComponent.PageComponent
) : BaseFieldController(field) {

  lateinit var uxFormSmilesLayoutBinding: RadioGroupLayoutBinding
  lateinit var smilesGroupWrapper: SmilesFieldController

  @JvmField val result = FieldResult<Int>(field.id, FieldType.SMILES)
  private val smilesChangeListener = IntFieldUpdater(this)

  override fun onInflate(campaignType: CampaignType, layoutInflater: LayoutInflater): View {
    // Main container
    val parent = RadioGroupLayoutBinding.inflate(layoutInflater)
    val dateComponent = pagesComponent.newDateComponent()
      .createDateComponent(field, parent, smilesChangeListener)

    dateComponent.bindField(this)

    // Set warning text style.
    parent.titleText.run {
      applyTextColor(design.errorColorPrimary)
      setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontP2.size.pxValue)
      typeface = design.fontP2.wrap(typeface)
    }

    // Set subtitle
    parent.subtitleText.run {
      visibility = if (field.value.isNullOrEmpty()) View.GONE else View.VISIBLE
      text = field.value
      applyTextColor(design.text01Color)
      setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontH2.size.pxValue)
      typeface = design.fontH2.wrap(typeface)
    }

    when (campaignType) {
      CampaignType.POPUP -> parent.radioGroup.apply {
        // Popup groups are 280 dp wide and bottom-sheet groups 328 dp, converted to pixels.
        layoutParams.width = 280.dpToPx()
      }
      CampaignType.BOTTOM_SHEET -> parent.radioGroup.apply {
        layoutParams.width = 328.dpToPx()
      }
    }

    // Restores any stored answer once the views are built.
    restoreValue()
    return parent.root
  }

  override fun setVisible(visible: Boolean) {
    super.setVisible(visible)
    if ( !visible ) {
      // check(-1) clears the RadioGroup selection, and items that are not selectable get
      // updateAlpha(true).
      smilesGroupWrapper.group.check(-1)
      smilesGroupWrapper.items.forEach {
        if ( !it.isSelectable())
          it.updateAlpha(true)
      }
    }
  }

  override fun onValueLoaded(data: String) {
    // Stored data is parsed as an integer, so non-numeric text throws NumberFormatException.
    smilesGroupWrapper.selectSmile(data.toInt())
  }

  override fun saveValue(data: String) {
    // Only the first selected value is saved, and nothing is saved when none is selected.
    if ( smilesGroupWrapper.getSelectedValues().isNotEmpty())
      super.saveValue(smilesGroupWrapper.getSelectedValues()[0])
  }

  override fun getResult(): BaseResult {
    return result
  }

  override fun showWarning(warning: String) {
    // The warning is shown, and every smile is marked, only while the field is invalid.
    if (isInvalid()) uxFormSmilesLayoutBinding.titleText.visibility = View.VISIBLE
    else uxFormSmilesLayoutBinding.titleText.visibility = View.GONE

    uxFormSmilesLayoutBinding.titleText.text = warning
    smilesGroupWrapper.setAllChecked(isInvalid())
  }

  override fun getIndices(): Array<Int> = smilesGroupWrapper.getSelectedIndices()

  override fun getValues(): Array<String> = smilesGroupWrapper.getSelectedValues()
}
