/*
 * Drives a campaign page's conditional logic. It reads the campaign's transforms to decide which
 * fields and buttons are shown as field values change, and where to go when a button fires.
 * setFieldsAndButtons must run first for each page: it stores the page's controllers, hides every
 * SHOW target and may arm an autoclose timer. onLoaded then reacts to a changed field by
 * evaluating SHOW transforms and recursing into fields whose visibility it changes. onFailed picks
 * a TRANSITION transform, validates all fields, and either flags the buttons or reports to the
 * PageCallback, which finish and the timer also use to end the page.
 */
package app.campaign

import android.content.Intent
import android.net.Uri
import android.util.Log
import io.aldemex.sdk.api.network.entities.BaseResult
import io.aldemex.sdk.api.network.entities.Campaign
import io.aldemex.sdk.api.network.entities.PageResult
import io.aldemex.sdk.api.network.entities.PageType
import io.aldemex.sdk.api.network.entities.TransformAction
import io.aldemex.sdk.api.network.entities.TransformRule
import io.aldemex.sdk.api.network.entities.TransformType
import io.aldemex.sdk.api.network.entities.Transforms
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Acts as the LoadCallback for one campaign. The autoclose timer subscription goes into
 * compositeDisposable, so disposing it cancels a pending close. currentActivityHelper supplies the
 * activity used to open external links.
 */
class TransformManager(val currentCampaign: Campaign, val campaignPages: PageNavigator, val pageResultListener: PageCallback, val compositeDisposable: CompositeDisposable, val currentActivityHelper: CurrentActivityHelper) : LoadCallback {
    /**
     * Controllers of the current page. findField, validation and result building look only in this
     * list, so a transform naming a field that is not here has no effect.
     */
    var fields: ArrayList<BaseFieldController> = ArrayList()
    /**
     * Buttons of the current page, searched by id when a SHOW transform targets a button.
     */
    private var buttons: ArrayList<ButtonItem> = ArrayList()
    /**
     * Exit code that finish reports. Only the URL and DEEPLINK branch of onFailed changes it, and
     * setFieldsAndButtons does not reset it, so it stays set for later pages handled by this
     * instance.
     */
    private var exitCode = Int.zero()

    /**
     * Returns the first controller whose field id matches, or null. If ids repeat, the earlier
     * entry wins.
     */
    private fun findField(id: String): BaseFieldController? {
        return fields.find {
            it.field.id == id
        }
    }

