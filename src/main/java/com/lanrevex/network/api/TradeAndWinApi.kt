/*
 * Declares Retrofit endpoints for the trade-and-win shop: listing products, managing a cart,
 * checkout and confirmation, shipping details, order history and delivery confirmation. Every call
 * takes a header map from the caller, which Retrofit adds to the request as headers. All paths are
 * relative, so they resolve against the configured base URL. Calls that change or read the cart
 * return a ProductsCart, while checkout, confirm, shipping and delivery return the raw
 * ResponseBody for the caller to read.
 */
package com.lanrevex.network.api

import com.lanrevex.model.shop.ConfirmInfo
import com.lanrevex.model.FormField
import com.lanrevex.model.shop.HistoryOrder
import com.lanrevex.model.shop.Products
import com.lanrevex.model.shop.ProductsCart
import com.lanrevex.model.shop.SelectProduct

import okhttp3.ResponseBody

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface TradeAndWinApi {

    @GET("mobile/trade-and-win/shop")
    fun shopProducts(
        @HeaderMap token: HashMap<String, String>
    ): ArrayList<Products>

    @POST("mobile/trade-and-win/add-to-cart")
    fun addToCart(
        @HeaderMap token: HashMap<String, String>,
        @Body body: SelectProduct
    ): ProductsCart

    /**
     * The body is a map whose Int values may be null, and the caller chooses its keys.
     */
    @POST("mobile/trade-and-win/remove-from-cart")
    fun removeFromCart(
        @HeaderMap token: HashMap<String, String>,
        @Body body: HashMap<String, Int?>
    ): ProductsCart

    @GET("mobile/trade-and-win/cart")
    fun getCart(
        @HeaderMap token: HashMap<String, String>
    ): ProductsCart

    @POST("mobile/trade-and-win/checkout")
    fun checkoutCart(
        @HeaderMap token: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): ResponseBody

    @GET("mobile/trade-and-win/confirm-info")
    fun getConfirmInfo(
        @HeaderMap token: HashMap<String, String>
    ): ConfirmInfo

    @POST("mobile/trade-and-win/confirm")
    fun confirmBuyProduct(
        @HeaderMap token: HashMap<String, String>
    ): ResponseBody

    /**
     * The result is decoded into LinkedHashMaps, so entries keep the order they arrive in; each
     * outer key groups a nested map of FormField entries.
     */
    @GET("mobile/trade-and-win/shipping-info")
    fun getShippingInfo(
        @HeaderMap token: HashMap<String, String>
    ): LinkedHashMap<String, LinkedHashMap<String, FormField>>

    @POST("mobile/trade-and-win/shipping")
    fun sendShippingInfo(
        @HeaderMap token: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): ResponseBody

    @GET("mobile/trade-and-win/history")
    fun getHistoryProduct(
        @HeaderMap token: HashMap<String, String>
    ): HistoryOrder

    @POST("mobile/trade-and-win/confirm-delivery")
    fun confirmDelivery(
        @HeaderMap token: HashMap<String, String>,
        @Body body: HashMap<String, Int?>
    ): ResponseBody

}
