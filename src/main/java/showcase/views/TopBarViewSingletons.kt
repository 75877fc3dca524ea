package showcase.views

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import r0.b_2.c_2
import v0.m_2

/**
 * Each lambda is created once, so every caller reuses the same instance.
 */
internal object TopBarViewSingletons {
    val lambda1: @Composable (() -> Unit) = {}
    val lambda2: @Composable (() -> Unit) = {
        Icon(
            imageVector = m_2.a(c_2.a), contentDescription = ""
        )
    }
}
