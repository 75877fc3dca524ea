/*
 * The two header states that TabNavigationViewModel switches between. Equality, hash and text are
 * written by hand, so each singleton equals only itself.
 */
package app.viewmodel

sealed class HeaderState {
  object HiddenHeader: HeaderState() {
    override fun equals(other: Any?): Boolean = this === other || other is HiddenHeader

    override fun hashCode(): Int = -511342685

    override fun toString(): String = "Hidden"
  }

  object VisibleHeader: HeaderState() {
    override fun equals(other: Any?): Boolean = this === other || other is VisibleHeader

    override fun hashCode(): Int = 882394521

    override fun toString(): String = "Visible"
  }
}
