/*
 * Factory whose get() takes the Application and the settings from their providers, passes them to
 * ComponentFactory.createCore, and returns the result typed as UxPreferences. A null from
 * createCore makes checkNotNullFromProvides throw a NullPointerException. Each call resolves both
 * providers and calls createCore again.
 */
package app.campaign;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import io.aldemex.pub.sdk.YoHeSettings;

public final class SdkFactory implements Factory {
    public final ComponentFactory sdkModule;
    public final Provider<Application> applicationProvider;
    public final Provider<YoHeSettings> settingsProvider;

    public SdkFactory(ComponentFactory sdkModule, Provider<Application> applicationProvider, Provider<YoHeSettings> settingsProvider) {
        this.sdkModule = sdkModule;
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
    }

    public static SdkFactory create(ComponentFactory sdkModule, Provider<Application> applicationProvider, Provider<YoHeSettings> settingsProvider) {
        return new SdkFactory(sdkModule, applicationProvider, settingsProvider);
    }

    @Override
    public final Object get() {
        Application application = this.applicationProvider.get();
        YoHeSettings settings = this.settingsProvider.get();
        // The cast to UxPreferences throws ClassCastException if createCore returns any other
        // type.
        return (UxPreferences) Preconditions.checkNotNullFromProvides(ComponentFactory.createCore(application, settings));
    }
}
