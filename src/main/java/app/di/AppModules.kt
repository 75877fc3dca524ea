package app.di

/**
 * All bindings come from defineServices(). The module body adds nothing else.
 */
val appModule: de0.a_2 = ie0.b_2.b {
    defineServices()
}
