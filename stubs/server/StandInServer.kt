// Stand-in for the app's remote trading backend: an HTTP server on the loopback
// interface (OkHttp's MockWebServer with a dispatcher) that serves the app's Retrofit endpoints
// from Backend's in-memory state. Answers are the app's own model classes, written with Gson as
// the app's converter reads them. Start it with StandInServer.start(port) (or main), then point
// the app at it with the system properties in `settings` (lanrevex.mapi.url, lanrevex.feed.url,
// lanrevex.cpa.url, read in AppConfig2 and RemoteConfigLoader). The feed API (Feed) is served
// under /feed/api/, the live trading feed (OtrSession) on a websocket.
package server

import app.model.ApiResult
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import mask.PhoneMaskUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanrevex.model.ABGroups
import com.lanrevex.model.ABGroupsResponse
import com.lanrevex.model.AccountDetailsAnswer
import com.lanrevex.model.AccountOnServerCreatedAnswer
import com.lanrevex.model.FormField
import com.lanrevex.model.shop.ConfirmInfo
import com.lanrevex.model.shop.ShippingInfo as ShopShippingInfo
import com.lanrevex.network.api.models.trading_account.AccountCreationStatus
import com.lanrevex.model.ConnectedSocialAnswer
import com.lanrevex.model.Countries
import com.lanrevex.model.LicenceDocumentsAnswer
import com.lanrevex.model.CreateAccount
import com.lanrevex.model.CurrentPromoAnswer
import com.lanrevex.model.PromoActionInfo
import com.lanrevex.model.GetAutoApplyBonusAnswer
import com.lanrevex.network.api.models.promo_code.response.GetPromoCodeOffersResult
import com.lanrevex.network.api.models.promo_code.response.PromoCodeOfferItem
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult
import com.lanrevex.network.api.models.user_status.PlanInfo
import com.lanrevex.network.api.models.user_status.UserBenefitInfo
import com.lanrevex.network.api.models.user_status.UserOverallBalance
import com.lanrevex.network.api.models.user_status.UserPlan
import com.lanrevex.network.api.models.user_status.UserStatusActivateResult
import com.lanrevex.network.api.models.user_status.UserStatuses
import com.lanrevex.network.api.models.user_status.ValueInfo
import com.lanrevex.model.WalletInfo
import com.lanrevex.model.CameraType
import com.lanrevex.model.BonusesList
import com.lanrevex.model.DepositCheckoutInstruction
import com.lanrevex.model.DepositCheckoutInstructionSlide
import com.lanrevex.model.CheckoutAnswer
import com.lanrevex.model.DepositCheckoutRow
import com.lanrevex.model.WithdrawPaymentFields
import com.lanrevex.model.WithdrawSettingsField
import com.lanrevex.model.WithdrawValidationResult
import com.lanrevex.model.deposits.DetailsFieldItem
import com.lanrevex.model.deposits.DetailsFields
import com.lanrevex.data.feature.payments.deposits.model.CryptoCurrencyInfoResponse
import com.lanrevex.model.DepositPaymentType
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.AccountFieldsItem
import com.lanrevex.model.DepositDetailsPaymentAnswer
import com.lanrevex.model.DepositDetailsPaymentItem
import com.lanrevex.model.TransferTypesItem
import com.lanrevex.network.api.models.deposit.response.PaymentProofRequiredResponse
import com.lanrevex.model.ListPromoBonusesAnswer
import com.lanrevex.model.Logo
import com.lanrevex.model.PaymentListInfo
import com.lanrevex.model.PaymentListInfoType
import com.lanrevex.model.PaymentTemplatesAnswer
import com.lanrevex.model.WithdrawPaymentsAnswer
import com.lanrevex.model.Document
import com.lanrevex.model.DocumentList
import com.lanrevex.model.DocumentSettings
import com.lanrevex.model.FileDoc
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import com.lanrevex.model.CountriesItem
import com.lanrevex.model.PaymentRequestsAnswer
import com.lanrevex.network.api.models.auth.response.UserProfileResponse
import com.lanrevex.network.api.models.bonuses.response.BonusInfoShowState
import com.lanrevex.network.api.models.bonuses.response.BonusesInfoShowStateResponse
import com.lanrevex.network.api.models.checklist.Checklist
import com.lanrevex.network.api.models.checklist.ChecklistNavigation
import com.lanrevex.network.api.models.checklist.Item
import com.lanrevex.network.api.models.checklist.Link
import com.lanrevex.network.api.models.lanrevex.response.ShowNpsSurveyResponse
import com.lanrevex.network.api.models.update.UpdateResponse
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import com.lanrevex.network.api.models.deposit.response.IsSteppedDepositSupportedResponse
import com.lanrevex.network.api.models.internal_transfer.response.CurrencyResponse
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferAccountsResponse
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferConfirmationResponse
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferHistoryResponse
import com.lanrevex.network.api.models.internal_transfer.response.CancelBonusResponse
import com.lanrevex.network.api.models.internal_transfer.response.PlatformResponse
import com.lanrevex.network.api.models.internal_transfer.response.ValidateInternalTransferResponse
import com.lanrevex.network.api.models.launch.LaunchScreenResponse
import com.lanrevex.network.api.models.trading_account.TradeServerInstance
import com.lanrevex.network.api.models.trading_account.response.TradingAccountInfoResponse
import com.lanrevex.network.api.models.trading_account.response.TradingAccountResponse
import com.lanrevex.network.api.models.trading_account.response.CampaignContestInfoResponse
import com.lanrevex.network.api.models.otr.response.OtrAuthAnswer
import com.lanrevex.network.api.models.profit_calculator.AboutConditionItem
import com.lanrevex.network.api.models.profit_calculator.CalcResult
import com.lanrevex.network.api.models.profit_calculator.ConditionsCategory
import com.lanrevex.network.api.models.profit_calculator.TradingConditions
import okhttp3.HttpUrl.Companion.toHttpUrl
import com.lanrevex.network.api.models.feed_trading.SymbolInfoResponseDto
import com.lanrevex.model.CheckAddMasterAnswer
import com.lanrevex.model.CheckArchiveMasterAnswer
import com.lanrevex.model.CommissionPayoutsResponse
import com.lanrevex.model.PayoutsItem
import com.lanrevex.model.InfoItem
import com.lanrevex.network.api.models.trading_account.response.EnableTradingAccountResponse
import com.lanrevex.model.TradingAccountInfo
import com.lanrevex.model.shop.Good
import com.lanrevex.model.shop.HistoryOrder
import com.lanrevex.model.shop.Image
import com.lanrevex.model.shop.Order
import com.lanrevex.model.shop.Products
import com.lanrevex.model.shop.ProductsCart
import com.lanrevex.network.api.models.trading_account.response.RestorePasswordResponse
import com.lanrevex.network.api.models.offer.OfferResponse
import com.lanrevex.network.api.models.market_insights.FilterSymbol
import com.lanrevex.network.api.models.market_insights.FundAnalysisFull
import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis
import com.lanrevex.network.api.models.market_insights.TechAnalysisFull
import com.lanrevex.network.api.models.market_insights.TechnicalAnalysis
import com.lanrevex.network.api.models.market_insights.TradingIdea
import com.lanrevex.network.api.models.market_insights.TradingIdeaFull
import com.lanrevex.network.api.models.market_insights.TradingStrategy
import com.lanrevex.network.api.models.market_insights.TradingStrategyFull
import com.lanrevex.network.api.models.market_insights.response.MarketInsightsAnswer
import com.lanrevex.network.api.models.promotions.response.Campaign
import com.lanrevex.network.api.models.promotions.response.CampaignTicketsResponse
import com.lanrevex.network.api.models.promotions.response.CampaignsResponse
import com.lanrevex.network.api.models.promotions.response.Level as CampaignLevel
import com.lanrevex.network.api.models.promotions.response.Prize
import com.lanrevex.network.api.models.promotions.response.PrizesResponse
import com.lanrevex.network.api.models.promotions.response.Winner
import com.lanrevex.network.api.models.promotions.response.WinnersResponse
import com.lanrevex.network.api.models.promotions.response.ProgressResponse
import com.lanrevex.network.api.models.promotions.response.RegisterResponse
import com.lanrevex.network.api.models.promotions.response.RegisteredUserInCampaignResponse
import com.lanrevex.network.api.models.promotions.response.Row
import com.lanrevex.network.api.models.promotions.response.ShippingInfo as CampaignShippingInfo
import com.lanrevex.network.api.models.promotions.response.ShippingInfoResponse
import com.lanrevex.network.api.models.promotions.response.SingleCampaignResponse
import com.lanrevex.network.api.models.promotions.response.TradeProgress
import com.lanrevex.network.api.models.economic.response.EconomicCalendarEventResponse
import com.lanrevex.network.api.models.education.Bonuses as WebinarBonus
import com.lanrevex.network.api.models.education.Item as WebinarItem
import com.lanrevex.network.api.models.education.LanguagesFilters
import com.lanrevex.network.api.models.education.Level
import com.lanrevex.network.api.models.education.Participation
import com.lanrevex.network.api.models.education.SingleEvent
import com.lanrevex.network.api.models.education.Speaker
import com.lanrevex.network.api.models.education.SpeakersFilters
import com.lanrevex.network.api.models.education.Status as EducationStatus
import com.lanrevex.network.api.models.education.Subscribes
import com.lanrevex.network.api.models.education.Webinar as EducationWebinar
import com.lanrevex.network.api.models.education.WebinarEvent
import com.lanrevex.network.api.models.education.WebinarFilterSettings
import com.lanrevex.network.api.models.education.request.Category
import com.lanrevex.network.api.models.promotions.response.ValidPeriod
import java.net.InetAddress
import kotlinx.serialization.json.Json
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.Locale
import kotlin.math.pow
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class StandInServer private constructor(private val http: MockWebServer, val backend: Backend) {

    /** The base URL the app's mapi Retrofit clients take (it ends in "api/"). */
    val mapiUrl: String get() = http.url("/api/").toString()

    /** The base URL the app's feed Retrofit clients take. */
    val feedUrl: String get() = http.url("/feed/api/").toString()

    /** The base URL of the affiliate (CPA) host, this server's root. */
    val cpaUrl: String get() = http.url("/").toString().trimEnd('/')

    val port: Int get() = http.port

    /** The settings that point the app at this server, by system property name. */
    val settings: Map<String, String> get() = mapOf(MAPI_URL_PROPERTY to mapiUrl, FEED_URL_PROPERTY to feedUrl, CPA_URL_PROPERTY to cpaUrl, SOCKET_DEMO_URL_PROPERTY to cpaUrl,
        SURVEY_URL_PROPERTY to http.url("/survey/api/").toString(), CAMPAIGNS_URL_PROPERTY to http.url("/campaigns").toString())

    val market = Market(backend)
    private val promoExpiry = java.util.Date(System.currentTimeMillis() + 30 * 86_400_000L)
    val feed = Feed(backend, market) { http.url("/feed/").toString() }
    /** The NPS survey service (/survey/api/) and the survey SDK's campaign service (/campaigns/). */
    val surveys = NpsSurveys()
    val campaigns = FeedbackCampaigns()
    private val otrTokens = mutableMapOf<String, Pair<Long, Long>>()
    private val sessions = CopyOnWriteArrayList<OtrSession>()
    private val facadeSessions = CopyOnWriteArrayList<FacadeSession>()
    /** A slow network, as a test makes one: the live feed's token answers wait until this latch opens (or the stand-in stops). */
    @Volatile var otrTokenAnswers = CountDownLatch(0)
    /** A slow network, as a test makes one: the demo server's sockets answer a connect only once this latch opens (or the stand-in stops). */
    @Volatile var facadeConnectAnswers = CountDownLatch(0)
    private val clock = Executors.newSingleThreadScheduledExecutor { Thread(it, "stand-in-clock").apply { isDaemon = true } }

    init {
        clock.scheduleAtFixedRate({ sessions.forEach { runCatching { it.onClock() } } }, 500, 500, TimeUnit.MILLISECONDS)
        clock.scheduleAtFixedRate({ facadeSessions.forEach { runCatching { it.onClock() } } }, 500, 500, TimeUnit.MILLISECONDS)
    }

    fun stop() {
        otrTokenAnswers.countDown()
        facadeConnectAnswers.countDown()
        clock.shutdownNow()
        http.shutdown()
    }

    /** Opens the live feed of the account a create-token call named. */
    private fun otrSocket(request: RecordedRequest): MockResponse {
        val (userId, number) = synchronized(otrTokens) { otrTokens[request.requestUrl?.queryParameter("token")] }
            ?: return error(401, "The token is not valid", emptyMap())
        val account = synchronized(backend) { backend.accounts.first { it.userId == userId && it.number == number } }
        val session = OtrSession(market, account, gson) { sessions.remove(it) }
        sessions += session
        return MockResponse().withWebSocketUpgrade(session)
    }

    private class Call(val request: RecordedRequest, val route: String, val backend: Backend) {
        val text: String by lazy { request.body.clone().readUtf8() }
        val json: JsonObject by lazy {
            runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: JsonObject()
        }
        val tokens: List<String> get() = request.headers.values("x-api-token")

        fun string(key: String, from: JsonObject = json): String? =
            from.get(key)?.takeIf { it.isJsonPrimitive }?.asString

        fun long(key: String, from: JsonObject = json): Long? = string(key, from)?.toDoubleOrNull()?.toLong()

        fun accountNumber(): Long = long("tradingAccountNumber") ?: long("accountNumber") ?: 0

        fun user(): Backend.User = backend.userBy(tokens) ?: throw Unauthorized()

        /** The JSON of one multipart part, such as deposit_data. */
        fun part(name: String): JsonObject {
            val start = text.indexOf("name=\"$name\"").takeIf { it >= 0 } ?: return JsonObject()
            val body = text.indexOf("\r\n\r\n", start) + 4
            // A part ends here at the first CRLF followed by two hyphens. Multipart (RFC 2046)
            // ends a part only where that sequence is followed by the boundary, so a part whose
            // text holds a line starting with two hyphens is cut short here.
            val end = text.indexOf("\r\n--", body).takeIf { it >= 0 } ?: text.length
            return runCatching { JsonParser.parseString(text.substring(body, end)).asJsonObject }.getOrNull() ?: JsonObject()
        }
    }

    private class Unauthorized : Exception()

    /** A refusal that names no field: the answer's "error" holds its text (the verification upload's). */
    private class Refused(message: String) : Exception(message)

    private val dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.requestUrl?.encodedPath.orEmpty()
            if (path == OTR_SOCKET_PATH) return otrSocket(request)
            // The MT4 demo server's socket.io sockets (part/calc): the facade authorises and answers, the events socket pushes
            if (path == "/facade/" || path == "/events/") return MockResponse().withWebSocketUpgrade(FacadeSession(backend, market, request.getHeader("Cookie").orEmpty(), path == "/facade/", gson, facadeSessions, facadeConnectAnswers))
            if (path.startsWith("/feed/api/")) return try {
                ok(Serialized(feed.answer(request.method.orEmpty(), path.removePrefix("/feed/api/"), request)))
            } catch (e: NoSuchElementException) {
                error(404, "No endpoint $path", emptyMap())
            } catch (e: IllegalArgumentException) {
                error(422, e.message.orEmpty(), emptyMap())
            }
            if (path.startsWith("/survey/api/") || path.startsWith("/campaigns/v1/mobile/")) return try {
                ok(Serialized(if (path.startsWith("/survey/")) surveys.answer(path.removePrefix("/survey/api/"), JsonParser.parseString(request.body.clone().readUtf8()).asJsonObject).toString()
                    else campaigns.answer(request.method.orEmpty(), path.removePrefix("/campaigns/v1/mobile/"), request)))
            } catch (e: NoSuchElementException) {
                error(404, "No endpoint $path", emptyMap())
            } catch (e: IllegalArgumentException) {
                error(401, e.message.orEmpty(), emptyMap())
            }
            // Images the answers name (logos, icons, photos): a plain placeholder, one colour per name
            if (path.endsWith(".png")) return MockResponse().addHeader("Content-Type", "image/png").setBody(okio.Buffer().write(placeholderImage(path)))
            val route = "${request.method} " + path.removePrefix("/").removePrefix("api/").trimEnd('/')
            return try {
                ok(answer(Call(request, route, backend)))
            } catch (e: Unauthorized) {
                error(401, "The token is not valid", emptyMap())
            } catch (e: Refused) {
                MockResponse().setResponseCode(422).addHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(mapOf("error" to e.message)))
            } catch (e: Backend.DeviceNotValidated) {
                error(403, "The device is not validated", mapOf("device" to listOf("The device is not validated")))
            } catch (e: Backend.Failure) {
                error(422, e.message.orEmpty(), mapOf(e.field to listOf(e.message.orEmpty())))
            } catch (e: NoSuchElementException) {
                error(404, "No endpoint $route", emptyMap())
            }
        }
    }

    private fun ok(body: Any) = MockResponse().setResponseCode(200)
        .addHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(if (body is Serialized) body.json else gson.toJson(body))

    private fun error(code: Int, message: String, errors: Map<String, List<String>>) =
        MockResponse().setResponseCode(code)
            .addHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(ApiResult.ErrorBody(message, errors)))

    /** An answer written by kotlinx.serialization, for the interfaces whose converter is that one. */
    private class Serialized(val json: String)

    private fun answer(call: Call): Any = if (call.route.startsWith("GET mobile/trading/get-symbol-info/")) {
        call.user()
        val instrument = market.instrument(call.route.substringAfterLast('/'))
        // Currency markets rest at the weekend; crypto trades all week.
        val weekend = java.time.LocalDate.now(java.time.ZoneOffset.UTC).dayOfWeek.value >= 6
        Serialized(Json.encodeToString(SymbolInfoResponseDto.serializer(), SymbolInfoResponseDto(instrument.type == "Crypto" || !weekend)))
    } else when (call.route) {
        // Start, sign-in and registration
        "POST mobile/user/token" -> call.run {
            val token = backend.login(string("email").orEmpty(), string("password").orEmpty(), request.getHeader("x-auth-request-id"))
            authResponse(token, "login", backend.userBy(listOf(token))!!)
        }
        "POST mobile/user/create" -> call.run {
            val fields = json.entrySet().associate { (key, value) -> key to value.takeIf { it.isJsonPrimitive }?.asString }
            val user = backend.register(fields + ("language" to request.getHeader("x-api-language")))
            authResponse(backend.newSession(user, request.getHeader("x-auth-request-id")), "registration", user)
        }
        // The affiliate host's install click (CpaApi), served at the root
        "POST mobile-install" -> call.request.requestUrl!!.let { url ->
            synchronized(backend) { backend.installClicks += url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() } }
            mapOf("success" to true, "clickId" to backend.installClicks.size)
        }
        "POST mobile/user/validate-email-domain" -> call.run {
            val email = string("email").orEmpty()
            if (!email.substringAfter('@', "").contains('.')) throw Backend.Failure("email", "Enter a valid email")
            mapOf("isValid" to true)
        }
        "POST mobile/user/request-password-restore" -> call.run { backend.requestRestore(string("email").orEmpty()); mapOf("success" to true) }
        "POST mobile/user/restore-password" -> call.run {
            backend.restorePassword(string("code").orEmpty(), string("newPassword") ?: string("password").orEmpty())
            mapOf("success" to true)
        }
        // Email verification, new-device checks and social sign-in
        "POST mobile/user/resend-email-verification" -> call.run { mapOf("timer" to backend.resendVerification(string("email").orEmpty())) }
        "GET mobile/user/get-device-validate-info" -> backend.deviceCheckUser(call.request.getHeader("x-auth-request-id")).let {
            mapOf("userId" to it.id, "email" to it.email, "firstName" to it.firstName)
        }
        "POST mobile/user/validate-device" -> call.run {
            val requestId = request.getHeader("x-auth-request-id")
            val user = backend.deviceCheckUser(requestId)
            authResponse(backend.validateDevice(requestId, string("otp").orEmpty()), "login", user)
        }
        "POST mobile/user/resend-validate-device-code" -> call.run {
            val requestId = request.getHeader("x-auth-request-id")
            backend.sendDeviceCode(backend.deviceCheckUser(requestId), requestId!!)
            mapOf("success" to true)
        }
        "POST mobile/oauth/process-token" -> call.run {
            val (user, registered) = backend.socialSignIn(string("provider").orEmpty(), string("accessToken").orEmpty())
            mapOf("auth" to authResponse(backend.newSession(user, request.getHeader("x-auth-request-id")), if (registered) "registration" else "login", user))
        }
        "POST mobile/oauth-confirm/save" -> call.run {
            backend.confirmOauth(user(), json.entrySet().associate { (key, value) -> key to value.takeIf { it.isJsonPrimitive }?.asString })
            mapOf("success" to true)
        }
        "GET mobile/user/profile" -> profile(call.user())
        "POST mobile/user/update-info", "POST mobile/user/update-start-info" -> call.run {
            val user = user()
            string("firstName")?.let { user.firstName = it }
            string("lastName")?.let { user.lastName = it }
            (string("countryCode") ?: string("country"))?.let { user.countryCode = it }
            string("phone")?.let { user.phone = it }
            profile(user)
        }
        "POST mobile/user/change-language" -> call.run { user().language = string("language"); mapOf("success" to true) }
        "POST mobile/push/register" -> mapOf("success" to true)
        "POST mobile/push/link-user" -> call.run { string("firebaseToken")?.let { user().pushTokens += it }; mapOf("success" to true) }
        "POST mobile/push/unlink-user" -> call.run {
            backend.userBy(tokens)?.pushTokens?.clear()
            backend.logout(tokens)
            mapOf("success" to true)
        }
        // The newest build when it is newer than the app's (its version code is in every request's headers);
        // the tutorial bonus's info and the NPS survey as the user's state has them.
        "POST mobile/update/check-status" -> backend.latestBuild
            ?.takeIf { it.versionCode > (call.request.getHeader("x-app-version-code")?.toIntOrNull() ?: 0) }
            ?.let { UpdateResponse(it.sizeOfFile, it.link) } ?: UpdateResponse()
        "GET mobile/bonuses/need-show-bonus-info" -> call.run { BonusesInfoShowStateResponse(BonusInfoShowState.valueOf((backend.tutorialBonusInfo[user().id] ?: "not_requested").uppercase())) }
        "GET mobile/user/get-nps-state" -> call.user().let {
            ShowNpsSurveyResponse(it.id in backend.npsSurveyDue, ShowNpsSurveyResponse.User(it.id, listOfNotNull(it.firstName, it.lastName).joinToString(" "), it.email, it.registeredAt * 1000), NpsSurveys.WRITE_KEY)
        }
        // Promo codes: the stand-in's own two, applied once per user
        "POST mobile/promocode/get-offers" -> call.run {
            val user = backend.userBy(tokens)
            GetPromoCodeOffersResult(ArrayList(Backend.PROMO_CODES.map { code ->
                val demo = code == Backend.PROMO_DEMO_TOP_UP
                PromoCodeOfferItem(
                    code, if (demo) "5,000 USD for your demo account" else "20% on your next deposit",
                    if (demo) "The demo account is topped up at once" else "Kept for the next deposit to a real account",
                    promoExpiry, if (demo) "menu_accounts" else "deposit/new", if (demo) "Accounts" else "Deposit",
                    user?.appliedPromoCodes?.contains(code) == true
                )
            }))
        }
        "POST mobile/promocode/try-promocode" -> call.run {
            val code = string("promocode").orEmpty()
            try {
                val applied = backend.applyPromoCode(user(), code)
                TryPromoCodeResult(true, applied, null, "$applied applied",
                    if (applied == Backend.PROMO_DEMO_TOP_UP) "5,000 USD added to your demo account" else "20% will be added to your next deposit")
            } catch (e: Backend.Failure) {
                TryPromoCodeResult(false, code, mapOf(e.field to listOf(e.message.orEmpty())))
            }
        }
        // Deposit bonuses applied by themselves, at a percentage the user chose (0 while off, as the app reads it)
        "POST mobile/bonuses/get-autoapply" -> call.user().let {
            GetAutoApplyBonusAnswer(it.autoApplyBonusPercent != null, it.autoApplyBonusPercent ?: 0, Backend.AUTO_APPLY_PERCENTS)
        }
        "POST mobile/bonuses/set-autoapply" -> call.run {
            val user = user()
            val enabled = json.get("autoapplyEnabled")?.asBoolean ?: false
            val percent = long("autoapplyPercent")?.toInt()
            if (enabled && percent !in Backend.AUTO_APPLY_PERCENTS) throw Backend.Failure("autoapplyPercent", "Choose one of ${Backend.AUTO_APPLY_PERCENTS}")
            user.autoApplyBonusPercent = if (enabled) percent else null
            mapOf("success" to true)
        }
        "GET mobile/promoactions/getcurrent" -> call.run {
            user()
            CurrentPromoAnswer(backend.runningPromoActions().map {
                PromoActionInfo(it.slug, it.template, true, it.texts, null, null, it.actionUrl, null, it.start, it.end, it.maxShows, it.interval)
            })
        }
        // The status programme: the plan follows the money on the real accounts and the wallet.
        "GET mobile/benefits/get-statuses-table" -> statuses(call.user())
        "POST mobile/user-statuses/activate" -> call.user().let { user ->
            val plan = plan(user)
            user.activatedPlan = plan.first
            UserStatusActivateResult(if (plan.second > 0) "activated" else "not_available")
        }
        "GET mobile/trading-started-checklist/get-checklist" -> checklist(call.user())
        "POST mobile/trading-started-checklist/complete-learn-trading-basics" -> call.run {
            user().learnedTradingBasics = true
            mapOf("success" to true)
        }
        "POST mobile/user/get-ab-groups" -> call.run {
            // Each user falls in one group of the test for good: the parity of the id.
            ABGroupsResponse(ABGroups((user().id % 2).toInt()))
        }
        "GET mobile/launch-screen/check" -> LaunchScreenResponse(backend.userBy(call.tokens) == null)
        "GET mobile/country/list" -> Countries(ArrayList(Locale.getISOCountries().map {
            // The calling code from libphonenumber's metadata (0, for a region without one, is none), and the
            // mask of the number after it, from the region's example mobile number ("+254 712 123456": "### ######").
            val phones = PhoneNumberUtil.getInstance()
            CountriesItem(code = Locale("", it).isO3Country, name = Locale("", it).getDisplayCountry(Locale.ENGLISH),
                phoneCode = phones.getCountryCodeForRegion(it).takeIf { code -> code > 0 },
                phoneMask = phones.getExampleNumberForType(it, PhoneNumberUtil.PhoneNumberType.MOBILE)?.let { number ->
                    PhoneMaskUtils.toMask(phones.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL).substringAfter(' ').replace(Regex("\\D+"), " "))
                })
        }.sortedBy { it.name }))
        // The registration form's country documents (part/auth): none here differ by country, so the app links its default agreement.
        "GET mobile/licence/documents/list" -> LicenceDocumentsAnswer(HashMap())

        // Trading accounts
        "POST mobile/trading-accounts/accounts-list" -> call.run {
            val all = backend.accountsOf(user())
            val offset = (long("offset") ?: 0).toInt().coerceIn(0, all.size)
            val limit = (long("limit") ?: 0).toInt()
            all.drop(offset).let { if (limit > 0) it.take(limit) else it }.map(::accountResponse)
        }
        "POST mobile/trading-accounts/get-trading-account" -> call.run { accountDetails(backend.account(user(), accountNumber())) }
        "GET mobile/trading-account/info-new-flow" -> call.run { user(); accountOptions() }
        "POST mobile/trading-account/create" -> call.run {
            val asked = gson.fromJson(json, CreateAccount::class.java)
            val account = backend.openAccount(
                user(), asked.server ?: Backend.REAL_LABEL, asked.platform ?: "mt5", asked.currency ?: "USD",
                asked.leverage ?: 100, asked.swapFree == true, asked.demoBalance?.movePointRight(2)?.toLong() ?: 0
            )
            if (asked.campaignContest == true) backend.campaignContestAccounts += account.number
            asked.copy(login = account.number, pass = account.password, isCreated = true, isCreatedOnTradingServer = true)
        }
        "POST mobile/trading-accounts/change-leverage" -> call.run {
            backend.changeLeverage(user(), accountNumber(), (long("leverage") ?: 0).toInt())
            mapOf("success" to true)
        }
        "POST mobile/trading-accounts/change-swap-free" -> call.run {
            backend.account(user(), accountNumber()).swapFree = json.get("isSwapFree")?.asBoolean ?: json.get("swapFree")?.asBoolean ?: false
            mapOf("success" to true)
        }
        "POST mobile/trading-accounts/change-password" -> call.run {
            backend.changePassword(user(), accountNumber(), string("newPassword") ?: string("password").orEmpty())
            mapOf("success" to true)
        }
        "GET mobile/wallet/info" -> call.user().let { user ->
            val wallet = backend.wallets[user.id]
            WalletInfo(wallet != null, wallet?.let { "%.2f".format(Locale.US, it.balanceInCents / 100.0) }, wallet?.let { CurrencyItemResponse(1.0, it.currency, "$") })
        }
        "POST mobile/trading-accounts/top-up" -> call.run {
            val account = backend.topUpDemo(user(), accountNumber(), long("amount") ?: 0)
            mapOf("success" to true, "balance" to account.balanceInCents / 100.0)
        }

        // The live feed's access point: a token for the account and the websocket's URL
        "POST mobile/otr/create-token" -> call.run {
            otrTokenAnswers.await()
            val account = backend.account(user(), accountNumber())
            val token = UUID.randomUUID().toString()
            synchronized(otrTokens) { otrTokens[token] = account.userId to account.number }
            OtrAuthAnswer(token, listOf(http.url(OTR_SOCKET_PATH).toString().replaceFirst("http", "ws")))
        }

        // Deposits: recorded and left pending (no payment provider here)
        "POST mobile/deposit/is-deposit-steps-flow" -> call.run { IsSteppedDepositSupportedResponse(user().countryCode in Backend.STEPPED_DEPOSIT_COUNTRIES) }
        "POST mobile/deposit/do-deposit" -> call.run {
            val data = part("deposit_data")
            val amount = string("amount", data)?.toDoubleOrNull() ?: 0.0
            val bonus = string("bonusSlug", data)?.takeIf { it.isNotBlank() }
            if (bonus != null && bonus !in backend.promoBonuses(user())) throw Backend.Failure("bonusSlug", "This bonus is not available")
            val request = backend.requestDeposit(
                user(), long("tradingAccountNumber", data) ?: long("accountNumber", data) ?: 0,
                Math.round(amount * 100), string("paySystemSlug", data) ?: string("slug", data) ?: string("paysystemCode", data)
            )
            request.fromBank = string("clientBank", data)
            bonus?.let { backend.claimDepositBonus(user(), request, it) }
            // The provider's payment page takes the request on from here (part/money); it is not served: providers are not rebuilt.
            mapOf("depositRequestId" to request.id, "action" to http.url("/pay").toString(),
                "fields" to mapOf("depositRequestId" to request.id, "amount" to amount, "currency" to request.currency))
        }
        "POST mobile/get-payment-requests-list" -> call.run {
            val user = user()
            val type = string("type")
            backend.payments.filter { it.userId == user.id && (type.isNullOrBlank() || it.type == type) }
                .sortedByDescending { it.id }.map(::paymentResponse)
        }
        "POST mobile/deposit/cancel-deposit-request" -> call.run {
            backend.cancelPayment(user(), long("requestId") ?: long("depositRequestId") ?: 0)
            mapOf("success" to true)
        }
        "POST mobile/withdraw/cancel-withdraw-request" -> call.run {
            backend.cancelPayment(user(), long("withdrawRequestId") ?: 0)
            mapOf("success" to true)
        }
        // Payments (part/money): a bank transfer's deposit is matched by its payment proof
        "POST mobile/deposit/is-payment-proof-required" -> call.run {
            user(); PaymentProofRequiredResponse(depositMethods("").any { it.slug == string("slug") && it.isLocal })
        }
        // The beneficiary's details for each transfer type of a bank method, with the reference that finds the user's account or wallet
        "POST mobile/deposit/get-bank-details" -> call.run {
            val destination = string("billingAddress").orEmpty()
            if (destination !in backend.addresses(user())) throw Backend.Failure("billingAddress", "Choose a real account or the wallet")
            val method = depositMethods(bankReference(user(), destination)).firstOrNull { it.code == string("paysystemCode") && it.isLocal }
                ?: throw Backend.Failure("paysystemCode", "Choose a bank transfer method")
            DepositDetailsPaymentAnswer(method.transferTypes.map { DepositDetailsPaymentItem(it, "Stand-in Bank", method.accountFields!!, null) },
                paymentProofExampleUrl = method.paymentProofExampleUrl)
        }

        // Internal transfers between the user's real accounts and wallet
        "POST mobile/transfer/get-form-data" -> transferForm(call.user())
        "POST mobile/transfer/validate-request" -> call.run {
            val (from, to) = string("addressFrom").orEmpty() to string("addressTo").orEmpty()
            ValidateInternalTransferResponse(backend.validateTransfer(user(), from, to, long("amountInCents") ?: 0, transferRate(user(), from, to)).map {
                CancelBonusResponse(it.amountInCents, it.currency, 0, it.depositId)
            })
        }
        "POST mobile/transfer/do-transfer" -> call.run {
            val (from, to) = string("addressFrom").orEmpty() to string("addressTo").orEmpty()
            val done = backend.transfer(user(), from, to, long("amountInCents") ?: 0, transferRate(user(), from, to))
            InternalTransferConfirmationResponse(true, "%.2f %s transferred".format(Locale.US, done.amountInCents / 100.0, done.currency))
        }
        "POST mobile/transfer/history" -> transferHistory(call)
        // Payments (part/money): each real account's or wallet's crypto deposit address
        "POST mobile/deposit/get-crypto-address" -> call.run {
            val currency = string("currency").orEmpty()
            val address = backend.cryptoAddress(user(), string("billingAddress") ?: "account:${accountNumber()}", currency)
            // The payment link names the address and the minimum amount in the currency, as a wallet app reads it
            CryptoCurrencyInfoResponse(address, null, "10 $currency", "1 $currency = 1 $currency", "${currency.lowercase()}:$address?amount=10")
        }
        // A deposit's checkout: the transfer's details for the user to confirm before the deposit is made
        "POST mobile/deposit/checkout" -> call.run {
            val data = part("deposit_data")
            val cents = Math.round((string("amount", data)?.toDoubleOrNull() ?: 0.0) * 100)
            val account = backend.checkDeposit(user(), long("tradingAccountNumber", data) ?: long("accountNumber", data) ?: 0, cents)
            // How to pay it from the bank's own app, step by step
            val slides = listOf("Open your bank's app" to "Choose a transfer to another bank", "Pay the amount to Stand-in Bank" to "Give the reference below so that the deposit finds your account")
                .map { (title, text) -> DepositCheckoutInstructionSlide(DepositCheckoutInstructionSlide.Caption(title), DepositCheckoutInstructionSlide.Caption(text)) }
            CheckoutAnswer(DepositCheckoutInstruction(ArrayList(slides)), arrayOf(DepositCheckoutRow("Amount", "%.2f %s".format(Locale.US, cents / 100.0, account.currency)),
                DepositCheckoutRow("Account", account.number.toString()), DepositCheckoutRow("Beneficiary bank", "Stand-in Bank")),
                arrayOf(DepositCheckoutRow("Reference", "D${account.number}-${call.user().id}")))
        }
        // Withdrawals: the card's form, checked against the balance, then recorded and left pending
        "POST mobile/withdraw/payment-fields" -> call.run {
            val currency = backend.withdrawalSource(user(), withdrawalSource(this)).second
            WithdrawPaymentFields(currency, listOf(CurrencyItemResponse(1.0, currency, "$")),
                listOf(WithdrawSettingsField("amount", "Amount", "text"), WithdrawSettingsField("cardNumber", "Card number", "text")))
        }
        "POST mobile/withdraw/validate" -> call.run {
            val bonuses = backend.validateWithdrawal(user(), withdrawalSource(this), Math.round((string("amount")?.toDoubleOrNull() ?: 0.0) * 100))
            if (string("cardNumber").orEmpty().length !in 12..19) throw Backend.Failure("cardNumber", "Enter the card's number")
            WithdrawValidationResult(bonuses.map { WithdrawValidationResult.BonusToCancel(it.depositId, it.amountInCents / 100.0) })
        }
        "POST mobile/withdraw/do-withdraw" -> call.run {
            val request = backend.requestWithdrawal(user(), withdrawalSource(this), Math.round((string("amount")?.toDoubleOrNull() ?: 0.0) * 100), string("paysystemCode"))
            mapOf("requestId" to request.id)
        }
        "POST mobile/deposit/get-virtual-account-banking-address" -> call.run {
            val account = backend.virtualAccount(user(), string("billingAddress").orEmpty())
            DetailsFields(listOf(DetailsFieldItem("Bank", account.bank), DetailsFieldItem("Account number", account.number, true),
                DetailsFieldItem("Account holder", account.holder)))
        }

        // Profile settings: email confirmation, social profiles, contest nickname, avatar
        "POST mobile/user/confirm_email" -> call.run {
            val token = backend.confirmEmail(string("code").orEmpty(), request.getHeader("x-auth-request-id"))
            authResponse(token, "confirm_email", backend.userBy(listOf(token))!!)
        }
        "POST mobile/oauth/user/get-connections" -> call.user().let { user ->
            SOCIAL_PROVIDERS.map { ConnectedSocialAnswer(it, it in user.socialProviders) }
        }
        "POST mobile/oauth/user/add" -> call.run {
            val provider = string("provider").orEmpty()
            if (provider !in SOCIAL_PROVIDERS) throw Backend.Failure("provider", "Unknown provider")
            if (string("accessToken").isNullOrBlank()) throw Backend.Failure("accessToken", "No access token")
            user().socialProviders += provider
            mapOf("success" to true)
        }
        "POST mobile/oauth/user/remove" -> call.run { user().socialProviders -= string("provider").orEmpty(); mapOf("success" to true) }
        "POST mobile/user/change-contest-nickname" -> call.run {
            val nickname = string("contestNickname")?.trim().orEmpty()
            if (nickname.length < 3) throw Backend.Failure("contestNickname", "The nickname must have at least 3 characters")
            synchronized(backend) {
                if (backend.users.any { it.contestNickname.equals(nickname, ignoreCase = true) }) throw Backend.Failure("contestNickname", "This nickname is taken")
                user().contestNickname = nickname
            }
            mapOf("success" to true)
        }
        "POST mobile/user/upload-avatar" -> call.run {
            // The image part's bytes, read as ISO-8859-1 so that each character stands for one byte
            val raw = request.body.clone().readString(Charsets.ISO_8859_1)
            val start = raw.indexOf("name=\"avatar\"").takeIf { it >= 0 } ?: throw Backend.Failure("avatar", "No image")
            val body = raw.indexOf("\r\n\r\n", start) + 4
            // The image likewise ends at the first CRLF followed by two hyphens, not at the
            // boundary as multipart (RFC 2046) has it, so image bytes that happen to hold that
            // sequence are cut off there.
            user().avatar = raw.substring(body, raw.indexOf("\r\n--", body).takeIf { it >= 0 } ?: raw.length).toByteArray(Charsets.ISO_8859_1)
            mapOf("success" to true)
        }
        // Account settings and the Trade & Win shop (part/accounts): the platforms' leverages, a
        // trading password reset, and prizes bought with the lots traded on real accounts.
        "GET mobile/trading-account/info" -> call.run {
            user()
            TradingAccountInfo(Backend.PLATFORMS.map { InfoItem(Backend.LEVERAGES, listOf(false, true), it) })
        }
        "POST mobile/trading-accounts/restore-password" -> call.run {
            backend.account(user(), accountNumber()).password = UUID.randomUUID().toString().replace("-", "").take(10)
            RestorePasswordResponse()
        }
        "POST mobile/trading-accounts/do-change-fixed-rate/enable", "POST mobile/trading-accounts/do-change-fixed-rate/disable" -> call.run {
            val account = backend.account(user(), accountNumber())
            if (account.isDemo) throw Backend.Failure("tradingAccountNumber", "Only a real account has a fixed rate")
            synchronized(backend) { if (route.endsWith("/enable")) backend.fixedRateAccounts += account.number else backend.fixedRateAccounts -= account.number }
            mapOf("success" to true)
        }
        "POST mobile/trading-account/create-on-server" -> call.run {
            val account = backend.account(user(), accountNumber())
            synchronized(backend) { backend.notOnTradeServer.remove(account.number) }
            AccountOnServerCreatedAnswer(account.password, AccountCreationStatus.CREATED_ON_SERVER.code)
        }
        "POST mobile/trading-account/enable" -> call.run {
            val account = backend.account(user(), accountNumber())
            synchronized(backend) { backend.inactiveAccounts.remove(account.number) }
            EnableTradingAccountResponse(0)
        }
        // Contest joins and recharges (part/accounts): a real account joins the campaign contest
        // offered to it in the current round (funds are asked for while it holds none), and a
        // recharge refills a contest account's balance to the contest's starting credits
        "POST mobile/trading-accounts/add-to-campaign-contest" -> call.run {
            val account = backend.joinCampaignContest(user(), accountNumber(), string("contestCode").orEmpty())
            val funded = account.balanceInCents > 0
            com.lanrevex.network.api.models.trading_account.response.AddToCampaignContestResponse(
                isRegistered = true, isActivated = funded, isFundsRequired = !funded,
                message = if (funded) "Account ${account.number} takes part in round ${backend.contestRound}." else "Make a deposit to account ${account.number} to trade in the contest.",
            )
        }
        "POST mobile/trading-accounts/contest-recharge" -> call.run {
            backend.rechargeContest(user(), accountNumber(), null)
            mapOf("success" to true)
        }
        "POST mobile/trading-accounts/campaign-contest-recharge" -> call.run {
            backend.rechargeContest(user(), accountNumber(), string("contestCode").orEmpty())
            mapOf("success" to true)
        }
        // Copy trading (part/accounts)
        "POST mobile/copy-trade/check-add-master" -> call.user().let { user ->
            CheckAddMasterAnswer(user.id in backend.verifiedUsers, backend.mastersOf(user).size, Backend.MASTER_LIMIT)
        }
        "POST mobile/copy-trade/add-master" -> call.run {
            val settings = json.entrySet().associate { (key, value) -> key to (if (value.isJsonPrimitive) value.asString else value.toString()) }
            backend.addMaster(user(), accountNumber(), settings - "accountNumber")
            mapOf("success" to true)
        }
        "POST mobile/copy-trade/change-master-settings" -> call.run {
            val master = backend.master(user(), accountNumber())
            synchronized(backend) { master.settings += json.entrySet().filter { it.key != "accountNumber" && it.value.isJsonPrimitive }.associate { it.key to it.value.asString } }
            mapOf("success" to true)
        }
        "POST mobile/copy-trade/check-archive-master" -> call.run {
            val master = backend.master(user(), long("masterAccountNumber") ?: accountNumber())
            CheckArchiveMasterAnswer(master.copiers.isEmpty(), master.copiers.size.toString())
        }
        "POST mobile/copy-trade/archive-master", "POST mobile/copy-trade/restore-master" -> call.run {
            backend.archiveMaster(user(), long("masterAccountNumber") ?: accountNumber(), route.endsWith("/archive-master"))
            mapOf("success" to true)
        }
        "POST mobile/copy-trade/get-commission-payouts" -> call.run {
            val master = backend.master(user(), accountNumber())
            val currency = CurrencyItemResponse(1.0, backend.account(user(), master.accountNumber).currency, "$")
            fun amount(cents: Long) = String.format(Locale.US, "%.2f", cents / 100.0)
            // The commissions its copiers paid, newest first, a page of PAYOUTS_PAGE at a time
            val paid = backend.payoutsOf(master)
            val page = paid.drop(((long("page") ?: 1).toInt() - 1).coerceAtLeast(0) * Backend.PAYOUTS_PAGE).take(Backend.PAYOUTS_PAGE)
            CommissionPayoutsResponse(
                ArrayList(page.map { PayoutsItem(it.from, it.to, amount(it.amountInCents), currency) }),
                CommissionPayoutsResponse.Total(amount(paid.sumOf { it.amountInCents }), currency)
            )
        }
        "GET mobile/trade-and-win/shop" -> call.user().let { user ->
            val cart = backend.cartOf(user)
            ArrayList(Backend.PRIZES.map { prize(it).copy(inCart = it.id in cart) })
        }
        "GET mobile/trade-and-win/cart" -> shopCart(call.user())
        "POST mobile/trade-and-win/add-to-cart" -> call.run {
            val user = user()
            backend.addToCart(user, (long("goodId") ?: 0).toInt())
            shopCart(user)
        }
        "POST mobile/trade-and-win/remove-from-cart" -> call.run {
            val user = user()
            synchronized(backend) { backend.cartOf(user).remove((long("goodId") ?: 0).toInt()) }
            shopCart(user)
        }
        "POST mobile/trade-and-win/checkout" -> call.run {
            val user = user()
            if (json.get("agreeTerms")?.asBoolean != true) throw Backend.Failure("agreeTerms", "Accept the terms")
            backend.checkOut(user, lotsTraded(user), false)
            mapOf("success" to true)
        }
        "GET mobile/trade-and-win/shipping-info" -> call.user().let { user ->
            val saved = backend.shippingAddresses[user.id].orEmpty()
            fun field(name: String, title: String, type: String = "text", regexp: String? = null) =
                name to FormField(name, type, title, value = saved[name], required = true, regexp = regexp)
            linkedMapOf(
                "personal" to linkedMapOf(field("fullName", "Full name"), field("phoneNumber", "Phone number", "phone", "\\+?[0-9 ]{6,20}")),
                "address" to linkedMapOf(field("city", "City"), field("street", "Street and house"), field("postalCode", "Postal code", "address_postal_code", "[0-9A-Za-z -]{3,10}")),
            )
        }
        "POST mobile/trade-and-win/shipping" -> call.run {
            val parts = json.getAsJsonObject("addressParts") ?: JsonObject()
            val address = listOf("fullName", "phoneNumber").associateWith { string(it)?.trim() } +
                listOf("city", "street", "postalCode").associateWith { string(it, parts)?.trim() }
            address.forEach { (name, value) -> if (value.isNullOrEmpty()) throw Backend.Failure(name, "Fill this in") }
            synchronized(backend) { backend.shippingAddresses[user().id] = address.mapValues { it.value!! } }
            mapOf("success" to true)
        }
        "GET mobile/trade-and-win/confirm-info" -> call.user().let { user ->
            val address = backend.shippingAddresses[user.id] ?: throw Backend.Failure("shipping", "Give a shipping address first")
            ConfirmInfo(ShopShippingInfo(address["fullName"], address["phoneNumber"], "${address["street"]}, ${address["city"]} ${address["postalCode"]}"), shopCart(user).goods)
        }
        "POST mobile/trade-and-win/confirm" -> call.user().let { user ->
            if (user.id !in backend.shippingAddresses) throw Backend.Failure("shipping", "Give a shipping address first")
            backend.checkOut(user, lotsTraded(user), true)
            mapOf("success" to true)
        }
        "GET mobile/trade-and-win/history" -> call.user().let { user ->
            HistoryOrder(backend.shopOrders.filter { it.userId == user.id }.sortedByDescending { it.id }.map { order ->
                Order(
                    !order.delivered, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").format(java.time.Instant.ofEpochSecond(order.created).atOffset(java.time.ZoneOffset.UTC)), emptyList(),
                    order.goods.map { id -> Backend.PRIZES.first { it.id == id }.title }, order.id, false, false,
                    if (order.delivered) "delivered" else "sent", order.created, emptyList(), order.id
                )
            })
        }
        "POST mobile/trade-and-win/confirm-delivery" -> call.run {
            backend.confirmDelivery(user(), (long("orderId") ?: 0).toInt())
            mapOf("success" to true)
        }
        // Trading conditions: each platform's contract specifications of the market's instruments. The pip price is one
        // pip (a unit of the price's last digit but one, the app's pip position) of one lot in the USD account's dollars:
        // worked out in the quote currency, then, where the dollar is the base (USDJPY), divided by the pair's price
        "GET mobile/trading-conditions" -> TradingConditions(Backend.PLATFORMS.map { platform ->
            ConditionsCategory(platform, market.instruments.map {
                val pipInQuote = 10.0.pow(1 - it.digits) * it.lotSize
                val pipPrice = Market.roundTo(if (it.quote == "USD") pipInQuote else pipInQuote / market.quote(it).bid!!, 2)
                AboutConditionItem(it.name, "${it.base}/${it.quote}", "${it.type}: ${it.base} against ${it.quote}", it.digits, it.lotSize, "$pipPrice", 0.01, 100.0, "1")
            })
        })

        // Saved chart state (part/instruments): a JSON-RPC endpoint (the OCS) that keeps the chart page's
        // state per user and symbol; a symbol with none saved answers error code 1
        "POST mobile/ocs" -> call.run {
            val user = user()
            val params = json.getAsJsonObject("params") ?: JsonObject()
            val key = user.id to string("symbol", params).orEmpty()
            JsonObject().apply {
                addProperty("jsonrpc", "2.0")
                // A request body without an id is answered all the same, with JSON null as the id,
                // whereas JSON-RPC 2.0 sends no answer to such a notification.
                add("id", json.get("id"))
                // A body that is not a JSON object was read by Call as an empty object, so it
                // reaches the else branch as "Method not found" (-32601), whereas JSON-RPC 2.0
                // answers an unparsable request with -32700.
                when (string("method")) {
                    "getLastBriroTix" -> synchronized(backend) { backend.chartStates[key] }
                        ?.let { add("result", gson.toJsonTree(app.userstate.ChartSavedStateResponse(user.id, it))) }
                        ?: add("error", JsonObject().apply { addProperty("code", 1); addProperty("message", "No saved state") })
                    "setLastBriroTix" -> {
                        // A missing state throws Backend.Failure, which leaves answer() and
                        // reaches the client as an HTTP 422 with the app's error body rather than
                        // as a JSON-RPC error member. JSON-RPC 2.0 reports invalid params inside
                        // the reply, with code -32602.
                        synchronized(backend) { backend.chartStates[key] = string("state", params) ?: throw Backend.Failure("state", "No state") }
                        addProperty("result", true)
                    }
                    else -> add("error", JsonObject().apply { addProperty("code", -32601); addProperty("message", "Method not found") })
                }
            }
        }

        // The profit calculator (a form): the profit of a volume of the currency pair between two prices
        "POST profit/calculate" -> call.run {
            val form = "http://form/?$text".toHttpUrl()
            fun number(name: String) = form.queryParameter(name)?.toDoubleOrNull() ?: throw Backend.Failure(name, "Enter a number")
            val instrument = market.instrument(form.queryParameter("currency").orEmpty().uppercase())
            val closePrice = number("closePrice")
            val inQuote = (closePrice - number("openPrice")) * number("volume") * instrument.lotSize
            val profit = Market.roundTo(if (instrument.quote == "USD") inQuote else inQuote / closePrice, 2)
            // The currency the profit is worked out in: the quote currency when it is the dollar, else the base
            CalcResult(profit = profit, grossProfit = profit, currency = if (instrument.quote == "USD") "USD" else instrument.base)
        }
        // Deposit and withdrawal methods: the stand-in's own catalogue, for real accounts and the wallet
        "POST mobile/deposit/payments-list" -> call.run {
            if (paysFromDemo(this)) emptyList() else depositMethods(bankReference(user(), string("billingAddress") ?: "account:${accountNumber()}")) + localDepositMethods(user())
        }
        "GET mobile/deposit/payment-list-information" -> call.run { paymentListInfo(user()) ?: Serialized("null") }
        "POST mobile/bonuses/list-promo-bonuses" -> call.run {
            ListPromoBonusesAnswer(BonusesList(backend.promoBonuses(user()).map { BonusesList.Bonus(it, "20% deposit bonus", "20% of the deposit, once", 20) }))
        }
        "GET mobile/payment-templates/for-withdrawal" -> call.run { user(); emptyList<PaymentTemplatesAnswer>() }
        "POST mobile/withdraw/payments-list" -> call.run {
            if (paysFromDemo(this)) emptyList() else listOf(WithdrawPaymentsAnswer("card", "Bank card", "card", Logo(media("card"), "Bank card")))
        }
        // Verification: the document slots, in review once a submission came in
        "GET mobile/verification/get-document-settings" -> documentSettings(call.user())
        "POST mobile/verification/do-upload" -> call.run {
            val documents = Regex("name=\"document_type\\[([^\\]]+)]\"[\\s\\S]*?\r\n\r\n([^\r]*)").findAll(text)
                .associate { it.groupValues[1] to it.groupValues[2] }
            val files = Regex("filename=\"([^\"]*)\"").findAll(text).map { it.groupValues[1] }.toList()
            try { backend.uploadDocuments(user(), documents, files) } catch (e: Backend.Failure) { throw Refused(e.message.orEmpty()) }
            mapOf("success" to true)
        }
        // Offers: the loss-compensation offer
        "GET mobile/loss-compensation-offer/get-offer" -> call.user().let { user ->
            val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            OfferResponse(backend.lossOfferStatus(user), ValidPeriod(format.format(java.util.Date(user.registeredAt * 1000)), format.format(java.util.Date(backend.lossOfferEnd(user) * 1000))))
        }
        "POST mobile/loss-compensation-offer/participate" -> call.user().let { backend.joinLossOffer(it); mapOf("success" to true) }
        // Webinars: the catalogue of WEBINARS, filtered and paged; a user registers for an upcoming one.
        "GET mobile/webinars/participation" -> call.user().let { user ->
            Participation(synchronized(backend) { backend.webinarRegistrations[user.id].orEmpty().map { Subscribes(it) } })
        }
        "GET mobile/webinars/get-filters" -> call.run {
            user()
            WebinarFilterSettings(WebinarFilterSettings.Result(WEBINARS.map { it.first }.distinct().map { LanguagesFilters(it, Locale(it).displayLanguage) },
                WEBINARS.flatMap { it.second.speakers.orEmpty() }.distinctBy { it.slug }.map { SpeakersFilters(it.slug.orEmpty(), it.name) }))
        }
        "POST mobile/webinars/get-webinar-events" -> call.run {
            user()
            val filter = json.getAsJsonObject("filter") ?: JsonObject()
            fun wanted(key: String) = filter.getAsJsonArray(key)?.map { it.asString }.orEmpty()
            fun matches(key: String, values: List<String?>) = wanted(key).let { it.isEmpty() || values.any(it::contains) }
            val items = WEBINARS.filter { (language, item) ->
                matches("types", listOf(gson.toJson(item.type).trim('"'))) && matches("levels", listOf(gson.toJson(item.level).trim('"'))) &&
                    matches("languages", listOf(language)) && matches("speakers", item.speakers.orEmpty().map { it.slug })
            }.map { it.second }
            val size = long("pageSize")?.toInt() ?: 20
            WebinarEvent(WebinarEvent.Result(items.drop((long("page")?.toInt() ?: 0) * size).take(size)))
        }
        "POST mobile/webinars/get-webinar-event-by-tag" -> call.run {
            user()
            SingleEvent(WEBINARS.map { it.second }.firstOrNull { item -> item.webinars.orEmpty().any { it.tag == string("tag") } } ?: throw NoSuchElementException())
        }
        "POST mobile/webinars/get-webinar-event" -> call.run {
            user()
            SingleEvent(WEBINARS.map { it.second }.firstOrNull { it.slug == string("slug") } ?: throw NoSuchElementException())
        }
        "POST mobile/webinars/register" -> call.run {
            val webinar = WEBINARS.flatMap { it.second.webinars.orEmpty() }.firstOrNull { it.tag == string("tag") }
                ?: throw Backend.Failure("tag", "No such webinar")
            if (webinar.status != EducationStatus.UPCOMING) throw Backend.Failure("tag", "The webinar is over")
            synchronized(backend) { backend.webinarRegistrations.getOrPut(user().id) { mutableSetOf() } += webinar.tag!! }
            mapOf("success" to true)
        }
        // Giveaways: the campaigns of CAMPAIGNS that run now, or those archived when isPassed is asked.
        "POST mobile/campaign-activity/get-campaigns-for-user" -> call.run {
            user()
            CampaignsResponse(CAMPAIGNS.filter { it.isArchived == (json.get("isPassed")?.asBoolean ?: false) })
        }
        "GET mobile/promo-offer/get-count-promo-offers" -> call.run { user(); mapOf("count" to CAMPAIGNS.count { !it.isArchived }) }
        // A campaign's details: joining it, the lots traded on real accounts in its period (a ticket
        // each CAMPAIGN_VOLUME, once joined), the draw of its prizes once its draw date has passed
        // (campaignDraw), and the delivery details kept per campaign.
        "POST mobile/campaign-activity/get-campaign" -> call.run { user(); SingleCampaignResponse(campaign(this)) }
        "POST mobile/campaign-activity/get-registered-user-in-campaign" -> call.run {
            RegisteredUserInCampaignResponse(backend.joinedCampaign(user(), campaign(this).slug))
        }
        "POST mobile/campaign-activity/register-campaign-user" -> call.run {
            val campaign = campaign(this)
            backend.joinCampaign(user(), campaign.slug, campaign.isArchived)
            RegisterResponse(true)
        }
        "POST mobile/campaign-activity/get-main-user-trade-progress" -> call.run { ProgressResponse(campaignProgress(user(), campaign(this))) }
        "POST mobile/campaign-activity/get-user-offer-tickets" -> call.run {
            val user = user()
            val progress = campaignProgress(user, campaign(this))
            val tickets = if (progress.status == 0) 0 else progress.volumeTraded / CAMPAIGN_VOLUME
            val page = json.getAsJsonObject("pagination") ?: JsonObject()
            val rows = (1..tickets).map { Row((user.id * 1000 + it).toInt()) }
            CampaignTicketsResponse(rows.drop(long("offset", page)?.toInt() ?: 0).take(long("limit", page)?.toInt() ?: 30), CampaignTicketsResponse.Pagination(tickets))
        }
        "POST mobile/campaign-activity/get-user-prizes" -> call.run {
            val user = user()
            val campaign = campaign(this)
            campaignDraw(campaign).let { draw -> PrizesResponse(campaign.prizes.orEmpty().filter { user.id in draw[it.slug].orEmpty() }) }
        }
        "POST mobile/campaign-activity/get-prize-winners" -> call.run {
            user()
            val page = json.getAsJsonObject("pagination") ?: JsonObject()
            val winners = campaignDraw(campaign(this))[string("prizeSlug")].orEmpty().mapNotNull { id -> synchronized(backend) { backend.users.firstOrNull { it.id == id } } }
            WinnersResponse(winners.drop(long("offset", page)?.toInt() ?: 0).take(long("limit", page)?.toInt() ?: 30).map { Winner(it.id, "${it.firstName} ${it.lastName}", it.email.replaceBefore('@', it.email.take(1) + "***")) })
        }
        "POST mobile/campaign-activity/save-shipping-info" -> call.run {
            val info = json.getAsJsonObject("shippingInfo") ?: JsonObject()
            val slug = string("slug", info) ?: ""
            backend.saveCampaignShipping(user(), slug, listOf("fullName", "email", "phone", "country", "address", "postCode").associateWith { string(it, info) })
            mapOf("success" to true)
        }
        "POST mobile/campaign-activity/get-shipping-info" -> call.run {
            val details = backend.campaignShipping[user().id to campaign(this).slug]
            ShippingInfoResponse(details?.let { CampaignShippingInfo(it["fullName"], it["email"], it["phone"], it["country"], it["address"], it["postCode"]) })
        }
        // Market insights: an analysis of each kind per instrument, written an hour apart, newest first.
        // The symbols asked for (by the filter's ids) narrow the analyses and ideas; none asked: all.
        "GET mobile/market-insights" -> call.run {
            user()
            val ids = request.requestUrl!!.queryParameterValues("symbols[]").mapNotNull { it?.toIntOrNull() }
            val names = market.instruments.filterIndexed { index, _ -> ids.isEmpty() || index + 1 in ids }.map { it.name }
            MarketInsightsAnswer(ArrayList(insights.ideas.filter { it.symbolName in names }.take(3)), ArrayList(insights.technical.filter { it.symbolName in names }.take(3)),
                ArrayList(insights.fundamental.filter { it.symbolNames.any(names::contains) }.take(3)), ArrayList(insights.strategies.take(3)))
        }
        "GET mobile/market-insights/symbols" -> call.run { user(); market.instruments.mapIndexed { index, it -> FilterSymbol(index + 1, it.name) } }
        "GET mobile/market-insights/fundamental-analyses" -> call.run { user(); insights.page(this, insights.fundamental) }
        "GET mobile/market-insights/technical-analyses" -> call.run { user(); insights.page(this, insights.technical) }
        "GET mobile/market-insights/trading-ideas" -> call.run { user(); insights.page(this, insights.ideas) }
        "GET mobile/market-insights/trading-strategies" -> call.run { user(); insights.page(this, insights.strategies) }
        in insights.articles.keys -> call.run { user(); insights.articles.getValue(route) }
        // The economic calendar: each release of CALENDAR falls on its weekday at its hour (UTC);
        // those past have an actual value. Filtered, ordered by time and paged as asked.
        "GET mobile/market-insights/economic-calendar" -> call.request.requestUrl!!.let { url ->
            call.user()
            fun seconds(name: String) = java.time.OffsetDateTime.parse(url.queryParameter(name)!!, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX]")).toEpochSecond()
            val (from, to) = seconds("dateFrom") to seconds("dateTo")
            val now = System.currentTimeMillis() / 1000
            val events = (from / 86_400..to / 86_400).flatMap { day ->
                CALENDAR.withIndex().filter { java.time.LocalDate.ofEpochDay(day).dayOfWeek.value == it.value.weekday }.map { (index, release) ->
                    val time = day * 86_400 + release.hour * 3_600
                    val value = { shift: Long -> "%.1f".format(Locale.US, ((day + shift) * 7 + index * 3) % 50 / 10.0) }
                    release to EconomicCalendarEventResponse("$day-$index", release.currency, release.impact, time, value(0).takeIf { time <= now }, value(1), value(2),
                        release.unit, "", release.title, "${release.title} (${release.country})", release.country, "")
                }
            }.filter { (release, event) ->
                event.time in from..to && release.impact.toString() in url.queryParameterValues("impacts[]") &&
                    release.country in url.queryParameterValues("countries[]") && release.category.toString() in url.queryParameterValues("categories[]")
            }.map { it.second }.sortedBy { it.time }
            val offset = url.queryParameter("offset")?.toIntOrNull() ?: 0
            events.drop(offset).take(url.queryParameter("limit")?.toIntOrNull() ?: 5)
        }
        // Bonuses, stories and referrals (part/content): a bonus for each completed deposit, taken
        // once; the risks of the bonuses taken; the user's story segments; the referral results.
        "POST mobile/bonuses/get-available-bonuses" -> call.user().let { user ->
            val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
            com.lanrevex.model.AvailableBonusesAnswer(backend.bonusDeposits(user).map { deposit ->
                com.lanrevex.model.AvailableBonusesListItem(deposit.id, deposit.amountInCents / 100.0, deposit.currency, deposit.accountNumber,
                    format.format(java.util.Date(deposit.created * 1000)), backend.BONUS_PERCENTS.map { percent ->
                        val amount = deposit.amountInCents * percent / 100
                        com.lanrevex.model.PercentOptionsItem(backend.bonusSlug(percent), percent, String.format(Locale.US, "%.2f", amount / 100.0), backend.bonusLots(amount).toString())
                    })
            })
        }
        "POST mobile/bonuses/get-bonus" -> call.run {
            val user = user()
            backend.takeBonus(user, long("depositId") ?: 0, string("slug").orEmpty())
            com.lanrevex.model.GetBonusAnswer(BonusInfoShowState.valueOf((backend.tutorialBonusInfo[user.id] ?: "not_requested").uppercase()))
        }
        "POST mobile/bonuses/get-current-bonuses" -> call.user().let { user ->
            val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
            com.lanrevex.model.ActiveBonusesAnswer(backend.takenBonuses.filter { it.userId == user.id }.map {
                com.lanrevex.model.CurrentBonusesListItem(it.id, it.amountInCents / 100.0, it.currency, null, it.accountNumber,
                    format.format(java.util.Date(it.created * 1000)), if (it.canceled) com.lanrevex.model.CurrentBonusesListItem.Status.Canceled else com.lanrevex.model.CurrentBonusesListItem.Status.Active,
                    percentCompleted = 0.0, lotsToComplete = it.lotsToComplete)
            })
        }
        "POST mobile/bonuses/cancel-bonus" -> call.run {
            backend.cancelBonus(user(), long("bonusId") ?: 0)
            mapOf("success" to true)
        }
        "GET mobile/trading-accounts/bonus-risks" -> call.user().let { user ->
            val risks = backend.bonusRisks(user).map { (bonus, account) ->
                com.lanrevex.network.api.models.bonuses.response.Risk(
                    com.lanrevex.network.api.models.bonuses.response.Account(account.platform, account.label, null, account.number),
                    com.lanrevex.network.api.models.bonuses.response.Equity(account.balanceInCents.toInt(), account.currency),
                    com.lanrevex.network.api.models.bonuses.response.Bonus(bonus.amountInCents.toInt(), bonus.currency),
                    "current", if (account.balanceInCents - bonus.amountInCents < bonus.amountInCents) "high" else "low"
                )
            }
            com.lanrevex.network.api.models.bonuses.response.BonusesRisksResponse(com.lanrevex.network.api.models.bonuses.response.Risks(ArrayList(risks)))
        }
        "POST mobile/user-search/get-user-segments" -> com.lanrevex.network.api.models.peltedor.response.UserSegmentsResponse(backend.segments(call.user()))
        "GET mobile/referrals/info" -> call.user().let { user ->
            val clients = backend.referredUsers(user)
            com.lanrevex.model.ReferralsAnswer(clients.size, clients.count { backend.segments(it).contains("Depositor") },
                String.format(Locale.US, "%.2f", backend.referralCommission(user) / 100.0), http.url("/register").toString())
        }
        // Support calls (part/calls): the voice service's access token for the signed-in user
        "GET mobile/call/get-access-token" -> backend.callAccessToken(call.user()).let { (token, issued) ->
            mapOf("token" to token, "expiresAt" to issued.expiresAt)
        }
        else -> throw NoSuchElementException()
    }

    /** A demo account takes no real money in or out. */
    private fun paysFromDemo(call: Call): Boolean = call.run {
        val user = user()
        val number = accountNumber().takeIf { it != 0L } ?: string("billingAddress")?.substringAfter("account:", "")?.toLongOrNull()
        number != null && backend.account(user, number).isDemo
    }

    /** Payments (part/money): the real account or wallet a withdrawal names. */
    private fun withdrawalSource(call: Call) = call.string("billingAddress") ?: "account:${call.accountNumber()}"

    /** Payments (part/money): the methods of the user's country, a virtual bank account where its banks issue them. */
    private fun localDepositMethods(user: Backend.User): List<DepositPaymentsAnswer> = listOfNotNull(
        DepositPaymentsAnswer(code = "virtual_account", name = "Virtual account", slug = "virtual_account", type = DepositPaymentType.VIRTUAL_BANKING,
            logo = Logo(media("virtual_account"), "Virtual account"), currencies = arrayListOf(CurrencyItemResponse(1.0, "USD", "$", "10", "10000")))
            .takeIf { user.countryCode in Backend.VIRTUAL_ACCOUNT_COUNTRIES },
        DepositPaymentsAnswer(code = "online_banking", name = "Online banking", slug = "online_banking", type = DepositPaymentType.INSTANT_WITH_INSTRUCTION,
            logo = Logo(media("online_banking"), "Online banking"), currencies = arrayListOf(CurrencyItemResponse(1.0, "USD", "$", "10", "10000")))
            .takeIf { user.countryCode in Backend.ONLINE_BANKING_COUNTRIES },
    )

    /** The catalogue; a bank transfer names the reference that finds the account or wallet it pays into. */
    private fun depositMethods(bankReference: String): List<DepositPaymentsAnswer> {
        val usd = arrayListOf(CurrencyItemResponse(1.0, "USD", "$", "10", "10000"))
        fun method(slug: String, name: String, type: DepositPaymentType) =
            DepositPaymentsAnswer(code = slug, name = name, slug = slug, type = type, logo = Logo(media(slug), name), currencies = usd)
        // Transfer types by value (1 online, as the app numbers them) and label
        val transferTypes = listOf(1 to "Online transfer")
            .map { (value, label) -> gson.fromJson("{\"value\":$value,\"label\":\"$label\"}", TransferTypesItem::class.java) }
        return listOf(
            method("card", "Bank card", DepositPaymentType.INSTANT),
            method("bank_transfer", "Bank transfer", DepositPaymentType.LOCAL_BANK).copy(transferTypes = transferTypes, banks = arrayListOf("Harbour Savings Bank", "Central Trust Bank"), accountFields = arrayListOf(
                AccountFieldsItem("Beneficiary bank", listOf("Stand-in Bank")), AccountFieldsItem("Reference", listOf(bankReference))),
                paymentProofExampleUrl = media("payment_proof")),
            method("crypto", "Crypto", DepositPaymentType.CRYPTO_CURRENCY),
        )
    }

    /** The notice above the methods: verification asked of an unverified user, in review once documents are sent, none (null) when verified. */
    private fun paymentListInfo(user: Backend.User): PaymentListInfo? = when {
        user.id in backend.verifiedUsers -> null
        documentSettings(user).isPending -> PaymentListInfo("Documents in review", "Your documents are reviewed within 24 hours", PaymentListInfoType.IN_PROGRESS)
        else -> PaymentListInfo("Verify your profile", "Verify your profile to get your money faster", PaymentListInfoType.NOTICE,
            PaymentListInfo.BlockButtonData("Get verified", "menu_get_verified"))
    }

    /** The reference a bank transfer gives so that its money finds the user's account or wallet. */
    private fun bankReference(user: Backend.User, destination: String) = "D-${user.id}-" + destination.substringAfter(':')

    /** The rate that converts a transfer from the source's currency into the target's: the feed's quote of the pair, either way round. */
    private fun transferRate(user: Backend.User, from: String, to: String): Double? {
        val (source, target) = backend.addresses(user).let { (it[from]?.second ?: "") to (it[to]?.second ?: "") }
        if (source == target) return 1.0
        val direct = market.instruments.firstOrNull { it.name == source + target }
        val inverse = market.instruments.firstOrNull { it.name == target + source }
        return direct?.let { market.quote(it).bid!! } ?: inverse?.let { 1 / market.quote(it).ask!! }
    }

    private fun documentSettings(user: Backend.User): DocumentSettings {
        val sent = synchronized(backend) { backend.uploads.filter { it.userId == user.id }.flatMap { it.documents.keys }.toSet() }
        fun list(type: String, title: String, camera: CameraType, vararg documents: Pair<String, String>) = type to DocumentList(
            type, title, documents.map { (id, label) ->
                Document(id, type, label, label, listOf(FileDoc("${id}_front")), mapOf("jpg" to "image/jpeg", "png" to "image/png", "pdf" to "application/pdf"))
            }, camera, false
        )
        return DocumentSettings(
            linkedMapOf(
                list("identity", "Proof of identity", CameraType.BACK, "passport" to "Passport", "id_card" to "ID card"),
                list("address", "Proof of address", CameraType.BACK, "utility_bill" to "Utility bill", "bank_statement" to "Bank statement"),
            ),
            isPending = sent.isNotEmpty(),
            pendingTimeMessage = if (sent.isNotEmpty()) "Your documents are reviewed within 24 hours" else null,
        )
    }

    private fun authResponse(token: String, type: String, user: Backend.User) =
        AuthResponse(token, type, user.id.toString())

    private fun profile(user: Backend.User): UserProfileResponse {
        val accounts = backend.accountsOf(user)
        val real = accounts.filter { !it.isDemo }
        val state = when {
            user.id in backend.oauthUnconfirmed -> "need_confirm_oauth"
            user.firstName.isNullOrBlank() || user.lastName.isNullOrBlank() -> "need_additional_info_with_names"
            user.countryCode.isNullOrBlank() -> "need_additional_info"
            else -> "registration_finished"
        }
        return UserProfileResponse(
            id = user.id, email = user.email, firstName = user.firstName, lastName = user.lastName,
            countryCode = user.countryCode, phone = user.phone, isTraded = false, isVerified = user.id in backend.verifiedUsers,
            hasAccounts = accounts.isNotEmpty(), realAccountsCount = real.size,
            demoAccountsCount = accounts.size - real.size, contestAccountsCount = 0,
            mobileLanguage = user.language, webLanguage = user.language ?: "en", state = state,
            funds = UserProfileResponse.Money(real.sumOf { it.balanceInCents }, "USD"),
            registered = user.registeredAt.toInt(), isPasswordFilled = true,
            contestNickname = user.contestNickname, avatarUrl = user.avatar?.let { media("avatar-${user.id}") },
            isPending = user.id !in backend.verifiedUsers && documentSettings(user).isPending,
            isKycVerificationRequired = user.id in backend.kycRequiredUsers,
        )
    }

    /** What mobile/trading-account/create accepts, as the account-creation screens read it. */
    private fun accountOptions(): TradingAccountInfoResponse {
        fun type(type: Int, name: String, swapFree: List<Boolean>, recommended: Boolean) = TradingAccountInfoResponse.Type(
            type, name, null,
            TradingAccountInfoResponse.Type.Settings(
                Backend.PLATFORMS, listOf(Backend.REAL_LABEL, Backend.DEMO_LABEL), Backend.LEVERAGES, 100,
                java.math.BigDecimal.valueOf(Backend.DEMO_START_BALANCE, 2), swapFree, listOf("USD", "EUR"), null
            ),
            recommended,
            listOf(
                TradingAccountInfoResponse.Type.Advantage("leverage", null, "Leverage", "up to 1:${Backend.LEVERAGES.max()}", null, null),
                TradingAccountInfoResponse.Type.Advantage("instruments", null, "Instruments", market.instruments.joinToString { it.name }, null, null),
            ),
        )
        return TradingAccountInfoResponse(listOf(type(1, "Standard", listOf(false, true), true), type(2, "Swap-free", listOf(true), false)), listOfNotNull(backend.creationContest?.let { (name, checked) ->
            TradingAccountInfoResponse.Promotion(name.lowercase(), name, checked, Backend.PLATFORMS, listOf(Backend.REAL_LABEL, Backend.DEMO_LABEL), "https://company.example/rules", null)
        }))
    }

    private fun overallBalance(user: Backend.User) =
        backend.accountsOf(user).filter { !it.isDemo }.sumOf { it.balanceInCents } + (backend.wallets[user.id]?.balanceInCents ?: 0)

    /** The highest plan the user's money reaches, with its level. */
    private fun plan(user: Backend.User): Pair<String, Int> =
        PLANS.entries.last { overallBalance(user) >= it.value }.let { it.key to PLANS.keys.indexOf(it.key) }

    private fun statuses(user: Backend.User): UserStatuses {
        val (slug, level) = plan(user)
        val benefits = listOf("swap-discount" to "Swap discount", "priority-support" to "Priority support")
        return UserStatuses(
            UserPlan(slug, level, user.activatedPlan == slug, null),
            PLANS.entries.mapIndexed { index, it ->
                it.key to PlanInfo(index, it.key.replace("plan_", "icon_"), PlanInfo.BalanceInfo(it.value, PLANS.values.elementAtOrNull(index - 1) ?: 0))
            }.toMap(),
            benefits.map { UserBenefitInfo(it.first, it.second, it.second, "${it.second} grows with the plan") },
            PLANS.keys.flatMapIndexed { index, plan ->
                benefits.map { ValueInfo(plan, it.first, if (it.first == "swap-discount") ValueInfo.CurrentValue("${index * 10}%") else if (index > 0) ValueInfo.CurrentValue("Yes", "icon") else ValueInfo.CurrentValue("No")) }
            },
            UserOverallBalance(overallBalance(user), "USD"),
        )
    }

    private fun media(name: String) = http.url("/media/$name.png").toString()

    /** A 48-pixel square of one colour, the colour picked by the image's name, as PNG bytes. */
    private fun placeholderImage(name: String): ByteArray {
        val image = java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val colour = java.awt.Color.HSBtoRGB((name.hashCode() and 0xff) / 255f, 0.6f, 0.8f)
        for (x in 0 until 48) for (y in 0 until 48) image.setRGB(x, y, colour)
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun checklist(user: Backend.User): Checklist {
        val real = backend.accountsOf(user).filter { !it.isDemo }
        fun item(type: ChecklistNavigation, name: String, action: String, percent: Int, done: Boolean) =
            Item(type.value, name, Link(com.lanrevex.services.DeeplinkManager.buildUri("app_deeplinks/$action").toString()), percent, done, true)
        val items = listOf(
            item(ChecklistNavigation.REGISTRATION, "Register", "menu_settings", 10, true),
            item(ChecklistNavigation.CREATE_REAL_ACCOUNT, "Open a real account", "menu_accounts", 15, real.isNotEmpty()),
            item(ChecklistNavigation.VERIFY_ACCOUNT, "Verify your profile", "menu_get_verified", 15, false),
            item(ChecklistNavigation.DEPOSIT, "Make a deposit", "deposit/new", 20, real.any { it.balanceInCents > 0 }),
            item(ChecklistNavigation.LEARN_TRADING_BASICS, "Learn the basics", "menu_webinars", 20, user.learnedTradingBasics),
            item(ChecklistNavigation.START_TRADING, "Start trading", "menu_trading", 20, false),
        )
        return Checklist(items, items.all { it.isCompleted }, true)
    }

    private fun platform(shortLabel: String = "mt5") =
        PlatformResponse("MetaTrader ${shortLabel.last()}", shortLabel.uppercase(), shortLabel)

    private fun accountDetails(account: Backend.Account) = "%.2f".format(Locale.US, account.balanceInCents / 100.0).let { balance ->
        AccountDetailsAnswer(
            registered = account.created, platform = platform(account.platform), leverage = account.leverage,
            isSwapFree = account.swapFree, lockedAmount = 0.0, currency = account.currency, balance = balance,
            equity = balance, freeMargin = balance, isLeverageChangeable = true, isSwapFreeChangeable = true,
            isPasswordChangeable = true, allowChangeFixedRate = !account.isDemo, isFixedRate = account.number in backend.fixedRateAccounts,
        )
    }

    private fun accountResponse(account: Backend.Account) = TradingAccountResponse(
        leverage = account.leverage, currency = account.currency, balance = account.balanceInCents / 100.0,
        accountNumber = account.number, label = account.label.replaceFirstChar { it.uppercase() }, canDeposit = true,
        isMaster = account.number in backend.masters, canBecomeMaster = !account.isDemo && account.number !in backend.masters,
        isMasterArchived = backend.masters[account.number]?.archived == true,
        masterCommissionType = backend.masters[account.number]?.settings?.get("commissionType"),
        masterCommissionRevshare = backend.masters[account.number]?.settings?.get("commissionRevshare")?.toIntOrNull(),
        masterCommissionFixedPerLot = backend.masters[account.number]?.settings?.get("commissionFixedPerLot")?.toIntOrNull(),
        masterIsTrialPeriodEnabled = backend.masters[account.number]?.settings?.get("isTrialPeriodEnabled") == "true",
        disabledStatus = if (account.number in backend.inactiveAccounts) 4 else 0,
        creationStatusCode = (if (account.number in backend.notOnTradeServer) AccountCreationStatus.NEED_TO_CREATE_ON_SERVER else AccountCreationStatus.CREATED_ON_SERVER).code,
        platform = platform(account.platform), isSwapFree = account.swapFree, serverLabel = if (account.isDemo) "demo" else "real",
        isLeverageChangeable = true, tradeServerInstance = TradeServerInstance(if (account.isDemo) "Demo" else "Real", 1),
        // Contests (part/contest)
        isBannedInContest = account.number in backend.bannedInContest, isCampaignContest = account.number in backend.campaignContestAccounts,
        contestRoundNumber = backend.contestRounds[account.number],
        contestRoundStopDate = backend.contestRoundEnds?.takeIf { account.label == Backend.CONTEST_LABEL },
        contestRoundStatus = backend.contestRoundEnds?.takeIf { account.label == Backend.CONTEST_LABEL }?.let { "active" },
        contestName = backend.campaignContestNames[account.number], contestCode = backend.campaignContestNames[account.number]?.lowercase(),
        availableCampaignContest = backend.campaignContestOffers[account.number]?.let { CampaignContestInfoResponse(it.lowercase(), it, it.lowercase(), "", "", "") },
    )

    private fun paymentResponse(request: Backend.PaymentRequest) = PaymentRequestsAnswer(
        requestId = request.id, type = request.type, status = request.status, amount = request.amountInCents / 100.0,
        currency = request.currency, accountNumber = request.accountNumber, createdDate = request.created,
        requestView = PaymentRequestsAnswer.RequestView(
            paymentMethod = PaymentRequestsAnswer.PaymentMethod(request.paymentMethod),
            createdDate = request.created, fromBank = request.fromBank, canCancel = request.status == "pending",
        ),
    )

    private fun currency(code: String) = CurrencyResponse(code, code, false)

    private fun transferForm(user: Backend.User): InternalTransferAccountsResponse {
        val accounts = backend.accountsOf(user).filter { !it.isDemo }.map {
            InternalTransferAccountsResponse.Account(
                it.address, it.balanceInCents, "tradingAccount", it.number, currency(it.currency),
                it.balanceInCents > 0, true, platform(it.platform)
            )
        }
        val wallet = backend.wallets[user.id]?.let {
            InternalTransferAccountsResponse.Account(
                it.address, it.balanceInCents, "wallet", 0, currency(it.currency), it.balanceInCents > 0, true, null
            )
        }
        // The rate of each pair of the user's accounts that the feed quotes, named as the app looks it up ("USDEUR")
        val all = accounts + listOfNotNull(wallet)
        val rates = all.flatMap { a -> all.mapNotNull { b -> transferRate(user, a.address, b.address)?.let { a.currency.realName + b.currency.realName to it } } }
        return InternalTransferAccountsResponse(all, rates.toMap())
    }

    private fun transferHistory(call: Call): InternalTransferHistoryResponse {
        val user = call.user()
        val now = System.currentTimeMillis() / 1000
        val periods = mapOf("day" to 86_400L, "week" to 7 * 86_400L, "month" to 30 * 86_400L)
        // "any" is the app's own choice of no filter
        fun filter(key: String) = call.string(key)?.takeIf { it != "any" }
        val status = filter("status")
        val period = filter("period")
        val from = filter("fromAddress")
        val to = filter("toAddress")
        val mine = backend.transfers.filter { it.userId == user.id }
        val found = mine.filter {
            // Transfers complete at once here: status 2 of the app's 1 waiting, 2 complete, 3 rejected, 4 cancelled
            (status.isNullOrBlank() || status == "2") &&
                (period.isNullOrBlank() || now - it.created <= (periods[period] ?: Long.MAX_VALUE)) &&
                (from.isNullOrBlank() || it.fromAddress == from) &&
                (to.isNullOrBlank() || it.toAddress == to)
        }.sortedByDescending { it.id }
        val offset = (call.long("offset") ?: 0).toInt().coerceIn(0, found.size)
        val limit = (call.long("limit") ?: 0).toInt().let { if (it > 0) it else found.size }
        fun side(address: String) = InternalTransferHistoryResponse.Account(
            currency("USD"), address.removePrefix("account:").takeIf { it != address },
            address.startsWith("wallet:"), false
        )
        val items = found.drop(offset).take(limit).map {
            InternalTransferHistoryResponse.Transaction(
                it.id, InternalTransferHistoryResponse.Amount(it.amountInCents, currency(it.currency)),
                side(it.fromAddress), side(it.toAddress), false, true, false, false, it.created * 1000, it.created * 1000
            )
        }
        val addresses = (mine.map { it.fromAddress } + mine.map { it.toAddress }).distinct()
        val filters = InternalTransferHistoryResponse.AvailableFilters(
            mapOf("any" to "All", "1" to "Waiting", "2" to "Complete", "3" to "Rejected", "4" to "Cancelled"), periods.keys.associateWith { it.replaceFirstChar(Char::uppercase) },
            mine.map { it.fromAddress }.distinct().associateWith { it }, addresses.associateWith { it }
        )
        return InternalTransferHistoryResponse(items, found.size, filters)
    }

    // The Trade & Win shop (part/accounts): the lots the user traded on real accounts, and the
    // shop's answers.
    private fun lotsTraded(user: Backend.User) =
        backend.accountsOf(user).filter { !it.isDemo }.sumOf { account -> market.history(account).sumOf { it.volume } } / Market.LOT

    private fun prize(prize: Backend.Prize) = Products(
        price = prize.lots, id = prize.id, shopTitle = prize.title, detailsTitle = prize.title,
        description = prize.description, mainImage = Image(media(prize.title), media(prize.title)),
        images = listOf("", "-back").map { Image(media(prize.title + it), media(prize.title + it)) },
    )

    private fun shopCart(user: Backend.User): ProductsCart {
        val goods = backend.cartOf(user).map { id -> Good(prize(Backend.PRIZES.first { it.id == id })) }
        val balance = lotsTraded(user) - backend.lotsSpent(user)
        return ProductsCart(ArrayList(goods), goods.size, "%.2f".format(Locale.US, goods.sumOf { it.good.price ?: 0.0 }), balance, "%.2f".format(Locale.US, balance))
    }

    /** The webinar catalogue (made on first use, once the server runs), each event with its language: one webinar held a week before the server started, one a week after (the Q&A none listed yet); the webinar series gives its participants two bonuses. */
    private val WEBINARS by lazy { listOf(
        Triple("en", "forex-basics", Category.WEBINAR) to Level.BEGINNER, Triple("en", "weekly-qna", Category.QNA) to Level.ALL_LEVELS,
        Triple("es", "estrategias", Category.LTS) to Level.INTERMEDIATE,
    ).mapIndexed { index, (event, level) ->
        val (language, slug, type) = event
        val speaker = Speaker("speaker-${index % 2}", if (index % 2 == 0) "Ann Lee" else "Joe Park", "Market analyst", media("speaker-${index % 2}"))
        val week = 7 * 86_400L
        language to WebinarItem(slug, slug.replace('-', ' ').replaceFirstChar { it.uppercase() }, type, level, EducationStatus.UPCOMING, listOf(speaker),
            listOf(-1, 1).takeIf { type != Category.QNA }?.map { EducationWebinar("$slug-$it", slug, "Part ${it + 2}", "A $slug session", media(slug), "video-$slug-$it",
                if (it < 0) EducationStatus.FINISHED else EducationStatus.UPCOMING, System.currentTimeMillis() / 1000 + it * week) },
            if (type != Category.WEBINAR) emptyList() else listOf("Pip value sheet", "Risk calculator").map {
                WebinarBonus(it.lowercase().replace(' ', '-'), "$slug-1", it, "For the series' participants", "<p>$it, yours once you join the series.</p>")
            })
    } }

    /** The giveaway campaigns: one running for three weeks from a week before the server started, one drawn and announcing its winners, one over and archived. */
    private fun campaign(call: Call) = CAMPAIGNS.firstOrNull { it.slug == call.string("slug") } ?: throw NoSuchElementException()

    /** The volume (in hundredths of a lot) traded on the user's real accounts in the campaign's period; status 0 not joined, 1 joined, 2 target reached. */
    private fun campaignProgress(user: Backend.User, campaign: Campaign): TradeProgress {
        val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val period = format.parse(campaign.validPeriod.from).time * 1000..format.parse(campaign.validPeriod.to).time * 1000
        val volume = backend.accountsOf(user).filter { !it.isDemo }
            .sumOf { account -> market.history(account).filter { it.closeTimestamp in period }.sumOf { it.volume } / Market.LOT * 100 }.toInt()
        val status = if (!backend.joinedCampaign(user, campaign.slug)) 0 else if (volume >= CAMPAIGN_VOLUME) 2 else 1
        return TradeProgress(status, volume, CAMPAIGN_VOLUME)
    }

    /** The volume a ticket takes: five lots, in hundredths. */
    private val CAMPAIGN_VOLUME = 500

    /**
     * The campaign's draw, made once when its draw date has passed: each prize goes to as many of the
     * users holding the campaign's tickets as it counts, drawn at random by ticket; the winners' ids by prize.
     */
    private fun campaignDraw(campaign: Campaign): Map<String, List<Long>> {
        if (System.currentTimeMillis() < java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(campaign.drawDate).time) return emptyMap()
        synchronized(backend) { backend.campaignDraws[campaign.slug] }?.let { return it }
        val tickets = synchronized(backend) { backend.users.filter { backend.joinedCampaign(it, campaign.slug) } }
            .flatMap { user -> List(campaignProgress(user, campaign).volumeTraded / CAMPAIGN_VOLUME) { user.id } }
        val draw = campaign.prizes.orEmpty().associate { prize -> prize.slug to tickets.shuffled().distinct().take(prize.count) }
        return synchronized(backend) { backend.campaignDraws.getOrPut(campaign.slug) { draw } }
    }

    private val CAMPAIGN_UNITS = listOf(Campaign.CampaignUnit(Campaign.Action(Campaign.ActionSettings(CAMPAIGN_VOLUME))))

    private val CAMPAIGN_RULES = "<p>1. Join the giveaway and trade on your real accounts in its period.</p><p>2. Each 5 lots traded give one ticket.</p>" +
        "<p>3. On the draw date the prizes are drawn among the tickets; a user wins a prize once.</p><p>4. Winners give their delivery details on the giveaway's page.</p>"

    private val CAMPAIGNS by lazy { java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).let { format ->
        fun day(offset: Int) = format.format(java.util.Date(System.currentTimeMillis() + offset * 86_400_000L))
        listOf(
            Campaign("winter-giveaway", "Winter giveaway", "Trade 5 lots to get a ticket", media("winter-giveaway"), "",
                ValidPeriod(day(-7), day(14)), day(15), day(45), false, ruleTitle = "Rules", rule = CAMPAIGN_RULES,
                prizes = listOf(Prize("smartphone", "Smartphone", media("smartphone"), 1), Prize("headphones", "Headphones", media("headphones"), 3)), units = CAMPAIGN_UNITS),
            // Over and drawn, its winners announced until it is archived: a winner gives the delivery details.
            Campaign("summer-giveaway", "Summer giveaway", "One ticket for level 1, two for level 2", media("summer-giveaway"), "",
                ValidPeriod(day(-50), day(-20)), day(-10), day(30), false, ruleTitle = "Rules", rule = CAMPAIGN_RULES,
                prizes = listOf(Prize("speaker", "Speaker", media("speaker"), 2, 1), Prize("camera", "Camera", media("camera"), 1, 2)),
                levels = listOf(CampaignLevel(1, 1, "The speakers are drawn"), CampaignLevel(2, 2, "The camera is drawn too")), units = CAMPAIGN_UNITS),
            Campaign("autumn-giveaway", "Autumn giveaway", "Trade 5 lots to get a ticket", media("autumn-giveaway"), "",
                ValidPeriod(day(-60), day(-31)), day(-30), day(-1), true, ruleTitle = "Rules", rule = CAMPAIGN_RULES,
                prizes = listOf(Prize("tablet", "Tablet", media("tablet"), 1), Prize("smartwatch", "Smartwatch", media("smartwatch"), 2)), units = CAMPAIGN_UNITS),
        )
    } }

    /** The market-insights articles, each list and each article by its route. */
    private inner class Insights {
        private val start = System.currentTimeMillis() / 3_600_000 * 3_600
        private fun at(hoursAgo: Int) = java.time.Instant.ofEpochSecond(start - hoursAgo * 3_600L).toString()
        private val names = market.instruments.map { it.name }
        val fundamental = names.mapIndexed { i, it -> FundamentalAnalysis(i + 1L, "${it.lowercase()}-outlook", "$it outlook", at(i), arrayListOf(it)) }
        val technical = names.mapIndexed { i, it -> TechnicalAnalysis(i + 1L, "${it.lowercase()}-levels", "$it: key levels", it, at(i), "Support and resistance on $it") }
        val ideas = names.mapIndexed { i, it -> TradingIdea(i + 1L, "${it.lowercase()}-idea", "Buy $it on a dip", it, at(i), i % 2 == 0, "A long $it set-up") }
        val strategies = listOf("trend-following", "breakout").mapIndexed { i, it -> TradingStrategy(i + 1L, it, it.replace('-', ' '), media(it), listOf("strategy")) }
        val articles: Map<String, Any> = mapOf(
            *fundamental.map { "GET mobile/market-insights/fundamental-analysis/${it.slug}" to FundAnalysisFull(it.slug, "<p>${it.title}</p>", it.id, it.title, it.publishedAt, listOf("fundamental"), it.symbolNames[0], it.symbolNames) }.toTypedArray(),
            *technical.map { "GET mobile/market-insights/technical-analysis/${it.slug}" to TechAnalysisFull(it.id, it.slug, it.title, it.symbolName, it.publishedAt, "<p>${it.announcement}</p>") }.toTypedArray(),
            *ideas.map { "GET mobile/market-insights/trading-idea/${it.slug}" to TradingIdeaFull(it.id, it.slug, it.title, it.symbolName, it.createdAt, it.isActive, "<p>${it.announcement}</p>") }.toTypedArray(),
            *strategies.map { "GET mobile/market-insights/trading-strategy/${it.slug}" to TradingStrategyFull(it.id, it.slug, it.title, at(0), "<p>${it.title}</p>", media("${it.slug}-guide")) }.toTypedArray(),
        )

        fun <T> page(call: Call, items: List<T>): List<T> = call.request.requestUrl!!.let { url ->
            items.drop(url.queryParameter("offset")?.toIntOrNull() ?: 0).take(url.queryParameter("limit")?.toIntOrNull() ?: 5)
        }
    }

    private val insights by lazy { Insights() }

    /** A release of the economic calendar: where, what, on which weekday (1 = Monday) and hour. */
    private class Release(val country: String, val currency: String, val title: String, val category: Byte, val impact: Byte, val weekday: Int, val hour: Int, val unit: String)

    private val CALENDAR = listOf(
        Release("US", "USD", "Non-farm payrolls", 7, 3, 5, 13, "K"), Release("US", "USD", "Consumer price index", 2, 3, 3, 13, "%"),
        Release("EU", "EUR", "ECB interest rate decision", 5, 3, 4, 12, "%"), Release("GB", "GBP", "Retail sales", 3, 2, 2, 7, "%"),
        Release("JP", "JPY", "Tankan business confidence", 8, 2, 1, 0, ""), Release("DE", "EUR", "Ifo business climate", 8, 1, 1, 9, ""),
        Release("AU", "AUD", "RBA cash rate", 4, 3, 2, 4, "%"), Release("CA", "CAD", "Employment change", 7, 2, 5, 13, "K"),
        Release("CH", "CHF", "Trade balance", 1, 1, 4, 7, "B"), Release("US", "USD", "Treasury budget", 6, 1, 3, 19, "B"),
    )

    companion object {
        /** The setting that points the app's mapi base URL at the stand-in. */
        const val MAPI_URL_PROPERTY = "lanrevex.mapi.url"
        const val FEED_URL_PROPERTY = "lanrevex.feed.url"
        const val CPA_URL_PROPERTY = "lanrevex.cpa.url"
        const val OTR_SOCKET_PATH = "/otr/ws"
        /** The setting that points the app's MT4 demo sockets at the stand-in (part/calc). */
        const val SOCKET_DEMO_URL_PROPERTY = "lanrevex.socket.demo.url"
        /** The settings that point the NPS survey screen and the survey SDK's campaigns at the stand-in. */
        const val SURVEY_URL_PROPERTY = "lanrevex.survey.url"
        const val CAMPAIGNS_URL_PROPERTY = "lanrevex.campaigns.url"
        private val SOCIAL_PROVIDERS = listOf("google", "facebook")

        /** The status plans (the app's tiers) by the money (in cents) that activates each. */
        private val PLANS = linkedMapOf("plan_bronze" to 0L, "plan_silver" to 1_000_00L, "plan_gold" to 10_000_00L, "plan_platinum" to 50_000_00L)

        private val gson: Gson = GsonBuilder().setLenient().create()

        /** Starts the stand-in on the loopback interface; port 0 takes a free port. */
        @JvmStatic
        fun start(port: Int = 0): StandInServer {
            val http = MockWebServer()
            val server = StandInServer(http, Backend())
            http.dispatcher = server.dispatcher
            http.start(InetAddress.getLoopbackAddress(), port)
            return server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 0)
            println("Stand-in backend on port ${server.port}; settings: " + server.settings.entries.joinToString(" ") { "-D${it.key}=${it.value}" })
        }
    }
}
