package app.util2

/** Shows this text in the snackbar; a success notice gets the OK button that dismisses it. */
fun String.showSnapMessageWithOk(isSuccess: Boolean) = showSnapMessageWithOk(this, hasOkButton = isSuccess)
