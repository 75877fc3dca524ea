package app.ui.components

import androidx.compose.runtime.Composable
import app.theme.q1_2
import app.theme.u1_2
import app.theme.y3_2
import t0.j_2

/**
 * Held as object vals, so each lambda is created once and the same instance is reused by every
 * caller.
 */
object BottomSheetLayoutLambdas {
    val descriptionContent: @Composable () -> Unit = {
        q1_2.b(
            j_2.a(r0.b_2.a.a()),
            "Localized description",
        )
    }

    val itemsContent: @Composable f0.c_2.(Int) -> Unit = { index ->
        u1_2.b(
            icon = descriptionContent,
        ) { y3_2.b("Item $index") }
    }

    val sheetContent: @Composable e0.n_2.() -> Unit = {
        f0.a_2.a {
            f0.w_2.b(this, 50, itemContent = itemsContent)
        }
    }

    val buttonContent: @Composable e0.t0_2.() -> Unit = {
        y3_2.b("Click to show sheet")
    }
}
