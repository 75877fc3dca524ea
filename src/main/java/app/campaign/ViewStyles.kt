/*
 * Groups view helpers: drawables with rounded top corners, a layered shadow built from them, a
 * device identifier derived from build properties and ANDROID_ID, and a keyboard-hiding call. The
 * shadow calls makeRoundedDrawable once per layer. getDeviceId, which CampaignApiClient uses,
 * needs SdkHolder's component to supply a context.
 */
package app.campaign

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat

import io.aldemex.pub.sdk.YoHeTheme

import java.util.UUID

internal object ViewStyles {
    internal fun makeRoundedDrawable(design: YoHeTheme, color: Int): GradientDrawable {
        return GradientDrawable().apply {
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top two corners are rounded.
            cornerRadii = floatArrayOf(
                design.formBorderRadius.pxValue, design.formBorderRadius.pxValue,
                design.formBorderRadius.pxValue, design.formBorderRadius.pxValue,
                0f, 0f, 0f, 0f)
            setColor(ColorStateList.valueOf(color))
        }
    }

    internal fun createShadowDrawable(design: YoHeTheme): LayerDrawable {
        // Eight rounded layers go from nearly transparent black at alpha 0x01 up to alpha 0x14,
        // ending with the theme's bgColor. Each is followed by a removeLayer value of 2 to 16 dp
        // rounded to pixels; for example, 6 dp at density 2.75 gives Math.round(16.5) = 17.
        return LayerBuilder()
            .addLayer(makeRoundedDrawable(design, Color.parseColor("#01000000")))
            .removeLayer(Math.round(2 * Resources.getSystem().displayMetrics.density))
            .addLayer(makeRoundedDrawable(design, Color.parseColor("#02000000")))
            .removeLayer(Math.round(4 * Resources.getSystem().displayMetrics.density))
            .addLayer(makeRoundedDrawable(design, Color.parseColor("#03000000")))
            .removeLayer(Math.round(6 * Resources.getSystem().displayMetrics.density))
            .addLayer(makeRoundedDrawable(design, Color.parseColor("#04000000")))
            .removeLayer(Math.round(8 * Resources.getSystem().displayMetrics.density))
            .addLayer(makeRoundedDrawable(design, Color.parseColor("#05000000")))
            .removeLayer(Math.round(10 * Resources.getSystem().displayMetrics.density))
            .addLayer(makeRoundedDrawable(design, Color.parseColor("#09000000")))
            .removeLayer(Math.round(12 * Resources.getSystem().displayMetrics.density))
            .addLayer(makeRoundedDrawable(design, Color.parseColor("#14000000")))
            .removeLayer(Math.round(14 * Resources.getSystem().displayMetrics.density))
            .addLayer(makeRoundedDrawable(design, design.bgColor.intValue))
            .removeLayer(Math.round(16 * Resources.getSystem().displayMetrics.density))
            .build()
    }

    // Combines the lengths of Build fields with the ANDROID_ID hash into a UUID.
    @SuppressLint("HardwareIds")
    internal fun getDeviceId(): String {
        // Each of the 13 appended values is one digit (length mod 10); for example, a BRAND of
        // "google" adds 6. The string must stay all digits for toLong to parse it.
        val devIDShort = StringBuilderFactory.createBuilder("35")
            .append(Build.BOARD.length % 10).append(Build.BRAND.length % 10)
            .append(Build.CPU_ABI.length % 10).append(Build.DEVICE.length % 10)
            .append(Build.DISPLAY.length % 10).append(Build.HOST.length % 10)
            .append(Build.ID.length % 10).append(Build.MANUFACTURER.length % 10)
            .append(Build.MODEL.length % 10).append(Build.PRODUCT.length % 10)
            .append(Build.TAGS.length % 10).append(Build.TYPE.length % 10)
            .append(Build.USER.length % 10)
            .toString()
        // When ANDROID_ID is null, a fixed fallback string is hashed instead, so the low half of
        // the UUID is then the same on every such device.
        val androidId = Settings.Secure.getString(SdkHolder.component.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: "23oiugsdfnmb23"
        // The digit string becomes the UUID's high 64 bits and the sign-extended ANDROID_ID hash
        // its low 64 bits, so the same inputs always give the same id.
        val uid = UUID(devIDShort.toLong(), androidId.hashCode().toLong())
        return uid.toString()
    }

    internal fun hideKeyboard(editText: EditText) {
        val imm = ContextCompat.getSystemService(editText.context, InputMethodManager::class.java)
        // If the InputMethodManager service is unavailable the call is skipped; otherwise the
        // keyboard is hidden with no flags.
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
