/*
 * Holds the page-loading flag, which starts as true.
 */
package app.webview

import app.screen.BaseScreen
import app.util.createMutableState

class AgreementsViewModel : BaseScreen() {

    val loadingState = createMutableState(true)
}
