package app.webview

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

/**
 * Set on a WebView: the back key goes back in the page's history while there is one, and is left
 * to the screen after that.
 */
class OnBackPressedListener : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val webView = view as? WebView ?: return false
        if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) return false
        if (event.action == KeyEvent.ACTION_UP) webView.goBack()
        return true
    }
}
