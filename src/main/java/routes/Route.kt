package routes

import android.net.Uri

sealed class Route(
    val route: String
) {
    object WinnersDialogRoute: Route("winners_dialog/{prizeSlug}/{prizeTitle}") {
        fun withArgs(
            prizeSlug: String,
            prizeTitle: String
        ): String {
            // Argument order must match the placeholders in the route pattern; the title is
            // URI-encoded so that reserved characters survive as a single path segment.
            return "winners_dialog/$prizeSlug/${Uri.encode(prizeTitle)}"
        }
    }
    object DetailsRoute: Route("details")
    object UserDeliveryInfoRoute: Route("user_delivery_info")

    object SendDetailsDialogRoute: Route("send_details_dialog")
    object TermsRoute: Route("terms")

    object TicketsDialogRoute: Route("tickets_dialog")
}