    override fun onLoaded(baseField: BaseFieldController) {
        Log.d(this.javaClass.simpleName, baseField.toString())
        // apply the SHOW transforms triggered by the changed field on the current page
        currentCampaign.transforms?.filter { it.from.page == campaignPages.getCurrentPage().id }?.filter { it.from.field == baseField.field.id }?.filter { it.to.action == TransformAction.SHOW }?.forEach {
            // Only the EQUAL, FILLED and CONTAIN rules act here; UNFILLED and a missing condition
            // leave the target untouched.
            when (it.condition?.rule) {
                TransformRule.EQUAL -> {
                    when (it.to.type) {
                        TransformType.FIELD -> {
                            val field = findField(it.to.value)
                            if (field != null) {
                                // load is true when another source field's SHOW transform already
                                // keeps this target visible, so failing this rule alone does not
                                // hide it.
                                var load = shouldShowField(field, baseField)
                                // EQUAL needs every condition value present and the same count.
                                // Condition ["a","b"] against values ["b","a"] gives true, while
                                // values ["a","b","c"] fail on size.
                                var visibility = baseField.getValues().run { it.condition.value.map { value -> this.contains(value) }.all { contained -> contained } && it.condition.value.size == this.size }
                                // The source field records the ids of the transforms currently
                                // showing a target, and drops an id once neither this rule nor
                                // another source holds.
                                if (!visibility && !load) {
                                    baseField.removeTransform(it.id)
                                } else {
                                    baseField.addTransform(it.id)
                                }
                                // Recursing into the target re-runs the transforms whose source is
                                // that field, with its current values. It only happens when the
                                // visibility differs or another source holds the target, which
                                // stops repeated calls for unchanged targets.
                                if (field.isVisible() != visibility || load) {
                                    visibility = visibility || load
                                    field.setVisible(visibility)
                                    onLoaded(field)
                                }
                            }
                        }
                        TransformType.BUTTON -> {
                            val button = buttons.find { button ->
                                button.getButton().id == it.to.value
                            }
                            if (button != null) {
                                var load = shouldShowButton(button, baseField)
                                var visibility = baseField.getValues().run { it.condition.value.map { value -> this.contains(value) }.all { contained -> contained } && it.condition.value.size == this.size }
                                if (!visibility && !load) {
                                    baseField.removeTransform(it.id)
                                } else {
                                    baseField.addTransform(it.id)
                                }
                                // Buttons are never transform sources, so there is no recursion
                                // here and the visibility is set on every pass.
                                visibility = visibility || load
                                button.setVisible(visibility)
                            }
                        }
                        else -> {}
                    }
                }
                TransformRule.FILLED -> {
                    when (it.to.type) {
                        TransformType.FIELD -> {
                            val field = findField(it.to.value)
                            if (field != null) {
                                // FILLED shows the target when the source has at least one
                                // selected index, or when another source keeps it. Unlike EQUAL
                                // and CONTAIN, this branch does not recurse into the target.
                                val isVisible = !(baseField.getIndices().isEmpty() && !shouldShowField(field, baseField))
                                if (isVisible) {
                                    baseField.addTransform(it.id)
                                } else {
                                    baseField.removeTransform(it.id)
                                }
                                field.setVisible(isVisible)
                            }
                        }
                        TransformType.BUTTON -> {
                            val button = buttons.find { button ->
                                button.getButton().id == it.to.value
                            }
                            if (button != null) {
                                val isVisible = !(baseField.getIndices().isEmpty() && !shouldShowButton(button, baseField))
                                if (isVisible) {
                                    baseField.addTransform(it.id)
                                } else {
                                    baseField.removeTransform(it.id)
                                }
                                button.setVisible(isVisible)
                            }
                        }
                        else -> {}
                    }
                }
                TransformRule.CONTAIN -> {
                    when (it.to.type) {
                        TransformType.FIELD -> {
                            val field = findField(it.to.value)
                            if (field != null) {
                                var load = shouldShowField(field, baseField)
                                // CONTAIN needs any one match. Condition ["x","y"] against values
                                // ["y"] gives true, and an empty value list gives false.
                                var visibility = it.condition.value.map { baseField.getValues().contains(it) }.any { it }
                                if (!visibility && !load) {
                                    baseField.removeTransform(it.id)
                                } else {
                                    baseField.addTransform(it.id)
                                }
                                if (field.isVisible() != visibility || load) {
                                    visibility = visibility || load
                                    field.setVisible(visibility)
                                    onLoaded(field)
                                }
                            }
                        }
                        TransformType.BUTTON -> {
                            val button = buttons.find { button ->
                                button.getButton().id == it.to.value
                            }
                            if (button != null) {
                                var load = shouldShowButton(button, baseField)
                                var visibility = it.condition.value.map { baseField.getValues().contains(it) }.any { it }
                                if (!visibility && !load) {
                                    baseField.removeTransform(it.id)
                                } else {
                                    baseField.addTransform(it.id)
                                }
                                visibility = visibility || load
                                button.setVisible(visibility)
                            }
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }
        // The listener is notified after every transform is applied. Clearing the button errors
        // removes a failed-validation mark as soon as the user changes a field.
        pageResultListener.onPageSelected(baseField)
        buttons.forEach {
            it.setErrorShown(false)
        }
    }

    /**
     * Chooses at most one TRANSITION transform for the current page and only afterwards checks
     * validity, so an invalid page never navigates or opens a link.
     */
    override fun onFailed(baseButton: FormButton) {
        Log.d(this.javaClass.simpleName, baseButton.toString())
        var transform: Transforms? = null
        // pick the TRANSITION transform of the current page whose condition holds
        currentCampaign.transforms?.filter { it.from.page == campaignPages.getCurrentPage().id }?.filter { it.to.action == TransformAction.TRANSITION }?.forEach {
            when (it.condition?.rule) {
                TransformRule.EQUAL -> {
                    val field = findField(it.from.field)
                    if (field == null) {
                        return@forEach
                    }
                    // EQUAL and CONTAIN overwrite an earlier choice. FILLED, UNFILLED and the
                    // fallback only fill an empty slot. For example, [FILLED match, EQUAL match]
                    // picks the EQUAL one, and so does [EQUAL match, FILLED match].
                    val visibility = field.getValues().run { it.condition.value.map { value -> this.contains(value) }.all { contained -> contained } && it.condition.value.size == this.size }
                    if (visibility) {
                        transform = it
                    }
                }
                TransformRule.FILLED -> {
                    val field = findField(it.from.field) ?: return@forEach
                    if (field.getIndices().isNotEmpty() && transform == null) {
                        transform = it
                    }
                }
                TransformRule.CONTAIN -> {
                    val field = findField(it.from.field) ?: return@forEach
                    val visibility = it.condition.value.any { field.getValues().contains(it) }
                    if (visibility) {
                        transform = it
                    }
                }
                TransformRule.UNFILLED -> {
                    val field = findField(it.from.field) ?: return@forEach
                    if (field.getIndices().isEmpty() && transform == null) {
                        transform = it
                    }
                }
                else -> {
                    if (transform == null) {
                        transform = it
                    }
                }
            }
        }
        // hasInvalidField validates every field, so each control can mark its own error before the
        // buttons show theirs.
        if (hasInvalidField()) {
            buttons.forEach {
                it.setErrorShown(true)
            }
        } else {
            val t = transform
            // With no matching transition, the last page ends through onLoadStarted. Any other
            // page reports its results with an empty target.
            if (t == null) {
                if (campaignPages.getCurrentPage().type == PageType.LAST) {
                    pageResultListener.onLoadStarted()
                } else {
                    pageResultListener.onPageLoaded(String.empty(), buildPageResult(Int.zero(), 0))
                }
            } else {
                when (t!!.to.type) {
                    TransformType.URL, TransformType.DEEPLINK -> {
                        try {
                            // A null activity skips the link. Any exception from the launch is
                            // printed, and in both cases exitCode is still set and onLoadStarted
                            // still runs.
                            currentActivityHelper.activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(t.to.value)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        exitCode = Int.one()
                        pageResultListener.onLoadStarted()
                    }
                    TransformType.PAGE -> {
                        // A PAGE transition on the last page ends the flow instead of loading the
                        // target.
                        if (campaignPages.getCurrentPage().type == PageType.LAST) {
                            pageResultListener.onLoadStarted()
                        } else {
                            val target = t!!.to.value
                            pageResultListener.onPageLoaded(target, buildPageResult(Int.zero(), 0))
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The exitCode parameter shadows the field. Page changes pass 0, and only finish passes the
     * stored field. Results whose value is absent are left out, so an untouched field adds
     * nothing.
     */
    private fun buildPageResult(status: Int, exitCode: Int): PageResult {
        val fieldResults = ArrayList<BaseResult>()
        fields.forEach {
            if (it.getResult().isValuePresent()) {
                fieldResults.add(it.getResult())
            }
        }
        return PageResult(campaignPages.getCurrentPage().id, status, fieldResults.toTypedArray(), exitCode)
    }

    /**
     * Reports the page with the finishing status and whatever exitCode the link branch set.
     */
    fun finish() {
        pageResultListener.onPageLoaded(String.empty(), buildPageResult(Int.one(), exitCode))
    }

    /**
     * Must run before onLoaded or onFailed for a page, because both look up the fields and buttons
     * stored here. Replacing the lists drops the previous page's controllers.
     */
    fun setFieldsAndButtons(fields: ArrayList<BaseFieldController>, buttons: ArrayList<ButtonItem>) {
        this.fields.clear()
        this.fields.addAll(fields)
        // targets of SHOW transforms start hidden
        fields.forEach { baseFieldController ->
            if (currentCampaign.transforms?.find { it.to.action == TransformAction.SHOW && it.to.type == TransformType.FIELD && it.to.value == baseFieldController.field.id } != null) {
                baseFieldController.setVisible(false)
            }
        }
        this.buttons.clear()
        this.buttons.addAll(buttons)
        buttons.forEach {
            if (currentCampaign.transforms?.find { transform -> transform.to.action == TransformAction.SHOW && transform.to.type == TransformType.BUTTON && transform.to.value == it.getButton().id } != null) {
                it.setVisible(false)
            }
        }
        // Runs after the lists are filled because the autoclose check validates the new fields. It
        // relies on campaignPages already returning the new page.
        scheduleAutoclose()
    }

    /**
     * Scans the current page's SHOW transforms that target this button from a source other than
     * the given field. It returns the result of the first one whose source field exists and whose
     * rule is EQUAL, FILLED or CONTAIN, and false when none qualifies.
     */
    private fun shouldShowButton(button: ButtonItem, field: BaseFieldController): Boolean {
        currentCampaign.transforms?.filter { it.from.page == campaignPages.getCurrentPage().id }?.filter { transform ->
            transform.to.value == button.getButton().id
        }?.filter { it.from.field != field.field.id }?.filter { it.to.action == TransformAction.SHOW }?.forEach {
            when (it.condition?.rule) {
                TransformRule.EQUAL -> {
                    val f = findField(it.from.field)
                    if (f != null) {
                        val compared = f.getValues()
                        return it.condition.value.map { compared.contains(it) }.all { it } && it.condition.value.size == compared.size
                    }
                }
                TransformRule.FILLED -> {
                    val f = findField(it.from.field)
                    if (f != null) {
                        return !f.getIndices().isEmpty()
                    }
                }
                TransformRule.CONTAIN -> {
                    val f = findField(it.from.field)
                    if (f != null) {
                        return it.condition.value.map { f.getValues().contains(it) }.any { it }
                    }
                }
                else -> {}
            }
        }
        return false
    }

    /**
     * Field counterpart of shouldShowButton, with the same rule and ordering. It lets a target
     * shown by one source stay visible when a different source stops matching.
     */
    private fun shouldShowField(fieldToFind: BaseFieldController, fieldFrom: BaseFieldController): Boolean {
        currentCampaign.transforms?.filter { it.from.page == campaignPages.getCurrentPage().id }?.filter { transform ->
            transform.to.value == fieldToFind.field.id
        }?.filter { it.from.field != fieldFrom.field.id }?.filter { it.to.action == TransformAction.SHOW }?.forEach {
            when (it.condition?.rule) {
                TransformRule.EQUAL -> {
                    val f = findField(it.from.field)
                    if (f != null) {
                        val compared = f.getValues()
                        return it.condition.value.map { compared.contains(it) }.all { it } && it.condition.value.size == compared.size
                    }
                }
                TransformRule.FILLED -> {
                    val f = findField(it.from.field)
                    if (f != null) {
                        return !f.getIndices().isEmpty()
                    }
                }
                TransformRule.CONTAIN -> {
                    val f = findField(it.from.field)
                    if (f != null) {
                        return it.condition.value.map { f.getValues().contains(it) }.any { it }
                    }
                }
                else -> {}
            }
        }
        return false
    }

    private fun scheduleAutoclose() {
        // closes the last page after the campaign's autoclose delay in seconds
        if (campaignPages.getCurrentPage().type == PageType.LAST && !hasInvalidField() && currentCampaign.autoclose != 0) {
            // The delay is in seconds and the callback runs on the main thread. Because the
            // subscription is held by compositeDisposable, clearing it before the delay cancels
            // the close.
            compositeDisposable.add(Completable.timer(currentCampaign.autoclose.toLong(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { finishOnTimeout() })
        }
    }

    /**
     * Calls validate on every field without stopping early, keeping the first failure. Results
     * [true, false, true] leave isValid false and return true.
     */
    private fun hasInvalidField(): Boolean {
        var isValid = true
        fields.forEach {
            val valid = it.validate()
            if (isValid) {
                isValid = valid
            }
        }
        return !isValid
    }

    /**
     * Ends the page the same way as a last page with no transition, through onLoadStarted rather
     * than finish.
     */
    private fun finishOnTimeout() {
        pageResultListener.onLoadStarted()
    }
}
