/*
 * Stores logged text in the comment field's result, empty as null, then clears its warning and
 * notifies its listener.
 */
package app.campaign

class TextValueListener(private val formHost: CommentField) : Logger2 {
  override fun log(value: String) {
    if (value.isEmpty()) formHost.getResult().fieldValue = null
    else formHost.getResult().fieldValue = value

    formHost.clearWarning()
    formHost.listener.onLoaded(formHost)
  }
}
