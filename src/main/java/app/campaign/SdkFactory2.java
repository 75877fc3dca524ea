/*
 * Dagger factory that builds a RequestQueue by resolving seven providers (API client, key string,
 * LogEvent2, settings, QueueCache, ListenerHolder and a campaign map) and passing their results to
 * the static ComponentFactory.createRepository. Each get() resolves every provider again, so
 * whether instances are shared depends on how those providers are bound. The result is checked for
 * null before it is returned.
 */
package app.campaign;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.annotation.NonNull;

import io.aldemex.pub.sdk.YoHeSettings;
import io.aldemex.sdk.api.network.entities.Campaign;

import java.util.Map;
import java.util.Objects;

public final class SdkFactory2 implements Factory {

    public final ComponentFactory module;

    public final Provider<CampaignApiClient> apiProvider;

    public final Provider<String> keyProvider;

    public final Provider<LogEvent2> storageProvider;

    public final Provider<YoHeSettings> settingsProvider;

    public final Provider<QueueCache> cacheProvider;

    public final Provider<ListenerHolder> logProvider;

    /**
     * This factory passes the map on as received and does not read it.
     */
    public final Provider<Map<String, Campaign>> campaignsProvider;

    /**
     * The constructor and create() take providers in the same order as createRepository's
     * arguments, so reordering one means changing all three.
     */
    public SdkFactory2(
            final ComponentFactory module,
            final Provider<CampaignApiClient> apiProvider,
            final Provider<String> keyProvider,
            final Provider<LogEvent2> storageProvider,
            final Provider<YoHeSettings> settingsProvider,
            final Provider<QueueCache> cacheProvider,
            final Provider<ListenerHolder> logProvider,
            final Provider<Map<String, Campaign>> campaignsProvider
    ) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.keyProvider = keyProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
        this.cacheProvider = cacheProvider;
        this.logProvider = logProvider;
        this.campaignsProvider = campaignsProvider;
    }

    @Override
    @NonNull
    public RequestQueue get() {
        final ComponentFactory instance = module;
        // Providers are resolved in declaration order before the module check, so their side
        // effects run even if module is null.
        final CampaignApiClient api = apiProvider.get();
        final String apiKey = keyProvider.get();
        final LogEvent2 storage = storageProvider.get();
        final YoHeSettings settings = settingsProvider.get();
        final QueueCache cache = cacheProvider.get();
        final ListenerHolder log = logProvider.get();
        final Map<String, Campaign> campaigns = campaignsProvider.get();
        // Checks only that a module was supplied; createRepository is static and does not receive
        // it.
        Objects.requireNonNull(instance);
        // A null repository makes checkNotNullFromProvides throw a NullPointerException instead of
        // returning null.
        return (RequestQueue) Preconditions.checkNotNullFromProvides(ComponentFactory.createRepository(api,apiKey,storage,settings,cache,log,campaigns));
    }

    public static SdkFactory2 create(
            final ComponentFactory module,
            final Provider<CampaignApiClient> apiProvider,
            final Provider<String> keyProvider,
            final Provider<LogEvent2> storageProvider,
            final Provider<YoHeSettings> settingsProvider,
            final Provider<QueueCache> cacheProvider,
            final Provider<ListenerHolder> logProvider,
            final Provider<Map<String, Campaign>> campaignsProvider
    ) {
        return new SdkFactory2(module,apiProvider,keyProvider,storageProvider,settingsProvider,cacheProvider,logProvider,campaignsProvider);
    }
}
