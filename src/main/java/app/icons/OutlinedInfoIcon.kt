package app.icons

import b3.i_2
import app.singletons.b_2
import app.graphics.j5_2
import app.graphics.k5_2
import app.graphics.l5_2
import app.graphics.w1_2
import x1.d_2
import x1.f_2
import x1.s_2

/**
 * Holds the icon after its first read. It is null until then, and setting it to null again forces
 * a rebuild.
 */
var _info: d_2? = null

public val b_2.b_3.info: d_2
    get() {
        if (_info != null) {
            return _info!!
        }

        // Same constant arguments as the edit and lock icons, so all three share size and styling.
        val builder = d_2.a_2("Outlined.Info", i_2.o(24.0f), i_2.o(24.0f), 24.0f, 24.0f, 0L, 0, false, 96, null)
        val pathFillType = s_2.b()
        val fill = j5_2(w1_2.b.a(), null)
        val strokeLineCap = k5_2.b.a()
        val strokeLineJoin = l5_2.b.a()
        val pathNodes = f_2().apply {
            i(11f, 7f)
            f(2f)
            m(2f)
            f(-2f)
            a()
            i(11f, 11f)
            f(2f)
            m(6f)
            f(-2f)
            a()
            i(12f, 2f)
            b(6.48f, 2f, 2f, 6.48f, 2f, 12f)
            k(4.48f, 10f, 10f, 10f)
            k(10f, -4.48f, 10f, -10f)
            j(17.52f, 2f, 12f, 2f)
            a()
            i(12f, 20f)
            c(-4.41f, 0f, -8f, -3.59f, -8f, -8f)
            k(3.59f, -8f, 8f, -8f)
            k(8f, 3.59f, 8f, 8f)
            k(-3.59f, 8f, -8f, 8f)
            a()
        }.d()
        // Cached here, so every later read returns this instance without rebuilding the path.
        _info = d_2.a_2.d(
            builder, pathNodes, pathFillType, "", fill, 1.0f, null, 1.0f, 1.0f,
            strokeLineCap, strokeLineJoin, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null
        ).f()
        return _info!!
    }
