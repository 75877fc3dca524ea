package ui

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

/**
 * The web page's back key: while the page has history, back steps back in it; otherwise the key
 * goes on to the screen.
 */
class TopBarViewDataProviderComposables : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val webView = view as? WebView ?: return false
        if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) return false
        if (event.action == KeyEvent.ACTION_UP) webView.goBack()
        return true
    }
}
