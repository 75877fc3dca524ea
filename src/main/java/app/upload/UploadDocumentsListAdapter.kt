/*
 * Shows the upload slots of a single Document using a fixed row layout and its own styling.
 * onCreateViewHolder inflates that layout into UploadViewHolder, which exposes three optional
 * views through the holder's optionsView, titleView and dividerView properties. The show*
 * overrides switch the upload area between a clickable and a disabled background, and between the
 * normal and the error colour scheme. onBindViewHolder runs the inherited binding first, then
 * widens a lone slot, rounds the preview and writes the file-requirements text.
 */
package app.upload

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.lanrevex.App
import com.lanrevex.model.Document
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.IdIds
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.util2.AppConfig2
import app.util2.setRoundedOutline
import java.io.File
import java.util.Locale

class UploadDocumentsListAdapter(
    document: Document,
    uploadedFiles: HashMap<String, File>,
    errors: HashMap<String, String>,
    listener: AbstractDocumentsListAdapter.DocumentActionListener
) : DocumentUploadAdapter(
    document = document,
    uploadedFiles = uploadedFiles,
    errors = errors,
    listener = listener
) {
    inner class UploadViewHolder(view: View) : FileViewHolder(
        view
    ) {
        /**
         * The lookups are typed nullable, so a layout without these ids yields null here and the
         * null-safe calls in the show methods simply skip those views.
         */
        private val summaryText: TextView? = view.findViewById(IdIds.rescheduledDate)
        private val accentView: View? = view.findViewById(IdIds.viewAccent)
        private val iconContainer: FrameLayout? = view.findViewById(IdIds.layoutLogoutBank)
        override var optionsView: FrameLayout? = iconContainer
        override var titleView: TextView? = summaryText
        override var dividerView: View? = accentView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemDocumentUploadFixed, parent, false)
        return UploadViewHolder(view)
    }

    /**
     * The disabled and enabled states differ only in clickability and the dashed background; both
     * then call showContainer.
     */
    override fun showDisabled(holder: FileViewHolder) {
        holder.uploadLayout.apply {
            this.isClickable = false
            this.setBackgroundResource(DrawableIds.bgDashEdittext2)
        }
        showContainer(holder)
    }

    override fun showEnabled(holder: FileViewHolder) {
        holder.uploadLayout.apply {
            this.isClickable = true
            this.setBackgroundResource(DrawableIds.bgDashEdittext)
        }
        showContainer(holder)
    }

    /**
     * The error state hides the requirements text in favour of the message and swaps the divider,
     * the options background and both button tints to their error variants; showEmpty reverses
     * each of these changes.
     */
    override fun showErrorMessage(holder: FileViewHolder, message: String) {
        val fileErrorColor = AppCompatResources.getColorStateList(App.context, ColorIds.colorUploadError)
        holder.errorView.visibility = View.VISIBLE
        holder.titleView?.visibility = View.GONE
        holder.errorView.text = message
        holder.dividerView?.background = ContextCompat.getDrawable(App.context, DrawableIds.bgUploadErrorLeft)
        holder.optionsView?.background = ContextCompat.getDrawable(App.context, DrawableIds.bgUploadError)
        holder.retryButton.backgroundTintList = fileErrorColor
        holder.deleteButton.backgroundTintList = fileErrorColor
    }

    override fun showEmpty(holder: FileViewHolder) {
        val uploadColorList = AppCompatResources.getColorStateList(App.context, ColorIds.colorUpload)
        holder.errorView.visibility = View.GONE
        holder.titleView?.visibility = View.VISIBLE
        holder.errorView.text = ""
        holder.dividerView?.background = ContextCompat.getDrawable(App.context, DrawableIds.bgUploadLeft)
        holder.optionsView?.background = ContextCompat.getDrawable(App.context, DrawableIds.bgUpload)
        holder.retryButton.backgroundTintList = uploadColorList
        holder.deleteButton.backgroundTintList = uploadColorList
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        // The adjustments below run after the inherited binding, so for these properties they are
        // applied last.
        super.onBindViewHolder(holder, position)

        // With a single slot, the empty container is stretched to the full row width.
        if (itemCount == 1) {
            holder.emptyContainer.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        holder.previewImage.setRoundedOutline(radius = 26)
        // The string resource receives two arguments: the allowed types' keys, upper-cased and
        // comma-joined (keys pdf and jpg give "PDF, JPG"), then the configured size with " MB"
        // appended. A null map produces an empty type list.
        val formattedText = App.context.getString(StringIds.uploadFileRequirements).format(document.uploadFileMimeTypeMap.orEmpty().keys.joinToString(separator = ", ") { it.uppercase(Locale.getDefault()) }, "${AppConfig2.maxUploadSizeMb()} MB")
        // The formatted string is parsed as HTML in legacy mode, so any markup in the resource
        // renders as styled text.
        holder.titleView?.text = HtmlCompat.fromHtml(formattedText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
