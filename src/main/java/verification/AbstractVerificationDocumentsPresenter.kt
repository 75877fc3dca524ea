/*
 * Drives a document-verification upload screen. It loads document settings from the API, keeps one
 * chosen Document per list type in documents and one picked File per file-doc name in files, and
 * uploads them together. Picking goes addFile → pickDocumentForRequest → launchFileChooser, which
 * starts an activity under a request code; imagePicked takes the result, validates the file,
 * re-saves images upright and stores it. sendSubmit uploads the payload and records field errors
 * in serverErrors; after either outcome it deletes the local files and has the view restore its
 * state.
 */
package verification

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import analytics.Analytics
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseFragment
import app.base.BaseScopedPresenter
import app.di.DataManager
import app.di.FileStorageQualifier
import app.dialogs.showPermissionDialog
import app.progress.ProgressListener
import app.resources2.ResourceIds2
import app.ui.CameraImageFiles
import app.util2.resolveIntentFile
import app.util2.getMimeType
import app.util2.getPhotoPermissions
import app.util2.hasDeniedPhotoPermissions
import app.util2.isImageFile
import app.util2.loadOrientedBitmap
import app.util2.openDocumentPicker
import app.util2.orPlaceholder
import app.util2.parseErrorResponse
import app.util2.saveBitmapWithFormat
import com.lanrevex.App
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.CameraType
import com.lanrevex.model.Document
import com.lanrevex.model.DocumentSettings
import com.lanrevex.model.FileDoc
import java.io.File
import java.util.UUID
import org.koin.core.component.inject
import retrofit2.HttpException
import verification.FileCheckMessage.DuplicateFile
import verification.FileCheckMessage.ForbiddenName
import verification.FileCheckMessage.UnsupportedFile

/**
 * Subclasses supply notifyDataChanged, updateUi and showDocuments. Request-code lookups do nothing
 * until onViewAttached has stored documentSettings.
 */
