package app.campaign;

public final class ResultFactory implements l40.b_2 {

  public final ScreenshotActions managerProvider;

  public final u70.a_2<ResultHandler> handlerProvider;

  /**
   * handlerProvider arrives as l40.b_2 and must yield a ResultHandler.
   */
  public ResultFactory(ScreenshotActions managerProvider,
      l40.b_2 handlerProvider) {
    this.managerProvider = managerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    // The handler is fetched on each call, before createAttachAction runs.
    return (ScreenshotButton) l40.d_2.d(managerProvider.createAttachAction(handlerProvider.get()));
  }

  public static ResultFactory create(ScreenshotActions managerProvider,
      l40.b_2 handlerProvider) {
    return new ResultFactory(managerProvider, handlerProvider);
  }
}
