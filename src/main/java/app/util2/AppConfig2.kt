package app.util2

import android.os.Environment
import app.rateus.RateUsByCountry
import app.rateus.ShowSatismetr
import com.lanrevex.domain.tradingaccounts.model.TradingApp

object AppConfig2 : AppConfig() {

    /** Ссылки на API **/
    var mapiBaseUrl = System.getProperty("lanrevex.mapi.url") ?: "https://mapi.company-global.example/api/"
    var affiliateUrl = System.getProperty("lanrevex.cpa.url") ?: "https://affiliate-affise.company-global.example"
    var feedApiUrl = System.getProperty("lanrevex.feed.url") ?: "https://api.company-feed.example/api/"
    var deepLinkUrl = "https://links.company.example"
    var supportEmail = "support@company.example"
    var appPackage = "com.example.app"
    var traderPackage = "com.example.trader"
    var appId = "YOUR_APP_STORE_ID"

    /** Функции **/
    var pushEnabled = true
    var ratesEnabled = true
    var betaEnabled = true

    /** Библиотеки **/
    var sdkApiKey = "android_sdk-YOUR_40_CHARACTER_INTERCOM_ANDROID_SDK_KEY" // the SDK takes keys of 52 characters or more
    var analyticsKey = "YOUR_APP_ID"

    var accountTypes: List<RateUsByCountry> = listOf()

    var defaultItem: ShowSatismetr = ShowSatismetr()

    /** Переменные настройки приложения **/
    var defaultLimit = Double.MAX_VALUE
    var primaryIds = listOf(
        1, 2
    )
    var secondaryIds = listOf(1, 2, 3, 4, 5, 6)
    var retryCount = 1
    var tradingApps: List<TradingApp> = listOf()

    var myWebviewHost =
        "https://my.webview.company-works.example"
    var webviewHost =
        "https://webview.company-works.example"
    var webviewBaseUrl =
        "https://webview.company-works.example"
    val appLinkUrl =
        "https://onelink.company.example/app"
    var websiteUrl = "https://www.company-work.example"
    var tradeUrl = "https://trade.mql5.com/trade"
    var mediaUrl = "https://media.company-static.example/"
    var demoUrlFormat =
        "https://demo%s.company-works.example"
    var realUrlFormat =
        "https://real%s.company-works.example"
    var primaryApiToken = "Token YOUR_API_TOKEN"
    var primaryAppKey = "YOUR_APP_KEY"
    var secondaryApiToken = "Token YOUR_SECOND_API_TOKEN"
    var secondaryAppKey = "YOUR_SECOND_APP_KEY"
    var chartWebviewUrl = "https://chart-webview.company-global.example"

    var premiumEnabled = false
    var debugEnabled = false
    var trialEnabled = false

    fun isTrialEnabled(): Boolean = trialEnabled
    @get:JvmName("trialEnabledValue")
    val isTrialEnabled get() = trialEnabled
    var featureEnabled = true
    var limitEnabled = true
    var feedEnabled = true

    var defaultEnvironment: CodeEnum = CodeEnum.Code0

    var fromVersionAvailability = ""
    var platformLogTimings = false
    var cacheEnabled2 = false
    var dataSyncEnabled = false
    var cloudflareApiShieldEnabled = false
    var peltedorToken = ""

    /** Пути, ключи **/
    val updateApkName = "app-update.apk"
    /**
     * Resolved once, on first access to AppConfig2. The trailing "/" lets a file name such as
     * updateApkName be appended directly.
     */
    val downloadDirectory =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/"

    var lastSyncTime = 0L

    /** Ссылки **/
    // Путь к пользовательским соглашениям
    var customerAgreementPath = "/company/customer-agreement-webview/"

