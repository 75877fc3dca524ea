/*
 * Each get call asks every one of the five providers once and builds a new FormDialog from the
 * results; nothing is cached between calls. create wraps the constructor for callers holding
 * untyped Provider references.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import io.aldemex.pub.sdk.YoHeSettings;
import io.aldemex.pub.sdk.YoHeTheme;
import io.aldemex.sdk.api.network.entities.Campaign;

/**
 * Builds the popup form of a page from its close callback, the current activity, the campaign,
 * the settings and the campaign theme.
 */
public final class FormDialogFactory implements Factory {
  public final Provider<Callback> closeProvider;

  public final Provider<CurrentActivityHelper> activityProvider;

  public final Provider<Campaign> campaignProvider;

  public final Provider<YoHeSettings> settingsProvider;

  public final Provider<YoHeTheme> themeProvider;

  public FormDialogFactory(Provider<Callback> closeProvider, Provider<CurrentActivityHelper> activityProvider,
      Provider<Campaign> campaignProvider, Provider<YoHeSettings> settingsProvider,
      Provider<YoHeTheme> themeProvider) {
    this.closeProvider = closeProvider;
    this.activityProvider = activityProvider;
    this.campaignProvider = campaignProvider;
    this.settingsProvider = settingsProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public Object get() {
    // The order must match FormDialog's constructor. Each provider's get runs here, so a provider
    // that throws stops the dialog from being built.
    return new FormDialog(closeProvider.get(), activityProvider.get(), campaignProvider.get(),
        settingsProvider.get(), themeProvider.get());
  }

  /**
   * Unchecked: a provider of another type is caught only when get casts its value.
   */
  public static FormDialogFactory create(Provider closeProvider, Provider activityProvider,
      Provider campaignProvider, Provider settingsProvider, Provider themeProvider) {
    return new FormDialogFactory(closeProvider, activityProvider, campaignProvider, settingsProvider,
        themeProvider);
  }
}
