package app.koin

/**
 * Its value must not equal any Qualifier value, or the bindings would collide.
 */
object BaseUrlQualifier : fe0.a_2 {

    override val value: String = "BaseUrl"
}
