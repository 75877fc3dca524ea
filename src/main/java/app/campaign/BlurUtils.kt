/*
 * Captures the current activity's screen as a Bitmap and offers small helpers for styling views
 * and system bars. captureActivityBitmap is the entry point. When the application metadata has a
 * flutterEmbedding key, it first searches the view tree for a FlutterView and tries to pull a
 * bitmap from its engine by reflection. In every other case, including a failure, it calls
 * captureWindowBitmap, which uses copyWindowPixels (PixelCopy) on API 26 and up and the decor
 * view's drawing cache below that. Both window paths remove the status-bar height, read from the
 * visible display frame, from the top of the image. Results always come back through callbacks
 * rather than return values, and the PixelCopy path delivers them later on the main looper.
 */
package app.campaign

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.util.Log
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.card.MaterialCardView

import io.aldemex.pub.sdk.YoHeColor
import io.aldemex.pub.sdk.YoHeTheme

import java.lang.reflect.Field

object BlurUtils {
    /**
     * Scales by the density from Resources.getSystem(), which needs no context, so no app- or
     * activity-level configuration override is applied; for example, 2dp at density 2.75 gives
     * 5.5.
     */
    fun dpToPx(dp: Float): Float {
        val metrics = Resources.getSystem().displayMetrics
        return dp * metrics.density
    }

    /**
     * Truncates rather than rounds: 2dp at density 2.625 is 5.25, which becomes 5.
     */
    fun dpToPxInt(dp: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        return (dp * metrics.density).toInt()
    }

    /**
     * Depth-first, pre-order search that returns the first view whose runtime class name is
     * exactly io.flutter.embedding.android.FlutterView. Matching by name needs no compile-time
     * Flutter dependency, and subclasses with other names are not matched. Returns null when no
     * view in the subtree matches.
     */
    private fun findFlutterView(view: View): View? {
        // Cast the current view to ViewGroup (if possible)
        if (view !is ViewGroup) {
            // If it's not a ViewGroup, check if it's the FlutterView
            if (view.javaClass.name == "io.flutter.embedding.android.FlutterView") {
                return view
            }
            return null
        }

        // Check if this ViewGroup is the FlutterView
        if (view.javaClass.name == "io.flutter.embedding.android.FlutterView") {
            return view
        }

        // Recursively search child views
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)

