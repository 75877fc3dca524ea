package app.campaign

import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import io.aldemex.sdk.api.network.entities.Button

internal class FormButton(
    button: Button,
    pagesComponent: AppComponent.PageComponent
) : ButtonItem(button) {

    private val pagesComponent: FieldComponent = pagesComponent

    /**
     * This holds a color resource id, not a resolved color value.
     */
    private var defaultColor: Int = R.color.st_default_btn_font_color

    private var currentColor: Int = defaultColor

    private val stateObserver = ButtonStateObserver(this)

    private val clickListener = NotifyAction(this)

    override fun setEnabled(enabled: Boolean) {
        mUxFormButton.isEnabled = !enabled
    }

    /**
     * This is assigned only in bindView. Calling setEnabled earlier throws, because the lateinit
     * is still unset.
     */
    private lateinit var mUxFormButton: AppCompatTextView

    fun bindView(view: View) {
        (pagesComponent as AppComponent.PageComponent)
            .buttonComponentFactory()
            .create(button, view)
            .inject(this)

        val textView = tintTextViewById(view, R.id.btn, style.btnTextColor) as AppCompatTextView

        button.value?.let {
            textView.text = it
        }

        applyThemeBackground(textView, style)

        // The size is given in pixels, so no further density scaling applies.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.fontBtn.size.pxValue)

        with(receiver = textView) {
            // wrap receives the view's current typeface as its base.
            setTypeface(style.fontBtn.wrap(typeface))
            setOnClickListener(clickListener)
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
