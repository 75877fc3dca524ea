/*
 * Drives a free-text comment field. onInflate inflates the form binding and has the page component
 * build a text input component. That component injects into this controller, and the header and
 * warning label are then styled from the design. The saved value is restored last. After that,
 * setVisible, saveValue, showWarning and the value getters all work through the injected EditText
 * wrapper and binding. Typed text reaches this controller through the TextValueListener created
 * here.
 */
package app.campaign

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import io.aldemex.sdk.api.network.entities.CampaignType
import io.aldemex.sdk.api.network.entities.Field
import io.aldemex.sdk.api.network.entities.FieldResult
import io.aldemex.sdk.api.network.entities.FieldType

class CommentField(
    field: Field,
    pagesComponent: SdkComponent.PageComponent
) : BaseFieldController(field) {

    private val pagesComponent: SdkComponent.PageComponent = pagesComponent

    /**
     * Lateinit: this class never assigns it directly. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mUxFormCommentEditTextWrapper: EditTextWrapper

    lateinit var uxFormCommentLayoutBinding: FormBinding

    private val commentListener: TextValueListener = TextValueListener(this)

    private var result: FieldResult<Any> = FieldResult(
        field.id,
        FieldType.COMMENT
    )

    override fun getResult(): FieldResult<Any> = result


    override fun onInflate(
        campaignType: CampaignType,
        layoutInflater: LayoutInflater
    ): View {
        val layoutBinding = FormBinding.inflate(layoutInflater)

        // This must run before restoreValue and before the styling below uses the wrapper, because
        // injectTextInput(this) is the only point here that hands this controller out for filling.
        pagesComponent.newTextComponent()
            .createTextInputComponent(field, layoutBinding, commentListener)
            .injectTextInput(this)

        val headerText = layoutBinding.hintView
        headerText.applyTextColor(design.text01Color)
        // A null or empty field value hides the header entirely instead of showing a blank line.
        headerText.visibility = when (field.value.isNullOrEmpty()) {
            true -> View.GONE
            else -> View.VISIBLE
        }

        headerText.text = field.value
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontH2.size.pxValue)
        headerText.typeface = design.fontH2.wrap(headerText.typeface)

        val placeholder = field.placeholder
        // With no placeholder, the input keeps whatever hint its layout already has.
        if (placeholder != null) {
            layoutBinding.inputView.hint = placeholder
        }

        val warningText = layoutBinding.labelView
        warningText.applyTextColor(design.errorColorPrimary)
        warningText.setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontP2.size.pxValue)
        warningText.typeface = design.fontP2.wrap(warningText.typeface)

        // This runs after injection, so onValueLoaded can write into an initialized wrapper.
        restoreValue()

        return layoutBinding.root
    }

    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        if (!visible) {
            // Hiding the field discards any typed text, so a hidden field contributes no comment.
            mUxFormCommentEditTextWrapper.clear()
        }
    }

    override fun onValueLoaded(data: String) {
        mUxFormCommentEditTextWrapper.setText(data)
    }

    /**
     * The data argument is ignored and the wrapper's current text is saved instead. When that text
     * is empty, super.saveValue is not called at all.
     */
    override fun saveValue(data: String) {
        if (mUxFormCommentEditTextWrapper.text.isNotEmpty()) {
            super.saveValue(mUxFormCommentEditTextWrapper.text)
        }
    }


    override fun showWarning(warning: String) {

        // The label text is set in both branches, but it only shows when isInvalid() is true.
        if (isInvalid()) {
            mUxFormCommentEditTextWrapper.applyErrorBackground()
            uxFormCommentLayoutBinding.labelView.visibility = View.VISIBLE
        } else {
            mUxFormCommentEditTextWrapper.applyActiveBackground()
            uxFormCommentLayoutBinding.labelView.visibility = View.GONE
        }
        uxFormCommentLayoutBinding.labelView.text = warning

    }


    override fun getValues(): Array<String> {
        return mUxFormCommentEditTextWrapper.text.toStringArrayOrEmpty()
    }

    override fun getIndices(): Array<Int> {
        return mUxFormCommentEditTextWrapper.text.toIntArrayOrEmpty()
    }
}
