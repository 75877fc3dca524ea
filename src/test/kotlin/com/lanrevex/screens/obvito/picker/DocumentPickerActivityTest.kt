/*
 * Robolectric tests for the document picker activity. It is built from
 * DocumentPickerActivity.createIntent with a destination file path, the accepted MIME types and
 * several flags. In the file path, a tap on the file button starts a chooser for a result, and a
 * PDF uri is fed back. That uri returns unchanged as the picker's OK result. In the camera path, a
 * tap on the shutter leads to the photo check, and the upload button returns the uri of the saved
 * photo.
 */
package com.lanrevex.screens.obvito.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.tap
import java.io.File

/** Job 72: the document picker hands a picked file back to the verification screen that asked for it. */
@RunWith(RobolectricTestRunner::class)
class DocumentPickerActivityTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aPickedDocumentIsReturnedToTheCaller() {
        val context = RuntimeEnvironment.getApplication()
        // The file path passed here is where a camera photo would be saved. The file-pick test
        // never writes to it.
        val intent = DocumentPickerActivity.createIntent(
            context, File(context.filesDir, "photo.jpg").path, arrayOf("image/*", "application/pdf"),
            "back", null, null, true, true, false, "document"
        )
        // The user has let the app use the camera and read images.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val picker = Robolectric.buildActivity(DocumentPickerActivity::class.java, intent).setup().get()
        // Setup posts work to the main looper, and idling runs that work before any button is
        // used.
        shadowOf(Looper.getMainLooper()).idle()

        picker.findViewById<View>(R.id.pick_file_button).performClick()
        val chooser = shadowOf(picker).nextStartedActivityForResult
        // The file pick goes through a system chooser started for a result.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)

        // The system's file picker hands back a PDF, which goes to the caller as it is.
        val pdf = File(context.cacheDir, "passport.pdf").apply { writeText("%PDF-1.4") }
        // receiveResult delivers the chooser's result to the picker as onActivityResult would.
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        shadowOf(Looper.getMainLooper()).idle()
        // The picker finishes as soon as it has the result, with no check screen for a picked
        // file.
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(Uri.fromFile(pdf), shadowOf(picker).resultIntent.data)
    }

    @Test
    fun aPhotoTakenWithTheCameraIsReturnedOnceChecked() {
        val context = RuntimeEnvironment.getApplication()
        val photo = File(context.filesDir, "photo.jpg")
        val intent = DocumentPickerActivity.createIntent(context, photo.path, arrayOf("image/*"), "back", null, null, true, true, false, "document")
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val picker = Robolectric.buildActivity(DocumentPickerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        picker.findViewById<View>(R.id.shutter_button).performClick()
        // The photo check shows the stand-in camera's grey picture, saved where the caller asked.
        assertTrue(app.idleUntil { picker.findViewById<View>(R.id.list_screen_primary_button) != null })
        // The red channel of the first pixel is compared with GRAY's within 4, which allows for
        // JPEG compression.
        assertEquals(Color.red(Color.GRAY).toFloat(), Color.red(BitmapFactory.decodeFile(photo.path).getPixel(0, 0)).toFloat(), 4f)
        tap(picker.findViewById(R.id.list_screen_primary_button), picker.getString(R.string.upload_document))
        shadowOf(Looper.getMainLooper()).idle()
        // The picker reports OK once the upload button on the check screen is tapped.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The returned uri is the path the caller passed in, where the photo was written.
        assertEquals(Uri.fromFile(photo), shadowOf(picker).resultIntent.data)
    }
}
