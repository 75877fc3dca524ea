package viewlayout

import android.view.View

import c2.b_2

import app.measure.t_2

import i2.i0_2

// implementation of b_2 that keeps all of its default behaviour
private val ViewPlacementStrategy = object : b_2 {}

val PrecisePlacementStrategy: b_2
    get() = ViewPlacementStrategy

/**
 * Places an already measured view at the node's position and keeps its measured width and height.
 */
fun View.layoutMeasuredView(layoutNode: i0_2) {
    val position = t_2.e(layoutNode.m())
    val x = l80.c_2.d(s1.f_2.o(position))
    val y = l80.c_2.d(s1.f_2.p(position))

    layout(x, y, x + measuredWidth, y + measuredHeight)
}

/**
 * Example: 5 becomes -5.0.
 */
fun Int.negateIntAsFloat(): Float = toFloat() * -1

fun Float.negateFloatValue(): Float = this * -1.0f

// type 0 maps to the first value, any other type to the second
fun resolveSpacingType(type: Int): Int {
    val spacing = if (type == 0) c2.f_2.a.a() else c2.f_2.a.b()
    return spacing
}
