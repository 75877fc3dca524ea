/*
 * Hosts the component's YouTube player inside Compose. It shows the inline player in portrait or
 * the fullscreen view in landscape, following the component's fullscreen flag. Both views and the
 * flag come from flows collected as state, so any change recomposes and swaps the hosted view. A
 * lifecycle observer records the latest event, and on each resume the system bar styling is
 * applied again. While fullscreen, a back press stops the player instead of leaving the screen.
 */
package app.promo.youtube

import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.theme.AppTheme
import app.util2.findActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.lanrevex.screens.newpromotions.details.YouTubePlayerComponent
import ui.systembars.rememberSystemBarsController

@Composable
fun YoutubePlayerComposeView(
    modifier: Modifier = Modifier,
    viewModel: YouTubePlayerComponent,
    backgroundColor: Int = AppTheme.colors.background.toArgb()
) {
    val playerView by viewModel.getPlayerViewFlow().collectAsState()
    val fullscreenView by viewModel.getFullscreenViewFlow().collectAsState()
    val isFullscreen by viewModel.getFullscreenFlagFlow().collectAsState()

    val systemBarsController = rememberSystemBarsController()
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
    // Starts at ON_ANY, so the system bar styling waits until a resume is actually observed.
    var latestLifecycleEvent by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }

    // The constant key runs this once when the composable enters composition, so later changes to
    // backgroundColor are not applied.
    LaunchedEffect(key1 = "", block = {
        playerView.backgroundTintList = ColorStateList.valueOf(backgroundColor)
    })

    // Keyed on the lifecycle, so the observer moves to a new owner and is removed when the
    // composable leaves.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            latestLifecycleEvent = event
        }

        lifecycleOwner.addObserver(observer)
        onDispose { lifecycleOwner.removeObserver(observer) }
    }

    // The effect leaves composition on any other event and enters again on the next ON_RESUME, so
    // it runs once per resume. Light bars apply only outside fullscreen, and swipe-to-show bars
    // only in fullscreen.
    if (latestLifecycleEvent == Lifecycle.Event.ON_RESUME) {
        LaunchedEffect(latestLifecycleEvent) {
            systemBarsController.setLightSystemBars(!isFullscreen)
            if (isFullscreen) {
                systemBarsController.setSystemBarsBehavior(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
            }
        }
    }

    val context = LocalContext.current
    // Back is intercepted only while fullscreen.
    BackHandler(enabled = isFullscreen) {
        viewModel.stopPlayer()
    }
    if (isFullscreen) {
        // Runs on every recomposition of this branch; if no activity is found, the orientation is
        // left alone.
        context.findActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // A null fullscreen view shows nothing.
        fullscreenView?.let { fullscreen ->
            AndroidView(
                modifier = modifier.fillMaxWidth(),
                factory = {
                    // Detach the reused view from its previous parent
                    (fullscreen.parent as? ViewGroup)?.removeAllViews()
                    fullscreen
                }
            )
        }
    } else {
        context.findActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The factory runs only when this AndroidView enters composition, so each switch out of
        // fullscreen hosts the same player view in a new container.
        AndroidView(
            modifier = modifier.fillMaxWidth(),
            factory = {
                // Detach the reused view from its previous parent
                (playerView.parent as? ViewGroup)?.removeAllViews()
                playerView
            }
        )
    }
}
