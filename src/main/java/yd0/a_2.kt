/*
 * Forwards both calls to the object returned by me0.b_2.a().
 */
package yd0

object a_2 {
    fun a(appDeclaration: wd0.b_2.() -> Unit): wd0.b_2 {
        return me0.b_2.a().b(appDeclaration)
    }

    fun b() {
        me0.b_2.a().a()
    }
}
