/*
 * Shows the shop shipping-address form. On view creation it fetches the field definitions, builds
 * the personal and address inputs through a new FormLayoutBuilder, and on submit sends the
 * collected values. A successful save moves on to ConfirmShopFragment, and an invalid form only
 * logs an analytics event. A failed save shows the error and rebuilds the whole form from a new
 * fetch.
 */
package shop.confirm

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import app.base.BaseFragment
import app.resources2.ResourceIds2
import app.util2.UiUtils
import com.lanrevex.App
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.databinding.FragmentShippingAddressShopBinding
import com.lanrevex.model.FormField
import com.lanrevex.model.FormFieldGroup
import okhttp3.ResponseBody

class ShippingAddressFragment : BaseFragment() {

    /**
     * Replaced by each populateForm call, so the previous builder's states are dropped along with
     * its views.
     */
    private var formBuilder: FormLayoutBuilder? = null

    override fun onToolbarReady(toolbarLayout: ToolbarLayout?) {
        toolbarLayout?.setNavigationMode(true)?.setCanMove()?.setTitle(
            getString(ResourceIds2.shippingAddressTitle)
        )
    }


    private val binding get() = getBinding2() as FragmentShippingAddressShopBinding

    fun onSaveClick() {
        val data = formBuilder?.getFormDataOrNull()
        data?.let {
            launchIO {
                setProgressVisible(true)
                // The outcome is handled in a separate addTask: success goes to onAddressSaved,
                // failure to onFormError.
                apiHelper.sendShippingInfo(data).let { result ->
                    addTask {
                        result.onSuccess { onAddressSaved(it) }
                        result.onFailure { onFormError(it) }
                    }
                }
                setProgressVisible(false)
            }
        }

        // Also reached while formBuilder is still null, so a submit before the form loads is
        // logged as an invalid form.
        if (data == null) {
            val eventParams = HashMap<String, Any>()
            Analytics.logEvent("shop_shipping_invalid_form", eventParams)
            Log.d("SHIPPING FORM NOT SENT", "Invalid form data")
        }
    }

    /**
     * Only the "personal" and "address" groups are read, and a missing group yields no fields.
     * Personal values go to the top level of the collected data, while address values are nested
     * under "addressParts".
     */
    fun populateForm(listEditView: LinkedHashMap<String, LinkedHashMap<String, FormField>>) {

        val formBuilder = FormLayoutBuilder()
        this.formBuilder = formBuilder
        val personalGroup = FormFieldGroup(
            "personal",
            listEditView["personal"]?.values ?: emptyList()
        )
        val addressGroup = FormFieldGroup(
            "address",
            listEditView["address"]?.values ?: emptyList()
        )

        // Must be set before addFieldsToContainer, which reads it for margins and error text.
        // Falls back to the app context when the fragment has none.
        formBuilder.context = context ?: App.getContext()
        formBuilder.addFieldsToContainer(
            binding.llPersonalContainer,
            personalGroup.fields,
            ""
        )
        formBuilder.addFieldsToContainer(
            binding.llAddressContainer,
            addressGroup.fields,
            "addressParts"
        )
        UiUtils.resetHintColors(binding.llPersonalContainer)
        UiUtils.resetHintColors(binding.llAddressContainer)
    }

    fun createShippingFormLayout() {
        // Old views are removed first, so a rebuild after a failed save does not stack a second
        // copy of the form.
        binding.llPersonalContainer.removeAllViews()
        binding.llAddressContainer.removeAllViews()
        addTask {
            setProgressVisible(true)
            apiHelper.getShippingInfo().let { result ->
                addTask {
                    result.onSuccess { populateForm(it) }
                    result.onFailure { onError(it) }
                }
            }
            setProgressVisible(false)
        }
    }

    fun onAddressSaved(response: ResponseBody) {
        Analytics.logEvent("set_address_cart", null)
        onAttachInnerFragment(ConfirmShopFragment(), "confirmShop")
    }

    fun onFormError(throwable: Throwable) {
        // The rebuild fetches and repopulates the form, so values the user typed are replaced by
        // the fetched ones.
        onError(throwable)
        // Reset the form when an error occurs
        createShippingFormLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        this.setBinding(FragmentShippingAddressShopBinding.inflate(inflater, container, false))
        return binding.root
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logEvent("af_content_view", HashMap(mapOf("af_content_type" to "shop_shipping")))
        createShippingFormLayout()
        binding.btnSubmit.setOnClickListener {
            onSaveClick()
        }
    }

    /**
     * Refreshes the toolbar and logs the view event each time the fragment becomes visible, in
     * addition to the log in onViewCreated.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            onToolbarReady(toolbar)
            Analytics.logEvent(
                "af_content_view",
                mapOf("af_content_type" to "shop_shipping")
            )
        }
    }

}
