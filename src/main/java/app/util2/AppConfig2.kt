package app.util2

import android.os.Environment
import app.rateus.RateUsByCountry
import app.rateus.ShowSatismetr
import com.lanrevex.domain.caltanex.model.TradingApp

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
    var sdkApiKey = "android_sdk-YOUR_API_KEY"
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
    var zalmeVikConditionsUrl = "%s/copy-trade/web-view-conditions/".format(webviewHost)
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

}
