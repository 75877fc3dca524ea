/*
 * Builds the push observer chain. Five observers are added in order, a VerificationMessageObserver
 * is set as primary and a NotificationMessageObserver as fallback, and their collaborators are
 * resolved from the Koin scope.
 */
package app.di

import app.notification.AppsFlyerPushObserver
import app.notification.AnalyticsMessageObserver
import app.notification.ExponeaPushObserver
import app.notification.IntercomPushObserver
import app.notification.MediatorPushObserver
import app.notification.NotificationMessageObserver
import app.notification.PushObserverChain
import app.notification.VerificationMessageObserver
import com.lanrevex.App
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ApplicationServicesDefinition : Function2<Scope, ParametersHolder, PushObserverChain> {
    /**
     * Every scope.get() here needs a matching binding, or Koin throws and the chain is not built.
     * AnalyticsMessageObserver is resolved under RemoteInitFlowQualifier, and ExponeaPushObserver
     * reads the static App.appContext instead of the scope.
     */
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): PushObserverChain = PushObserverChain()
        .addObserver(AppsFlyerPushObserver(scope.get()))
        .addObserver(MediatorPushObserver(scope.get()))
        .addObserver(AnalyticsMessageObserver(scope.get(RemoteInitFlowQualifier)))
        .addObserver(
            ExponeaPushObserver(
                context = scope.get(),
                applicationContext = App.appContext,
                platformNotificationManager = scope.get(),
                dataManager = scope.get(),
            ),
        )
        .addObserver(
            IntercomPushObserver(
                application = scope.get(),
                intercomPushClient = scope.get(),
            ),
        )
        .setPrimary(scope.get<VerificationMessageObserver>())
        .setFallback(NotificationMessageObserver(context = scope.get(), baseApi = scope.get()))
}
