package app.campaign;

import android.app.Activity;

public final class ActivityHelperFactory implements l40.b_2 {

  public final u70.a_2<Activity> activityProvider;

  public ActivityHelperFactory(u70.a_2<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public final Object get() {
    // Creates a new RecentImagesLoader per call from the activity the provider currently supplies.
    return new RecentImagesLoader(activityProvider.get());
  }

  public static ActivityHelperFactory create(u70.a_2<Activity> activityProvider) {
    return new ActivityHelperFactory(activityProvider);
  }
}
