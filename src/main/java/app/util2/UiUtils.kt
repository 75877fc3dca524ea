@file:OptIn(org.koin.core.annotation.KoinInternalApi::class, androidx.compose.material.ExperimentalMaterialApi::class, com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)

package app.util2

import org.koin.core.context.GlobalContext
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.URLSpan
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

import app.core.ErrorReporter
import app.dialogs.ButtonConfig
import app.dialogs.MessageDialog
import app.model.ApiResult
import app.model.ServerError
import app.prefs.UserPreferences
import app.resources2.ResourceIds2
import app.tradingaccount.TradingAccountsStore
import app.ui.binding.SimpleFrameBinding

import analytics.Analytics
import analytics.AnalyticsServices

import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lanrevex.App
import com.lanrevex.domain.auth.model.UserProfile

import androidx.appcompat.app.AppCompatActivity

import java.util.TimeZone

import androidx.core.view.WindowInsetsControllerCompat

import okhttp3.Response

import retrofit2.HttpException
import com.lanrevex.data.error.ApiException

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlin.math.pow

private val loggerLazy: Lazy<ErrorReporter> = lazy {
    GlobalContext.get().scopeRegistry.rootScope.get(ErrorReporter::class, null, null) as ErrorReporter
}
internal val logger: ErrorReporter get() = loggerLazy.value

private val routerLazy: Lazy<TradingAccountsStore> = lazy {
    GlobalContext.get().scopeRegistry.rootScope.get(TradingAccountsStore::class, null, null) as TradingAccountsStore
}
internal val router: TradingAccountsStore get() = routerLazy.value

val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

private val fileDateFormat = SimpleDateFormat("HH_mm_dd_MMM_yyyy", Locale.ENGLISH)

fun EditText.showKeyboard() {
    try {
        requestFocus()
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    } catch (e: Exception) {
        logger.reportError(e, true)
    }
}
fun Activity.openCopyTradeApp() {
    val packageManager: PackageManager = App.context.packageManager
    val appPackage = "com.lanrevex.zalmevik"
    val url ="https://app.appsflyer.com/$appPackage?pid=trading_app&af_sub1=${AnalyticsServices.appsFlyerUid}&af_click_lookback=21d&af_dp=https%3A%2F%2Fcopytrade.example"

    var appIntent: Intent? = packageManager.getLaunchIntentForPackage(appPackage)

    if (appIntent != null) {
        val bundle = Bundle().apply {
            putString("token", UserPreferences.getToken())
        }
        appIntent.putExtras(bundle)
        appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    } else {
        appIntent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse(url)
        }
    }

     startActivity(appIntent)
}