abstract class AbstractVerificationDocumentsPresenter(val dataManager: DataManager, private val api: ApiHelper) :
    BaseScopedPresenter<UploadView>() {

    /**
     * Stays null until getDocumentSettings succeeds. Request codes are generated on the settings
     * object before it is assigned here, so any visible settings already have codes.
     */
    var documentSettings: DocumentSettings? = null
    /**
     * Resolved lazily through Koin with FileStorageQualifier; only its createImageFile is used, to
     * make a fresh output file for each chooser launch.
     */
    val fileStorage by inject<CameraImageFiles>(FileStorageQualifier)

    /**
     * Overwritten on every launchFileChooser call with the absolute path of a newly created image
     * file, which is passed to the picker.
     */
    protected var storageDirPath: String? = null

    /**
     * Keyed by document list type. The value is a LinkedHashMap, so iteration in
     * areDocumentsComplete, buildUploadPayload and sendSubmit follows insertion order.
     */
    val documents: HashMap<String, Document> = linkedMapOf()
    /**
     * Keyed by file-doc name. The presenter deletes these files from disk when a document is
     * replaced, when a file is removed, and after every submit.
     */
    protected var files = HashMap<String, File>()
    /**
     * Maps a field name to its first server message. It is filled after a failed submit and
     * emptied on success, in putDocument and in clearErrors; deleteFile removes one entry.
     */
    var serverErrors = HashMap<String, String>()

    abstract fun notifyDataChanged()

    abstract fun updateUi()

    abstract fun showDocuments()

    /**
     * Storing a document equal to the current one for that list type does nothing. Otherwise
     * errors are cleared and the old document's attachments are discarded first.
     */
    fun putDocument(documentListType: String, document: Document) {
        val oldDoc = documents[documentListType]
        if (oldDoc == document) {
            return
        }
        clearErrors()
        // Deletes each attachment of the replaced document from disk and from files, so it can't
        // reach the next upload.
        oldDoc?.files?.forEach {
            files[it.name]?.delete()
            files.remove(it.name)
        }
        documents[documentListType] = document
        notifyDataChanged()
    }

    fun notifyListChangedNow() {
        view?.notifyListChanged()
        notifyDataChanged()
    }

    /** The user chose [fileDoc] to add: the picker opens for its request code from the view's screen. */
    fun addFile(fileDoc: FileDoc) {
        // Needs a BaseFragment view hosted in an AppCompatActivity and a known request code; if
        // any is missing, nothing happens.
        val fragment = view as? BaseFragment ?: return
        val activity = fragment.activity as? AppCompatActivity ?: return
        val requestCode = documentSettings?.getRequestCodeForFileDoc(fileDoc) ?: return
        pickDocumentForRequest(activity, fragment, requestCode)
    }

    /**
     * Resolves the request code back to its file doc. While photo permissions are denied, it shows
     * the permission dialog instead of the chooser.
     */
    fun pickDocumentForRequest(activity: AppCompatActivity, fragment: BaseFragment, requestCode: Int) {
        val fileDocName = documentSettings?.getFileDocNameByRequestCode(requestCode)
        val selectedFileDoc: FileDoc?
        if (hasDeniedPhotoPermissions(activity)) {
            activity.showPermissionDialog(getPhotoPermissions())
            view?.notifyListChanged()
        } else {
            val document = documentSettings?.getDocumentByFileDocName(fileDocName ?: "")
            // single throws unless exactly one file of the document carries that name.
            selectedFileDoc = document?.files?.single { it.name == fileDocName }
            selectedFileDoc?.let {
                launchFileChooser(activity, fragment, it)
            }
        }

    }

    fun imagePicked(requestCode: Int, data: Intent?) {
        // Runs on the IO scope because the image may be decoded and re-encoded.
        launchIO {
            val selectedFile = data?.resolveIntentFile()
            val fileDocName = documentSettings?.getFileDocNameByRequestCode(requestCode)
            val document = documentSettings?.getDocumentByFileDocName(fileDocName ?: "")
            // Nothing changes if the intent yields no file or the request code maps to no file doc
            // or document.
            if (selectedFile != null && fileDocName != null && document != null) {
                val fileSource = data?.getStringExtra("extra_file_source") ?: ""
                val fileType = data?.getStringExtra("extra_file_type") ?: ""
                Analytics.logEvent2(
                    "verification_file_selected", mapOf(
                        "submit_id" to dataManager.getPhone(), "document_id" to document.id,
                        "file_extension" to selectedFile.extension,
                        "source" to fileSource, "file_type" to fileType, "type" to fileDocName
                    )
                )
                // The validator gets copies of the document's allowed MIME map and of the paths of
                // files already attached.
                val fileValidator = FileValidator(
                    selectedFile,
                    HashMap(document.uploadFileMimeTypeMap.orEmpty()),
                    ArrayList(files.values.map { file -> file.path })
                )
                if (fileValidator.validate()) {
                    var fileToSave = selectedFile
                    // An image is decoded with its orientation applied (or a placeholder if
                    // decoding gives nothing), then saved under the same name and MIME type. That
                    // new file is the one stored.
                    if (selectedFile.isImageFile()) {
                        val photoFileOrient =
                            loadOrientedBitmap(selectedFile.absolutePath, Uri.fromFile(selectedFile)).orPlaceholder()
                        fileToSave = photoFileOrient.saveBitmapWithFormat(
                            selectedFile.name,
                            selectedFile.getMimeType()
                        )
                    }
                    // Replaces whatever file was held for this file doc.
                    files[fileDocName] = fileToSave
                } else {
                    // Only these three results get an analytics event; any other result logs
                    // nothing, though its message is still shown.
                    val errorType = when (fileValidator.validationResult) {
                        is UnsupportedFile -> "verification_file_select_size_or_ext_error"
                        is ForbiddenName -> "verification_file_select_name_error"
                        is DuplicateFile -> "verification_file_select_duplicate"
                        else -> null
                    }
                    errorType?.let {
                        // file_size is in mebibytes, for example 3145728 bytes / 1048576 = 3.0.
                        Analytics.logEvent2(
                            it, mapOf(
                                "submit_id" to dataManager.getPhone(), "document_id" to document.id,
                                "type" to fileDocName, "file_size" to selectedFile.length()
                                    .toDouble() / 1048576.0,
                                "file_name" to selectedFile.name,
                                "file_extension" to selectedFile.extension,
                                "error_type" to it
                            )
                        )
                    }
                    fileValidator.validationResult?.let {
                        view?.showMessage(it.message)
                        // Rejected files are deleted from disk unless the result is DuplicateFile.
                        if (it !is DuplicateFile) {
                            selectedFile.delete()
                        }
                    }
                }
                // The list refreshes after both acceptance and rejection.
                view?.notifyListChanged()
                notifyDataChanged()
            }
        }
    }

    // A document is complete when all of its files are attached or one of them is a PDF.
    fun areDocumentsComplete(): Boolean {
        // Example: a document with front and back file docs where only front is attached. If front
        // is a PDF, the document counts as complete; if it is a JPEG, it doesn't. With no
        // documents the result is true.
        return documents.values.all { document ->
            val allFilesAttached = document.files.all { files.keys.contains(it.name) }
            val hasPdf = document.files.any { files[it.name]?.getMimeType() == "application/pdf" }
            hasPdf || allFilesAttached
        }
    }

    /**
     * Collects the file doc's accepted MIME types, acceptance conditions and camera options, then
     * starts the picker on the fragment under the file doc's request code.
     */
    private fun launchFileChooser(activity: AppCompatActivity, fragment: BaseFragment, fileDoc: FileDoc) {
        val requestCode = documentSettings?.getRequestCodeForFileDoc(fileDoc) ?: return
        storageDirPath = fileStorage.createImageFile().absolutePath
        val document = documentSettings?.getDocumentByFileDocName(fileDoc.name)
        val documentList = documentSettings?.getDocumentListByFileDocName(fileDoc.name)
        val acceptanceConditions = document?.documentAcceptanceConditions ?: ArrayList()
        var cameraTypeFront: String? = null
        var photo: String? = null
        var doCrop: Boolean? = null
        var showTips: Boolean? = null
        var flipImage: Boolean? = null
        var documentExtra: String? = null
        // Only a FRONT camera list sets these options; for any other list they are all passed as
        // null.
        if (documentList?.cameraType == CameraType.FRONT) {
            cameraTypeFront = "front"
            photo = ""
            doCrop = false
            showTips = false
            flipImage = true
            documentExtra = ""
        }
        Analytics.logEvent2(
            "verification_upload_clicked", mapOf(
                "type" to requestCode,
            )
        )
        // If openDocumentPicker returns no intent, nothing starts. Otherwise the result returns to
        // the fragment under the request code that imagePicked resolves.
        activity
            .openDocumentPicker(
                requestCode, storageDirPath, getUploadMimeTypes(requestCode).toTypedArray(),
                cameraTypeFront, photo, acceptanceConditions.toTypedArray(), doCrop,
                showTips, flipImage, documentExtra
            )
            ?.let { fragment.startActivityForResult(it, requestCode) }
    }

    @SuppressLint("CheckResult")
    fun sendSubmit() {

        // The files here is the presenter's own map, not a copy.
        val (files, documentTypes) = buildUploadPayload()
        val documentIds = documents.values.map { it.id }

        val progressListener: ProgressListener = object : ProgressListener {
            override fun onProgress(bytesWritten: Long, contentLength: Long) {
                // Integer percent, for example 100 * 512 / 2048 = 25.
                val value = (100.toLong() * bytesWritten) / contentLength
                view?.onProgressChanged(value.toInt())
            }
        }

        // The pending state and the view's completed state are set before the request starts; the
        // failure path clears the pending state.
        dataManager.updatePendingState(true)
        view?.onUploadCompleted()
        // The current id is captured before generateSubmitId replaces it. All submit events for
        // this attempt share it, and the next attempt gets a new one.
        val submitId = dataManager.getPhone()
        generateSubmitId()
        Analytics.logEvent2(
            "verification_submit_pressed", mapOf(
                "submit_id" to submitId,
                "documents_id" to documentIds,
                "types" to documentTypes.values
            )
        )
        // URIs are built before launching, because reloadDocuments later swaps the files map.
        val uriFiles = HashMap<String, Uri>()
        files.forEach {
            uriFiles[it.key] = Uri.fromFile(it.value)
        }
        launchIO {
            try {
                api.verificationDoUpload(documentTypes, uriFiles, progressListener)
                    .onSuccess {
                        serverErrors = HashMap()
                        showDocuments()
                        Analytics.logEvent2(
                            "verification_submit_success", mapOf(
                                "submit_id" to submitId,
                                "documents_id" to documentIds,
                                "types" to documentTypes.values
                            )
                        )
                    }.onFailure { e ->
                        reportSubmitErrorFor(e, submitId, documentIds, documentTypes)
                        // After a failure, the document list is shown again and refreshed on the
                        // main scope.
                        dataManager.updatePendingState(false)
                        launchOnScope {
                            view?.showDocuments(true)
                            view?.notifyListChanged()
                        }
                    }
            } finally {
                // Runs after both success and failure. reloadDocuments then deletes the local
                // files and hands an empty files map to the view.
                launchOnScope {
                    updateUi()
                    reloadDocuments()
                }
            }
        }
    }

    /**
     * Shows the server's message, or the default error string if the body can't be parsed, and
     * logs all shown messages with the HTTP status.
     */
    private fun reportSubmitErrorFor(
        error: Throwable?,
        submitId: String,
        documentIds: List<String>,
        documentTypes: HashMap<String, String>
    ) {
        val errors = ArrayList<String>()
        // An empty string when the failure isn't an HttpException.
        val errorCode = if (error is HttpException) error.code().toString() else ""
        try {
            val errorResponse = error?.let {
                it.parseErrorResponse()
            }
            val errorMessage = errorResponse?.error
            val fieldErrorMap = errorResponse?.errors
            // A top-level error message takes precedence; otherwise the first message of each
            // field goes into serverErrors so the list can mark those fields.
            if (errorMessage != null) {
                view?.showMessage(errorMessage)
                errors.add(errorMessage)
            } else {
                // Without field errors the cast fails and the generic message below is shown
                val map = fieldErrorMap?.mapValues {
                    // An empty message list for a field throws here, which also leads to the
                    // default message.
                    it.value[0]
                } as Map<String, String>
                serverErrors.putAll(map)
                errors.addAll(map.values)
            }
        } catch (e: Exception) {
            // Any exception while parsing falls back to the default error string, which is both
            // shown and logged.
            val errorMessage: String =
                App.instance.getString(ResourceIds2.error_default)
            Log.e(
                javaClass.simpleName,
                "Cannot parse server errors",
                e
            )
            view?.showMessage(errorMessage)
            errors.add(errorMessage)
        }
        Analytics.logEvent2(
            "verification_submit_error", mapOf(
                "submit_id" to submitId,
                "documents_id" to documentIds,
                "types" to documentTypes.values,
                "errors" to errors,
                "error_code" to errorCode
            )
        )
    }

    /**
     * Maps each document's type to its id; documents sharing a type keep only the last id in
     * iteration order.
     */
    protected fun buildUploadPayload(): Pair<HashMap<String, File>, HashMap<String, String>> {
        val typeDocuments = HashMap<String, String>()
        for (d in documents.values) {
            typeDocuments[d.type] = d.id
        }
        return Pair(files, typeDocuments)
    }

    /**
     * Preselects the first document of each entry that isn't approved. first() throws on an empty
     * list, and approved entries leave documents untouched.
     */
    protected fun loadDocumentsFromSettings() {
        documentSettings?.documentSettings?.forEach {
            if (!it.value.isApproved) {
                documents[it.key] = it.value.documents.first()
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewAttached() {
        generateSubmitId()
        notifyDataChanged()
        launchIO {
            launchOnScope {
                view?.setToolbarVisible(true)
            }
            api.getDocumentSettings()
                .onSuccess {
                    launchOnScope {
                        // Codes are generated before the settings are published, so request-code
                        // lookups work as soon as documentSettings is set.
                        it.generateRequestCodesForFiles()
                        documentSettings = it
                        dataManager.updatePendingState(it.isPending)
                        dataManager.setEmail(it.pendingTimeMessage.orEmpty())
                        updateUi()
                        notifyDataChanged()
                        view?.updateEnabled(it.showRejectedInstructions)
                    }
                }.onFailure {
                    launchOnScope {
                        view?.onError(it)
                    }
                }
            launchOnScope {
                view?.setToolbarVisible(false)
            }
        }
    }

    /**
     * Acts only while pending. If notifications are enabled, the view gets onPendingTimeUpdated;
     * otherwise it gets onPendingTime, with the same message in both cases.
     */
    fun updateCameraPermissionState() {
        if (dataManager.isPending) {
            if (NotificationManagerCompat.from(App.instance).areNotificationsEnabled()) {
                view?.onPendingTimeUpdated(dataManager.getPendingTimeMessage())
            } else {
                view?.onPendingTime(dataManager.getPendingTimeMessage())
            }
        }
    }

    fun clearErrors() {
        serverErrors.clear()
        view?.notifyListChanged()
    }

    /**
     * Deletes every held file, starts a fresh empty map, and passes settings, documents, files and
     * errors to the view to rebuild.
     */
    private fun reloadDocuments() {
        files.forEach { entry ->
            entry.value.delete()
        }
        files = HashMap()

        view?.restoreState(
            documentSettings?.documentSettings ?: linkedMapOf(), documents, files,
            serverErrors
        )
        notifyDataChanged()
    }

    /**
     * The analytics event reads the file's extension before the file is deleted; missing values
     * are logged as empty strings.
     */
    fun deleteFile(fileDoc: FileDoc) {
        val file = files[fileDoc.name]
        val document = documentSettings?.getDocumentByFileDocName(fileDoc.name)
        Analytics.logEvent2(
            "verification_file_deleted", mapOf(
                "submit_id" to dataManager.getPhone(), "type" to fileDoc.name,
                "document_id" to (document?.id ?: ""),
                "file_extension" to (file?.extension ?: "")
            )
        )
        files[fileDoc.name]?.delete()
        files.remove(fileDoc.name)
        serverErrors.remove(fileDoc.name)
        view?.notifyListChanged()
        notifyDataChanged()
    }

    fun resetUpload() {
        // Passes null as the view, so later view?. calls here are skipped.
        setViewDirectly(null)
    }

    /**
     * Stores a random UUID through setPhone; getPhone reads it back as the submit_id in analytics.
     */
    private fun generateSubmitId() {
        dataManager.setPhone(UUID.randomUUID().toString())
    }

    /**
     * Returns the values of the document's MIME map, for example a map of pdf to application/pdf
     * gives a list with application/pdf. It is empty when the code resolves to no document.
     */
    fun getUploadMimeTypes(requestCode: Int): List<String> {
        val fileDocName = documentSettings?.getFileDocNameByRequestCode(requestCode)
        val document = documentSettings?.getDocumentByFileDocName(fileDocName ?: "")
        return document?.uploadFileMimeTypeMap?.values?.toList() ?: emptyList()
    }
}
