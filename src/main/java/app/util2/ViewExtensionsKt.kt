/*
 * Provides extension helpers for views, text, margins, fragments and dialogs. Keyboard handling
 * centres on isKeyboardVisible, which reads IME visibility from the root window insets;
 * showFragmentIn, observeKeyboardVisibility and InsetsListener decide on its answer. showKeyboard,
 * hideKeyboard and the delayed path of showFragmentIn post their work to the view's queue, some
 * after 300 ms, so it runs after work already pending. The tint helpers treat a null or 0 resource
 * id as none and clear the tint. showDialogFragment and Fragment.showDialog do nothing once the
 * fragment manager has saved state.
 */
package app.util2

import android.animation.Animator
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.text.HtmlCompat
import androidx.core.view.TintableBackgroundView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.core.widget.TintableImageSourceView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.App
import app.core.SessionStore
import app.resources2.DimenIds
import util.resolveColor
import app.resources2.ResourceIds
import app.viewmodel.AppViewModel
import app.screens.base.BaseMvvmFragment
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.reflect.safeCast
import com.lanrevex.screens.AppActivity

/**
 * A null or blank message clears the error and turns error display off; otherwise the trimmed
 * message is shown.
 */
fun TextInputLayout.setInputError(errorMessage : String?) {
	val trimmed = errorMessage?.trim()
	error = trimmed
	isErrorEnabled = trimmed.isNullOrBlank().not()
}

/**
 * The colour is flattened onto the surface colour first, so the tint is always opaque; a null or 0
 * id removes the tint.
 */
fun View.setBackgroundTint(tintRes: Int?) {
	val tint = if (tintRes != null && tintRes != 0) {
		val color = getColorCompat(tintRes)
		ColorStateList.valueOf(color.blendWithSurface())
	} else {
		null
	}

	when(this) {
		is TintableBackgroundView -> setSupportBackgroundTintList(tint)
		else -> ViewCompat.setBackgroundTintList(this, tint)
	}
}



fun TextView.setTextAppearanceAttr(textAppearanceAttr: Int) {
	val appearance = getStyledResourceId(textAppearanceAttr)
	TextViewCompat.setTextAppearance(this, appearance)
}

/**
 * The cursor ends up after the last character of the new text.
 */
fun EditText.setTextKeepCursor(text: CharSequence) {
	setText(text)
	setSelection(length())
}

fun Fragment.showChildFragment(fragment: DialogFragment, tag : String = fragment :: class.java.simpleName) : Boolean {
	return childFragmentManager.showFragmentIn(fragment, tag, view)
}

fun FragmentActivity.showSupportFragment(fragment: DialogFragment, tag : String = fragment :: class.java.simpleName) : Boolean {
	return supportFragmentManager.showFragmentIn(fragment, tag, findViewById<View>(android.R.id.content))
}

/**
 * Returns false without adding when a fragment with this tag is already present. While the
 * keyboard is up on an attached view, it is hidden first and the add is committed 300 ms later
 * with state loss allowed; true is returned at once in that case too.
 */
fun FragmentManager.showFragmentIn(fragment: DialogFragment, tag : String, attachedView : View?) : Boolean {
	val existing = findFragmentByTag(tag)
	if (existing != null) return false

	val openFragment = {
		beginTransaction().add(fragment, tag).commit()
	}

	if (attachedView == null) {
		openFragment.invoke()
	} else {
		// A view that is detached or has no window token or context opens the fragment
		// immediately.
		val constraintAction = when {
			attachedView.isAttachedToWindow.not() -> null
			attachedView.windowToken == null -> null
			attachedView.context == null -> null
			attachedView.isKeyboardVisible() -> attachedView
			else -> null
		}

		if (constraintAction == null) {
			openFragment.invoke()
		} else {
			// Let the keyboard close before the fragment is shown
			constraintAction.hideKeyboard()
			constraintAction.postDelayed({ beginTransaction().add(fragment, tag).commitAllowingStateLoss() }, 300)
		}
	}

	return true
}





/**
 * Posting waits for pending work on the view; focus is taken at once, and the soft input is
 * requested 300 ms later only if the view is still visible and enabled.
 */
fun View.showKeyboard() {
    post {
        val isAccessible = VisibleEnabledCallback(this)
        if (isAccessible()) {
            requestFocusFromTouch()
            if (this is EditText) setSelection(length())
        }

        postDelayed({
            if (isAccessible()) {
                val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let { InputMethodManager::class.safeCast(it) }
                inputMethodManager?.showSoftInput(this, 0)
            }
        }, 300)
    }
}



fun TextInputLayout.getInputText() : String = editText?.text.toString()



/**
 * Parses the HTML, then puts a URLSpan with the same URL on each link's range that switches
 * underlining off when drawn.
 */
