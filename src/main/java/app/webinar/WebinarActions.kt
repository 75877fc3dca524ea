/*
 * Gives implementers a default way to set up a subscribe button from a webinar and the user's
 * subscriptions. A matching subscription shows a checked participating state with no click action.
 * Without one, a webinar whose date has passed hides the button, and every other case shows
 * participate and runs the given action on click.
 */
package app.webinar

import android.content.Context
import android.view.View
import app.resources.R
import app.util2.AppUtils
import app.util2.getColorStateListCompat
import app.util2.getStringCompat
import com.google.android.material.button.MaterialButton
import com.lanrevex.network.api.models.education.Subscribes
import com.lanrevex.network.api.models.education.Webinar

interface WebinarActions {

    fun bindSubscribeButton(
        context: Context,
        webinar: Webinar?,
        subscribes: List<Subscribes>,
        view: MaterialButton,
        action: () -> Unit,
    ): Unit {
        // Matches by tag, so with a null webinar it matches a subscription whose tag is also null
        val subscribed = subscribes.find { it.webinarTag == webinar?.tag }
        if (subscribed == null) {
            val date = webinar?.date
            // The date is compared with the current time in seconds, and a null date counts as
            // upcoming
            if (date != null && date < AppUtils.currentTimeSeconds()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.text = context.getStringCompat(R.string.participate)
                view.setTextColor(context.getColorStateListCompat(R.color.colorPrimary))
                view.setIcon(null)
                view.setOnClickListener { action() }
            }
        } else {
            view.visibility = View.VISIBLE
            view.text = context.getStringCompat(R.string.participating)
            view.setTextColor(context.getColorStateListCompat(R.color.offer))
            view.setIconResource(R.drawable.ic_check)
            view.iconTint = context.getColorStateListCompat(R.color.offer)
            view.setOnClickListener(null)
        }
    }
}
