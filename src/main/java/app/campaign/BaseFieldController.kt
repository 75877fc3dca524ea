/*
 * Base for form field controllers. Subclasses inflate views and supply values. This class
 * validates required visible fields, saves and restores values in UxPreferences keyed by field id,
 * and edits the transforms of the result from getResult. listener, sharedPrefApi and design are
 * lateinit and must be set before they are used. validate sets the invalid flag that clearWarning
 * resets.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.View

import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.BaseResult
import io.aldemex.sdk.api.network.entities.CampaignType
import io.aldemex.sdk.api.network.entities.Field

import androidx.viewbinding.ViewBinding

/** Base class for field controllers. */
abstract class BaseFieldController(val field: Field) {

    lateinit var listener: LoadCallback
    var binding: ViewBinding? = null
    lateinit var sharedPrefApi: UxPreferences
    lateinit var design: YoHeTheme

    private var invalid = false

    /* region Builder */

    open fun onInflate(campaignType: CampaignType, layoutInflater: LayoutInflater): View {
        // Subclasses must override this; the base call always throws.
        throw NotImplementedError("onInflate is temporary")
    }

    open fun onValueLoaded(data: String) = Unit
    open fun showWarning(warning: String) = Unit
    /** Get all selected indices. */
    open fun getIndices(): Array<Int> = emptyArray()

    /** Get all values. */
    open fun getValues(): Array<String> = emptyArray()

    /* endregion */

    fun validate(): Boolean {
        // Hidden or optional fields always pass. A required visible field fails when getValues is
        // empty, e.g. no selection sets invalid to true and shows the field's warning if it has
        // one.
        if (field.required == true && isVisible()) {
            invalid = getValues().isEmpty()

            if (invalid) {
                field.warning?.let { showWarning(it) }
            } else {
                // An empty string clears any warning shown earlier.
                showWarning("")
            }
            return !invalid
        }
        return true
    }

    fun isInvalid() = invalid
    fun isVisible() = binding?.root?.visibility == View.VISIBLE

    fun clearWarning() {
        if (invalid) {
            invalid = false
            showWarning("")
        }
    }

    fun restoreValue() {
        // A stored value is applied once and then removed, so a second call does nothing.
        if(sharedPrefApi.contains2(field.id)) {
            onValueLoaded(sharedPrefApi.getString(field.id))
            sharedPrefApi.remove2(field.id)
        }
    }

    fun clearValue() {
        saveValue("")
    }

    open fun saveValue(data: String) {
        // Empty data is never written, so clearValue stores nothing; hidden fields are not saved
        // either.
        if (isVisible() && data.isNotEmpty()) {
            sharedPrefApi.putString2(field.id, data)
        }
    }

    fun addTransform(transform: String) {
        getResult().let {
            // transforms is an array, so it is copied to a list, changed and assigned back; a
            // transform already present is not added twice.
            it.transforms.toMutableList().also { list ->
                if (!list.contains(transform)) {
                    list.add(transform)
                }
                it.transforms = list.toTypedArray()
            }
        }
    }

    fun removeTransform(transform: String) {
        getResult().let {
            it.transforms.toMutableList().also { list ->
                if (list.contains(transform)) {
                    list.remove(transform)
                }
                it.transforms = list.toTypedArray()
            }
        }
    }

    open fun setVisible(value: Boolean) {
        binding?.root?.visibility = if (value) View.VISIBLE else View.GONE
    }

    abstract fun getResult(): BaseResult
}
