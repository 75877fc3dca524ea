/*
 * Resolves app deep links. It gets an action string from the URI through the base class and saves
 * the query parameters in UserPreferences for the target screen to read. It then asks the menu
 * navigator to open the matching menu. The order of the when branches matters: exact matches on
 * "menu_feed/post" and "menu_feed/channel" come before the broader "menu_feed" prefix branch,
 * which would otherwise catch them. The result is false for a null or unknown action, and for menu
 * actions when there is no menu navigator.
 */
package app.main

import android.net.Uri
import app.prefs.UserPreferences
import app.base.WebViewFragment
import com.lanrevex.App
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.services.DeeplinkManager

class AppDeeplinkManager : DeeplinkManager() {

    override fun isDeeplinkHandled(uri: Uri): Boolean {
        val url = extractAction(uri) ?: return false
        // Starts as true so the peltedor branch, which never assigns it, reports handled even when
        // openFromUri shows nothing.
        var isHandled = true
        when {
            url == MENU_PELTEDOR -> {
                uri.getQueryParameter("segment")?.let {
                    // The segment is saved before the page opens, and a link with no segment
                    // parameter leaves the stored segments unchanged.
                    UserPreferences.localStorySegments += it
                }

                openFromUri(uri)
            }

            url == MENU_WEBINARS -> {
                val tag = uri.getQueryParameter("tag")
                val slug = uri.getQueryParameter("slug")
                if (tag != null) {
                    UserPreferences.deeplinkWebinarTag = tag
                }
                if (slug != null) {
                    UserPreferences.deeplinkWebinarSlug = slug
                }
                isHandled = openMenu(url)
            }
            url == MENU_OFFERS -> {
                val slug = uri.getQueryParameter("slug")
                if (slug != null) {
                    UserPreferences.setDeeplinkGiveawaySlug(slug)
                }
                isHandled = openMenu(url)
            }
            url == MENU_FEED_CHANNEL -> {
                val id = uri.getQueryParameter("id")
                if (id != null) {
                    // A non-numeric id is dropped and the stored channel id keeps its old value,
                    // but the feed menu still opens.
                    id.toIntOrNull()?.let { UserPreferences.deeplinkFeedChannelId = it }
                }
                isHandled = openMenu(MENU_FEED)
            }
            url == MENU_FEED_POST -> {
                val id = uri.getQueryParameter("id")
                if (id != null) {
                    UserPreferences.feedSlug = id
                }
                isHandled = openMenu(MENU_FEED)
            }
            // The prefix branch skips the separator after "menu_feed" (9 characters). For
            // "menu_feed/abc", substring(10) gives "abc", which is stored as feedSlug. For
            // "menu_feed" alone or "menu_feedx", nothing is stored, because the slug is missing or
            // empty.
            url.startsWith(MENU_FEED) -> {
                if (url.length > MENU_FEED.length) {
                    val slug = url.substring(MENU_FEED.length + 1, url.length)
                    if (slug.length > 1) {
                        UserPreferences.feedSlug = slug
                    }
                }
                isHandled = openMenu(MENU_FEED)
            }
            else -> isHandled = false
        }

        return isHandled
    }

    private fun openMenu(menu: String): Boolean {
        // Returns false only when there is no menu navigator. If the navigator exists but cannot
        // handle the link, the result is still true, with no navigation.
        val navigator = this.navigator.menuNavigator ?: return false
        if (navigator.canHandleMenuLink(menu)) {
            navigator.handleMenuLink(menu)
        }
        return true
    }

    /** A web address opens in the app's web view; an app link (app://) has no page to show. */
    private fun openFromUri(uri: Uri) {
        if (uri.scheme != "http" && uri.scheme != "https") return
        // Does nothing when the current navigator is not an AppActivityImpl, because showFragment
        // is only reached through that type.
        val appActivity = (App.navigator as? AppActivityImpl) ?: return

        val webFragment = WebViewFragment.newInstance(uri.toString(), "")

        appActivity.showFragment(webFragment)
    }

    companion object {
        /**
         * These values are compared against the action returned by extractAction.
         */
        private const val MENU_WEBINARS = "menu_webinars"
        private const val MENU_OFFERS = "menu_our_offers"
        private const val MENU_PELTEDOR = "peltedor"
        private const val MENU_FEED = "menu_feed"
        private const val MENU_FEED_POST = "menu_feed/post"
        private const val MENU_FEED_CHANNEL = "menu_feed/channel"
    }
}