fun TextView.setLinkifiedText(textString: String, flag: Int = 0) {
    setText(HtmlCompat.fromHtml(textString, flag))

    val spannable = SpannableString(this.text)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { urlSpan ->
        val url = urlSpan.url
        val start = spannable.getSpanStart(urlSpan)
        val end = spannable.getSpanEnd(urlSpan)
        val noUnderlineSpan = object : URLSpan(url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // убираем подчеркивание
            }
        }
        spannable.setSpan(noUnderlineSpan, start, end, 0)
    }

    text = spannable
}

fun AppCompatEditText.getTrimmedText(): String = text?.toString() ?: ""

// Flattens a translucent colour onto the surface colour, giving an opaque colour
fun Int.blendWithSurface(
	parentSurfaceColor: Int = App.appContext.resolveColor(DimenIds.DEFAULT_SURFACE_COLOR),
): Int {
	// Example: alpha 128, red 200 on a surface red of 255 gives fraction 127/255 ≈ 0.498, so red
	// becomes 200 + 55 × 0.498 ≈ 227 with alpha 255.
	val color = this
	val alpha = Color.alpha(color)
	// Opaque colours are returned untouched; an alpha of 0 yields the surface colour.
	if (alpha >= 255) return color

	val fraction = (255 - alpha) / 255f
	val r = Color.red(color)
	val g = Color.green(color)
	val b = Color.blue(color)

	val pr = Color.red(parentSurfaceColor)
	val pg = Color.green(parentSurfaceColor)
	val pb = Color.blue(parentSurfaceColor)

	val nr = (r + (pr - r) * fraction).roundToInt()
	val ng = (g + (pg - g) * fraction).roundToInt()
	val nb = (b + (pb - b) * fraction).roundToInt()

	return Color.argb(255, nr, ng, nb)
}



fun setVisibilityAll(mode: Int, vararg views: View) {
    views.forEach { view ->
        view.visibility = mode
    }
}


/**
 * Clearing the listener before cancelling stops an interrupted fade-out from setting invisibleMode
 * when its end callback fires.
 */
fun View.setViewVisible(visible: Boolean, invisibleMode: Int = View.GONE, animate: Boolean = false) {
    if (animate) animate().setListener(null).cancel()
    // A view already shown is skipped, except mid-fade with animate on, where the fade restarts
    // from alpha 0.
    if (visible && visibility == View.VISIBLE && (!animate || alpha == 1f)) return
    // A view that is already not VISIBLE is left as it is, even if its mode differs from
    // invisibleMode.
    if (!visible && visibility != View.VISIBLE) return

    if (!animate) {
        visibility = if (visible) View.VISIBLE else invisibleMode
    } else {
        alpha = if (visible) 0f else 1f
        visibility = View.VISIBLE

        animate()
            .alpha(if (visible) 1f else 0f)
            .setDuration(300)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Only a fade-out changes visibility at the end; a fade-in leaves the view
                // VISIBLE.
                override fun onAnimationEnd(animation: Animator) {
                    if (!visible) this@setViewVisible.visibility = invisibleMode
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
    }
}

/**
 * Reports the current state once, then installs InsetsListener, which replaces any inset listener
 * already on the view. Before the first layout, both steps wait for a one-shot layout-change
 * listener, because root insets may not be available yet.
 */
fun View.observeKeyboardVisibility(keyboardCallback: (Boolean) -> Unit) {
	val invokeIfLaidOut = {
		val isAttachedVisible = isKeyboardVisible()
		keyboardCallback(isAttachedVisible)

		setOnApplyWindowInsetsListener(InsetsListener(this, isAttachedVisible, keyboardCallback))
	}

	if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
		invokeIfLaidOut.invoke()
	} else {
		//Handle beforeLayout
		addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
			override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
				v.removeOnLayoutChangeListener(this)
				invokeIfLaidOut.invoke()
			}
		})
	}

}








/**
 * Uses predefinedPosition when set; otherwise uses the saved position only if its token equals
 * this store's sessionId. With a null store that is only a null token. Example: no predefined
 * value, saved token matching, position 3 gives 3; a token mismatch gives null.
 */
fun SessionStore?.resolvePosition(
    predefinedPosition: Int?,
    lastSavedPosition: PagerLastPosition?
): Int? {
    // Elvis binds tighter than !=, so this tests whether either candidate is non-null.
    return if (predefinedPosition ?: lastSavedPosition?.takeIf { it.token == this?.sessionId }?.position != null) {
        predefinedPosition ?: lastSavedPosition?.position
    } else {
        null
    }
}

/**
 * The start and end margins fill the left and right slots by default. The call below resolves to
 * the platform member, since members win over extensions, so it does not recurse.
 */
