/*
 * Shows an identity-verification alert on the given activity, but only when the cached user
 * profile says verification is required. A pending review gets a single-button notice. Otherwise
 * the user gets a choice between verifying now and dismissing. Choosing to verify logs an
 * analytics event tagged with the caller's screen name and then navigates to the verification
 * destination.
 */
package app.dialogs

import analytics.Analytics
import app.di.DataManager
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.screens.base.BaseMvvmActivity

object KycVerificationPrompt {
    fun showKycPrompt(screenName: String, activity: BaseMvvmActivity<*, *>, dataManager: DataManager) {

        // Nothing is shown when there is no cached profile or when the flag is false or null.
        if (dataManager.cachedUserProfile?.isKycVerificationRequired == true) {

            // The profile is read again here rather than kept in a local, so it is the cached
            // value at this moment that decides the branch.
            if (dataManager.cachedUserProfile?.isPending == true) {

                // The OK button has an empty action, so tapping it does nothing beyond whatever
                // closing the builder does.
                AlertDialogBuilder().setTitle(activity.getString(ResourceIds2.verification_pending_)).setBody(
                    activity.getString(ResourceIds2.we_are_currently_in_the_process_of_verifying_your_profile)
                )
                    .addButton(
                        AlertDialogBuilder.DialogButton(
                            ResourceIds2.ok,
                            {},
                            styleAttr = LayoutIds.styleButtonPrimary
                        )
                    ).show(activity)

            } else {

                AlertDialogBuilder().setTitle(activity.getString(ResourceIds2.verify_your_account)).setBody(
                    activity.getString(ResourceIds2.your_profile_is_yet_to_be_verified)
                ).addButton(
                        AlertDialogBuilder.DialogButton(
                            ResourceIds2.verify, {
                                // The event is logged before navigating, with the screen name sent
                                // under the "af_content_type" key.
                                Analytics.logEvent(
                                    "verify_from_trading_clicked",
                                    mapOf("af_content_type" to screenName)
                                )
                                activity.navigate(ResourceIds.verifyFromTrading)
                            },
                            styleAttr = LayoutIds.styleButtonPrimary
                        )
                    ).addButton(
                        AlertDialogBuilder.DialogButton(
                            ResourceIds2.not_now,
                            {},
                            styleAttr = LayoutIds.styleButtonSecondary
                        )
                    ).show(activity)

            }
        }
    }
}
