/*
 * Callbacks a presenter uses to drive an upload screen. They cover progress and the upload
 * lifecycle, showing, refreshing and restoring documents, pending-time and rejection notices,
 * messages and an enabled flag.
 */
package verification

import app.base.ProfileView
import com.lanrevex.model.Document
import com.lanrevex.model.DocumentList
import java.io.File

interface UploadView : ProfileView {
    fun onProgressChanged(progress: Int)

    fun onUploadStarted()

    fun onUploadFinished()

    fun showDocuments(scrollToBottom: Boolean = false)

    /**
     * State arrives as String-keyed maps, and the document settings keep their insertion order.
     */
    fun restoreState(
        documentSettings: LinkedHashMap<String, DocumentList>,
        selectedDocuments: HashMap<String, Document>,
        uploadedFiles: HashMap<String, File>,
        errors: HashMap<String, String>
    )

    fun onUploadCompleted()

    fun refreshDocuments()

    fun onUploadRejected(rejectReason: String)

    fun onPendingTime(pendingTimeMessage: String)

    fun onPendingTimeUpdated(pendingTimeMessage: String)

    fun notifyListChanged()

    fun showMessage(message: String)

    fun updateEnabled(show: Boolean)
}
