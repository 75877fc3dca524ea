/*
 * Binds a RecyclerView of document groups, one row per DocumentList taken by position from the
 * insertion-ordered map. onBindViewHolder sets the row titles. bindDocumentList either builds a
 * dropdown of the group's documents or hides it, then binds the current selection through
 * bindDocument, which fills the card title and hands off to the subclass's bindCardContent. The
 * current choice per group is read from selectedDocuments, keyed by the list type. A dropdown pick
 * rebinds the card, notifies the listener and logs an analytics event, while uploadedFiles (keyed
 * by file name) feeds getUploadLimitState.
 */
package app.upload

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.di.DataManager
import app.resources2.IdIds
import app.resources2.LayoutIds
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.util2.FileUtils
import app.util2.findViewsByTag
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.model.Document
import com.lanrevex.model.DocumentList
import com.lanrevex.model.FileDoc
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

abstract class AbstractDocumentsListAdapter(
    protected val documentsList: LinkedHashMap<String, DocumentList>,
    protected val selectedDocuments: HashMap<String, Document>,
    val uploadedFiles: HashMap<String, File>,
    val errors: HashMap<String, String>,
    val listener: DocumentActionListener,
    protected val activity: FragmentActivity,
    protected val dataManager: DataManager,
) : RecyclerView.Adapter<AbstractDocumentsListAdapter.DocumentViewHolder>(), CoroutineLauncher {
    /**
     * Every CoroutineLauncher method below forwards to this one instance, so all jobs the adapter
     * posts go through it.
     */
    private val taskScheduler = DefaultCoroutineSupport()

    override fun postDelayed(delayMillis: Long, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job = taskScheduler.postDelayed(delayMillis, dispatcher, block)
    override fun launchIO(taskName: String?,block: suspend CoroutineScope.() -> Unit): Job = taskScheduler.launchIO(taskName,block)
    override fun postDelayedOnScope(scope: CoroutineScope, delayMillis: Long, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job = taskScheduler.postDelayedOnScope(scope, delayMillis, dispatcher, block)
    /**
     * Copies the map's values into a new list on each call and indexes it, so positions follow the
     * map's insertion order; an out-of-range position throws IndexOutOfBoundsException.
     */
    fun getDocumentList(position: Int): DocumentList = ArrayList(documentsList.values)[position]

    /**
     * Callbacks to the host; within this class only onDocumentTypeChanged is invoked, from a
     * dropdown pick.
     */
    interface DocumentActionListener {
        fun onFileSelected(fileDoc: FileDoc)
        fun onFileRemoved(fileDoc: FileDoc)
        fun onDocumentTypeChanged(documentListType: String, document: Document)
    }

    /**
     * The fixed views are looked up when the holder is built, so the inflated row must be a
     * ViewGroup holding these ids; the nullable open views start as null and are left for
     * subclasses to supply.
     */
    abstract class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ), View.OnClickListener {
        val headerLayout: LinearLayout = view.findViewById(IdIds.layoutProgress)
        /**
         * Collects every view carrying this tag, so one row can show the title in several places;
         * each match is cast to TextView when bound.
         */
        val titleViews: ArrayList<View> = findViewsByTag(view as ViewGroup, "tvDocumentTitle")
        val descriptionViews: ArrayList<View> = findViewsByTag(view as ViewGroup, "tvDocumentDescription")
        val dropdownLayout: TextInputLayout = view.findViewById(IdIds.tietDocumentType)
        val recyclerView: RecyclerView = view.findViewById(IdIds.layoutRoot)
        val cardLayout: LinearLayout = view.findViewById(IdIds.imageFront1)
        open var progressLayout: LinearLayout? = null
        open var messageText: TextView? = null
        open var itemLayout: LinearLayout? = null
        open var iconView: ImageView? = null
        open var labelText: TextView? = null
        open var statusText: TextView? = null
        open var actionLayout: LinearLayout? = null
        open var footerLayout: LinearLayout? = null

        override fun onClick(v: View?) = Unit
    }

    private fun onDropdownItemSelected(
        documentList: DocumentList,
        holder: DocumentViewHolder,
        autoComplete: MaterialAutoCompleteTextView,
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        val selected = documentList.documents[position]
        // Read before the rebind and the listener call, so the event records the document chosen
        // before this click, or an empty string when none was stored.
        val prevDocumentId = selectedDocuments[documentList.type]?.id ?: ""
        bindDocument(holder = holder, document = selected, documentList = documentList)
        listener.onDocumentTypeChanged(
            documentListType = documentList.type,
            document = selected
        )
        // Focus is cleared after a 50 ms delay rather than at once.
        postDelayed(50) { autoComplete.clearFocus() }
        Analytics.logEvent2("verification_document_selected", mapOf(
            "submit_id" to dataManager.phone,
            "document_id" to selected.id,
            "prev_document_id" to prevDocumentId
        ))
    }

    /**
     * With two or more documents the dropdown is built at the stored selection's index; indexOf
     * returns -1 when nothing is stored, which bindDropdown turns into the first entry. A
     * single-document group hides the dropdown's parent row instead. With a stored selection,
     * bindDocument runs both inside bindDropdown and again in the block below.
     */
    open fun bindDocumentList(holder: DocumentViewHolder, documentList: DocumentList) {
        holder.headerLayout.visibility = View.VISIBLE
        holder.progressLayout?.visibility = ViewGroup.GONE
        if (documentList.documents.size > 1) {
            val position = documentList.documents.indexOf(selectedDocuments[documentList.type])
            bindDropdown(holder = holder, documentList, position)
        } else {
            (holder.dropdownLayout.parent as LinearLayout).visibility = View.GONE
        }
        selectedDocuments[documentList.type]?.let { document ->
            bindDocument(
                holder = holder,
                document,
                documentList
            )
        }
    }

    open fun bindDocument(holder: DocumentViewHolder, document: Document, documentList: DocumentList) {
        // An empty cardTitle hides the whole card and leaves the description text untouched;
        // otherwise each tagged description view receives the title.
        holder.descriptionViews.forEach {
            if (document.cardTitle.isEmpty()) {
                holder.cardLayout.visibility = View.GONE
            } else {
                holder.cardLayout.visibility = View.VISIBLE
                (it as TextView).text = document.cardTitle
            }
        }
        bindCardContent(holder, document, documentList)
    }

    /**
     * Subclass hook for the per-document card content, called at the end of every bindDocument.
     */
    abstract fun bindCardContent(holder: DocumentViewHolder, document: Document, documentList: DocumentList)

    open fun bindDropdown(holder: DocumentViewHolder, documentList: DocumentList, selectedPosition: Int) {
        // A negative index, meaning no stored selection, falls back to the first document, so -1
        // becomes 0.
        val selected: Document = documentList.documents[if (selectedPosition < 0) 0 else selectedPosition]
        val parentView = (holder.dropdownLayout.parent as LinearLayout)
        parentView.visibility = View.VISIBLE
        val dropdown = holder.dropdownLayout.editText as MaterialAutoCompleteTextView
        // Labels keep the order of documentList.documents, so a click position indexes straight
        // into documents in onDropdownItemSelected.
        val adapter = ArrayAdapter<String>(dropdown.context, LayoutIds.spinnerBank, documentList.documents.map { it.label })
        dropdown.setAdapter(adapter)
        // Passing false for filter keeps the AutoCompleteTextView from filtering its list down to
        // the label just set.
        dropdown.setText(selected.label, false)
        bindDocument(holder = holder, document = selected, documentList = documentList)
        // The click listener is replaced on every bind and captures the current holder and list,
        // so a recycled holder reports picks for the group it now shows.
        dropdown.setOnItemClickListener { v, view, position, id: Long ->
            onDropdownItemSelected(documentList, holder, dropdown, v, view, position, id)
        }
    }

    /**
     * Returns 2 when the document has more than one file slot, unless a PDF is among its uploaded
     * files and only one of its files is uploaded; otherwise it returns 1. For example, two slots
     * with a single PDF uploaded give 1, two slots with two images give 2, and one slot always
     * gives 1.
     */
    fun getUploadLimitState(document: Document): Int {
        val counts = document.files.filter { uploadedFiles.containsKey(it.name) }
        val size = counts.size
        val isPdfSelected = document.files.any { uploadedFiles[it.name]?.let { FileUtils.getMimeType(file = it) } == "application/pdf" }
        val limit = if (document.files.size > 1 && (!isPdfSelected || size > 1)) 2 else 1
        return limit
    }

    // Bind document title
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val documentList = getDocumentList(position)
        // Only the titles are set here. With more than one group each title is numbered from 1 and
        // joined by a non-breaking space, so position 0 shows "1." before the title.
        holder.titleViews.forEach { view ->
            if (documentsList.size > 1) (view as TextView).text = "${position + 1}.\u00A0${documentList.documentsTitle}"
            else (view as TextView).text = documentList.documentsTitle
        }
    }

    /**
     * One row per map entry.
     */
    override fun getItemCount(): Int = documentsList.size
}
