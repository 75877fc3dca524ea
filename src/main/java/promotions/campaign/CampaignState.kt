/*
 * Sealed hierarchy of campaign display states in five groups, each holding object variants.
 * resolveStatus in CampaignAdapter returns one of these objects, and bind picks the badge text and
 * tint by group alone, so variants in the same group look alike in the list.
 */
package promotions.campaign

/** Display state of a campaign in the campaign list. */
sealed class CampaignState {

    sealed class Ended : CampaignState() {
        object Expired : Ended()

        object Completed : Ended()

        object Settled : Ended()

        object Closed : Ended()
    }

    sealed class Archived : CampaignState() {
        object ArchivedOnly : Archived()

        object ArchivedDrawn : Archived()
    }

    sealed class Ongoing : CampaignState() {
        object OngoingNew : Ongoing()

        object OngoingFeatured : Ongoing()

        object OngoingActive : Ongoing()
    }

    sealed class Upcoming : CampaignState() {
        object UpcomingStarting : Upcoming()

        object UpcomingOther : Upcoming()
    }

    sealed class DrawPending : CampaignState() {
        object DrawPendingA : DrawPending()

        object DrawPendingB : DrawPending()

        object DrawResult : DrawPending()
    }

}
