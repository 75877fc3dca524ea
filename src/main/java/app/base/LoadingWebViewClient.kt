/*
 * Shows the web fragment's progress bar when a page starts loading and hides it when loading
 * finishes, through the binding passed in.
 */
package app.base

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanrevex.databinding.FragmentWebviewBinding

class LoadingWebViewClient(
    private val binding: FragmentWebviewBinding
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        binding.progressBar.visibility = View.GONE
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        binding.progressBar.visibility = View.VISIBLE
    }

}
