/*
 * Validation failure messages, each tied to a string resource that is looked up again on every
 * read of message. The unsupported-file case fills in the allowed formats and the size limit as
 * the first two format arguments.
 */
package verification

import com.lanrevex.App
import resources.R

sealed class FileCheckMessage(val messageId: Int) {
    open val message: String
        get() = App.instance.resources.getString(messageId)

    class UnsupportedFile(val formats: String, val size: String) :
        FileCheckMessage(R.string.lb_file_unsupported) {

        override val message: String
            get() = String.format(super.message, formats, size)
    }

    object DuplicateFile : FileCheckMessage(R.string.lb_file_duplicated)

    object ForbiddenName : FileCheckMessage(R.string.lb_file_forbidden_name)
}
