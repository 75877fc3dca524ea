package ui.call.components

import a0.d0_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import design.R
import k9.k_2
import m0.g_2
import m2.f_2
import q1.h_2

@Composable
fun CallerAvatarView(
    modifier: Modifier = Modifier,
    text: String? = null,
) {
    Box(
        modifier = androidx.compose.foundation.layout.d_2.b(
            androidx.compose.foundation.layout.r_2.f(modifier),
            1f
        )
    ) {
        k_2.b(
            modifier = h_2.a(
                androidx.compose.foundation.layout.d_2.b(
                    androidx.compose.foundation.layout.r_2.f(Modifier),
                    1f
                ),
                g_2.h()
            ),
            model = text ?: "",
            contentDescription = null,
            contentScale = g2.f_2.a.c(),
            placeholder = f_2.d(R.drawable.avatar_placeholder),
            fallback = f_2.d(R.drawable.avatar_placeholder),
            error = f_2.d(R.drawable.avatar_placeholder)
        )

        // Drawn after the image in the Box, so the badge sits on top of it.
        d0_2.a(
            painter = f_2.d(R.drawable.avatar_badge),
            contentDescription = null,
            modifier = r_2.g(Modifier, 0.28f),
        )
    }
}
