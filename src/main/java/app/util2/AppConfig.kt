/*
 * Holds app-wide settings in an open class: mutable feature flags, API paths and versions that
 * callers may change at run time, plus fixed screen names, step and request codes, route patterns
 * and numeric limits.
 */
package app.util2

open class AppConfig {
    var loggingEnabled: Boolean = false
    var reportingEnabled: Boolean = false
    var syncEnabled: Boolean = false
    var cacheEnabled: Boolean = false
    var verboseEnabled: Boolean = false
    var apiVersion: String = "1"
    var eventsPath: String = "/events"
    var facadePath: String = "/facade"
    var sdkVersion: String = "2.0"
    /**
     * Unlike the feature flags above, this one starts as true.
     */
    var enabled: Boolean = true

    val accountPlatformScreen: String = "account_platform"
    val accountDetailsScreen: String = "account_details"
    val checklistScreen: String = "checklist"
    val wizardContainerScreen: String = "wizard_container"
    val createTradingAccountScreen: String = "create_trading_account"
    val createTradingAccountOptionsScreen: String = "create_trading_account_options"
    val completeOauthScreen: String = "complete_oauth"
    val usedStatus: String = "used"

    /**
     * Codes are grouped by hundreds: 1000s for account steps, 1100s for idea types and
     * verification, 1200s for trading account and deposit, then 1300 for trading.
     */
    val platformStepCode: Int = 1001
    val detailsStepCode: Int = 1002
    val checklistStepCode: Int = 1003
    val wizardStepCode: Int = 1004
    val oauthStepCode: Int = 1009
    val oauthDoneCode: Int = 1010
    val ideaTypeCode: Int = 1100
    val technicalTypeCode: Int = 1101
    val fundamentalTypeCode: Int = 1102
    val strategyTypeCode: Int = 1103
    val listTypeCode: Int = 1104
    val reserveCodeD: Int = 1105
    val reserveCodeE: Int = 1106
    val reserveCodeF: Int = 1107
    val verificationStepCode: Int = 1108
    val reviewStepCode: Int = 1110
    val tradingAccountStepCode: Int = 1200
    val tradingAccountDoneCode = 1201
    val depositStepCode: Int = 1202
    val depositDoneCode = 1203
    val tradeStepCode: Int = 1300
    /** Request code of the payment history's type filter dialog. */
    val filterRequestCode: Int = 1400

    /** The smallest order volume, in lots: the lots pickers' lower bound and step. */
    fun minLots(): Double = 0.01

    var retryLimit: Int = 10
    val tolerance = 0.01

    /**
     * Group 1 captures the alphanumeric segment after deposit/new/, and anything after an optional
     * slash is ignored; e.g. deposit/new/ab12/x yields ab12.
     */
    val depositRouteRegex = "^deposit/new/([A-Za-z0-9]+)/?.*"
    /**
     * Group 1 is the idea section name and group 2 an optional slash-led id of letters, digits or
     * hyphens.
     */
    val ideaRouteRegex = "^(trading_ideas|technical_analyses|fundamental_analyses|trading_strategies)(/[A-Za-z0-9\\-]+)?.*"

    var pendingRoute = ""
    val defaultTab = "default"
}
