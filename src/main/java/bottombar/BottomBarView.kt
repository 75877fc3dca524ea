package bottombar

import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.Modifier

import b1.Composer
import b1.f4_2
import b1.l2_2
import b1.n_2
import b1.x2_2

import e0.s0_2
import e0.t0_2
import e0.u0_2

import app.measure.x_2

import i2.g_2

import u7.w_2

/**
 * No dirty bits are computed here; changed is only passed to n_2.U and to the restart call.
 */
fun BottomBarView(navController: w_2?, items: List<BottomBarItemConfig>, composer: Composer, changed: Int) {
  var composer = composer
  composer = composer.i(1649322110)
  if (n_2.I()) {
    n_2.U(1649322110, changed, -1, "com.example.uikit.showcase.views.bottombar.SCBottomBarView (SCBottomBarView.kt:22)")
  }
  // The content lambda builds the row unless barChanged masked by 0b1010001 is exactly 0b10000 and
  // barComposer.j() is true; then barComposer.N() runs instead.
  q0.i_2.b(
    r_2.i(Modifier.a_5, b3.i_2.o(56f)), 0L, 0L, null, 0f, null,
    j1.c_2.b(composer, -562774922, true, { _: t0_2, barComposer: Composer, barChanged: Int ->
      if (barChanged and 0b1010001 != 0b10000 || !barComposer.j()) {
        if (n_2.I()) {
          n_2.U(-562774922, barChanged, -1, "com.example.uikit.showcase.views.bottombar.SCBottomBarView.<anonymous> (SCBottomBarView.kt:27)")
        }
        val rowModifier = r_2.h(Modifier.a_5, 0f, 1, null)
        val items = items
        val navController = navController
        barComposer.D(693286680)
        val rowMeasurePolicy = p_2.a(androidx.compose.foundation.layout.c_2.a.g(), n1.b_2.a.l(), barComposer, 0)
        barComposer.D(-1323940314)
        val compositionKey = b1.j_2.a(barComposer, 0)
        val scope = barComposer.r()
        val factory = g_2.p
        val constructor = factory.a()
        val skippableContent = x_2.c(rowModifier)
        if (barComposer.k() !is b1.f_2) {
          b1.j_2.c()
        }
        barComposer.J()
        if (barComposer.g()) {
          barComposer.M(constructor)
        } else {
          barComposer.t()
        }
        val updater = f4_2.a(barComposer)
        f4_2.c(updater, rowMeasurePolicy, factory.e())
        f4_2.c(updater, scope, factory.g())
        val setCompositeKeyHash = factory.b()
        if (updater.g() || updater.E() != compositionKey) {
          updater.u(compositionKey)
          updater.o(compositionKey, setCompositeKeyHash)
        }
        skippableContent.invoke(x2_2.a(x2_2.b(barComposer)), barComposer, 0)
        barComposer.D(2058660585)
        val rowScope = u0_2.a
        barComposer.D(-836204062)
        // One BottomBarItemView per item, in list order; an empty list leaves the row with no
        // items.
        for (value in items) {
          // Passing 0 as changed leaves every field for BottomBarItemView to fill from composer.U
          // and G. Each click lambda captures its own value, so it uses that item's route; with a
          // null navController the click does nothing.
          BottomBarItemView(s0_2.a(rowScope, r_2.h(Modifier.a_5, 0f, 1, null), 1f, false, 2, null), value, {
            navController?.O(value.route) {
              e(0)
            }
          }, barComposer, 0)
        }
        barComposer.T()
        barComposer.T()
        barComposer.w()
        barComposer.T()
        barComposer.T()
        if (n_2.I()) {
          n_2.T()
        }
      } else {
        barComposer.N()
      }
    }) as Function3<t0_2, Composer, Int, Unit>,
    composer, 1572870, 62
  )
  if (n_2.I()) {
    n_2.T()
  }
  // Restart passes the same navController and items with bit 0 of changed set.
  val scopeUpdateScope = composer.l()
  if (scopeUpdateScope != null) {
    scopeUpdateScope.a { restartComposer: Composer, _: Int ->
      BottomBarView(navController, items, restartComposer, l2_2.a(changed or 1))
    }
  }
}
