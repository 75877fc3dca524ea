/*
 * Hosts the camera, preview and photo-check screens in one container and returns the chosen file
 * to the caller. The caller builds the launch intent with createIntent, and onCreate reads those
 * extras to show the camera fragment. From there the fragments drive the flow through the
 * DocumentPickerView callbacks. showDocumentPhoto and showCheckPhoto push screens onto the back
 * stack, setFileSource and showCheckPhoto record the source and upload type, and finishWithResult
 * adds both to the result intent and closes the activity.
 */
package com.lanrevex.screens.obvito.picker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import verification.PresentationMode
import verification.UploadType
import androidx.appcompat.app.AppCompatActivity
import picker.document.DocumentPickerView
import app.camera.CameraFragment
import java.io.File
import photo.verification.PhotoPreviewFragment
import photo.verification.VerificationPhotoFragment
import app.util2.LocaleManager
import app.resources2.IdIds
import app.resources2.ResourceIds

class DocumentPickerActivity : AppCompatActivity(), DocumentPickerView {

    /**
     * The base context is wrapped before super is called, so that resources loaded by this
     * activity resolve against the locale chosen by LocaleManager rather than the system locale.
     */
    public override fun attachBaseContext(newBase: Context) {
        val config = LocaleManager.wrapWithLocale(newBase)
        super.attachBaseContext(config)
    }

    /**
     * Swaps the content of the single container. When addToBackStack is true, the entry is named
     * after the fragment class, so Back pops to the previous screen instead of leaving the
     * activity.
     */
    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        supportFragmentManager.beginTransaction().apply {
            replace(ResourceIds.fragmentContainer, fragment)
            if (addToBackStack) {
                addToBackStack(fragment.javaClass.simpleName)
            }
        }.commit()
    }

    /**
     * Source and type reported back in finishWithResult. They keep these defaults unless
     * setFileSource or showCheckPhoto changes them first.
     */
    private var fileSource: PresentationMode = PresentationMode.FORM

    private var fileType: UploadType = UploadType.PHOTO

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(IdIds.activityDocumentPicker)

        // Runs only on first creation. After a configuration change the fragment manager restores
        // the current fragment, and adding the camera again would replace it.
        if (savedInstanceState == null) {
            val fileOutput = intent.getStringExtra("extra_file_output")
            val mimeTypes =
                intent.getStringArrayExtra("extra_file_mimetypes") ?: emptyArray()
            val cameraType = intent.getStringExtra("extra_camera_type")
            val cameraCapture = intent.getStringExtra("extra_camera_capture")
            val allowFilePicking = intent.getBooleanExtra(
                "extra_allow_document_picking",
                true
            )
            val allowCameraFlip = intent.getBooleanExtra(
                "extra_allow_camera_flip",
                false
            )
            // Missing extras fall back to no MIME types, picking allowed, flip hidden and the
            // document frame.
            val frameType = intent.getStringExtra("extra_frame_type") ?: "document"
            // The camera is the root screen and is not put on the back stack, so pressing Back on
            // it closes the activity.
            replaceFragment(CameraFragment.newInstance(
                filepath = fileOutput,
                fileMimeTypes = mimeTypes,
                cameraType = cameraType,
                cameraCapture = cameraCapture,
                allowDocumentPicking = allowFilePicking,
                showCameraFlip = allowCameraFlip,
                frameType = frameType
            ), addToBackStack = false)
        }
    }

    override fun showDocumentPhoto(photo: File) {
        replaceFragment(
            PhotoPreviewFragment.newInstance(photo = photo),
            true
        )
    }

    override fun showCheckPhoto(photo: File, type: UploadType) {
        fileType = type
        // The check text and the tips flag are read from the launch intent each time this is
        // called; tips default to shown.
        val checkPhotoText = intent.getStringArrayExtra("extra_check_photo_text")
        val showTipsForDocuments = intent.getBooleanExtra(
            "extra_show_tips_for_documents",
            true
        )
        replaceFragment(
            VerificationPhotoFragment.newInstance(
                photo = photo,
                checkPhotoText = checkPhotoText,
                showTipsForDocuments = showTipsForDocuments
            ),
            true
        )
    }

    override fun setFileSource(source: PresentationMode) { fileSource = source }

    /**
     * With a null data intent no extras are added, yet RESULT_OK is still set.
     */
    override fun finishWithResult(data: Intent?) {
        data?.putExtra(
            "extra_file_source",
            fileSource.value
        )
        data?.putExtra(
            "extra_file_type",
            fileType.value
        )
        setResult(RESULT_OK, data)
        finish()
    }

    companion object {
        /**
         * Every key written here is read back in onCreate or showCheckPhoto. Renaming one side
         * alone makes the reader silently fall back to its default.
         */
        fun createIntent(
            context: Context,
            fileOutput: String?,
            fileMimeTypes: Array<String>,
            cameraType: String?,
            cameraCapture: String?,
            checkPhotoText: Array<String>?,
            allowDocumentPicking: Boolean?,
            showTipsForDocuments: Boolean?,
            showCameraFlip: Boolean?,
            frameType: String?
        ): Intent {
            return Intent(context, DocumentPickerActivity::class.java).apply {
                putExtra("extra_file_output", fileOutput)
                putExtra("extra_file_mimetypes", fileMimeTypes)
                putExtra("extra_camera_type", cameraType)
                putExtra("extra_camera_capture", cameraCapture)
                putExtra("extra_check_photo_text", checkPhotoText)
                putExtra("extra_allow_document_picking", allowDocumentPicking)
                putExtra("extra_show_tips_for_documents", showTipsForDocuments)
                putExtra("extra_allow_camera_flip", showCameraFlip)
                putExtra("extra_frame_type", frameType)
            }
        }
    }
}
