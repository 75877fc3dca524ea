package appstate

/** The app state holder that AppModule keeps as a single; only its registration names it. */
class AppStateHolder