fun colorSubText(view: TextView, fullText: String, subText: String, @ColorInt color: Int) {
    view.setText(fullText, TextView.BufferType.SPANNABLE)
    val strT = view.text as Spannable
    val i = fullText.indexOf(subText)
    strT.setSpan(ForegroundColorSpan(color), i, i + subText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** colorSubText on this text view. */
@JvmName("colorSubTextOf")
fun TextView.colorSubText(fullText: String, subText: String, @ColorInt color: Int) = colorSubText(this, fullText, subText, color)

fun Activity.setStatusBarColor2(@ColorInt color: Int, isWhiteIcons: Boolean) {
    window.statusBarColor = color

    rootView?.let { rootView ->
        WindowInsetsControllerCompat(window, rootView).isAppearanceLightStatusBars = !isWhiteIcons
    }
}

val Activity.rootView: View?
    get() = findViewById(android.R.id.content)

fun String.humanizeLabel(): String {
    val readable = this
        .replace("_", " ")
        .trim()
        .replace(Regex("\\s+"), " ")
        .lowercase(Locale.getDefault())

    return readable.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}
fun View.showErrorInfo(errorBody: ApiResult.ErrorBody?) {
    if (errorBody == null) {
        logger.reportError(IllegalStateException("Unknown error"))
        showSnackbarWithOk(resources.getString(ResourceIds2.resId2131952173))
        return
    }
    val anyFieldError = showFieldErrors(errorBody.errors)
    if (!anyFieldError) {
        logger.reportError(IllegalStateException(errorBody.message))
        errorBody.message?.also { showSnackbarWithOk(it) }
    }
}

fun View.showThrowableError(throwable: Throwable?) {
    if (throwable == null) {
        logger.reportError(IllegalStateException("Unknown error"))
        showSnackbarWithOk(resources.getString(ResourceIds2.resId2131952173))
        return
    }
    val err = throwable.parseErrorResponse()
    val anyFieldError = showFieldErrors(err?.errors)
    if (!anyFieldError) {
        logger.reportError(throwable)
        showSnackbarWithOk(throwable.errorMessage(resources))
    }
}

fun AppCompatActivity.startSupportChat(userProfile: UserProfile?) {
    if (IntercomChat.startChat()) {
        Analytics.logEvent(
            "support_chat",
            mapOf("action" to "chat started", "user_id" to userProfile?.id.toString())
        )
        return
    }
    Analytics.logEvent(
        "support_chat",
        mapOf("action" to "chat not started", "user_id" to userProfile?.id.toString())
    )
}

fun Context.openTelegramBot():Intent
{
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://t.me/example_cash_bot"))
    startActivity(intent)
    return intent
}

fun Context.isLandscape(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun Context.isSmallScreen():Boolean
{
    val display = (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay
    val size = Point()
    display?.getSize(size)
    val deviceWidth = size.x
    val small = deviceWidth <= 800
    return small
}

fun Context.isDarkMode(): Boolean {
    return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
}

@Composable
fun rememberBottomSheetNavigatorSkipHalfExpanded(
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
): BottomSheetNavigator {

    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = animationSpec,
        skipHalfExpanded = true
    )

    return remember {
        BottomSheetNavigator(sheetState = bottomSheetState)
    }
}

fun Fragment.showButtonDialog(title: String?, message: String?, vararg buttons: ButtonConfig) {
    val fm = fragmentManager ?: return
    MessageDialog(title, message, null, arrayOf(*buttons)).show(fm, null)
}

fun Response.parseResponseBody(): ServerError? {
    return try {
        Gson().fromJson(peekBody(Long.MAX_VALUE).string(), ServerError::class.java)
    } catch (e: Exception) {
        null
    }
}

fun Throwable.parseErrorResponse(): ServerError? {
    // The API's calls wrap the HttpException in ApiException; the body is peeked, so every reader gets it whole.
    return (((this as? ApiException)?.originalError ?: this) as? HttpException)?.response()?.errorBody()?.source()?.peek()?.readUtf8()
        ?.let { errJson ->
            try {
                Gson().fromJson(errJson, ServerError::class.java)
            } catch (e: JsonSyntaxException) {
                val ex = JsonSyntaxException(errJson, e)
                logger.reportError(ex)
                null
            }
        }
}

fun findViewsByTag(root: ViewGroup, tag: String): ArrayList<View> {
    val viewArray = ArrayList<View>()

    for (index in 0 until root.childCount) {
        val child = root.getChildAt(index)

        if (child is ViewGroup) {
            viewArray += findViewsByTag(child, tag)
        }

        val tagObj = child.tag

        if (tagObj != null && tagObj == tag) {
            viewArray += child
        }
    }
    return viewArray
}

fun setVisibilityByTag(root: ViewGroup, tag: String, visibility: Int, animate: Boolean = false) {
    if (animate) {
        TransitionManager.beginDelayedTransition(root)
    }

    for (v in findViewsByTag(root, tag)) {
        v.visibility = visibility
    }
}

fun Float.floatDpToPx(): Float = this * Resources.getSystem().displayMetrics.density

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Float.floatSpToPx(): Float = this * Resources.getSystem().displayMetrics.scaledDensity

fun Int.spToPx(): Int = (this * Resources.getSystem().displayMetrics.scaledDensity).toInt()

fun dpToPixels(dp: Int): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    Resources.getSystem().displayMetrics,
).toInt()

fun View.setEnabledWithAlpha(enabled: Boolean) {
    this.isEnabled = enabled
    this.alpha = if (enabled) 1.0f else 0.3f
}


@SuppressLint("SimpleDateFormat")
fun Long.formatTimestampForFile() = fileDateFormat.format(this).toString()

// formats epoch seconds as "dd MMM yyyy" in the EET time zone
@SuppressLint("SimpleDateFormat")
fun Long.formatEpochSecondsEet() = dateFormat.apply {
    timeZone = TimeZone.getTimeZone("EET")
}
    .format(Date(this * 1000))
    .toString()
// formats the amount with 2 decimals and the currency, the last two characters at half size
fun Double.formatCurrencyAmount(currency: String?): SpannableString {
    val currencyProcessed = currency?.replace(Regex("Fixed\\s+"), "")
    val checkDouble = if (!this.isNaN() && this.toFloat() != 0f) String.format("%.2f", this) else "0.00"
    val symbol = when (currencyProcessed) {
        "USD" -> "$"
        "EUR" -> "€"
        else -> currencyProcessed
    }
    val check = when (symbol?.length) {
        1 -> symbol + checkDouble
        else -> "$checkDouble $currencyProcessed"
    }
    val cost = SpannableString(check)
    return cost.apply {
        setSpan(RelativeSizeSpan(0.5f), cost.length-2, cost.length, 0)
    }
}
fun Double.formatPriceWithPrefix(
    currency: String? = "USD",
    initialAccuracy: Int = 2,
    bigSize: Int = 30.spToPx(),
    fixedPrefix: String = "",
): SpannableString {
    val currencyProcessed = currency?.replace(Regex("Fixed\\s+"), "")
    var accuracy = if (currency in arrayOf("ETH", "USDT")) {
        8
    } else {
        initialAccuracy
    }
    val checkDouble = if (!this.isNaN() && this.toFloat() != 0f) {
        val divider = 10f
        val scaled: Long = Math.round(Math.abs(this) * divider.pow(accuracy))
        val factor: Long = divider.pow(accuracy).toLong()
        val checkDouble: Long = scaled / factor
        val checkDoubleAfterDots: String = String.format("%0" + accuracy + "d", scaled % factor)
        "${if (this < 0 && scaled != 0L) "-" else ""}$checkDouble.$checkDoubleAfterDots"
    } else { "0.00" }
    val symbol = when (currencyProcessed) {
        "USD" -> "$"
        "EUR" -> "€"
        else -> currencyProcessed
    }
    val check = when (symbol?.length) {
        1 -> "$fixedPrefix$symbol$checkDouble"

        else -> {
            // the big span also leaves out the space and the currency name
            accuracy += 1 + currencyProcessed.toString().length
            "$checkDouble ${fixedPrefix}$currencyProcessed"
        }
    }
    val cost = SpannableString(check)
    return cost.apply {
        setSpan(
            AbsoluteSizeSpan(bigSize),
            0,
            cost.length - 1 - accuracy,
            0
        )
    }
}

fun CharSequence.copyToClipboard() {
    val clipboard: ClipboardManager =
        App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip: ClipData = ClipData.newPlainText("Copied Text", this.toString())
    clipboard.setPrimaryClip(clip)
    Toast.makeText(App.context, "Copied Text", Toast.LENGTH_SHORT).show()
}

/** The activity's content view, which holds its layout. */
fun Activity.findContentView(): View? = findViewById(android.R.id.content)

fun Context.copyTextWithToast(text: CharSequence) {
    val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("Copied Text", text.toString())
    clipboard.setPrimaryClip(clip)

    Toast.makeText(this, ResourceIds2.toast_text_copied, Toast.LENGTH_SHORT).show()
}

fun TextView.setHtmlWithLinks(text: String?, action: (String) -> Unit) {
    val sequence: Spanned = Html.fromHtml(text)
    val builder = SpannableStringBuilder(sequence)
    val urls = builder.getSpans(0, sequence.length, URLSpan::class.java)
    urls.forEach { span ->
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        val flags = builder.getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                action(span.url)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(clickable, start, end, flags)
        builder.removeSpan(span)
    }
    setText(builder)
    movementMethod = LinkMovementMethod.getInstance()
}

fun ViewGroup.inflateLayoutInto(inflater: LayoutInflater): ViewGroup {
    val binding = SimpleFrameBinding.inflate(inflater, this, false)
    addView(binding.root)
    return this
}

fun View.showFieldErrors(errors: Map<String, List<String>>?): Boolean {
    var anyFieldError = false
    errors?.forEach { (fieldName, messages) ->
        if (fieldName == "_") {
            showSnackbarWithOk(messages[0])
            anyFieldError = true
            return@forEach
        }
        val field = findViewWithTag<View>(fieldName) ?: return@forEach
        val message = messages.firstOrNull() ?: return@forEach
        if (field is TextInputLayout) {
            field.setInputError(message)
        }
        else if (field is TextView) {
            field.text = message
        }
        anyFieldError = true
    }
    return anyFieldError
}

fun ServerError.getErrorField(key: String): String? {
    return errors?.get(key)?.firstOrNull()?.trim()?.takeIf { it.isNotBlank() }
}

fun ViewPager2.getPageFragment(fragmentManager: FragmentManager, position: Int): Fragment? {
    return fragmentManager.findFragmentByTag("f$position")
}

fun Activity?.hideKeyboard() {
    if (this == null) {
        return
    }
    currentFocus ?: return
    try {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    } catch (e: Exception) {
        android.util.Log.e(javaClass.simpleName, "Exception in hideKeyboard", e)
    }

    currentFocus?.clearFocus()
}


@Suppress("NestedBlockDepth")
fun resetHintColors(parent: ViewGroup) {
    for (i in 0..parent.childCount) {
        val child = parent.getChildAt(i)
        if (child is ViewGroup) {
            resetHintColors(child)
        }
        else if (child != null && child is TextInputEditText) {
            val input = child
            input.setHintTextColor(Color.TRANSPARENT)
            input.hint = input.hint
        }
    }
}

/**
 * The helpers above under the UiUtils name that most of their callers use, the receiver given as
 * the first argument.
 */
object UiUtils {
    fun findContentView(activity: Activity) = activity.findContentView()

    fun hideKeyboard(activity: Activity?) = activity.hideKeyboard()

    fun setStatusBarColor2(activity: Activity, @ColorInt color: Int, isWhiteIcons: Boolean) =
        activity.setStatusBarColor2(color, isWhiteIcons)

    fun getErrorField(error: ServerError, key: String) = error.getErrorField(key)

    fun findViewsByTag(root: ViewGroup, tag: String) = app.util2.findViewsByTag(root, tag)

    fun copyTextWithToast(context: Context, text: CharSequence) = context.copyTextWithToast(text)

    fun setHtmlWithLinks(textView: TextView, html: String?, onUrlClick: (String) -> Unit) =
        textView.setHtmlWithLinks(html, onUrlClick)

    fun parseErrorResponse(throwable: Throwable) = throwable.parseErrorResponse()

    fun parseResponseBody(response: Response) = response.parseResponseBody()

    fun isLandscape(context: Context) = context.isLandscape()

    fun isSmallScreen(context: Context) = context.isSmallScreen()

    fun isDarkMode(context: Context) = context.isDarkMode()

    fun formatEpochSecondsEet(seconds: Long) = seconds.formatEpochSecondsEet()

    fun formatCurrencyAmount(amount: Double, currency: String?) = amount.formatCurrencyAmount(currency)

    fun showThrowableError(view: View, throwable: Throwable?) = view.showThrowableError(throwable)

    fun showFieldErrors(view: View, errors: Map<String, List<String>>?) = view.showFieldErrors(errors)

    fun resetHintColors(parent: ViewGroup) = app.util2.resetHintColors(parent)

    fun showButtonDialog(fragment: Fragment, title: String?, message: String?, vararg buttons: ButtonConfig) =
        fragment.showButtonDialog(title, message, *buttons)

    fun openTelegramBot(context: Context) = context.openTelegramBot()

    fun humanizeLabel(label: String) = label.humanizeLabel()

    fun copyToClipboard(text: CharSequence) = text.copyToClipboard()

    fun spToPx(sp: Int) = sp.spToPx()

    fun dpToPx(dp: Int) = dp.dpToPx()

    fun dpToPixels(dp: Int) = app.util2.dpToPixels(dp)

    fun toPx(dp: Int) = dp.toPx()

    fun setStatusBarColor(activity: Activity, @ColorInt color: Int, isWhiteIcons: Boolean) =
        activity.setStatusBarColor2(color, isWhiteIcons)

    fun formatMoney(amount: Double, currency: String?) = amount.formatCurrencyAmount(currency)

    /** The copy-trading app signs in with the stored token, whoever the profile is. */
    fun openCopyTradeApp(activity: Activity, profile: UserProfile?) = activity.openCopyTradeApp()

    /** Opens the trader app, or its store page when it isn't installed. */
    fun openExternalApp(activity: Activity) {
        val appPackage = AppConfig2.traderPackage
        activity.startActivity(
            activity.packageManager.getLaunchIntentForPackage(appPackage)
                ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage"))
        )
    }
}

/** The amount with its currency, as formatCurrencyAmount sets it. */
fun Double.formatAmount(currency: String?): SpannableString = formatCurrencyAmount(currency)

fun Double.formatItemAmount(currency: String?): SpannableString = formatCurrencyAmount(currency)

/** The price with its currency and an optional prefix, as formatPriceWithPrefix sets it. */
fun Double.formatPrice(currency: String?, prefix: String = ""): SpannableString =
    formatPriceWithPrefix(currency, fixedPrefix = prefix)
