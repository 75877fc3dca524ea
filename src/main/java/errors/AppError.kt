package errors

/** An error as the screens tell the user of it: a lost connection, or another failure. */
sealed class AppError {
    sealed class Network : AppError() {
        object NoConnection : Network()
    }
}
