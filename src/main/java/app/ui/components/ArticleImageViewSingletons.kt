/*
 * Provides one shared loading-state lambda for Coil's subcompose image that shows a progress
 * indicator 180 dp tall while the image loads.
 */
package app.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object ArticleImageViewSingletons {
  /**
   * Because this is a property of an object, every caller gets the same lambda instance.
   */
  val articleImageLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    CircularProgressView(
        modifier = Modifier.height(180.dp),
    )
  }
}
