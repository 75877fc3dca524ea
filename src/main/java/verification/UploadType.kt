/*
 * Two upload kinds, photo and document, each with a string value.
 */
package verification

enum class UploadType(val value: String) {
    PHOTO("photo"),
    DOCUMENT("document");
}
