/*
 * An empty subclass of BaseScreen that adds no behavior of its own.
 */
package app.wrapper

import app.screen.BaseScreen

class WrapperFragment : BaseScreen()
