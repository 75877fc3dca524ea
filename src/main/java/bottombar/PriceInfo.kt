package bottombar

import a0.d0_2

import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.Modifier

import b1.Composer
import b1.f4_2
import b1.l2_2
import b1.n_2
import b1.x2_2

import b3.i_2

import e0.o_2

import app.measure.x_2

import i2.g_2

import m2.h_2

import app.theme.p1_2
import app.theme.y1_2
import app.theme.y3_2

/**
 * In changed and dirty, bits 1-3 hold modifier, bits 4-6 config, bits 7-9 onClick; bit 0 is set by
 * the restart call below.
 */
fun BottomBarItemView(modifier: Modifier, config: BottomBarItemConfig, onClick: () -> Unit, composer: Composer, changed: Int) {
  var dirty = changed
  var composer = composer
  composer = composer.i(1794505821)
  // A field the caller left 0 is filled here: 4 if composer.U or G returns true for that argument,
  // else 2, shifted 3 bits per field (0x20/0x10, 0x100/0x80).
  if (changed and 0b1110 == 0) {
    dirty = (if (composer.U(modifier)) 4 else 2) or changed
  }
  if (changed and 0b01110000 == 0) {
    dirty = dirty or if (composer.U(config)) 0x20 else 0x10
  }
  if (changed and 0b01110000000 == 0) {
    dirty = dirty or if (composer.G(onClick)) 0x100 else 0x80
  }
  // Skipped only when dirty masked by 0b1011011011 is exactly 0b10010010 (bits 1, 4, 7) and
  // composer.j() is true; then composer.N() runs instead.
  if (dirty and 0b1011011011 != 0b10010010 || !composer.j()) {
    if (n_2.I()) {
      n_2.U(1794505821, dirty, -1, "com.example.uikit.showcase.views.bottombar.SCBottomBarItemView (SCBottomBarItemView.kt:30)")
    }
    val alignment = n1.b_2.a.g()
    // Keeps only the modifier field and adds 0x180; e.g. field 0xe gives 0x18e, policyFlags 0x31,
    // and the measure call gets 0x30.
    val columnFlags = dirty and 0b1110 or 0x180
    composer.D(-483455358)
    val verticalArrangement = androidx.compose.foundation.layout.c_2.a.h()
    val policyFlags = columnFlags shr 3
    val columnMeasurePolicy = androidx.compose.foundation.layout.f_2.a(verticalArrangement, alignment, composer, policyFlags and 0x70 or (policyFlags and 0xe))
    composer.D(-1323940314)
    val compositionKey = b1.j_2.a(composer, 0)
    val scope = composer.r()
    val factory = g_2.p
    val constructor = factory.a()
    val skippableContent = x_2.c(modifier)
    // The shifted modifier bits land above 0x1c00, so this is always 6 and skippableContent below
    // receives 0.
    val contentFlags = (columnFlags shl 3 and 0x70) shl 9 and 0x1c00 or 6
    if (composer.k() !is b1.f_2) {
      b1.j_2.c()
    }
    composer.J()
    if (composer.g()) {
      composer.M(constructor)
    } else {
      composer.t()
    }
    val updater = f4_2.a(composer)
    f4_2.c(updater, columnMeasurePolicy, factory.e())
    f4_2.c(updater, scope, factory.g())
    val setCompositeKeyHash = factory.b()
    if (updater.g() || updater.E() != compositionKey) {
      updater.u(compositionKey)
      updater.o(compositionKey, setCompositeKeyHash)
    }
    skippableContent.invoke(x2_2.a(x2_2.b(composer)), composer, contentFlags shr 3 and 0x70)
    composer.D(2058660585)
    val columnScope = o_2.a
    val iconSize = 24f
    // The same 24 goes to both r_2.i and r_2.v. The icon lambda calls d0_2.a unless iconChanged
    // masked by 0b1011 is 0b0010 and iconComposer.j() is true.
    p1_2.a(
      onClick,
      r_2.v(r_2.i(Modifier.a_5, i_2.o(iconSize)), i_2.o(iconSize)),
      false,
      null,
      j1.c_2.b(composer, 1978077423, true, { iconComposer: Composer, iconChanged: Int ->
        if (iconChanged and 0b1011 != 0b0010 || !iconComposer.j()) {
          if (n_2.I()) {
            n_2.U(1978077423, iconChanged, -1, "com.example.uikit.showcase.views.bottombar.SCBottomBarItemView.<anonymous>.<anonymous> (SCBottomBarItemView.kt:41)")
          }
          d0_2.a(m2.f_2.d(config.iconRes, iconComposer, 0), "", null, null, null, 0f, null, iconComposer, 56, 124)
          if (n_2.I()) {
            n_2.T()
          }
        } else {
          iconComposer.N()
        }
      }) as Function2<Composer, Int, Unit>,
      composer,
      dirty shr 6 and 0xe or 0x6030,
      12
    )
    val title = h_2.b(config.titleRes, composer, 0)
    val textStyle = y1_2.a.c(composer, y1_2.b).e()
    val textAlign = a3.j_2.b.a()
    y3_2.b(title, r_2.i(Modifier.a_5, i_2.o(16f)), 0L, 0L, null, null, null, 0L, null, a3.j_2.h(textAlign), 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65020)
    composer.T()
    composer.w()
    composer.T()
    composer.T()
    if (n_2.I()) {
      n_2.T()
    }
  } else {
    composer.N()
  }
  // Re-calls this with the same arguments and l2_2.a(changed or 1), so bit 0 is set on every
  // restart.
  val scopeUpdateScope = composer.l()
  if (scopeUpdateScope != null) {
    scopeUpdateScope.a { restartComposer: Composer, _: Int ->
      BottomBarItemView(modifier, config, onClick, restartComposer, l2_2.a(changed or 1))
    }
  }
}