    /**
     * Each URL here is built once, when AppConfig2 is first initialized, from the host value at
     * that moment. Reassigning webviewHost, webviewBaseUrl or myWebviewHost later does not change
     * these URLs. The hosts must stay declared above, or they would still be null when format
     * runs.
     */
    var marketingStatementUrl = "%s/company/marketing-statement-webview/".format(webviewBaseUrl)
    var faisAgreementUrl = "%s/company/fais-agreement-webview/".format(webviewHost)
    var coiAgreementUrl = "%s/company/coi-agreement-webview/".format(webviewHost)
    var privacyPolicyUrl = "%s/privacy-policy-webview/".format(webviewHost)
    var copyTradeConditionsUrl = "%s/copy-trade/web-view-conditions/".format(webviewHost)
    var notFromUsaUrl = "%s/company/not-from-usa-webview/".format(webviewHost)
    var withdrawalPaysystemsUrl = "%s/webview/withdrawal/paysystems".format(webviewHost)
    var promoOffersUrl = "%s/promo-offer/get-offers/".format(webviewHost)

    // Настройки удаления профиля
    var deleteProfileUrl = "%s/delete-profile-webview/".format(webviewHost)
    var bonusesHowItWorksUrl = "%s/bonuses/how-it-works/".format(myWebviewHost)

    var excludedCountries = listOf("IDN", "IND", "MYS", "PAK")

    /** Флаги **/
    var termsAccepted = true
    var profileFilled = false

    /** Коллекции данных **/
    var domainMap = DefaultDomainProvider().apply {
        sessions["ENG"] = LocalDomain("company.example")
    }

    /** Trade volumes, in lots: the lots pickers' default, step and lower bound. */
    @get:JvmName("defaultLotValue")
    val defaultLot = minLots()
    val defaultLots = defaultLot
    val lotStep = minLots()
    val minimumLots = minLots()
    fun defaultLot(): Double = defaultLot
    fun getDefaultLot(): Double = defaultLot
    fun scaleFactor(): Double = minLots()

    /** Largest document upload, in megabytes (the upload validator's limit). */
    fun maxUploadSizeMb(): Int = retryLimit

    fun getFileProviderAuthority(): String = "com.lanrevex.fileprovider"

    /** Host of the web-trading scripts (initMt5.js, redesignMt5.js). */
    fun config(): String = webviewHost

    /** The referral id stored once a sign-up has used the one a link brought (a fresh install stores none, ""). */
    val defaultReferralId = "0"
    val defaultRefId = defaultReferralId
    fun defaultReferralId(): String = defaultReferralId

    /** Remote-config switches and lists, under the names their readers use. */
    fun isFeatureEnabled(): Boolean = featureEnabled
    val isLinkTempUserEnabled get() = featureEnabled
    fun isRevokeTokenEnabled(): Boolean = featureEnabled
    val isPremiumEnabled get() = premiumEnabled
    fun isCampaignsEnabled(): Boolean = termsAccepted
    fun isRateUsEnabled(): Boolean = debugEnabled
    fun rateUsInterval(): Long = lastSyncTime
    fun rateUsCountries(): List<RateUsByCountry> = accountTypes
    /** The rate-us entry that applies to every country without its own. */
    fun defaultCountry(): String = defaultTab
    fun webTradingApps(): List<TradingApp> = tradingApps
    val unsupportedTradingApps get() = tradingApps
    val versionJsonRpc get() = sdkVersion
    @JvmName("bonusesHowItWorksUrlValue")
    fun getBonusesHowItWorksUrl(): String = bonusesHowItWorksUrl
    @JvmName("notFromUsaUrlValue")
    fun getNotFromUsaUrl(): String = notFromUsaUrl

    /** Shard of the demo server that temporary (try-demo) accounts use. */
    fun getTempUserShard(): Int = retryCount
    fun demoServerShard(): Int = retryCount
    @JvmName("retryCountValue")
    fun getRetryCount(): Int = retryCount

    /** Set when the user leaves the menu to start trading anew: after logout the app returns to its start. */
    var returnToStart = false
    @JvmName("returnToStartValue")
    fun setReturnToStart(value: Boolean) { returnToStart = value }

