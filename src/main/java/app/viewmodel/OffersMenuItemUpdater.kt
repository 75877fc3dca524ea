/*
 * Shows the offers menu item and hides its badge; it returns early without a navigation view or
 * offers item, and skips the badge when no action view or badge exists.
 */
package app.viewmodel

import android.view.View
import android.widget.TextView
import app.resources2.R
import com.google.android.material.navigation.NavigationView

internal class OffersMenuItemUpdater(private val view: NavigationView?) {
    operator fun invoke() {
        // view is a val, so after this check it is smart-cast to non-null for the badge lookup
        // below.
        val menu = view?.menu ?: return
        val findItem = menu.findItem(R.id.menu_offers) ?: return
        findItem.isVisible = true
        (view.menu.findItem(R.id.menu_offers)?.actionView?.findViewById<TextView?>(R.id.offers_badge))?.visibility = View.GONE
    }
}
