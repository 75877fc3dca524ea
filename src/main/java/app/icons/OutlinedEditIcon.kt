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
 * Cache for the built icon. It is null until first read, and setting it back to null makes the
 * next read rebuild it.
 */
var _edit: d_2? = null

public val b_2.b_3.edit: d_2
    get() {
        if (_edit != null) {
            return _edit!!
        }
        // The constant arguments here and in the final call match the other outlined icons. Keep
        // them in step so the icons render alike.
        val builder = d_2.a_2("Outlined.Edit", i_2.o(24.0f), i_2.o(24.0f), 24.0f, 24.0f, 0L, 0, false, 96, null)
        val pathFillType = s_2.b()
        val fill = j5_2(w1_2.b.a(), null)
        val strokeLineCap = k5_2.b.a()
        val strokeLineJoin = l5_2.b.a()
        val pathNodes = f_2().apply {
            i(14.06f, 9.02f)
            h(0.92f, 0.92f)
            g(5.92f, 19f)
            g(5f, 19f)
            m(-0.92f)
            h(9.06f, -9.06f)
            i(17.66f, 3f)
            c(-0.25f, 0f, -0.51f, 0.1f, -0.7f, 0.29f)
            h(-1.83f, 1.83f)
            h(3.75f, 3.75f)
            h(1.83f, -1.83f)
            c(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
            h(-2.34f, -2.34f)
            c(-0.2f, -0.2f, -0.45f, -0.29f, -0.71f, -0.29f)
            a()
            i(14.06f, 6.19f)
            g(3f, 17.25f)
            g(3f, 21f)
            f(3.75f)
            g(17.81f, 9.94f)
            h(-3.75f, -3.75f)
            a()
        }.d()
        // Stored before returning, so later reads skip building the path and get this same
        // instance.
        _edit = d_2.a_2.d(
            builder, pathNodes, pathFillType, "", fill, 1.0f, null, 1.0f, 1.0f,
            strokeLineCap, strokeLineJoin, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null
        ).f()
        return _edit!!
    }
