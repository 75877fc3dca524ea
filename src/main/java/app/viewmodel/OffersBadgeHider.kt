/*
 * Hides the offers badge TextView inside the offers menu item's action view; if the view, item,
 * action view or badge is absent, it does nothing.
 */
package app.viewmodel

import android.view.View
import android.widget.TextView
import app.resources2.R
import com.google.android.material.navigation.NavigationView

internal class OffersBadgeHider(private val view: NavigationView?) {
    operator fun invoke() {
        ((view?.menu?.findItem(R.id.menu_offers)?.actionView?.findViewById<TextView?>(R.id.offers_badge)) ?: return).visibility = View.GONE
    }
}
