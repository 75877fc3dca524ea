/*
 * Runs a document-verification screen that shows exactly one of five panels at a time: document
 * controls, spread row, volume row with pending time, price row with reject reason, or footer
 * info. The presenter picks the panel through callbacks such as refreshDocuments, showDocuments,
 * onUploadRejected and onUploadCompleted. restoreState rebuilds the document list adapter on the
 * UI thread. Delayed and IO work is handed to one DefaultCoroutineSupport instance. The
 * activity-owned help icon is shown after a delay and released again in onDestroyView.
 */
package verification

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.dialogs.VerificationHelpDialog
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.support.DefaultCoroutineSupport
import app.upload.DocumentsAdapter
import util.setTextOrHide
import com.google.android.material.button.MaterialButton
import com.lanrevex.databinding.FragmentVerificationDocumentsBinding
import com.lanrevex.model.Document
import com.lanrevex.model.DocumentList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.io.File

class VerificationDocumentsFragment : BaseUploadFragment() {
    /**
     * The three scheduling overrides forward to this one instance, so all delayed and IO jobs from
     * this fragment go through it.
     */
    private val taskScheduler = DefaultCoroutineSupport()

    /**
     * Built on first use, which is normally the attachView call in onViewCreated; router and
     * apiHelper are read at that moment.
     */
    override val presenter: VerificationDocumentsPresenter by lazy {
        VerificationDocumentsPresenter(router, apiHelper)
    }

    /**
     * Casts whatever the base stored through setBinding on every read, so it is only usable after
     * onCreateView has stored this binding type; anything else makes the cast throw.
     */
    val binding: FragmentVerificationDocumentsBinding
        get() = getBinding2() as FragmentVerificationDocumentsBinding

    /**
     * True only between onViewCreated and onDestroyView; the delayed help-icon task reads it
     * through isViewVisible.
     */
    private var viewCreated = false
    private var helpIcon: ImageView? = null

    private val isViewVisible: Boolean
        get() = viewCreated

    override val submitButton: MaterialButton
        get() = binding.btnSubmit

    override val recyclerView: RecyclerView
        get() = binding.rcDocumentsContainer

    /**
     * This is the spread row's bar, a different view from binding.progressBar, which
     * setToolbarVisible toggles.
     */
    override val progressBar: ProgressBar
        get() = binding.spreadRow.pBar

    override fun postDelayed(
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return taskScheduler.postDelayed(delayMillis, dispatcher, block)
    }

    override fun launchIO(
        taskName: String?,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return taskScheduler.launchIO(taskName, block)
    }

    override fun postDelayedOnScope(
        scope: CoroutineScope,
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return taskScheduler.postDelayedOnScope(scope, delayMillis, dispatcher, block)
    }

    /**
     * Despite the name, this toggles binding.progressBar; GONE also removes it from layout.
     */
    override fun setToolbarVisible(visible: Boolean) {
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Pending state: only the volume row is visible, the scroll resets to the top, back is
     * rewired, and the presenter re-checks camera permission.
     */
    override fun refreshDocuments() {
        binding.controlsLayout.visibility = View.GONE
        binding.spreadRow.container.visibility = View.GONE
        binding.volumeRow.container.visibility = View.VISIBLE
        binding.priceRow.container.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE
        binding.scrollView.scrollTo(0, 0)
        binding.volumeRow.btnBack.setOnClickListener { handleBackClick(it) }
        presenter.updateCameraPermissionState()
    }

    private fun handleBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun handleOpenSettingsClick(view: View) {
        openNotificationSettings()
    }

    /**
     * Uses the same text slot as onPendingTime but a format resource without the settings hint;
     * the settings button is hidden and its listener cleared so no old handler stays attached.
     */
    override fun onPendingTimeUpdated(pendingTimeMessage: String) {
        binding.volumeRow.tvPendingTime.text = String.format(
            getString(ResourceIds2.pendingTimeMessage),
            pendingTimeMessage
        )
        binding.volumeRow.btnNotificationSettings.visibility = View.GONE
        binding.volumeRow.btnNotificationSettings.setOnClickListener(null)
    }

    /**
     * The pending message is substituted into the settings-hint format, and the button is shown
     * with a click that opens notification settings.
     */
    override fun onPendingTime(pendingTimeMessage: String) {
        binding.volumeRow.tvPendingTime.text = String.format(
            getString(ResourceIds2.pendingTimeMessageWithSettings),
            pendingTimeMessage
        )
        binding.volumeRow.btnNotificationSettings.visibility = View.VISIBLE
        binding.volumeRow.btnNotificationSettings.setOnClickListener { handleOpenSettingsClick(it) }
    }

    /**
     * The bottom scroll is posted so it runs after the newly visible controls are laid out;
     * fullScroll before layout would use the old content height.
     */
    override fun showDocuments(scrollToBottom: Boolean) {
        binding.controlsLayout.visibility = View.VISIBLE
        binding.spreadRow.container.visibility = View.GONE
        binding.volumeRow.container.visibility = View.GONE
        binding.priceRow.container.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE
        if (scrollToBottom) {
            binding.scrollView.post { scrollToBottom() }
        } else {
            binding.scrollView.scrollTo(0, 0)
        }
    }

    /**
     * The work is posted to the UI thread, so callers may invoke this from a background thread; if
     * the fragment has no activity, nothing is rebuilt.
     */
    override fun restoreState(
        documentSettings: LinkedHashMap<String, DocumentList>,
        selectedDocuments: HashMap<String, Document>,
        uploadedFiles: HashMap<String, File>,
        errors: HashMap<String, String>
    ) {
        activity?.runOnUiThread {
            populateDocumentList(
                documentSettings,
                selectedDocuments,
                uploadedFiles,
                errors
            )
        }
    }

    private fun handleSubmitClick(view: View) {
        presenter.sendSubmit()
    }

    /**
     * The stored flag drives handleUploadClick: true leads to the footer info state, false back to
     * the documents panel.
     */
    override fun updateEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (enabled) {
            binding.priceRow.btnAction.text = getString(
                ResourceIds2.rejectButtonTextEnabled
            )
        } else {
            binding.priceRow.btnAction.text = getString(
                ResourceIds2.rejectButtonTextDisabled
            )
        }
    }

