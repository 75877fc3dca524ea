/*
 * Binds one RecyclerView row per entry in document.files and picks the row's state by whether the
 * entry's name is a key in uploadedFiles: an image preview, a file name, or a pending upload
 * button. Pending rows unlock in list order: a row after the first missing file is shown disabled,
 * and once any uploaded file has the PDF mime type every pending row is collapsed. Row clicks are
 * matched by view id and forwarded to the DocumentActionListener with the file at the row's
 * adapter position. Subclasses supply the enabled, disabled, error and no-error looks.
 */
package app.upload

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import app.upload.AbstractDocumentsListAdapter.DocumentActionListener
import app.util2.getMimeType
import app.util2.isImageFile
import app.util2.loadOrientedBitmap
import app.util2.orPlaceholder
import com.lanrevex.model.Document
import com.lanrevex.model.FileDoc
import java.io.File

/**
 * Both maps are keyed by a file's name and are read again on every bind, so changes to them appear
 * only when the affected rows are rebound.
 */
abstract class DocumentUploadAdapter(
    val document: Document,
    private val uploadedFiles: HashMap<String, File>,
    private val errors: HashMap<String, String>,
    private val listener: DocumentActionListener
) : RecyclerView.Adapter<DocumentUploadAdapter.FileViewHolder>() {

    /**
     * Inner so that click handling can read document and listener; titleView, dividerView and
     * optionsView are never set here and are left for subclasses.
     */
    open inner class FileViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val labelView: TextView = view.findViewById(ResourceIds.labelText)
        val progressBar: ProgressBar = view.findViewById(ResourceIds.progressBar)
        val uploadLayout: LinearLayout = view.findViewById(ResourceIds.uploadLayout)
        val fileFrame: FrameLayout = view.findViewById(ResourceIds.fileFrame)
        val previewFrame: FrameLayout = view.findViewById(ResourceIds.previewFrame)
        val previewImage: ImageView = view.findViewById(ResourceIds.previewImage)
        val nameView: TextView = view.findViewById(ResourceIds.fileNameText)
        val deleteButton: ImageButton = view.findViewById(ResourceIds.deleteButton)
        val retryButton: ImageButton = view.findViewById(ResourceIds.retryButton)
        val emptyContainer: LinearLayout = view.findViewById(ResourceIds.itemContainer)
        open var titleView: TextView? = null
        val doneFrame: FrameLayout = view.findViewById(ResourceIds.doneFrame)
        val errorView: TextView = view.findViewById(ResourceIds.errorText)
        open var dividerView: View? = null
        open var optionsView: FrameLayout? = null

        init {
            uploadLayout.setOnClickListener(this)
            deleteButton.setOnClickListener(this)
            retryButton.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A row that is being removed or is not yet laid out has no position, and indexing
            // document.files with it would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (v?.id) {
                ResourceIds.uploadLayout -> {
                    // The spinner is shown before the listener is called and stays until the row
                    // is rebound.
                    showProgress(this)
                    val file = document.files[adapterPosition]
                    listener.onFileSelected(file)
                }
                // Delete and retry take the same path: both hand the row's file to onFileRemoved.
                ResourceIds.deleteButton,
                ResourceIds.retryButton -> {
                    val file = document.files[adapterPosition]
                    listener.onFileRemoved(file)
                }
            }
        }
    }

    override fun getItemCount(): Int = document.files.size

    /**
     * Returns the first index whose name has no uploaded file, or null when every file is uploaded
     * or the list is empty; with files a, b, c and only a uploaded it returns 1.
     */
    private fun findFirstMissingIndex(): Int? =
        document.files.indices.firstOrNull { !uploadedFiles.keys.contains(document.files[it].name) }

    /**
     * Hide container when PDF is uploaded
     */
    private fun collapseItem(holder: FileViewHolder) {
        holder.emptyContainer.visibility = View.GONE
        // Zero width and height let the collapsed row take no space in the list.
        val params = RecyclerView.LayoutParams(0, 0)
        holder.emptyContainer.layoutParams = params
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val metadata = document.files[position]
        holder.labelView.text = metadata.label

        if (uploadedFiles.containsKey(metadata.name)) {
            val file = uploadedFiles[metadata.name]!!
            if (file.isImageFile()) {
                showImagePreview(holder, file)
            } else {
                showUploadedFile(holder, file)
            }
        } else {
            bindPendingState(holder, position)
        }

        // Runs after the state is bound, so the error or no-error call is applied last and its
        // settings win over those from showEnabled or showDisabled.
        if (errors.containsKey(metadata.name)) {
            showErrorMessage(holder, errors[metadata.name]!!)
        } else {
            showEmpty(holder)
        }
    }

    /**
     * Non-image files show their name in fileFrame, while images use previewFrame instead.
     */
    private fun showUploadedFile(holder: FileViewHolder, file: File) {
        holder.nameView.text = file.name
        holder.progressBar.visibility = View.GONE
        holder.uploadLayout.visibility = View.GONE
        holder.fileFrame.visibility = View.VISIBLE
        holder.previewFrame.visibility = View.GONE
        holder.doneFrame.visibility = View.VISIBLE
        showDisabled(holder)
    }

    private fun showImagePreview(holder: FileViewHolder, file: File) {
        val matrix = loadOrientedBitmap(file.absolutePath, Uri.fromFile(file))
        val bitmap = matrix.orPlaceholder()
        holder.previewImage.setImageBitmap(bitmap)
        holder.progressBar.visibility = View.GONE
        holder.uploadLayout.visibility = View.GONE
        holder.fileFrame.visibility = View.GONE
        holder.previewFrame.visibility = View.VISIBLE
        holder.doneFrame.visibility = View.VISIBLE
        showDisabled(holder)
    }

    private fun showProgress(holder: FileViewHolder) {
        holder.progressBar.visibility = View.VISIBLE
        holder.uploadLayout.visibility = View.GONE
        holder.fileFrame.visibility = View.GONE
        holder.previewFrame.visibility = View.GONE
        holder.doneFrame.visibility = View.VISIBLE
        showDisabled(holder)
    }

    fun showContainer(holder: FileViewHolder) {
        holder.emptyContainer.visibility = View.VISIBLE
    }

    private fun bindPendingState(holder: FileViewHolder, position: Int) {
        val missingIndex = findFirstMissingIndex()
        // Checks every file in the document, not just this row, so one uploaded PDF collapses all
        // pending rows.
        val pdfDoc = document.files.find { uploadedFiles[it.name]?.getMimeType() == "application/pdf" }

        if (pdfDoc != null) {
            collapseItem(holder)
        } else if (missingIndex != null && position > missingIndex) {
            showDisabled(holder)
        } else {
            showEnabled(holder)
        }

        // Holders are reused, so an image left from an earlier binding is cleared here.
        holder.previewImage.setImageResource(0)
        holder.progressBar.visibility = View.GONE
        // These visibilities are set after the enable or disable call, so they override any values
        // the subclass set on the same views.
        holder.uploadLayout.visibility = View.VISIBLE
        holder.fileFrame.visibility = View.GONE
        holder.previewFrame.visibility = View.GONE
        holder.doneFrame.visibility = View.GONE
    }

    /**
     * Called for a pending item at or before the first file that is still missing.
     */
    abstract fun showEnabled(holder: FileViewHolder)

    /**
     * Called for an uploaded or in-progress item, and for a pending item after the first missing file.
     */
    abstract fun showDisabled(holder: FileViewHolder)

    /**
     * Called when the item has no error
     */
    abstract fun showEmpty(holder: FileViewHolder)

    /**
     * Display the error message stored for the item
     */
    abstract fun showErrorMessage(holder: FileViewHolder, message: String)
}
