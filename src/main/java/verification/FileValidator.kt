/*
 * Checks one picked file against the upload rules. validate runs the checks in a fixed order and
 * keeps only the first failure, or null when every check passes.
 */
package verification

import app.util2.AppConfig2
import app.util2.FileUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.util.Locale

class FileValidator(
    val file: File,
    val allowedMimeTypes: HashMap<String, String>,
    val uniqueFilePaths: List<String>,
) {
    // File size in megabytes
    val sizeMb = file.length() / (1024.0 * 1024.0)
    val mimeType: String? = with(FileUtils) { file.getMimeType() }
    var validationResult: FileCheckMessage? = null
        private set

    /**
     * A file is allowed when some extension maps to exactly its MIME type, and a null type never
     * matches.
     */
    fun isMimeTypeAllowed(): Boolean {
        val acceptedExtensions = allowedMimeTypes
            .filterValues { it == mimeType }

        return acceptedExtensions.isNotEmpty()
    }

    /**
     * The remote-config value is a case-insensitive regex that may match anywhere in the name, and
     * an empty value allows every name.
     */
    fun isNameAllowed(): Boolean {
        val excludes = FirebaseRemoteConfig.getInstance().getString("verification_filename_excludes")

        return excludes.isEmpty() || !Regex(
            excludes,
            setOf(RegexOption.IGNORE_CASE)
        ).containsMatchIn(file.name)
    }

    /**
     * The check is inclusive: with a limit of 5, a file of 5,242,880 bytes, which is 5.0 MB,
     * passes.
     */
    fun isWithinSizeLimit() = sizeMb <= AppConfig2.retryLimit

    fun isUnique() = !uniqueFilePaths.contains(file.path)

    fun validate(): Boolean {
        // Size and type failures share one message that lists every extension in upper case, for
        // example PDF and JPG.
        validationResult = if (!isWithinSizeLimit() || !isMimeTypeAllowed()) {
            val formatString = allowedMimeTypes.keys.joinToString(", ") { it.uppercase(Locale.getDefault()) }
            val sizeString = "${AppConfig2.retryLimit} MB"
            FileCheckMessage.UnsupportedFile(formatString, sizeString)
        } else if (!isNameAllowed()) {
            FileCheckMessage.ForbiddenName
        } else if (!isUnique()) {
            FileCheckMessage.DuplicateFile
        } else {
            null
        }

        return validationResult == null
    }
}
