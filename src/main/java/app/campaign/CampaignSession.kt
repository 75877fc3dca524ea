/*
 * Ties one campaign's display to the Activity it appears in. Construction builds the campaign
 * component, injects this session, records the activity and renders the first page. When that
 * activity is destroyed, the session clears field values, releases the dialog and sets
 * pendingRecreate. The next onResume then builds a fresh controller for the new activity and
 * renders once. Hiding the activity only releases.
 */
package app.campaign

import android.app.Activity
import io.aldemex.sdk.api.network.entities.Campaign
import java.lang.ref.WeakReference
import javax.inject.Inject

class CampaignSession internal constructor(currentActivity: WeakReference<Activity>, private val currentCampaign: Campaign) {

    lateinit var compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable
    @Inject
    lateinit var campaignResultListener: CampaignListener
    @Inject
    lateinit var currentActivityHelper: CurrentActivityHelper
    private var controller: CampaignController? = null

    private var pendingRecreate = false

    /**
     * This is initialised before the init block runs, because property initialisers and init
     * blocks execute in declaration order.
     */
    private val campaignComponent: SdkComponent.CampaignComponent = YoHeSdk.get().newCampaignComponent().createCampaignComponent(currentCampaign)

    init {
        campaignComponent.injectCampaignView(this)
        currentActivityHelper.setActivity(currentActivity)
        controller = CampaignController(campaignComponent)
        showCampaign()
    }

    fun onActivityDestroyed(activityHash: Int) {
        // Events whose hash differs from currentActivityHelper.activityHash are ignored.
        if (activityHash != currentActivityHelper.activityHash) return

        try {
            // The flag is set before the steps that can throw. Even when clearValue fails and the
            // catch releases, onResume still rebuilds.
            pendingRecreate = true
            controller?.transformManager?.fields?.forEach { field -> field.clearValue() }
            release()
        } catch (e: Exception) {
            release()
        }
    }

    fun onResume(activity: WeakReference<Activity>) {

        if (!pendingRecreate) return
        // The flag is cleared first, so a later resume without another destroy does nothing.
        pendingRecreate = false

        currentActivityHelper.setActivity(activity)
        controller = CampaignController(campaignComponent)
        try {
            controller?.renderPage()
        } catch (e: Exception) {
            release()
        }
    }

    fun showCampaign() {
        try {
            // The start callback fires before the first render; if either step throws, the
            // campaign is released.
            campaignResultListener.onCampaignStart(currentCampaign)
            controller?.renderPage()
        } catch (e: Exception) {
            release()
        }

    }

    fun onActivityHidden(activityHash: Int) {
        if (activityHash != currentActivityHelper.activityHash) {
            return
        }
        release()
    }

    fun release() {
        try {
            compositeDisposable.dispose()
            controller?.dismissDialog()
        } catch (e: Exception) { }
    }

}
