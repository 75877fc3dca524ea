/*
 * Describes the JSON body of a trading-account info reply, which Gson maps onto these nested data
 * classes. Each @JsonName value matches its property name, so renaming a property leaves the wire
 * key unchanged. The top level holds two lists, account types and promotions. Each account type
 * carries its own settings and advantages. Gson fills fields by reflection rather than through the
 * Kotlin constructor, so a missing key can leave a non-null property null at runtime.
 */
package com.lanrevex.network.api.models.trading_account.response

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Holds no logic: equality, hashing and copy come from the data-class fields.
 */
data class TradingAccountInfoResponse(
    @JsonName("accountTypes")
    val accountTypes: List<Type>,
    @JsonName("promotions")
    val promotions: List<Promotion>,
) {
    data class Type(
        @JsonName("type")
        val type: Int,
        @JsonName("name")
        val name: String,
        @JsonName("feature")
        val feature: Feature?,
        @JsonName("settings")
        val settings: Settings,
        @JsonName("isRecommended")
        val isRecommended: Boolean,
        @JsonName("advantages")
        val advantages: List<Advantage>,
    ) {
        data class Feature(
            @JsonName("text")
            val text: String,
            @JsonName("color")
            val color: String,
        )

        /**
         * Each list holds the choices offered for this account type. Nothing here checks that
         * defaultLeverage appears in leverages.
         */
        data class Settings(
            @JsonName("platforms")
            val platforms: List<String>,
            @JsonName("servers")
            val servers: List<String>,
            @JsonName("leverages")
            val leverages: List<Int>,
            @JsonName("defaultLeverage")
            val defaultLeverage: Int,
            @JsonName("demoPredefinedBalance")
            val demoPredefinedBalance: BigDecimal?,
            @JsonName("swapFree")
            val swapFree: List<Boolean>,
            @JsonName("currencies")
            val currencies: List<String>,
            @JsonName("fixedRate")
            val fixedRate: FixedRate?,
        ) {
            /**
             * BigDecimal keeps the quote as the exact decimal parsed from JSON, with no binary
             * rounding.
             */
            data class FixedRate(
                @JsonName("currency")
                val currency: String,
                @JsonName("quote")
                val quote: BigDecimal,
            )
        }

        /**
         * Only id is non-null; the text fields and help may each be absent.
         */
        data class Advantage(
            @JsonName("id")
            val id: String,
            @JsonName("text")
            val text: String?,
            @JsonName("title")
            val title: String?,
            @JsonName("value")
            val value: String?,
            @JsonName("description")
            val description: String?,
            @JsonName("help")
            val help: List<Commission>?,
        ) {
            data class Commission(
                @JsonName("instruments")
                val instruments: String,
                @JsonName("value")
                val value: String,
            )
        }
    }

    /**
     * contestCode, rulesUrl and description are nullable, so a promotion can lack any of them.
     */
    data class Promotion(
        @JsonName("contestCode")
        val contestCode: String?,
        @JsonName("name")
        val name: String,
        @JsonName("isChecked")
        val isChecked: Boolean,
        @JsonName("platforms")
        val platforms: List<String>,
        @JsonName("servers")
        val servers: List<String>,
        @JsonName("rulesUrl")
        val rulesUrl: String?,
        @JsonName("description")
        val description: String?,
    )
}
