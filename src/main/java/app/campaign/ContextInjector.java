/*
 * Static members-injection helpers that write a service and a Context directly into a
 * CampaignApiClient's fields.
 */
package app.campaign;

import android.content.Context;

public final class ContextInjector {
  public static void injectService(CampaignApiClient instance, ApiConfig service) {
    instance.urlBuilder = service;
  }

  public static void injectContext(CampaignApiClient instance, Context context) {
    instance.applicationContext = context;
  }
}
