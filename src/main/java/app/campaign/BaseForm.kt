/*
 * Base for campaign forms that inflates a scrolling layout into the current activity and appends
 * buttons and fields to its container. initForm must run first; until it sets formBinding, the
 * add, progress and scroll methods change nothing on screen. Every view step is skipped while no
 * activity is current. Subclasses supply the show, hide, close and update reactions, and the
 * shared close listener sends clicks to onCloseClicked.
 */
package app.campaign

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Campaign
import io.aldemex.sdk.api.network.entities.CampaignType

abstract class BaseForm(
  protected val currentActivityHelper: CurrentActivityHelper,
  protected val currentCampaign: Campaign,
  protected val theme: YoHeTheme
) {

  protected var active = false
  protected var container: FrameLayout? = null
  protected var formBinding: ScrollBinding? = null
  protected val closeClickListener = View.OnClickListener { onCloseClicked() }

  abstract fun onFormShown()
  abstract fun onFormHidden()
  abstract fun onCloseClicked()
  abstract fun onFormUpdated()

  /**
   * Picks the layout by campaign type: popups use the button's current colour resource and bottom
   * sheets its default one. The view is then bound and appended, and the button is returned even
   * when nothing was inflated.
   */
  fun addButton(button: FormButton): FormButton {
    currentActivityHelper.activity?.also { activity ->
      val view = LayoutInflater.from(activity).inflate(when (currentCampaign.type) {
        CampaignType.POPUP -> button.getCurrentColor()
        CampaignType.BOTTOM_SHEET -> button.getDefaultColor()
      }, null)
      button.bindView(view)
      formBinding?.container?.addView(view)
    }
    return button
  }

  fun addField(field: BaseFieldController): BaseFieldController {
    currentActivityHelper.activity?.also { activity ->
      formBinding?.container?.also { form ->
        form.addView(field.onInflate(currentCampaign.type, LayoutInflater.from(activity)))
      }
    }
    return field
  }

  fun updateProgress(current: Int, max: Int) {
    formBinding?.apply {
      // The total shown is max minus one, so current 2 with max 4 reads "2/3". When current equals
      // max the text is blanked. The container is cleared so the next page starts empty.
      messageText.text = if (current != max) "$current/${max - 1}" else ""
      container.removeAllViews()
    }
  }

  fun hideKeyboard() {
    currentActivityHelper.activity?.also { activity ->
      ContextCompat.getSystemService(activity, InputMethodManager::class.java)?.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }
  }

  protected fun initForm() {
    currentActivityHelper.activity?.also { activity ->
      val inflater = LayoutInflater.from(activity)
      val binding = ScrollBinding.inflate(inflater)

      binding.messageText.apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.fontP2.size.pxValue)
        typeface = theme.fontP2.wrap(typeface)
        applyTextColor(currentCampaign.theme.text03Color)
      }

      binding.footerLayout.setOnClickListener(closeClickListener)

      binding.closeIcon.applyThemeTint(currentCampaign.theme)

      binding.icon.apply {
        // A null showCopyright counts as true, and INVISIBLE keeps the icon's space.
        visibility = if (currentCampaign.showCopyright ?: true) View.VISIBLE else View.INVISIBLE
        applyColorFilter(currentCampaign.theme.inputBorderColor)
      }

      formBinding = binding
    }
  }

  fun scrollToTop() {
    formBinding?.apply {
      scrollView?.fullScroll(FrameLayout.FOCUS_UP)
    }
    formBinding?.apply {
      scrollView?.smoothScrollTo(0, 0)
    }
  }
}
