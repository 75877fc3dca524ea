package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun ExpandableContentView(
    modifier: Modifier = Modifier,
    expanded: Boolean = true,
    enterDuration: Int = 400,
    exitDuration: Int = 300,
    content: @Composable () -> Unit
) {
    // Remembered without keys, so these specs keep the first enterDuration and exitDuration and
    // ignore later changes. The enter fade gets enterDuration / 4 as its second argument, 100 for
    // the default 400.
    val startFade = remember {
        androidx.compose.animation.g_2.o(z.o1_2(enterDuration, enterDuration / 4, z.f0_2.c()))
    }

    val startExpand = remember {
        androidx.compose.animation.g_2.m(z.k_2.k(enterDuration))
    }

    val endFade = remember {
        androidx.compose.animation.g_2.q(z.o1_2(exitDuration, 0, z.f0_2.e()))
    }

    val endShrink = remember {
        androidx.compose.animation.g_2.A(z.k_2.k(exitDuration))
    }

    y.j_2.f(
        expanded,
        modifier,
        startExpand.c(startFade),
        endShrink.c(endFade),
    ) { content() }
}
