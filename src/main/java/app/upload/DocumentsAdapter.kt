/*
 * Shows one card per document list on the verification screen, reading the maps of lists, chosen
 * documents, uploaded files and errors that it hands to AbstractDocumentsListAdapter. Each row is
 * inflated from item_document_list. The base class binds the row first, and then the row is filled
 * from the DocumentList at its position. The card's nested list gets its own
 * UploadDocumentsListAdapter for the chosen document. That adapter shares the same files map,
 * errors map and listener.
 */
package app.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.DataManager
import com.lanrevex.R
import com.lanrevex.model.Document
import com.lanrevex.model.DocumentList
import java.io.File

/** The verification screen's document list: each row shows its chosen document's file slots. */
class DocumentsAdapter(
    documentsList: LinkedHashMap<String, DocumentList>,
    selectedDocuments: HashMap<String, Document>,
    uploadedFiles: HashMap<String, File>,
    errors: HashMap<String, String>,
    listener: DocumentActionListener,
    activity: FragmentActivity,
    dataManager: DataManager,
) : AbstractDocumentsListAdapter(
    documentsList, selectedDocuments, uploadedFiles, errors, listener, activity, dataManager
) {
    class ViewHolder(view: android.view.View) : DocumentViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_document_list, parent, false))

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        /**
         * The base binding runs first, and the list-specific binding follows for the same
         * position.
         */
        super.onBindViewHolder(holder, position)
        bindDocumentList(holder, getDocumentList(position))
    }

    override fun bindCardContent(holder: DocumentViewHolder, document: Document, documentList: DocumentList) {
        // A new layout manager and adapter are set on every bind, so a recycled row never keeps
        // the file slots of the document it showed before.
        holder.recyclerView.layoutManager = LinearLayoutManager(holder.recyclerView.context)
        // The maps are passed as references, not copies, so files and errors recorded elsewhere
        // appear in these slots on the next bind.
        holder.recyclerView.adapter = UploadDocumentsListAdapter(document, uploadedFiles, errors, listener)
    }
}
