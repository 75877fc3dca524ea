// Stand-in for the Facebook SDK's deferred app links (com.facebook.applinks), which the registry
// does not serve. The deferred link comes from Facebook's attribution service, which can't be had
// here, so a fetch always reports that there is no deferred link.
package com.facebook.applinks

import android.content.Context
import android.net.Uri

class AppLinkData private constructor(val targetUri: Uri?) {

    fun interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, completionHandler: CompletionHandler) {
            completionHandler.onDeferredAppLinkDataFetched(null)
        }
    }
}
