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
 * Lazily filled cache. It is null until the first read and after any reset to null.
 */
var _lock: d_2? = null

public val b_2.b_3.lock: d_2
    get() {
        if (_lock != null) {
            return _lock!!
        }

        // Every argument except the name matches the edit and info icons. Changing one icon alone
        // makes it render differently from the rest.
        val builder = d_2.a_2("Outlined.Lock", i_2.o(24.0f), i_2.o(24.0f), 24.0f, 24.0f, 0L, 0, false, 96, null)
        val pathFillType = s_2.b()
        val fill = j5_2(w1_2.b.a(), null)
        val strokeLineCap = k5_2.b.a()
        val strokeLineJoin = l5_2.b.a()
        // The path is built only on the first read, so edits here show only in a fresh process or
        // after the cache is cleared.
        val pathNodes = f_2().apply {
            i(18f, 8f)
            f(-1f)
            g(17f, 6f)
            c(0f, -2.76f, -2.24f, -5f, -5f, -5f)
            j(7f, 3.24f, 7f, 6f)
            m(2f)
            g(6f, 8f)
            c(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
            m(10f)
            c(0f, 1.1f, 0.9f, 2f, 2f, 2f)
            f(12f)
            c(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            g(20f, 10f)
            c(0f, -1.1f, -0.9f, -2f, -2f, -2f)
            a()
            i(9f, 6f)
            c(0f, -1.66f, 1.34f, -3f, 3f, -3f)
            k(3f, 1.34f, 3f, 3f)
            m(2f)
            g(9f, 8f)
            g(9f, 6f)
            a()
            i(18f, 20f)
            g(6f, 20f)
            g(6f, 10f)
            f(12f)
            m(10f)
            a()
            i(12f, 17f)
            c(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            k(-0.9f, -2f, -2f, -2f)
            k(-2f, 0.9f, -2f, 2f)
            k(0.9f, 2f, 2f, 2f)
            a()
        }.d()
        // Assigned before returning so the next read takes the early exit above.
        _lock = d_2.a_2.d(
            builder, pathNodes, pathFillType, "", fill, 1.0f, null, 1.0f, 1.0f,
            strokeLineCap, strokeLineJoin, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null
        ).f()
        return _lock!!
    }
