package routes

sealed class Route(
    val route: String
) {
    object WinnersDialogRoute: Route("winners_dialog/{prizeSlug}/{prizeTitle}") {
        fun withArgs(
            prizeSlug: String,
            prizeTitle: String
        ): String {
            // Argument order must match the placeholders in the route pattern; the values are
            // inserted exactly as given.
            return "winners_dialog/$prizeSlug/$prizeTitle"
        }
    }
    object DetailsRoute: Route("details")
    object UserDeliveryInfoRoute: Route("user_delivery_info")

    object SendDetailsDialogRoute: Route("send_details_dialog")
    object TermsRoute: Route("terms")

    object TicketsDialogRoute: Route("tickets_dialog")
}