    /** Pages of the trading screen (0 symbols, 1 chart) that screens open it on. */
    val dealsPlatforms: CodeEnum = CodeEnum.Code1
    fun tempDemoPlatform(): CodeEnum = CodeEnum.Code0
    fun currentPlatform(): CodeEnum = CodeEnum.Code0

    /** Fragment tags and back-stack names. */
    private val chooserScreen = createTradingAccountScreen
    val ACCOUNT_CREATION_FIRST = ScreenTag("${createTradingAccountScreen}_first")
    fun getTag(): String = ACCOUNT_CREATION_FIRST.tag()
    fun innerFragmentTag(): String = getTag()
    fun homeTag(): String = wizardContainerScreen
    fun getBackStackTag(): String = chooserScreen
    fun createAccountTag(): String = chooserScreen
    fun accountCreationTag(): String = chooserScreen
    fun accountChooserTag(): String = chooserScreen
    fun openAccountTag(): String = chooserScreen
    fun getRealAccountTag(): String = chooserScreen
    fun fragmentTag(): String = chooserScreen
    fun defaultOptions(): String = chooserScreen
    fun defaultMode(): String = chooserScreen
    fun chooserTag(): String = chooserScreen
    val chooserTag = chooserScreen
    val accountTypeTag = chooserScreen
    val accountTypeChooserTag = chooserScreen
    val checklistTag = checklistScreen
    fun accountDetailsTag(): String = accountDetailsScreen
    fun getOptionsScreenTag(): String = createTradingAccountOptionsScreen
    fun oauthTag(): String = completeOauthScreen

    /** Request and result codes (the 1500s). */
    val countryRequestCode = 1501
    val SELECT_COUNTRY = RequestCode(countryRequestCode)
    val googleSignInRequestCode = 1502
    val RC_SIGN_IN = googleSignInRequestCode
    val signInRequestCode = googleSignInRequestCode
    @JvmName("signInRequestCodeValue")
    fun getSignInRequestCode(): Int = googleSignInRequestCode
    val permissionRequestCode = 1503
    fun permissionRequestCode(): Int = permissionRequestCode
    val PICK_PAYMENT_PROOF = RequestCode(1504)
    fun activityRequestCode(): Int = PICK_PAYMENT_PROOF.requestCode
    fun changeLeverageRequestCode(): Int = 1505
    fun leverageRequestCode(): Int = changeLeverageRequestCode()
    fun getRequestCode(): Int = 1506
    fun reqCodeCreateAccount(): Int = 1507
    fun reqCodeLogout(): Int = 1508
    fun reqCodeUpdateImmediate(): Int = oauthStepCode
    fun reqCodeUpdateFlexible(): Int = oauthDoneCode
    val WIZARD_STEP_CODE = wizardStepCode
    val CHECKLIST_STEP_CODE = checklistStepCode
    /** The settings screen's results: log out (after its logout) or restart (after a language change). */
    fun resultLogout(): Int = detailsStepCode
    fun resultRestart(): Int = checklistStepCode

    /** Deep-link path of the market insights: its last group is "section" or "section/slug". */
    val MARKET_INSIGHTS = DeepLinkPath(
        "^((?:trading_ideas|technical_analyses|fundamental_analyses|trading_strategies)(?:/[A-Za-z0-9\\-]+)?).*"
    )

    class RequestCode(val requestCode: Int) {
        fun requestCode(): Int = requestCode
    }

    class ScreenTag(private val tag: String) {
        fun tag(): String = tag
    }

    class DeepLinkPath(private val pattern: String) {
        fun pathPattern(): String = pattern
    }
}

/** The account type chooser's back-stack name, as the screens that add an account name it. */
object FragmentTags {
    fun addAccount(): String = AppConfig2.createAccountTag()
}

/** The tag of the create-account flow opened from the web screens. */
object CreateAccountFlow {
    fun getTag(): String = AppConfig2.createAccountTag()
}