fun ViewGroup.MarginLayoutParams.setMargins(
	left: Int = marginStart,
	top: Int = topMargin,
	right: Int = marginEnd,
	bottom: Int = bottomMargin) {
	setMargins(left, top, right, bottom)
}








/**
 * Clearing focus first keeps the view from holding input focus once the keyboard is closed.
 */
fun Fragment.hideFragmentKeyboard() {
    view?.let {
        it.clearFocus()

        it.hideKeyboard()
    }
}

fun SessionStore?.newPosition(newPagePosition: Int) : PagerLastPosition {
	return PagerLastPosition(token = this?.sessionId, position = newPagePosition)
}

/**
 * Unwraps ContextWrapper layers until an Activity is found. An Application, a Service or a
 * non-wrapper context yields null.
 */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context != null) {
        if (context is Activity) {
            return context
        }
        if (context is Application || context is Service) {
            return null
        }
        if (context !is ContextWrapper) {
            return null
        }
        context = context.baseContext
    }
    return null
}

/**
 * Does nothing unless the fragment is resumed; fragments of neither base type leave tab navigation
 * unchanged.
 */
fun applyPageInfo(parent: Fragment?, appViewModel: AppViewModel?) {
    if (parent?.isResumed == true) {
        appViewModel?.tabNavigation?.let { userData ->

            when(parent) {
                is BaseMvvmFragment<*, *> ->  {
                    userData.apply {
                        setBarVisible(parent.isToolbarVisible())
                        setSelectedTab(parent.pageMode)
                    }
                }
                is screens.base.mvvm.BaseMvvmFragment<*> -> {
                    userData.apply {
                        setBarVisible(parent.lightStatusBar)
                        setSelectedTab(parent.statusBarMode)
                    }
                }
            }
        }
    }
}

/**
 * Posted so the window token is read after pending work runs; a null token hides nothing.
 */
fun View.hideKeyboard() {
	post {
		val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let { InputMethodManager::class.safeCast(it) }
		inputMethodManager?.let { manager ->
			windowToken?.let { manager.hideSoftInputFromWindow(it, 0) }
		}
	}
}

/**
 * False when the view has no root insets, for example while detached.
 */
fun View.isKeyboardVisible(): Boolean = ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true

/**
 * Throws if layoutParams are not MarginLayoutParams.
 */
inline fun View.withMarginParams(body: ViewGroup.MarginLayoutParams.() -> Unit) {
	(layoutParams as ViewGroup.MarginLayoutParams).also(body)
}

/**
 * Replaces every existing input filter with this one.
 */
fun EditText.setMaxLength(maxLength: Int) {
    filters = arrayOf(InputFilter.LengthFilter(maxLength))
}

// Tries the view tree, then the hosting fragment's view lifecycle (or the fragment), then the activity
fun View.findLifecycleOwner() : LifecycleOwner {
	// findFragment throws when the view belongs to no fragment, and viewLifecycleOwner throws when
	// the fragment has no view, so both are wrapped. The second case falls back to the fragment
	// itself.
	val result = findViewTreeLifecycleOwner() ?: runCatching {
		findFragment<Fragment>()
	}.getOrNull()?.let { fragment ->
		runCatching {
			fragment.viewLifecycleOwner
		}.getOrNull() ?: fragment
	} ?: LifecycleOwner::class.safeCast(context?.findActivity())

	// Throws when neither the view tree, a fragment nor an activity context supplies an owner.
	return result ?: throw IllegalStateException("No lifecycle owner found.")

}



/**
 * Only ScrollView and NestedScrollView are scrolled; other layouts and GONE children are ignored.
 */
fun FrameLayout.scrollToChild(childView: View, smooth: Boolean, percentPadding: Float) {
	if (childView.visibility == View.GONE) return

	val onScrollTo: (funX: Int, funY: Int) -> Unit

	when(this) {
		is ScrollView -> {
			onScrollTo = { x, y -> if (smooth) smoothScrollTo(x, y) else scrollTo(x, y) }
		}
		is NestedScrollView -> {
			onScrollTo = { x, y -> if (smooth) smoothScrollTo(x, y) else scrollTo(x, y) }
		}
		else -> { return }
	}


	var realY = 0f

	var currentChild: View? = childView
	// Sums the y of the child and each ancestor below this view, translation included; a chain
	// that never reaches this view ends at null and aborts.
	while (currentChild != null && currentChild != this) {
		realY += currentChild.y
		currentChild = View::class.safeCast(currentChild.parent)
	}

	if (currentChild == null) return

	// Posted so height is read after layout. Example: realY 540, height 1000 and padding 0.1
	// scroll to 440; results below 0 clamp to 0.
	post {
		val spaceOffset = height * percentPadding
		val realCoordY = realY - spaceOffset

		onScrollTo(0, max(realCoordY, 0f).toInt())
	}
}


