/*
 * Holds five composable lambdas, each built once by j1.c_2.c from a fixed integer key, false and
 * the body, and each taking a Composer and an Int as its last two arguments. snackbarHostLambda
 * passes snackbarLambda on to a3_2.b. composableLambda feeds a modifier, a measure policy and the
 * density through a factory into the composer. titleLambda draws an uppercased string resource.
 * Every lambda that calls n_2.U runs its work between two n_2.I checks, opening with n_2.U and
 * closing with n_2.T.
 */
package feed.setup

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.Modifier
import app.resources2.ResourceIds2
import androidx.compose.runtime.Composer
import b1.f4_2
import b1.f_2
import b1.n_2
import b3.i_2
import e0.t0_2
import app.measure.x_2
import m2.h_2
import app.theme.a3_2
import app.theme.b3_2
import app.theme.c3_2
import app.theme.y1_2
import app.theme.y3_2
import java.util.Locale

object SetupScreenComposables {
    /**
     * The key given to j1.c_2.c is the same number passed first to n_2.U inside the body; this
     * pairing holds for every lambda in this object.
     */
    val snackbarLambda: (q0.x2_2, Composer, Int) -> Unit = j1.c_2.c(
        35839965,
        false,
        { snackbarData: q0.x2_2, composer: Composer, i: Int ->
            if (n_2.I()) {
                n_2.U(
                    35839965, i, -1,
                    "com.lanrevex.modules.feed.presentation.pages.setup.ComposableSingletons\$SetupScreenKt.lambda-1.<anonymous> (SetupScreen.kt:121)"
                )
            }
            c3_2.d(
                snackbarData,
                null,
                false,
                m0.g_2.e(i_2.o(4)),
                y1_2.a.a(composer, y1_2.b).i(),
                0L,
                0L,
                0.0f,
                composer,
                8,
                230
            )
            if (n_2.I()) {
                n_2.T()
            }
        }
    ) as (q0.x2_2, Composer, Int) -> Unit

    val snackbarHostLambda: (b3_2, Composer, Int) -> Unit = j1.c_2.c(
        -1536081014,
        false,
        { it: b3_2, composer: Composer, i: Int ->
            var i = i
            // When no bit under mask 14 is set, one is filled in from composer.U(it): 4 if it
            // returns true, else 2; bits already set stay unchanged.
            if ((i and 14) == 0) {
                i = i or (if (composer.U(it)) 4 else 2)
            }
            // The body is skipped, with only composer.N() called, when i and 91 equals exactly 18
            // and composer.j() is true. For example, i = 18 can skip, while i = 4 from the step
            // above gives 4 and 91 = 0, so the body runs.
            if ((i and 91) == 18 && composer.j()) {
                composer.N()
            } else {
                if (n_2.I()) {
                    n_2.U(
                        -1536081014,
                        i,
                        -1,
                        "com.lanrevex.modules.feed.presentation.pages.setup.ComposableSingletons\$SetupScreenKt.lambda-2.<anonymous> (SetupScreen.kt:120)"
                    )
                }
                // Infix and/or evaluate left to right, so this is (i and 14) or 384, e.g. i = 6
                // gives 6 or 384 = 390.
                a3_2.b(it, null, snackbarLambda, composer, i and 14 or 384, 2)
                if (n_2.I()) {
                    n_2.T()
                }
            }
        }
    ) as (b3_2, Composer, Int) -> Unit

    val topbarActionsLambda: (t0_2, Composer, Int) -> Unit = j1.c_2.c(
        86104950,
        false,
        { it: t0_2, composer: Composer, i: Int ->
            if ((i and 81) == 16 && composer.j()) {
                composer.N()
            } else {
                if (n_2.I()) {
                    n_2.U(
                        86104950, i, -1,
                        "com.lanrevex.modules.feed.presentation.pages.setup.ComposableSingletons\$SetupScreenKt.lambda-3.<anonymous> (SetupScreen.kt:177)"
                    )
                }
                if (n_2.I()) {
                    n_2.T()
                }
            }
        }
    ) as (t0_2, Composer, Int) -> Unit

