/*
 * Dagger factory that builds a new RecentImagesLoader from the current Activity each time get() is
 * called.
 */
package app.campaign;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Activity;

public final class ActivityHelperFactory implements Factory {

  public final Provider<Activity> activityProvider;

  public ActivityHelperFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public final Object get() {
    // The activity provider is read on every call, so nothing is cached here.
    return new RecentImagesLoader(activityProvider.get());
  }

  public static ActivityHelperFactory create(Provider<Activity> activityProvider) {
    return new ActivityHelperFactory(activityProvider);
  }
}
