package app.referral

/**
 * The invite-friends screen of partners and inviters: the referral link with its share action.
 */
class ReferralFragment : AbstractInviteFriendsFragment() {

    companion object {
        fun newInstance() = ReferralFragment()
    }
}