    val composableLambda: (y.g_2, u7.j_2, Composer, Int) -> Unit = j1.c_2.c(
        -1824593635,
        false,
        { scope: y.g_2, backStackEntry: u7.j_2, composer: Composer, i: Int ->
            if (n_2.I()) {
                n_2.U(
                    -1824593635,
                    i,
                    -1,
                    "com.lanrevex.modules.feed.presentation.pages.setup.ComposableSingletons\$SetupScreenKt.lambda-4.<anonymous> (SetupScreen.kt:222)"
                )
            }
            // Modifier.a_5 passes through r_2.f and then m_2.m, which receives i_2.o(52) as the
            // second of its four float arguments, the others being 0.
            val modifier = m_2.m(r_2.f(Modifier.a_5, 0.0f, 1, null), 0.0f, i_2.o(52), 0.0f, 0.0f, 13, null)
            val alignment = n1.b_2.a.e()
            composer.D(733328855)
            val measurePolicy = e0.g_2.g(alignment, false, composer, 6)
            composer.D(-1323940314)
            val groupKey = b1.j_2.a(composer, 0)
            val density = composer.r()

            val factory = i2.g_2.p
            val factoryComposable = factory.a()
            val modifierComposable = x_2.c(modifier)
            // b1.j_2.c() runs only when composer.k() is not an f_2; setup continues either way.
            if (composer.k() !is f_2) {
                b1.j_2.c()
            }
            composer.J()
            // If composer.g() is true, the result of factory.a() goes to composer.M; otherwise
            // composer.t() is called instead.
            if (composer.g()) {
                composer.M(factoryComposable)
            } else {
                composer.t()
            }
            val composer1 = f4_2.a(composer)
            f4_2.c(composer1, measurePolicy, factory.e())
            f4_2.c(composer1, density, factory.g())
            val injectedGroupKey = factory.b()
            // The group key is written only when composer1.g() is true or composer1.E() differs
            // from groupKey; an equal key skips both calls.
            if (composer1.g() || composer1.E() != groupKey) {
                composer1.u(groupKey)
                composer1.o(groupKey, injectedGroupKey)
            }
            modifierComposable.invoke(b1.x2_2.a(b1.x2_2.b(composer)), composer, 0)
            composer.D(2058660585)
            val boxScope = e_2.a
            // The three composer.D calls above are matched here by three composer.T calls in
            // reverse order, and composer.J by composer.w; adding or removing one side alone
            // breaks that count.
            composer.T()
            composer.w()
            composer.T()
            composer.T()
            if (n_2.I()) {
                n_2.T()
            }
        }
    ) as (y.g_2, u7.j_2, Composer, Int) -> Unit

    val titleLambda: (Composer, Int) -> Unit = j1.c_2.c(
        -764309880,
        false,
        { composer: Composer, i: Int ->
            if ((i and 11) == 2 && composer.j()) {
                composer.N()
            } else {
                if (n_2.I()) {
                    n_2.U(
                        -764309880, i, -1,
                        "com.lanrevex.modules.feed.presentation.pages.setup.ComposableSingletons\$SetupScreenKt.lambda-5.<anonymous> (SetupScreen.kt:280)"
                    )
                }
                // Locale.ROOT makes the uppercase result independent of the device locale, so
                // letters such as i convert the same way everywhere.
                val title = h_2.b(ResourceIds2.resId2131954021, composer, 0)
                    .uppercase(Locale.ROOT)
                val textStyle = y1_2.a.c(composer, y1_2.b).d()
                // Only the title, the value from y1_2.a.a(...).j() and textStyle vary; every other
                // argument is a fixed value.
                y3_2.b(
                    title,
                    null,
                    y1_2.a.a(composer, y1_2.b).j(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    0,
                    65530
                )
                if (n_2.I()) {
                    n_2.T()
                }
            }
        }
    ) as (Composer, Int) -> Unit
}
