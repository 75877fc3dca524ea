/*
 * Form field controller for an email input. onInflate inflates the layout and asks the page
 * component for a password-input component, built from the field, the binding and a
 * TextFieldListener, which it injects into this controller. It then styles the hint, placeholder
 * and warning label from the theme and calls restoreValue last. Later calls such as setVisible,
 * showWarning, saveValue and the value getters all read the input through editTextWrapper, and
 * getResult returns one FieldResult keyed by field id with type EMAIL.
 */
package app.campaign

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import io.aldemex.sdk.api.network.entities.BaseResult
import io.aldemex.sdk.api.network.entities.CampaignType
import io.aldemex.sdk.api.network.entities.Field
import io.aldemex.sdk.api.network.entities.FieldResult
import io.aldemex.sdk.api.network.entities.FieldType

class EmailFormField(field: Field, pagesComponent: SdkComponent.PageComponent) : BaseFieldController(field) {

    /**
     * Both are lateinit, so reading either one before it has been assigned throws
     * UninitializedPropertyAccessException; every override below except getResult reads at least
     * one of them.
     */
    lateinit var uxFormEmailLayoutBinding: EditBinding
    lateinit var editTextWrapper: EditTextWrapper

    private val pagesComponent: SdkComponent.PageComponent
    private var result: FieldResult<String>
    private val resultListener: TextFieldListener

    init {
        this.pagesComponent = pagesComponent
        // This result is created once, and getResult returns the same instance every time.
        this.result = FieldResult(field.id, FieldType.EMAIL)
        this.resultListener = TextFieldListener(this)
    }

    override fun onInflate(campaignType: CampaignType, layoutInflater: LayoutInflater): View {
        val binding = EditBinding.inflate(layoutInflater)
        // The component chain runs before any styling, and the styling below works on the local
        // binding directly.
        this.pagesComponent.newPasswordComponent().createPasswordInputComponent(field, binding, resultListener).injectPasswordInput(this)

        binding.hintText.applyTextColor(design.text01Color)
        binding.hintText.text = field.value
        // The hint line is hidden when field.value is null or empty, so no blank text row shows
        // above the input.
        binding.hintText.isVisible = !field.value.isNullOrEmpty()
        binding.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontH2.size.pxValue)
        binding.hintText.typeface = design.fontH2.wrap(binding.hintText.typeface)

        // The placeholder is applied only when it is non-null; otherwise the layout's own hint
        // stays.
        field.placeholder?.let {
            binding.input.hint = it
        }

        // The label is coloured as an error and is shown or hidden only by showWarning.
        binding.labelText.applyTextColor(design.errorColorPrimary)
        binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontP2.size.pxValue)
        binding.labelText.typeface = design.fontP2.wrap(binding.labelText.typeface)

        // restoreValue is called after the input is built and styled.
        restoreValue()
        return binding.root
    }

    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        // Hiding the field wipes its text, and that clear also reaches the logger as an empty
        // string.
        if (!visible) {
            editTextWrapper.clear()
        }
    }

    override fun onValueLoaded(data: String) {
        editTextWrapper.setText(data)
    }

    override fun saveValue(data: String) {
        // The base saveValue is called only when the input is non-empty, and it is given the
        // input's current text.
        if (editTextWrapper.text.isNotEmpty()) {
            super.saveValue(editTextWrapper.text)
        }
    }

    override fun getResult(): FieldResult<String> {
        return result
    }

    /**
     * The border and label follow isInvalid(), not the warning argument; the label text is
     * updated either way.
     */
    override fun showWarning(warning: String) {
        if (isInvalid()) {
            editTextWrapper.applyErrorBackground()
            uxFormEmailLayoutBinding.labelText.isVisible = true
        } else {
            editTextWrapper.applyActiveBackground()
            uxFormEmailLayoutBinding.labelText.isVisible = false
        }
        uxFormEmailLayoutBinding.labelText.text = warning
    }

    override fun getIndices(): Array<Int> {
        // Both getters parse the live input text on every call rather than a stored copy.
        return editTextWrapper.text.toIntArrayOrEmpty()
    }

    override fun getValues(): Array<String> {
        return editTextWrapper.text.toStringArrayOrEmpty()
    }
}