fun View.setBackgroundWithTint(
	drawableRes: Int?,
	tintRes: Int?,
) {
	// A null or 0 id clears the background or tint rather than keeping the old one.
	val drawable = if (drawableRes != null && drawableRes != 0) getDrawableCompat(drawableRes) else null
	val tint = if (tintRes != null && tintRes != 0) getColorStateListCompat(tintRes) else null

	background = drawable
	when(this) {
		is TintableBackgroundView -> setSupportBackgroundTintList(tint)
		else -> ViewCompat.setBackgroundTintList(this, tint)
	}
}



/**
 * An id of 0, or an activity with no navigation view, leaves the checked item unchanged.
 */
fun Fragment.setCheckedMenuItem(menuItemRes: Int) {
	if (menuItemRes != 0) {
		activity?.findViewById<com.google.android.material.navigation.NavigationView>(ResourceIds.navigationView)?.let { nav ->
			nav.post { nav.setCheckedItem(menuItemRes) }
		}
	}
}

/**
 * Tinting goes through the support interface when the view implements it, else through
 * ImageViewCompat.
 */
fun ImageView.setImageWithTint(
	drawableRes: Int?,
	tintRes: Int?,
) {
	val drawable = if (drawableRes != null && drawableRes != 0) getDrawableCompat(drawableRes) else null
	val tint = if (tintRes != null && tintRes != 0) getColorStateListCompat(tintRes) else null
	setImageDrawable(drawable)
	when(this) {
		is TintableImageSourceView -> setSupportImageTintList(tint)
		else -> ImageViewCompat.setImageTintList(this, tint)
	}
}

fun View.setVisible(visible: Boolean) = setViewVisible(visible)

fun View.showWithFadeAnimation(visible: Boolean) = setViewVisible(visible, animate = true)

/** Hides the keyboard once the view's pending work has run. */
fun View.hideKeyboardLater() = hideKeyboard()

fun View.showErrorMessage(message: String) = showSnackbarWithOk(message)

fun String.showErrorSnackbar() = showSnapMessageWithOk(this)

fun Fragment.showSnackMessage(message: String) = showSnapMessageWithOk(message)

fun TextView.setHtmlText(html: String?) {
    text = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** Shows the dialog unless the activity has saved its state; true when it was shown. */
fun FragmentActivity.showDialogFragment(dialog: DialogFragment): Boolean {
    // Returns false instead of showing after state is saved, when a transaction would throw.
    if (supportFragmentManager.isStateSaved) return false
    // The dialog's class simple name becomes its fragment tag.
    dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
    return true
}

@JvmName("showDialogFragmentIn")
fun showDialogFragment(activity: FragmentActivity, dialog: DialogFragment): Boolean = activity.showDialogFragment(dialog)

/**
 * Activities that are not FragmentActivity show nothing.
 */
fun Activity.showDialog(dialog: DialogFragment) {
    (this as? FragmentActivity)?.showDialogFragment(dialog)
}

@JvmName("showDialogIn")
fun showDialog(activity: Activity, dialog: DialogFragment) = activity.showDialog(dialog)

fun Fragment.showDialog(dialog: DialogFragment, tag: String?) {
    // Skipped silently once the child fragment manager has saved state.
    if (!childFragmentManager.isStateSaved) dialog.show(childFragmentManager, tag)
}

/** Shows a dialog fragment (a bottom sheet) as a dialog, any other fragment over the main screen's content. */
fun Activity.showFragmentInActivity(fragment: Fragment) {
    // A non-dialog fragment is shown only when the activity is an AppActivity.
    if (fragment is DialogFragment) showDialog(fragment) else (this as? AppActivity)?.showFragment(fragment)
}

/** Sets only the margins given, keeping the others. */
fun ViewGroup.MarginLayoutParams.adjustMargins(
    left: Int = leftMargin,
    top: Int = topMargin,
    right: Int = rightMargin,
    bottom: Int = bottomMargin,
) = setMargins(left, top, right, bottom)

/** Shows the text, or hides the view when there is none. */
fun TextView.applyText(value: CharSequence?) {
    text = value
    // An empty string hides the view just as null does.
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** The text's HTML markup (bold, links ...) as styled spans. */
fun String.toStyledText(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun TextView.parseAndSpanText(markup: String) {
    text = markup.toStyledText()
}

/** Applies the text appearance that the theme attribute points at. */
fun TextView.setTextAppearanceFromAttr(attr: Int) =
    TextViewCompat.setTextAppearance(this, context.getStyledResourceId(attr))

