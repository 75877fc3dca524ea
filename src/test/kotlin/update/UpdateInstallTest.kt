package update

import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import com.lanrevex.R
import app.util2.AppConfig2
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import server.Backend
import testsupport.StandInApp
import testsupport.tapComposeButton

/** The update's install step (job 113): once the APK's download completes, the installer opens it through the app's file provider. */
@RunWith(RobolectricTestRunner::class)
class UpdateInstallTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aFinishedDownloadOpensTheInstaller() {
        app.signedIn()
        app.backend.latestBuild = Backend.Build(Int.MAX_VALUE, "24 MB", app.server.cpaUrl + "/media/app-update.apk")
        val main = app.start()
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is UpdateScreenFragment } })
        tapComposeButton(main.supportFragmentManager.fragments.filterIsInstance<UpdateScreenFragment>().single().requireView(), main.getString(R.string._multiple_update_button))
        // As on a device, the public Downloads folder lies in the external storage (Robolectric keeps the two apart)
        ShadowEnvironment.setExternalStorageDirectory(File(AppConfig2.downloadDirectory).parentFile!!.toPath())
        // The download manager tells that the download completed
        main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(main.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        val installer = started.single { it.action == Intent.ACTION_VIEW }
        assertEquals("com.lanrevex.fileprovider", installer.data?.authority)
    }
}
