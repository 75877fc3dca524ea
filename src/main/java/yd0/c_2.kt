package yd0

/**
 * Contract implemented by b_2: build from a declaration, clear, and fetch the held instance.
 */
interface c_2 {
    fun b(appDeclaration: wd0.b_2.() -> Unit): wd0.b_2

    fun a()

    fun get(): wd0.a_2
}
