/*
 * Wraps a Button entity as a ButtonItem whose view is a styled AppCompatTextView. bindView must
 * run before setEnabled, because bindView assigns the lateinit text view that setEnabled writes
 * to. Calling setEnabled first throws UninitializedPropertyAccessException.
 */
package app.campaign

import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.campaign.BlurUtils.applyThemeBackground
import app.campaign.BlurUtils.tintTextViewById
import io.aldemex.sdk.api.network.entities.Button

class FormButton(
    button: Button,
    pagesComponent: SdkComponent.PageComponent
) : ButtonItem(button) {

    private val pagesComponent: SdkComponent.PageComponent = pagesComponent

    /**
     * The button's layout resource id.
     */
    private var defaultColor: Int = R.layout.yohe_form_button

    /**
     * Starts equal to defaultColor and is never reassigned in this class, so getCurrentColor and
     * getDefaultColor return the same value.
     */
    private var currentColor: Int = defaultColor

    val clickListener = NotifyAction(this)

    override fun setEnabled(enabled: Boolean) {
        mUxFormButton.isEnabled = enabled
    }

    private lateinit var mUxFormButton: AppCompatTextView

    fun bindView(view: View) {
        // The button binder runs on a fresh sub-component before the text view below is looked up
        // and styled.
        pagesComponent
            .newSubComponent()
            .createButtonBinder(getButton(), view)
            .bindButton(this)

        // The !! throws if tintTextViewById returns null, so every view passed to bindView needs a
        // usable R.id.btn child.
        val textView = tintTextViewById<AppCompatTextView>(view, R.id.btn, style.btnTextColor)!!

        // A null value keeps whatever text the layout already holds.
        getButton().value?.let {
            textView.text = it
        }

        applyThemeBackground(textView, style)

        // The size is applied in raw pixels, so pxValue is used without further density scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.fontBtn.size.pxValue)

        with(receiver = textView) {
            setTypeface(style.fontBtn.wrap(typeface))
            setOnClickListener(OwnerClickListener(this@FormButton))
        }

        mUxFormButton = textView
    }

    fun getCurrentColor(): Int {
        return currentColor
    }

    fun getDefaultColor(): Int {
        return defaultColor
    }

}
