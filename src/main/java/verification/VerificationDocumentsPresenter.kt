/*
 * Drives the verification documents screen on top of the abstract presenter. updateUi picks one
 * view state from documentSettings. Unless verification is pending, it then reloads the documents,
 * refreshes the upload progress, restores the view and logs a page view. showDocuments hands
 * pending-state polling to an injected VerificationMonitor, whose default success callback clears
 * the pending state and shows the dialog defined here.
 */
package verification

import analytics.Analytics
import app.di.DataManager
import app.dialogs.AlertDialogBuilder
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import app.resources2.StringIds
import com.lanrevex.App
import com.lanrevex.data.network.api.ApiHelper
import org.koin.core.component.inject

class VerificationDocumentsPresenter(
    dataManager: DataManager,
    api: ApiHelper
) : AbstractVerificationDocumentsPresenter(dataManager, api) {

    companion object {
        fun showErrorDialog() {
            // Shown on the resumed activity, whose theme the dialog needs; without one it is skipped silently.
            val context = App.currentActivity ?: return
            AlertDialogBuilder()
                .setTitle(context.getString(ResourceIds2.dialogTitle))
                .setBody(context.getString(ResourceIds2.dialogMessage))
                .addButton(
                    AlertDialogBuilder.DialogButton(
                        ResourceIds2.dialogButtonText,
                        { },
                        LayoutIds.dialogButtonStyle
                    )
                )
                .setIconResId(StringIds.dialogIcon)
                .show(context)
        }
    }

    private val monitor by inject<VerificationMonitor>()

    /**
     * The monitor polls only when the stored profile is pending, and its default callback calls
     * updatePendingState(false) and then showErrorDialog.
     */
    override fun showDocuments() {
        monitor.start()
    }

    override fun updateUi() {
        // Branches are checked in order, so a pending state wins over rejected instructions, and
        // null settings fall through to enabling the view.
        when {
            documentSettings?.isPending == true -> {
                view?.refreshDocuments()
            }
            documentSettings?.showRejectedInstructions == true -> {
                view?.onUploadRejected(documentSettings?.rejectedMessage ?: "")
            }
            else -> {
                view?.updateEnabled(true)
            }
        }
        // Null settings count as not pending here, so the documents are still loaded, restored and
        // logged.
        if (documentSettings?.isPending != true) {
            loadDocumentsFromSettings()
            notifyDataChanged()
            view?.restoreState(
                documentSettings?.documentSettings ?: linkedMapOf(),
                documents,
                files,
                serverErrors
            )
            Analytics.logEvent2(
                "af_content_view",
                mapOf(
                    "af_content_type" to "verification_page",
                    "submit_id" to dataManager.phone
                )
            )
        } else {
            Analytics.logEvent2(
                "af_content_view",
                mapOf("af_content_type" to "verification_pending_page")
            )
        }
    }

    override fun notifyDataChanged() {
        // Runs after the documents are loaded, so the view's finished or started state matches
        // what areDocumentsComplete reports for them.
        if (areDocumentsComplete()) {
            view?.onUploadFinished()
        } else {
            view?.onUploadStarted()
        }
    }
}
