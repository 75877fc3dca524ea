/*
 * Android helpers for an activity or context: camera-capture and file-pick intents that check
 * runtime permissions first, version-aware wrappers for package info, number format and vibration,
 * plus small parsing, reflection and network-tracking utilities. The camera path runs through
 * createCameraIntentsForSdk, which picks the API 33 media-permission variant or the legacy storage
 * variant. Each variant returns one explicit capture intent per camera app, or null after firing a
 * permission request whose result reaches the activity's onRequestPermissionsResult under the
 * given code. createChooser can then add such a list as initial intents beside a main intent.
 * Permission checks read App.context, not the receiver.
 */
package app.util2

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.resources2.R
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lanrevex.App
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.text.NumberFormat
import kotlin.reflect.KClass
import kotlin.reflect.KVisibility
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.createType
import kotlin.reflect.full.isSubtypeOf
import kotlin.reflect.full.withNullability

/**
 * Builds the capture intents only when CAMERA and READ_MEDIA_IMAGES are both not denied; otherwise
 * it asks for both and returns null. With permissions granted but no camera app installed, the
 * result is an empty list, not null.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun FragmentActivity.createMediaCameraIntents(
    code: Int,
    outputFileUri: Uri?
): ArrayList<Intent>? {
    val cameraIntents = ArrayList<Intent>()
    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    val listCam =
        App.context.packageManager.queryIntentActivities(captureIntent, 0)
    // Comparing against PERMISSION_DENIED instead of PERMISSION_GRANTED means the same here, since
    // a check yields only those two values.
    if (ContextCompat.checkSelfPermission(
            App.context,
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_DENIED &&
        ContextCompat.checkSelfPermission(
            App.context,
            Manifest.permission.READ_MEDIA_IMAGES
        ) != PackageManager.PERMISSION_DENIED
    ) {
        for (res in listCam) {
            val packageName: String = res.activityInfo.packageName
            val intent = Intent(captureIntent)
            // Setting both the component and the package pins each copy to one app, so every
            // camera shows as its own entry instead of the generic action being resolved again.
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(packageName)
            // Without EXTRA_OUTPUT the capture contract returns a small bitmap in the result's
            // data extra instead of writing a file.
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            }
            cameraIntents.add(intent)
        }
        return cameraIntents
    }

    // The request code lets the caller match the permission result; once the user grants, this has
    // to be called again to obtain the intents.
    ActivityCompat.requestPermissions(
        this,
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
        ),
        code
    )
    return null
}

/**
 * Legacy counterpart of the media variant: it builds intents the same way, but is gated on CAMERA
 * plus both external-storage permissions, and requests all three when any is denied.
 */
@Suppress("DEPRECATION")
fun FragmentActivity.createLegacyCameraIntents(
    code: Int,
    outputFileUri: Uri?
): ArrayList<Intent>? {
    val cameraIntents = ArrayList<Intent>()
    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    val listCam =
        App.context.packageManager.queryIntentActivities(captureIntent, 0)
    if (ContextCompat.checkSelfPermission(
            App.context,
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_DENIED &&
        ContextCompat.checkSelfPermission(
            App.context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_DENIED &&
        ContextCompat.checkSelfPermission(
            App.context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_DENIED
    ) {
        for (res in listCam) {
            val packageName: String = res.activityInfo.packageName
            val intent = Intent(captureIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(packageName)
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            }
            cameraIntents.add(intent)
        }
        return cameraIntents
    }

    @Suppress("DEPRECATION")
    ActivityCompat.requestPermissions(
        this,
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        code
    )
    return null
}

/**
 * Resolves a theme attribute to the resource it references, following references. Returns -1 when
 * the theme lacks the attribute; an attribute holding a raw value instead of a resource gives 0.
 */
fun Context.getAttrResourceId(@AttrRes attrId: Int): Int {
    val resId = TypedValue();
    if (!theme.resolveAttribute(attrId, resId, true)) {
        return -1;
    }
    return resId.resourceId;
}

fun FragmentActivity.createCameraIntentsForSdk(
    code: Int,
    outputFileUri: Uri?
): ArrayList<Intent>? {
    // 33 is TIRAMISU; this branch is what keeps the @RequiresApi variant off older devices.
    return if (Build.VERSION.SDK_INT >= 33) {
        createMediaCameraIntents(
            code,
            outputFileUri
        )
    } else {
        createLegacyCameraIntents(
            code,
            outputFileUri
        )
    }
}

fun FragmentActivity.createChooser(
    mainIntent: Intent,
    extraIntents: ArrayList<Intent>
): Intent {
    // extraIntents is converted to a Parcelable array, the form EXTRA_INITIAL_INTENTS carries, so
    // each one appears as an extra choice beside mainIntent's targets.
    return Intent.createChooser(mainIntent, getString(R.string.chooser_title)).apply {
        putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toTypedArray<Parcelable>())
    }
}

/** The permissions that reading the user's photos takes on this Android version. */
@get:JvmName("photoPermissionsOf")
private val photoPermissions: Array<String>
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Built anew on each read, so every caller gets its own array.
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

/** The photo permissions, for the permission dialog. */
fun getPhotoPermissions(): Array<String> = photoPermissions

/** True when the user has already refused a photo permission, so its rationale is due. */
fun hasDeniedPhotoPermissions(activity: Activity): Boolean =
    photoPermissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

/**
 * Returns an ACTION_GET_CONTENT intent for the MIME types, or null after requesting
 * photoPermissions when the check below fails and askForPermission is true. With askForPermission
 * false, the intent is built regardless.
 */
fun FragmentActivity.createGetContentIntent(
    code: Int,
    mimeTypes: Array<String>,
    askForPermission: Boolean = true
): Intent? {
    // Below API 33 either storage permission being granted is enough.
    val requirePermission =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // requirePermission holds true when access is already granted; the request below fires
            // only when it is false.
            ContextCompat.checkSelfPermission(
                App.context,
                Manifest.permission.READ_MEDIA_IMAGES
            ) != PackageManager.PERMISSION_DENIED
        } else {
            ContextCompat.checkSelfPermission(
                App.context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_DENIED ||
                    ContextCompat.checkSelfPermission(
                        App.context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_DENIED
        }
    if (askForPermission && !requirePermission) {
        ActivityCompat.requestPermissions(
            this,
            photoPermissions,
            code
        )
        return null
    }

    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        type = if (mimeTypes.lastIndex >= 0) {
            mimeTypes[0]
        } else {
            "*/*"
        }
        putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
    }

    return intent
}

/**
 * API 33 replaced the int-flag overload with PackageInfoFlags, so flags are widened to Long there.
 * Either branch throws NameNotFoundException for a missing package.
 */
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()));
    } else {
        @Suppress("DEPRECATION") getPackageInfo(packageName, flags)
    }
}