    /**
     * Only the price row is shown; an empty reason hides the reason text instead of leaving a
     * blank line.
     */
    override fun onUploadRejected(rejectReason: String) {
        binding.controlsLayout.visibility = View.GONE
        binding.spreadRow.container.visibility = View.GONE
        binding.volumeRow.container.visibility = View.GONE
        binding.priceRow.container.visibility = View.VISIBLE
        binding.footerLayout.visibility = View.GONE
        binding.scrollView.scrollTo(0, 0)

        if (rejectReason.isEmpty()) {
            binding.priceRow.tvRejectReason.visibility = View.GONE
        } else {
            binding.priceRow.tvRejectReason.visibility = View.VISIBLE
            binding.priceRow.tvRejectReason.setTextOrHide(rejectReason)
        }
    }

    /**
     * Progress is reset to 0 first so the spread row does not show the last upload's value when it
     * appears.
     */
    override fun onUploadCompleted() {
        onProgressChanged(0)
        binding.controlsLayout.visibility = View.GONE
        binding.spreadRow.container.visibility = View.VISIBLE
        binding.volumeRow.container.visibility = View.GONE
        binding.priceRow.container.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE
        binding.scrollView.scrollTo(0, 0)
    }

    /**
     * Branches on the flag last set by updateEnabled.
     */
    private fun handleUploadClick(view: View) {
        if (enabled) {
            showInfoState()
        } else {
            showDocuments()
        }
    }

    private fun handleUploadDialogClick(view: View) {
        showDocuments()
    }

    /**
     * Logs the event before showing the dialog, tagged with the dialog's simple class name in the
     * child fragment manager.
     */
    private fun handleHelpClick(view: View) {
        Analytics.logEvent("verification_help", null)
        VerificationHelpDialog().show(childFragmentManager, VerificationHelpDialog::class.java.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // applyTitle runs before the binding exists, so it must not read binding.
        applyTitle()
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        this.setBinding(FragmentVerificationDocumentsBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        helpIcon?.visibility = View.GONE
        helpIcon?.setOnClickListener(null)
        helpIcon = null
        viewCreated = false
    }

    override fun onResume() {
        super.onResume()
        presenter.updateCameraPermissionState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        // viewCreated is set before attachView, so presenter callbacks that arrive during attach
        // already see a live view.
        presenter.attachView(this)
        binding.btnSubmit.setOnClickListener { handleSubmitClick(it) }
        binding.priceRow.btnAction.setOnClickListener { handleUploadClick(it) }
        binding.primaryButton.setOnClickListener { handleUploadDialogClick(it) }
        // Looked up in the activity, not the fragment view; null when there is no activity or no
        // such view, and then no icon handling is done.
        val helpIcon = activity?.findViewById<ImageView?>(ResourceIds.helpIcon)
        // The help icon belongs to the activity; show it after a short delay if the view is still alive
        helpIcon?.let {
            // lifecycleScope follows the fragment, not its view, so the isViewVisible check is
            // what keeps the icon from appearing after onDestroyView.
            postDelayedOnScope(
                scope = lifecycleScope,
                delayMillis = 600
            ) {
                if (isViewVisible) {
                    it.visibility = View.VISIBLE
                }
            }
        }
        // The click handler is attached at once, even though the icon only becomes visible after
        // 600 ms.
        helpIcon?.setOnClickListener { handleHelpClick(it) }
        // Kept so onDestroyView can hide the icon and detach the handler, because the icon
        // outlives this fragment's view.
        this.helpIcon = helpIcon
    }

    private fun populateDocumentList(
        documentSettings: LinkedHashMap<String, DocumentList>,
        selectedDocuments: HashMap<String, Document>,
        uploadedFiles: HashMap<String, File>,
        errors: HashMap<String, String>
    ) {
        // Each restore creates a fresh layout manager and adapter, replacing any previous list
        // state with the passed maps.
        binding.rcDocumentsContainer.layoutManager = LinearLayoutManager(binding.rcDocumentsContainer.context)
        binding.rcDocumentsContainer.adapter = DocumentsAdapter(
            documentSettings, selectedDocuments,
            uploadedFiles, errors,
            this, requireActivity(), router
        )
    }

    private fun scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    fun showInfoState() {
        binding.controlsLayout.visibility = View.GONE
        binding.spreadRow.container.visibility = View.GONE
        binding.volumeRow.container.visibility = View.GONE
        binding.priceRow.container.visibility = View.GONE
        binding.footerLayout.visibility = View.VISIBLE
        binding.scrollView.scrollTo(0, 0)
    }

    /**
     * Without a context the intent is built but not started.
     */
    fun openNotificationSettings() {
        val intent = Intent()

        // API 26 and later use the platform constant and package extra; older versions use the
        // literal action with package and uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
        } else {
            // For older SDK versions
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context?.packageName)
            intent.putExtra("app_uid", context?.applicationInfo?.uid)
        }
        context?.startActivity(intent)
    }
}
