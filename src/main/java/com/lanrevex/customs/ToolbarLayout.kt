/*
 * A Material toolbar that inflates its own binding and offers setters returning the same instance,
 * so a screen can set title, icons, colours, shadow and navigation in one chained expression. The
 * navigation button switches between going back and opening the drawer: setNavigationMode records
 * the mode in the inner toolbar's tag and plays one shared animator forward or in reverse. Until
 * bindDrawer stores the activity and drawer layout and gives the animator its listeners and
 * timing, the animation reports to no one, and calls that go through the activity or drawer do
 * nothing. Action icons added at runtime are tracked so they can be removed together.
 */
package com.lanrevex.customs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.graphics.ColorUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.lanrevex.screens.AppActivity
import app.ui.binding.ToolbarBinding
import app.util2.getColorCompat
import app.util2.getColorStateListCompat
import app.util2.getDrawableCompat
import res.R

/**
 * Registered as a listener on the drawer layout by bindDrawer; only slide and opened events do
 * anything.
 */
class ToolbarLayout(context: Context, attrs: AttributeSet?) : MaterialToolbar(context, attrs),
    DrawerLayout.DrawerListener {

    /**
     * Set by inflateBinding from init, so it is ready once construction finishes.
     */
    lateinit var binding: ToolbarBinding

    /**
     * Holds only buttons made by addActionIcon; its emptiness picks the first button's margins,
     * and clearActionIcons removes exactly these.
     */
    private val actionButtons = mutableListOf<ImageView>()

    var activity: AppActivity? = null
    private var drawerLayout: DrawerLayout? = null
    /**
     * While null, animator updates leave the drawer arrow's colour unchanged.
     */
    private var arrowColor: Int? = null
    /**
     * Saved when setNavButtonVisibility hides the button and put back when it shows it; null until
     * the first hide, so showing earlier sets no icon.
     */
    private var navigationIcon: Drawable? = null
    /**
     * Its value runs 0 to 1 when entering back mode and 1 to 0 when reversed on leaving it.
     */
    private var animator = ValueAnimator.ofFloat(0f, 1f)

    init {
        inflateBinding()
    }

    /**
     * Null hides the end group; otherwise the title is blanked without hiding any group, the end
     * group is shown and the image goes into toolbar_icon if that view is found.
     */
    fun setIconImage(image: Int?): ToolbarLayout {
        if (image == null) {
            binding.endActions.setVisibility(View.GONE)
        } else {
            setTitle(null)
            binding.endActions.setVisibility(View.VISIBLE)
            val imageView = binding.root.findViewById<ImageView>(R.id.toolbar_icon)
            imageView?.setImageResource(image)
        }
        return this
    }

    /**
     * Changes only the end group and title; this view's own visibility is set by the overload
     * without arguments.
     */
    fun setToolbarVisible(visible: Boolean): ToolbarLayout {
        if (visible) {
            binding.endActions.setVisibility(View.VISIBLE)
            setTitle(null)
        } else {
            binding.endActions.setVisibility(View.GONE)
        }
        return this
    }

    /** Shows the toolbar itself, keeping its title and actions. */
    fun setToolbarVisible(): ToolbarLayout {
        visibility = View.VISIBLE
        return this
    }

    /** The toolbar as screens start with it: shown. */
    fun setDefaultVisible(): ToolbarLayout = setToolbarVisible()

    fun setLogoVisible(visible: Boolean): ToolbarLayout {
        binding.startActions.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun inflateBinding() {
        binding = ToolbarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The tag starts unset, so this is false until setNavigationMode(true) first runs.
     */
    fun isNavEnabled() = binding.rootToolbar.tag == "is_enable"

    /**
     * Ignores its argument and changes nothing.
     */
    fun setCanMove(isCanMove: Boolean = true): ToolbarLayout = this

    /**
     * Both arguments are resource ids for getDrawableCompat; views are found from the window's
     * root view, so any that are absent are skipped, and the drawer background is set only after
     * bindDrawer.
     */
    fun setColors(colorToolbar: Int, mainBackground: Int): ToolbarLayout {
        rootView?.findViewById<Toolbar?>(R.id.toolbar)?.background = getDrawableCompat(colorToolbar)
        getToolbarCollaps()?.background = getDrawableCompat(colorToolbar)
        rootView?.findViewById<AppBarLayout>(R.id.appBar)?.background =
            getDrawableCompat(colorToolbar)
        drawerLayout?.background = getDrawableCompat(mainBackground)
        return this
    }

    /** The light toolbar: the light toolbar colour over a transparent screen background. */
    fun changeToLightVariant(): ToolbarLayout =
        setColors(app.resources2.DimenIds.lightToolbarColor, android.R.color.transparent)

    fun setSubtitle(subtitle: String?): ToolbarLayout {
        binding.rootToolbar.setSubtitle(subtitle)
        return this
    }

    /**
     * Null blanks the title and leaves both groups alone; a real title hides both groups so text
     * and icons do not show together.
     */
    fun setTitle(title: String?): ToolbarLayout {
        if (title == null) binding.rootToolbar.setTitle("")
        else {
            binding.endActions.setVisibility(View.GONE)
            binding.startActions.setVisibility(View.GONE)
            binding.rootToolbar.setTitle(title)
        }
        return this
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // Plays the forward animation again on any slide callback with offset exactly 0 while in
        // back mode.
        if (binding.rootToolbar.tag == "is_enable" && slideOffset == 0f) animator?.start()
    }

    override fun onDrawerOpened(drawerView: View) {
        activity?.handleDrawerOpened()
    }

    override fun onDrawerClosed(drawerView: View) {}

    override fun onDrawerStateChanged(newState: Int) {}

    fun getToolbarAccount(): View? = rootView?.findViewById<View>(R.id.toolbar_account)
    fun getToolbarCollaps(): View? = rootView?.findViewById<View>(R.id.collapsing_toolbar)

    fun addActionIcon(iconResId: Int, action: () -> Unit): ToolbarLayout {
        // The first button gets margin_end before and margin_mini after it; each later one gets
        // margin_end and no end margin.
        val (start, end) =
            if (actionButtons.isEmpty()) resources.getDimensionPixelSize(R.dimen.margin_end) to resources.getDimensionPixelSize(R.dimen.margin_mini) else resources.getDimensionPixelSize(R.dimen.margin_end) to 0
        ImageButton(context).apply {
            layoutParams = Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = start
                marginEnd = end
                gravity = Gravity.END
            }

            setImageDrawable(getDrawableCompat(iconResId))
            // A transparent background leaves only the icon visible.
            setBackgroundColor(0)
            setOnClickListener { action() }
        }.let {
            // Tracked before being added so clearActionIcons can find it.
            actionButtons.add(it)
            binding.rootToolbar.addView(it)
        }
        return this
    }

    fun bindDrawer(
        activity: AppActivity,
        dl: DrawerLayout,
        action: (Float) -> Unit,
    ) {
        this.activity = activity
        this.drawerLayout = dl
        // Each call adds another update and end listener to the same animator, so binding twice
        // runs the action twice per frame.
        animator.addUpdateListener {
            action((animator.animatedValue as Float))
            // Blend the drawer arrow from its default colour towards arrowColor
            arrowColor?.let {
                // The arrow colour is blended by the animated fraction; at 0.5 it is halfway
                // between toolbar_arrow and arrowColor.
                activity.toggle.drawerArrowDrawable
                    .setColor(
                        ColorUtils.blendARGB(
                            getColorCompat(R.color.toolbar_arrow),
                            it,
                            (animator.animatedValue as Float)
                        ))
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The tag is set right after the animation starts, so when it ends this reflects
                // the new mode; ending in drawer mode triggers the profile check.
                if (!isNavEnabled()) activity.checkProfileRegistration()
            }
        })
        animator.interpolator = DecelerateInterpolator()
        // Duration is in milliseconds.
        animator.duration = 500
        drawerLayout?.addDrawerListener(this)
    }

    fun setBackButtonListener(listener: () -> Unit) {
        // Replaces the click listener that setNavigationMode set; the next mode change or
        // resetNavigation replaces this one.
        binding.rootToolbar.setNavigationOnClickListener { listener() }
    }

    /**
     * Hiding twice saves the already cleared icon, so the saved one becomes null and a later show
     * puts no icon back.
     */
    fun setNavButtonVisibility(isNavButtonVisible: Boolean) = binding.rootToolbar.run {
        if (isNavButtonVisible) {
            this@ToolbarLayout.navigationIcon?.let { setNavigationIcon(it) }
            setTitleMarginStart(0)
        } else {
            // With no navigation icon, the title gets margin_mini of start space instead of none.
            setTitleMarginStart(resources.getDimension(R.dimen.margin_mini).toInt())
            this@ToolbarLayout.navigationIcon = getNavigationIcon()
            setNavigationIcon(null)
        }
    }

    /** The bar's shadow and the line it draws under the bar are its outline; see setOutlineEnabled. */
    fun setShadowEnabled(enabled: Boolean = true): ToolbarLayout = setOutlineEnabled(enabled)

    fun showDivider(): ToolbarLayout = setOutlineEnabled(true)

    /** Back arrow (true) or the side-menu button (false); the screens' name for setNavigationMode. */
    fun changeMode(navigationTypeBack: Boolean): ToolbarLayout = setNavigationMode(navigationTypeBack)

    /** Shows or hides the back button; the screens' name for setNavButtonVisibility. */
    fun setBackButtonVisible(visible: Boolean = true): ToolbarLayout {
        // Wraps the call so it can be chained.
        setNavButtonVisibility(visible)
        return this
    }

    fun setToolbarArrowColor(color: Int?) {
        // Takes effect on the next animator update, not at once.
        this.arrowColor = color
    }

    fun setToolbarTitleColor(colorResId: Int) {
        binding.rootToolbar.setTitleTextColor(getColorStateListCompat(colorResId))
    }

    fun clearActionIcons() {
        // Removes the buttons from the inner toolbar before the list forgets them, so none stay on
        // screen untracked.
        actionButtons.forEach { binding.rootToolbar.removeView(it) }
        actionButtons.clear()
    }

    /** Back navigation: the arrow shows and goes back. */
    fun setupNavigation(): ToolbarLayout = setNavigationMode(true)

    /** The arrow goes back again, in place of a listener set with setBackButtonListener. */
    fun resetNavigation() {
        // Leaves the mode tag unchanged, so isNavEnabled still reports the previous mode.
        binding.rootToolbar.setNavigationOnClickListener { handleBackClick() }
    }

    /** Whether the app bar casts its shadow. */
    var shadowVisibility: Boolean
        get() = rootView?.findViewById<AppBarLayout>(R.id.appBar)?.outlineProvider != null
        set(value) {
            setOutlineEnabled(value)
        }

    /** The toolbar's own colours over a clear screen background, as the account toolbar sets them. */
    fun applyDefaultStyle(): ToolbarLayout = setColors(R.color.background_primary, android.R.color.transparent)

    /** The app bar opens out in full, as a screen that scrolls it away again starts. */
    fun setExpandableToolbar(): ToolbarLayout {
        // Expands without animating.
        rootView?.findViewById<AppBarLayout>(R.id.appBar)?.setExpanded(true, false)
        return this
    }

    /** Back to a plain toolbar: no action icons, subtitle or end icon; title and navigation mode stay. */
    fun reset(): ToolbarLayout {
        clearActionIcons()
        // The subtitle is cleared and the end group hidden; the title text is left as it was.
        return setSubtitle(null).setIconImage(null)
    }

    fun setActionsVisible(visible: Boolean): ToolbarLayout {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.startActions.visibility = visibility
        binding.endActions.visibility = visibility
        return this
    }

    fun setAccountHidden(hideToolbarAccount: Boolean = true): ToolbarLayout {
        // Stops without changing anything when the inner toolbar reports no menu.
        if (binding.rootToolbar.getMenu() == null) return this
        getToolbarAccount()?.apply { visibility = if (hideToolbarAccount) View.GONE else View.VISIBLE }
        return this
    }

    fun setOutlineEnabled(enabled: Boolean = true): ToolbarLayout {
        // BACKGROUND takes the outline from the app bar's background; null removes it, which
        // shadowVisibility reads as false.
        var provider = if (enabled) ViewOutlineProvider.BACKGROUND else null
        rootView?.findViewById<AppBarLayout>(R.id.appBar)?.outlineProvider = provider
        return this
    }

    @SuppressLint("RtlHardcoded")
    fun setNavigationMode(navigationTypeBack: Boolean): ToolbarLayout {
        if (navigationTypeBack) {
            // The activity is told the mode on every call, but the animation, listener and tag
            // change only when the mode actually changes; calling true twice plays the animation
            // once.
            activity?.setBackNavigationMode(true)
            if (!isNavEnabled()) {
                animator?.start()
                binding.rootToolbar.setNavigationOnClickListener { handleBackClick() }
                binding.rootToolbar.setTag("is_enable")
            }
        } else if (!navigationTypeBack) {
            activity?.setBackNavigationMode(false)
            if (isNavEnabled()) {
                // Reversing runs the value back from 1 to 0, so update listeners see the blend
                // undone.
                animator?.reverse()
                binding.rootToolbar.setNavigationOnClickListener { openDrawer() }
                binding.rootToolbar.setTag("no_enable")
            }
        }
        return this
    }

    private fun handleBackClick() {
        activity?.onBackPressed()
    }

    private fun openDrawer() {
        // Opens the drawer on the physical left edge whatever the layout direction.
        drawerLayout?.openDrawer(Gravity.LEFT)
    }

    companion object
}