/**
 * Compares with the running device's API level, e.g. isSdkAtLeast(33) is true on Android 13 and
 * later.
 */
fun isSdkAtLeast(minimumSdk: Int) = Build.VERSION.SDK_INT >= minimumSdk

fun PackageManager.isPackageInstalled(packageName: String): Boolean {
    return try {
        // Presence is inferred from the lookup not throwing; the returned info is discarded.
        getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Uri.isVerificationEmailUri(): Boolean {
    // A URI without a path is not a match. The pattern is unanchored with optional slashes, so
    // both /verification/email and /a/verification/email/b match.
    val s = this.path ?: return false
    return Regex("/?verification/email/?").containsMatchIn(s)
}


/**
 * A null configuration yields false rather than throwing; landscape and undefined orientations
 * give false too.
 */
fun Resources.isPortrait(): Boolean =
    configuration?.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * The answer comes from whichever is_tablet resource qualifier matches the current configuration.
 */
fun Resources.isTablet(): Boolean = getBoolean(R.bool.is_tablet)

/**
 * With no arguments it defers to createInstance, which needs a constructor whose parameters are
 * all optional. Otherwise it takes the first public constructor the arguments fit and throws
 * IllegalStateException when none does.
 */
fun <T : Any> KClass<T>.newInstanceFor(vararg arguments: Any?): T {
    if (arguments.isEmpty()) {
        return createInstance()
    }

    // First accessible constructor whose leading parameters accept the arguments in order
    // and whose remaining parameters are optional.
    val constructor = constructors
        .filter { it.visibility == KVisibility.PUBLIC }
        .filter { it.parameters.size >= arguments.size }
        .firstOrNull { constructor ->
            constructor.parameters.foldIndexed(true) { index, acc, param ->
                if (index < arguments.size) {
                    // A non-null argument fits when its runtime class is a subtype of the
                    // parameter type with nullability ignored, e.g. an Int fits a Number?
                    // parameter. A null argument fits only a nullable parameter.
                    acc &&
                            when (val arg = arguments[index]) {
                                null -> param.type.isMarkedNullable
                                else -> arg::class
                                    .createType(nullable = false)
                                    .isSubtypeOf(param.type.withNullability(false))
                            }
                } else {
                    // Parameters beyond the supplied arguments are accepted only when they declare
                    // a default value.
                    acc && param.isOptional
                }
            }
        }
        ?: throw IllegalStateException("Constructor not found.")

    return constructor.call(*arguments)
}

/**
 * Formats numbers for the context's primary locale: on API 24+ this is the first entry of the
 * locale list, earlier the single configuration locale.
 */
fun getNumberFormat(context: Context): NumberFormat {
    val configuration = context.resources.configuration
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        NumberFormat.getInstance(configuration.locales.get(0))
    } else {
        @Suppress("DEPRECATION")
        NumberFormat.getInstance(configuration.locale)
    }
}

/**
 * Splitting "a,,b," on ',' gives [a, "", b, ""], and dropping empties leaves [a, b]. Empty input
 * yields an empty list.
 */
fun CharSequence.splitNonEmpty(vararg delimiters: Char): List<String> =
    split(*delimiters).filterNot { it.isEmpty() }

/**
 * Sends a GET to url and ignores the body; enqueuing through FirebasePerfOkHttpClient records the
 * call for performance monitoring. A malformed url makes Request.Builder throw, which the catch
 * logs under the trackPushClick tag, and transport errors are only printed.
 */
fun trackUrlAsync(url: String, client: OkHttpClient) {
    try {
        val okhttp = client
        val request = Request.Builder().url(url).build()
        FirebasePerfOkHttpClient.enqueue(okhttp.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: java.io.IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response and releases its connection whether or not the status
                // check throws.
                response.use {
                    if (!response.isSuccessful) throw java.io.IOException("Unexpected code $response")
                }
            }
        })
    } catch (e: Throwable) {
        Log.e("trackPushClick", e.toString())
    }
}

fun Context.vibrateShort() {
    val v = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    val vibrator = this
        .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // Vibrates for 50 ms: on API 26+ with a one-shot effect at default amplitude, earlier with the
    // plain duration overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(
        VibrationEffect.createOneShot(
            50L,
            VibrationEffect.DEFAULT_AMPLITUDE
        )
    ) else vibrator.vibrate(50L)
}

/** Opens a link of the app's text (a deposit step, for example) in the browser, if there is one. */
fun handleLinkClick(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // resolveActivity returns null when no app handles the link, so the click does nothing instead
    // of throwing ActivityNotFoundException.
    if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
}