            // Recursively call findFlutterView for each child and check if it's not null
            val result = findFlutterView(child)
            if (result != null) {
                return result
            }
        }

        return null
    }

    /**
     * Inline and reified so that findViewById returns the caller's TextView subtype. Returns null
     * and changes nothing when the id is not found under view. The color applies to every state.
     */
    inline fun <reified T: TextView> tintTextViewById(view: View, id: Int, colorType: YoHeColor): T? {
        val textView = view.findViewById<T>(id)
        return textView?.apply {
            setTextColor(ColorStateList.valueOf(colorType.getIntValue()))
        }
    }

    /**
     * Delivers the window image minus the status bar. On API 26+ the callback runs later on the
     * main looper, and it is never called if the copy fails. Below API 26 it runs synchronously
     * before this returns.
     */
    fun captureWindowBitmap(activity: Activity, callback: ((Bitmap) -> Unit)) {
        if (SDK_INT >= 26){
            copyWindowPixels(activity) {
                callback(it)
            }
        } else {
            // below Android O
            activity.window.decorView.let {
                // The drawing cache must be enabled and built before drawingCache is read. It is
                // destroyed only after the crop has been copied out of it.
                it.isDrawingCacheEnabled = true
                it.buildDrawingCache()
                val cacheBitmap = it.drawingCache

                val frame = Rect()
                activity.window.decorView.getWindowVisibleDisplayFrame(frame)
                // frame.top is the height covered by the status bar. For example, a 2400px-tall
                // display with top 96 yields a crop 2304px tall starting at y 96.
                val statusBarHeight = frame.top

                // The crop width and height come from the display size, not from the decor view's
                // size.
                val display = activity.windowManager.defaultDisplay
                val outPoint = Point()
                display.getSize(outPoint)

                val b = Bitmap.createBitmap(
                    cacheBitmap,
                    0,
                    statusBarHeight,
                    outPoint.x,
                    outPoint.y - statusBarHeight
                )
                it.destroyDrawingCache()
                callback(b)
            }

        }
    }

    /**
     * Copies the window's on-screen pixels below the status bar into a new ARGB_8888 bitmap sized
     * to the decor view minus the status bar. Does nothing if the activity has no window.
     */
    fun copyWindowPixels(activity: Activity, callback: ((Bitmap) -> Unit)) {
        activity.window?.let { window ->
            val decorView = window.decorView

            // status bar height
            val frame = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(frame)
            val statusBarHeight = frame.top

            // bitmap
            val bitmap =
                Bitmap.createBitmap(
                    decorView.width,
                    decorView.height - statusBarHeight,
                    Bitmap.Config.ARGB_8888
                )

            // pixel copy
            val locationOfViewInWindow = IntArray(2).apply {
                decorView.getLocationInWindow(this)
            }

            try {
                // Source rectangle in window coordinates: it starts statusBarHeight below the
                // decor view's top and ends at its bottom, so its height matches the bitmap's. For
                // example, a 1080x2400 decor view at (0,0) with a 96px status bar copies
                // Rect(0,96,1080,2400) into a 1080x2304 bitmap.
                val pixelCopyRect =
                    Rect(
                        locationOfViewInWindow[0],
                        locationOfViewInWindow[1] + statusBarHeight,
                        locationOfViewInWindow[0] + decorView.width,
                        locationOfViewInWindow[1] + decorView.height
                    )
                // Asynchronous: the listener runs on the main looper through the Handler and calls
                // back only on SUCCESS. On any other result the caller receives nothing.
                PixelCopy.request(
                    window,
                    pixelCopyRect,
                    bitmap,
                    { copyResult ->
                        if (copyResult == PixelCopy.SUCCESS) {
                            callback(bitmap)
                        }
                    },
                    Handler(activity.mainLooper)
                )
            } catch (e: IllegalArgumentException) {
                // An IllegalArgumentException from the request is only printed, and no callback
                // follows.
                e.printStackTrace()
            }
        }
    }

    /**
     * Whatever bitmap captureActivityBitmap delivers is passed to ActivityBlurTask, along
     * with the factor and the activity.
     */
    @SuppressLint("CheckResult")
    fun captureBlurredScreenshot(blurredScreenshotFactor:Int, activity: Activity, callback: ((Bitmap) -> Unit)) {
        //screenshot the window
        BlurUtils.captureActivityBitmap(activity, ActivityBlurTask(blurredScreenshotFactor, activity) { it?.let(callback) })
    }

    /**
     * Applies the same success filter as the inline listener in copyWindowPixels: the bitmap is
     * passed on only when copyResult equals PixelCopy.SUCCESS, and any other code is dropped
     * silently.
     */
    fun onPixelCopyResult(callback: (Bitmap) -> Unit, bitmap: Bitmap, copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) {
            callback(bitmap)
        }
    }

    // Intentionally empty hooks
    fun noOpHook(receiver: Float.Companion) {
    }

    fun noOpCompanionHook(receiver: Int.Companion) {
    }

    fun noOpMarker(receiver: String.Companion) {
    }

    /**
     * Ignores its receiver and always returns 5.
     */
    fun ignoreReceiverE(receiver: Int.Companion): Int = 5

    fun ignoreReceiverC(receiver: String.Companion) {
    }

    /**
     * Chooses the capture source from the application's metadata, not the activity's: the Flutter
     * path is tried first only when the flutterEmbedding key is present.
     */
    fun captureActivityBitmap(activity: Activity, callback: (Bitmap) -> Unit) {
        Log.i("UX_BLUR", "Activity: ${activity}")
        // Get the application metadata
        val activityInfo = activity.packageManager.getApplicationInfo(
            activity.packageName, PackageManager.GET_META_DATA
        )

        // Check if the metadata contains the flutterEmbedding key
        val hasFlutterEmbedding = activityInfo.metaData?.containsKey("flutterEmbedding") == true

        // Only the key's presence matters and its value is never read. A missing metaData bundle
        // counts as false through the == true comparison.
        if (hasFlutterEmbedding) {
            // Logs the class name of every view under the root, tagged UX_BLUR, before the search
            // starts.
            logViewTree(activity.window.decorView.rootView)
            val view = findFlutterView(activity.window.decorView.rootView)

            if (view != null) {
                // Get the bitmap from the FlutterView
                try {
                    // Accessing internal Flutter engine logic (not officially supported)
                    val flutterEngineField = view.javaClass.getDeclaredField("flutterEngine")
                    // getDeclaredField and getDeclaredMethod look only at the exact runtime class
                    // and not at its superclasses. A missing name throws NoSuchFieldException or
                    // NoSuchMethodException, and a null engine or renderer makes !! throw
                    // NullPointerException. All of these are caught below and lead to the window
                    // capture.
                    flutterEngineField.isAccessible = true
                    val flutterEngine = flutterEngineField.get(view)

                    // Get the renderer from the FlutterEngine
                    val rendererMethod = flutterEngine!!.javaClass.getDeclaredMethod("getRenderer")
                    val renderer = rendererMethod.invoke(flutterEngine)

                    // Get the Bitmap from the renderer
                    val getBitmapMethod = renderer!!.javaClass.getDeclaredMethod("getBitmap")
                    val bitmap = getBitmapMethod.invoke(renderer) as Bitmap?

                    // Capture or process the Flutter Bitmap
                    if (bitmap != null) {
                        callback(bitmap)
                        // Returning here skips the window fallback, so a successful Flutter
                        // capture does not also trigger a window capture.
                        return
                    }
                    // A null bitmap falls through to the window capture below.
                } catch (e: Exception) {
                    // Handle reflection errors or other exceptions gracefully
                }
            }

            // Fall back to capturing the window bitmap if FlutterView is not found or an error occurs
            captureWindowBitmap(
                activity
            ) { bitmap: Bitmap? ->
                bitmap?.let {
                    // captureWindowBitmap only passes non-null bitmaps; the lambda's nullable
                    // parameter is accepted because function parameters are contravariant.
                    callback(it)
                }
            }
        } else {
            // Apps without the metadata key go straight to the window capture with the same
            // pass-through callback.
            captureWindowBitmap(
                activity
            ) { bitmap: Bitmap? ->
                bitmap?.let {
                    callback(it)
                }
            }
        }
    }

    /**
     * Pre-order walk: a ViewGroup is logged before its children, and both branches log the same
     * line, so the output has one entry per view.
     */
    fun logViewTree(view: View) {
        // Check if the view is a ViewGroup (which can have child views)
        if (view is ViewGroup) {
            Log.i("UX_BLUR", "class name: ${view.javaClass.name}")
            // Recursively log all child views
            for (i in 0 until view.childCount) {
                logViewTree(view.getChildAt(i)) // Recursion
            }
        } else {
            // Print the class name of the view at each level
            Log.i("UX_BLUR", "class name: ${view.javaClass.name}")
        }
    }

    /**
     * When hidden is true, only a light navigation-bar appearance (dark icons) is requested. When
     * it is false nothing happens, and no flag is cleared.
     */
    fun applySystemBarsHidden(window: Window, hidden: Boolean) {
        if (hidden) {
            val decorView = window.decorView
            // Above Q, meaning API 30+, the insets controller is used and may be null. On Q and
            // below the legacy flag is OR-ed in so that the other visibility bits are kept.
            if (SDK_INT> Build.VERSION_CODES.Q){
                androidx.core.view.ViewCompat.getWindowInsetsController(decorView)?.setAppearanceLightNavigationBars(true)
            } else {
                // light navigation bar
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }

    }

    /**
     * Recolors the EditText's text cursor. On API 29+ it uses the public textCursorDrawable
     * setter; below that it reflects on private TextView and editor fields. Any exception on
     * either path is swallowed, so a failure is silent.
     */
    fun tintCursorDrawable(editText: EditText, color: Int) {
        try {
            if (SDK_INT >= 29) {
                // A solid bar 2dp wide and as tall as the text size in pixels; the two equal
                // gradient colors make it a single color.
                val cursorDrawable = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(color, color)
                ).apply {
                        setSize(dpToPxInt(2), editText.textSize.toInt())
                }
                editText.textCursorDrawable = cursorDrawable
                return
            }
            // If mEditor cannot be found, the EditText itself stands in as the editor and fields
            // are looked up on TextView. Otherwise they are looked up on the editor's runtime
            // class.
            var editorField: Field? = null
            try {
                editorField = TextView::class.java.getDeclaredField("mEditor")
                editorField.setAccessible(true)
            } catch (e: Throwable) {
                editorField = null
            }
            val editor: Any = editorField?.get(editText) ?: editText
            val superClass: Class<*> = if (editorField == null) {
                TextView::class.java
            } else {
                editor.javaClass
            }
            // cursor drawable
            val cursorDrawableResField: Field =
                TextView::class.java.getDeclaredField("mCursorDrawableRes")
            // The cursor's current resource id is read from TextView's private field and loaded
            // again, so the existing cursor shape is kept and only its color is replaced.
            cursorDrawableResField.setAccessible(true)
            val drawableResId = cursorDrawableResField.getInt(editText)
            val drawable = androidx.core.content.ContextCompat.getDrawable(editText.context, drawableResId)
            // If no drawable can be loaded, it leaves without changing the cursor.
            if (drawable == null) {
                return
            }
            //set cursor color
            (drawable as? androidx.vectordrawable.graphics.drawable.VectorDrawableCompat)?.setTintList(ColorStateList.valueOf(color))
            (drawable as? VectorDrawable)?.setTintList(ColorStateList.valueOf(color))
            // Three tint calls cover VectorDrawableCompat, the platform VectorDrawable and any
            // other drawable type.
            androidx.core.graphics.drawable.DrawableCompat.setTint(androidx.core.graphics.drawable.DrawableCompat.wrap(drawable), color)

            // API 28 stores a single drawable in mDrawableForCursor. Older versions take a
            // two-element array in mCursorDrawable, which is filled here with the same drawable
            // twice.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                val mCursorDrawableForCursorField = superClass.getDeclaredField("mDrawableForCursor")
                mCursorDrawableForCursorField.setAccessible(true)
                mCursorDrawableForCursorField.set(editor, drawable)
            } else {
                val cursorDrawableField: Field =
                    superClass.getDeclaredField("mCursorDrawable")
                cursorDrawableField.setAccessible(true)
                cursorDrawableField.set(editor, arrayOf(drawable, drawable))
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * light=true requests dark status-bar icons and false removes that request; below API 23
     * nothing changes. API 30+ goes through the insets controller, while API 23 to 29 toggle the
     * legacy flag in the decor view.
     */
    fun setLightStatusBar(window:Window, light:Boolean) {
        val currFlag: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (SDK_INT >= Build.VERSION_CODES.R) {
                currFlag = if (light) {
                    APPEARANCE_LIGHT_STATUS_BARS
                } else {
                    0
                }
                // The second argument is a mask, so only the light-status-bar bit changes. Passing
                // 0 as the appearance clears that bit.
                window.insetsController?.setSystemBarsAppearance(currFlag, APPEARANCE_LIGHT_STATUS_BARS)
            } else {
                currFlag = window.decorView.systemUiVisibility
                if (light) {
                    window.decorView.systemUiVisibility = currFlag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    // AND-ing with the inverted flag clears only this bit and leaves every other
                    // visibility flag as it was.
                    window.decorView.systemUiVisibility = currFlag and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }

        }
    }

    fun noOpPlaceholder(receiver: Int.Companion) {
    }

    fun noOpInitHook(receiver: Int.Companion) {
    }

    /**
     * Only imageTintList changes, with a single color for all states; the source drawable is left
     * untouched.
     */
    fun tintImageView(view: ImageView, colorType: YoHeColor) {
        val color = colorType.getIntValue()
        view.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Same coloring as tintTextViewById, applied to a view the caller already holds.
     */
    fun applyTextColor(view: TextView, colorType: YoHeColor) {
        val color = colorType.getIntValue()
        view.setTextColor(ColorStateList.valueOf(color))
    }

    /**
     * A state list picks the first entry that matches. A pressed view takes controlBgColorActive,
     * and an enabled, unpressed view takes iconColor. A disabled, unpressed view matches neither
     * entry.
     */
    @SuppressLint("RestrictedApi")
    fun applyThemeTint(view: AppCompatImageView, design: YoHeTheme) {
        view.imageTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_enabled)
            ),
            intArrayOf(
                design.controlBgColorActive.getIntValue(),
                design.iconColor.getIntValue()
            )
        )
    }

    /**
     * The disabled color is btnBgColorActive with its alpha replaced by 127, about half opacity;
     * for example, 0xFF2196F3 becomes 0x7F2196F3. The radius comes from btnBorderRadius in pixels,
     * truncated to an Int.
     */
    fun applyThemeBackground(view: AppCompatTextView, design: YoHeTheme) {
        view.background = ShapeBuilder().rectangle()
            .cornerRadius(design.btnBorderRadius.getPxValue().toInt())
            .pressedColor(design.btnBgColorActive.getIntValue())
            .disabledColor(androidx.core.graphics.ColorUtils.setAlphaComponent(design.btnBgColorActive.getIntValue(), 127))
            .normalColor(design.btnBgColor.getIntValue())
            .build()
    }

    /**
     * toBuilder keeps the model's other settings. The 0 passed for each corner is
     * CornerFamily.ROUNDED, so all four corners are rounded by the same radius in pixels.
     */
    fun setCardCornerRadius(imageView: MaterialCardView, radius: Float) {
        val shapeAppearanceModelBuilder: com.google.android.material.shape.ShapeAppearanceModel.Builder = imageView.shapeAppearanceModel.toBuilder()
        shapeAppearanceModelBuilder.setTopLeftCorner(0, radius)
        shapeAppearanceModelBuilder.setTopRightCorner(0, radius)
        shapeAppearanceModelBuilder.setBottomRightCorner(0, radius)
        shapeAppearanceModelBuilder.setBottomLeftCorner(0, radius)
        val shapeAppearanceModel: com.google.android.material.shape.ShapeAppearanceModel = shapeAppearanceModelBuilder.build()
        imageView.setShapeAppearanceModel(shapeAppearanceModel)
    }
}
