/*
 * Registers Koin factories that turn qualified Retrofit builders into implementations of the app's
 * API interfaces. Four qualifiers select the builder: most interfaces use the UserAgent one, five
 * use the Common one, and CpaApi and TradeAndWinApi each have a builder of their own. The builders
 * are resolved from the container, so this module works only once another module has registered a
 * Retrofit.Builder under every qualifier used here. Because each entry is a factory, every
 * injection builds a new Retrofit instance and a new proxy, and nothing here caches them.
 */
package app.koin

import app.koin.Qualifier.CommonRetrofitBuilderQualifier
import app.koin.Qualifier.CpaRetrofitBuilderQualifier
import app.koin.Qualifier.UserAgentRetrofitBuilderQualifier
import app.koin.Qualifier.WithoutNullRetrofitBuilderQualifier
import com.lanrevex.network.api.AuthApi
import com.lanrevex.network.api.BonusesApi
import com.lanrevex.network.api.CallApi
import com.lanrevex.network.api.ChecklistApi
import com.lanrevex.network.api.CpaApi
import com.lanrevex.network.api.DepositApi
import com.lanrevex.network.api.ValidateDeviceApi
import com.lanrevex.network.api.EconomicCalendarApi
import com.lanrevex.network.api.EducationApi
import com.lanrevex.network.api.InternalTransferApi
import com.lanrevex.network.api.InviteFriendApi
import com.lanrevex.network.api.LaunchScreenApi
import com.lanrevex.network.api.MarketInsightsApi
import com.lanrevex.network.api.LanreVexApi
import com.lanrevex.network.api.OfferApi
import com.lanrevex.network.api.OtrApi
import com.lanrevex.network.api.ProfitCalculatorApi
import com.lanrevex.network.api.PromoCodeApi
import com.lanrevex.network.api.PromotionsApi
import com.lanrevex.network.api.PeltedorApi
import com.lanrevex.network.api.TradeAndWinApi
import com.lanrevex.network.api.TradingAccountApi
import com.lanrevex.network.api.UpdateApi
import com.lanrevex.network.api.UserStatusApi
import com.lanrevex.network.api.UtilApi
import com.lanrevex.network.api.WebTokenApi
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * apiModule takes effect only when it is loaded into a Koin application, and holding it in an
 * object gives one shared module definition.
 */
object ApiModules {
    // Each API is a factory built from the Retrofit.Builder registered under the given qualifier.
    val apiModule = module {

        // If no builder is registered under the qualifier, Koin fails when the API is first
        // requested rather than when this module is loaded, so a missing builder shows up only at
        // the first injection.
        factory<AuthApi> { get<Retrofit.Builder>(CommonRetrofitBuilderQualifier).build().create(AuthApi::class.java) }
        factory<OtrApi> { get<Retrofit.Builder>(CommonRetrofitBuilderQualifier).build().create(OtrApi::class.java) }
        // CpaApi is the only interface built from the Cpa builder, so giving it another qualifier
        // would give it another builder's configuration.
        factory<CpaApi> { get<Retrofit.Builder>(CpaRetrofitBuilderQualifier).build().create(CpaApi::class.java) }
        // The order of these lines has no effect on resolution. For each API only the qualifier
        // matters, because it decides which builder's settings the API inherits.
        factory<InternalTransferApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(InternalTransferApi::class.java) }
        factory<UserStatusApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(UserStatusApi::class.java) }
        factory<PromoCodeApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(PromoCodeApi::class.java) }
        factory<LanreVexApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(LanreVexApi::class.java) }
        factory<TradingAccountApi> { get<Retrofit.Builder>(CommonRetrofitBuilderQualifier).build().create(TradingAccountApi::class.java) }
        factory<UtilApi> { get<Retrofit.Builder>(CommonRetrofitBuilderQualifier).build().create(UtilApi::class.java) }
        factory<InviteFriendApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(InviteFriendApi::class.java) }
        factory<PeltedorApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(PeltedorApi::class.java) }
        factory<ValidateDeviceApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(ValidateDeviceApi::class.java) }
        factory<MarketInsightsApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(MarketInsightsApi::class.java) }
        factory<ProfitCalculatorApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(ProfitCalculatorApi::class.java) }
        // This follows the same pattern as the other entries and is only split across lines.
        factory<EconomicCalendarApi> {
            get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(EconomicCalendarApi::class.java)
        }
        factory<BonusesApi> { get<Retrofit.Builder>(CommonRetrofitBuilderQualifier).build().create(BonusesApi::class.java) }
        // TradeAndWinApi alone uses the WithoutNull builder, so changes to that builder affect
        // only this interface.
        factory<TradeAndWinApi> { get<Retrofit.Builder>(WithoutNullRetrofitBuilderQualifier).build().create(TradeAndWinApi::class.java) }
        factory<DepositApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(DepositApi::class.java) }
        factory<EducationApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(EducationApi::class.java) }
        factory<PromotionsApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(PromotionsApi::class.java) }
        factory<UpdateApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(UpdateApi::class.java) }
        factory<LaunchScreenApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(LaunchScreenApi::class.java) }
        factory<ChecklistApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(ChecklistApi::class.java) }
        factory<OfferApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(OfferApi::class.java) }
        factory<WebTokenApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(WebTokenApi::class.java) }
        // Definitions are keyed by interface type without a qualifier, so injecting CallApi needs
        // no qualifier at the call site. The qualifiers here only pick the builder.
        factory<CallApi> { get<Retrofit.Builder>(UserAgentRetrofitBuilderQualifier).build().create(CallApi::class.java) }
    }
}
