package app.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ArticleImageViewSingletons {
  /**
   * Fixed 180dp placeholder; the receiver and argument are not used.
   */
  val articleImageLambda: @Composable k9.o_2.(k9.b_2.c_2.c_3) -> Unit = {
    CircularProgressView(
        modifier = Modifier.height(180.dp),
        cornerRadius = 0f,
    )
  }
}
