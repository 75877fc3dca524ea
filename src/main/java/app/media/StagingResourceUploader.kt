package app.media

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility
import java.io.File
import java.io.FileNotFoundException

/**
 * Builds Graph API requests that upload images to me/staging_resources.
 */
object StagingResourceUploader {

    /**
     * Creates a request that uploads the image behind a Uri to staging resources.
     *
     * @param accessToken the access token for the user
     * @param imageUri file:// or content:// Uri pointing to an image
     * @param callback GraphRequest.Callback invoked with the response
     * @return the prepared GraphRequest
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadImageUri(accessToken: AccessToken?, imageUri: Uri, callback: GraphRequest.Callback?): GraphRequest {
        // If it's a file:// Uri, prefer file-based upload
        val path = imageUri.path
        if (Utility.isFileUri(imageUri) && path != null) {
            return uploadImageFile(accessToken, File(path), callback)
        }

        // If it's a content Uri, upload via ParcelableResource
        if (Utility.isContentUri(imageUri)) {
            // The mime type is always image/png, whatever the Uri actually points to.
            val resource = GraphRequest.ParcelableResourceWithMimeType<Uri>(imageUri, "image/png")
            val params = Bundle(1).apply {
                // The request sends the image as the "file" parameter.
                putParcelable("file", resource)
            }
            return GraphRequest(accessToken, "me/staging_resources", params, HttpMethod.POST, callback)
        }

        // Any other scheme, such as http, gets an exception instead of a request.
        throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }

    /**
     * Creates a request that uploads a File to staging resources.
     *
     * @param accessToken the access token for the user
     * @param file file to upload
     * @param callback GraphRequest.Callback invoked with the response
     * @return the prepared GraphRequest
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadImageFile(accessToken: AccessToken?, file: File?, callback: GraphRequest.Callback?): GraphRequest {
        // open throws FileNotFoundException when the file is missing. The descriptor is opened
        // read-only and handed to the request.
        val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val resource = GraphRequest.ParcelableResourceWithMimeType<ParcelFileDescriptor>(fileDescriptor, "image/png")
        val params = Bundle(1).apply {
            putParcelable("file", resource)
        }
        return GraphRequest(accessToken, "me/staging_resources", params, HttpMethod.POST, callback)
    }
}
