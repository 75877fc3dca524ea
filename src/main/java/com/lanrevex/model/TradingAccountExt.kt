/*
 * Turns a TradingAccount into its display and navigation class: a Compose badge pair, a page type
 * and an icon id. The badge and the icon both check isFixedRate first, then the parsed Label, then
 * fall back to the account's boolean flags. Master status sets only the right badge in the view,
 * but it picks variants of the real, ECN, fixed and fixed-rate icons. The page type ignores the
 * label entirely. canDemoTrade reads only global app config.
 */
package com.lanrevex.model

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.ui.components.AccountLabelView
import app.ui.components.TextColorPair
import app.resources2.StringIds
import app.util2.AppConfig2
import accounts.AccountPageType
import com.lanrevex.domain.tradingaccounts.model.Label
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.network.api.models.trading_account.TradingAccount
import unnamed.ColorTokens

@Composable
fun TradingAccount.getAccountLabelView() {
    // Every pair is rebuilt from the current theme colors on each composition. The ECN variants
    // reuse the plain real and demo colors, and CONTEST shares the fixed color.
    val real = TextColorPair("REAL", ColorTokens.real(AppTheme.colors))
    val realEcn = TextColorPair("REAL_ECN", ColorTokens.real(AppTheme.colors))
    val demo = TextColorPair("DEMO", ColorTokens.demo(AppTheme.colors))
    val demoEcn = TextColorPair("DEMO_ECN", ColorTokens.demo(AppTheme.colors))
    val fixedConfig = TextColorPair("FIXED", ColorTokens.fixed(AppTheme.colors))
    val fixedRateConfig = TextColorPair("FIXRATE", ColorTokens.fixed(AppTheme.colors))
    val demoContest = TextColorPair("CONTEST", ColorTokens.fixed(AppTheme.colors))
    val master = TextColorPair("MASTER", ColorTokens.master(AppTheme.colors))
    // An archived master keeps the MASTER text and changes only its color.
    val masterArchived = TextColorPair("MASTER", ColorTokens.masterArchived(AppTheme.colors))

    AccountLabelView(
        leftLabelSide = when {
            // Fixed-rate wins over any label, so a fixed-rate account labelled DEMO still shows
            // FIXRATE.
            isFixedRate -> fixedRateConfig
            else -> when (Label.from(this.label)) {
                Label.REAL -> real
                Label.REAL_ECN -> realEcn
                Label.DEMO_ECN -> demoEcn
                Label.DEMO -> demo
                Label.TEMP_DEMO -> demo
                Label.CONTEST -> demoContest
                Label.FIXED -> fixedConfig
                else -> when {
                    isReal -> real
                    isDemoContest -> demoContest
                    isDemo -> demo
                    else -> real
                }
            }
        },
        rightLabelSide = if (this.isMaster) {
            if (this.isMasterArchived) masterArchived else master
        } else null
    )
}

/**
 * Throws IllegalStateException unless isReal, isDemo or isDemoContest is set. A contest account
 * that is also isDemo reaches CONTEST because of the !isDemoContest check.
 */
fun TradingAccount.getAccountPageType(): AccountPageType {
    return when {
        isReal -> AccountPageType.REAL
        isDemo && !isDemoContest -> AccountPageType.DEMO
        isDemoContest -> AccountPageType.CONTEST
        else -> throw IllegalStateException("Cannot match account page type")
    }
}

/**
 * Each master-aware icon follows the same three cases: a non-master gets the plain id, a master
 * gets the master id, and an archived master gets the archived id. Demo icons never vary.
 */
fun TradingAccount.getAccountTypeIconByLabel(): Int {
    val master = if (this.isMaster) {
        if (this.isMasterArchived) StringIds.ic_real_master_archived else StringIds.ic_real_master
    } else {
        StringIds.ic_real
    }

    val realEcn = if (this.isMaster) {
        if (this.isMasterArchived) StringIds.ic_real_ecn_master_archived else StringIds.ic_real_ecn_master
    } else {
        StringIds.ic_real_ecn
    }

    val fixedRate = if (this.isMaster) {
        if (this.isMasterArchived) StringIds.ic_fixed_rate_master_archived else StringIds.ic_fixed_rate_master
    } else {
        StringIds.ic_fixed_rate
    }

    val fixed = if (this.isMaster) {
        if (this.isMasterArchived) StringIds.ic_fixed_master_archived else StringIds.ic_fixed_master
    } else {
        StringIds.ic_fixed
    }

    val demo = StringIds.ic_demo
    val demoEcn = StringIds.ic_demo_ecn
    val demoContest = StringIds.ic_contest
    return if (this.isFixedRate) {
        fixedRate
    } else when (Label.from(this.label)) {
        // Despite its name, master holds plain ic_real for non-master accounts.
        Label.REAL -> master
        Label.REAL_ECN -> realEcn
        Label.DEMO_ECN -> demoEcn
        Label.DEMO -> demo
        Label.TEMP_DEMO -> demo
        Label.CONTEST -> demoContest

        Label.FIXED -> fixed
        else -> when {
            isReal -> master
            isDemoContest -> demoContest
            isDemo -> demo
            else -> StringIds.ic_account_other
        }
    }
}

/**
 * Evaluated on every read. It is false whenever MT4_OTP is among the configured trading apps,
 * whatever the feature check returns.
 */
val canDemoTrade: Boolean
    get() = !AppConfig2.tradingApps.contains(TradingApp.MT4_OTP) && AppConfig2.isFeatureEnabled()
