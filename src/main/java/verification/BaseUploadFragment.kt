/*
 * Shared base for document-upload screens, where subclasses supply the list, presenter, progress
 * bar and submit button. Actions from the list adapter, such as adding or removing a file or
 * changing a document type, go straight to the presenter. The presenter reports back through the
 * UploadView callbacks here. Callbacks that touch views run on the UI thread through the hosting
 * activity, and they are skipped when no activity is attached. Activity results, and permission
 * results in the presenter's code range, are routed to the presenter as well.
 */
package verification

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import resources.R
import app.upload.AbstractDocumentsListAdapter
import app.util2.AppConfig2
import app.util2.showSnackbarWithOk
import com.google.android.material.button.MaterialButton
import com.lanrevex.model.Document
import com.lanrevex.model.FileDoc
import com.lanrevex.screens.settings.SettingsActivity
import androidx.appcompat.app.AppCompatActivity

abstract class BaseUploadFragment : BaseFragment(),
    UploadView, AbstractDocumentsListAdapter.DocumentActionListener {

    abstract val recyclerView: RecyclerView
    abstract val presenter: AbstractVerificationDocumentsPresenter
    abstract val progressBar: ProgressBar
    abstract val submitButton: MaterialButton
    /**
     * Holds the last value given to updateEnabled, and starts as true.
     */
    var enabled: Boolean = true

    companion object

    /**
     * Rebinds the whole list rather than single rows, and does nothing if no adapter is set.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun notifyListChanged() {
        activity?.runOnUiThread {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The title goes both to the inherited toolbar, when one exists, and to the own toolbar of a
     * SettingsActivity host.
     */
    open fun applyTitle() {
        toolbar
            ?.setTitle(getString(R.string.verification_lb_document))
            ?.setToolbarVisible()
        if (activity is SettingsActivity) {
            (activity as SettingsActivity).setToolbarTitle(getString(R.string.verification_lb_document))
        }
    }

    /**
     * Any positive value that differs from the bar's current one is animated, for example 40 to 70
     * over 500 ms with deceleration. A value of 0, or an unchanged value, is written directly, so
     * a reset to 0 jumps at once.
     */
    override fun onProgressChanged(progress: Int) {
        activity?.runOnUiThread {
            val currentProgress = progressBar.progress
            if (progress > 0 && currentProgress != progress) {
                val animation =
                    ObjectAnimator.ofInt(progressBar, "progress", currentProgress, progress)
                animation.duration = 500
                animation.interpolator = DecelerateInterpolator()
                animation.start()
            } else {
                progressBar.progress = progress
            }
        }
    }

    override fun onFileSelected(fileDoc: FileDoc) {
        presenter.addFile(fileDoc)
    }

    /**
     * Submit stays disabled from the start of an upload until onUploadFinished enables it again.
     */
    override fun onUploadStarted() {
        activity?.runOnUiThread {
            submitButton.isEnabled = false
        }
    }

    override fun onUploadFinished() {
        activity?.runOnUiThread {
            submitButton.isEnabled = true
        }
    }

    /**
     * The pending-time and rejection callbacks do nothing here, and subclasses may override them.
     */
    override fun onPendingTime(pendingTimeMessage: String) {
    }

    override fun onPendingTimeUpdated(pendingTimeMessage: String) {
    }

    override fun onDocumentTypeChanged(documentListType: String, document: Document) {
        presenter.putDocument(documentListType, document)
    }

    override fun onUploadRejected(rejectReason: String) {
    }

    override fun onFileRemoved(fileDoc: FileDoc) {
        // Removal needs an AppCompatActivity host; with any other host the request is ignored.
        if (activity is AppCompatActivity) {
            presenter.deleteFile(fileDoc)
        }
    }

    /**
     * A non-OK result, such as a cancelled picker, only makes the presenter refresh the list. Only
     * RESULT_OK passes the request code and the data, which may be null, to imagePicked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            presenter.notifyListChangedNow()
            return
        }
        presenter.imagePicked(requestCode, data)
    }

    /**
     * Asks the presenter to reset the upload each time the view is torn down, after the base class
     * teardown has run.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.resetUpload()
    }

    /**
     * For example, with reviewStepCode 100, codes 100 to 119 go to pickDocumentForRequest along
     * with the host activity and this fragment, while 120 goes to super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Codes reviewStepCode through reviewStepCode + 19 never reach super. If the host is not a
        // AppCompatActivity, such a result is dropped.
        val config = AppConfig2
        // Request codes in this range of 20 belong to the presenter's permission requests
        if (requestCode in config.reviewStepCode until (config.reviewStepCode + 20)) {
            (activity as? AppCompatActivity)
                ?.let { presenter.pickDocumentForRequest(it, this, requestCode) }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * No snackbar is shown when the fragment has no view.
     */
    override fun showMessage(message: String) {
        view?.showSnackbarWithOk(message)
    }

    override fun updateEnabled(show: Boolean) {
        enabled = show
    }
}
