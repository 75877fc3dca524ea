package testsupport

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import com.lanrevex.services.DeeplinkManager
import android.os.Looper
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (build/start.sh): starts the program as the launcher does, against the server
 * stand-in, goes to the screen asked for (-Dstart.screen: a tab's or menu item's id name, or a
 * deeplink the app handles), follows the screens the app opens, prints the activity and the
 * fragments showing and writes a PNG of the screen (-Dstart.png). Not a test: its name is outside
 * surefire's default includes (*Test), so the suite leaves it out and the script runs it by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartScreen {

    @get:Rule
    val app = StandInApp()

    @Test
    fun start() {
        val screen = System.getProperty("start.screen").orEmpty()
        if (System.getProperty("start.signedIn") == "true") app.signedIn()
        // A deeplink: a whole URI, or a path the app's own links take (app_deeplinks/menu_orders)
        val link = screen.takeIf { "/" in it }?.let {
            val uri = if ("://" in it) Uri.parse(it) else it.split('?', limit = 2).let { parts ->
                DeeplinkManager.buildUri(parts[0]).buildUpon().encodedQuery(parts.getOrNull(1)).build()
            }
            Intent(Intent.ACTION_VIEW, uri)
        }
        val main = app.start(link)
        if (screen.isNotEmpty() && link == null) {
            val id = main.resources.getIdentifier(screen, "id", main.packageName)
            require(id != 0) { "no id named $screen" }
            val tabs = main.binding.bottomNavigation
            if (tabs.menu.findItem(id) != null) tabs.selectedItemId = id else main.selectMenuItem(id)
        }
        var shown: Activity = settle(main)
        // The screens the app opens on its own intents, as Android would start them.
        while (true) {
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            val name = next.component?.takeIf { it.packageName == shown.packageName }?.className
            if (name == null) { println("start: intent to another app: $next"); continue }
            @Suppress("UNCHECKED_CAST")
            shown = settle(Robolectric.buildActivity(Class.forName(name) as Class<Activity>, next).setup().get())
        }
        println("start: activity ${shown.javaClass.name}")
        (shown as? FragmentActivity)?.let { printFragments(it.supportFragmentManager, "  ") }
        val decor = shown.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        // The screen's dialogs and bottom sheets have windows of their own, over it.
        ShadowDialog.getShownDialogs().filter { dialog ->
            dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === shown }
        }.forEach {
            println("start: dialog ${it.javaClass.name}")
            val window = it.window!!.attributes
            if (window.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((window.dimAmount * 255).toInt(), 0, 0, 0))
            it.window!!.decorView.draw(canvas)
        }
        val png = File(System.getProperty("start.png") ?: "target/start.png").absoluteFile
        png.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: screen ${decor.width}x${decor.height} written to $png")
    }

    /** Runs the looper, its clock moving with the real one, until what shows has stayed the same for a second (10 s at most). */
    private fun settle(activity: Activity): Activity {
        var last = ""
        var since = System.currentTimeMillis()
        app.idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val now = (activity as? FragmentActivity)?.supportFragmentManager?.let { describe(it) }.orEmpty()
            if (now != last) { last = now; since = System.currentTimeMillis() }
            System.currentTimeMillis() - since > 1_000
        }
        return activity
    }

    private fun describe(fm: FragmentManager): String =
        fm.fragments.filter { it.isVisible }.joinToString { it.javaClass.name + "(" + describe(it.childFragmentManager) + ")" }

    private fun printFragments(fm: FragmentManager, indent: String) {
        fm.fragments.filter { it.isVisible }.forEach {
            println("start: ${indent}fragment ${it.javaClass.name}" + (it.tag?.let { tag -> " [$tag]" } ?: ""))
            printFragments(it.childFragmentManager, "$indent  ")
        }
    }
}
