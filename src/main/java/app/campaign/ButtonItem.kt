package app.campaign

import android.view.View
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Button

/**
 * Base of the form's buttons: the server's button, its view, the campaign theme and the page's
 * transform handler, which its clicks go to. Filled by the page's button binder.
 */
abstract class ButtonItem(private val button: Button) {

    lateinit var view: View

    lateinit var loadCallback: LoadCallback

    lateinit var theme: YoHeTheme

    protected val style: YoHeTheme
        get() = theme

    fun getButton(): Button = button

    fun getActionListener(): LoadCallback = loadCallback

    abstract fun setEnabled(enabled: Boolean)

    fun setVisible(visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** A failed attempt (an invalid field) turns the button off until the input changes. */
    fun setErrorShown(shown: Boolean) = setEnabled(!shown)
}
