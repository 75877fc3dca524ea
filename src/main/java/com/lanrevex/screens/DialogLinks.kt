package com.lanrevex.screens

import com.lanrevex.services.DeeplinkManager
import org.koin.android.ext.android.get

/** A screen opened from a link is closing: the link still waiting is dropped, so it doesn't open again. */
fun AppActivity.clearDialogLink() {
    get<DeeplinkManager>().clearPendingDeeplink()
}
