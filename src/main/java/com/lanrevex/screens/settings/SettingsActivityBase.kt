/*
 * Shows the signed-in user's settings screen: name, avatar, phone, email, address, birthday,
 * language and version. It also lets the user replace the avatar from the camera or gallery, and
 * hosts sub-pages in a content frame over the settings list. A SettingsPresenter built with this
 * activity loads the data; onCreate attaches the view and calls onViewAttached, and the
 * SettingsPresenter.View overrides here put the profile, social link state, progress and errors on
 * screen. Opening a sub-page hides the header through updateSettingsLayout(false); after Back,
 * resetSettingsHeader restores the header once the frame is empty. Subclasses supply the avatar
 * placeholder, the header layout switch, the verified badge and applyProfile.
 */
package com.lanrevex.screens.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import analytics.Analytics
import app.screens.base.BaseMvvmActivity
import app.wrapper.WrapperFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.lanrevex.App
import com.lanrevex.R
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.databinding.ActivitySettingsBinding
import com.lanrevex.databinding.SettingsContentBinding
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo
import app.di.DataManager
import app.di.FileStorageQualifier
import app.koin.Qualifier as Qualifiers
import app.dialogs.EmptyState
import com.squareup.picasso.Picasso
import language.LanguageFragment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.koin.android.ext.android.inject
import auth2.UserProfileRepository
import app.core.SocialProvider
import app.ui.CameraImageFiles
import app.base.DialogResultListener
import app.util2.AppConfig2
import app.util2.CircleTransformation
import app.util2.ContactField
import app.util2.FileUtils
import app.util2.LocaleManager
import app.util2.SealedParcelable
import app.util2.UiUtils
import app.util2.createImageChooserIntent
import app.util2.getLocalizedString
import app.util2.setMargins
import app.util2.withMarginParams
import app.base.WebViewFragment
import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Abstract, so a concrete subclass must supply avatarSize, updateSettingsLayout, setVerifiedBadge
 * and applyProfile. It receives dialog results through onResult and provider picks through
 * onProviderSelected.
 */
abstract class SettingsActivityBase :
    BaseMvvmActivity<WrapperFragment, ActivitySettingsBinding>(
        WrapperFragment::class,
        ActivitySettingsBinding::inflate
    ), SettingsPresenter.View, DialogResultListener,
    SocialProfileFragment.ProviderListener {

    private val settingsViewModel: UserProfileRepository by inject()
    private val apiHelper: ApiHelper by inject()
    /**
     * Only cachedUserProfile is read from it here, for the password and verified flags.
     */
    private val userProfileRepo: DataManager by inject()
    /**
     * Creates the image file the camera writes into and the Uri handed to the chooser.
     */
    val fileStorage: CameraImageFiles by inject(FileStorageQualifier)
    /**
     * A builder, so every image load calls build() and works on a fresh Picasso instance.
     */
    private val imageLoader: Picasso.Builder by inject(Qualifiers.AuthorizedPicassoBuilderQualifier)

    /**
     * Reading apiHelper and settingsViewModel here resolves those lazy injections while the
     * activity is being constructed, before onCreate runs.
     */
    val presenter: SettingsPresenter =
        SettingsPresenter(
            this,
            apiHelper,
            settingsViewModel
        )
    /**
     * Holds the most recently built upload part; handleAvatarResult replaces it for each picked
     * image.
     */
    private var avatarPart: MultipartBody.Part? = null
    /**
     * The user's full name, saved so the toolbar can get it back after showDialog has put a
     * sub-page title there.
     */
    private var currentTitle = ""
    /**
     * Path of the file given to the camera, used when the picker result carries no data Uri.
     */
    private var photoPath: String? = null
    /**
     * Formats a birthday as, for example, "05 March, 1990", with English month names and in the
     * EET zone whatever the device zone is.
     */
    private val dateFormat = SimpleDateFormat(
        "dd MMMM, yyyy",
        Locale.ENGLISH
    ).apply { timeZone = TimeZone.getTimeZone("EET") }

    /**
     * Passed to Picasso's placeholder(int), which takes a drawable resource id.
     */
    abstract val avatarSize: Int

    /**
     * Registered as a field initializer, because the Activity Result API needs registration before
     * the activity starts; results other than RESULT_OK are ignored.
     */
    private var imagePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                handleAvatarResult(activityResult.data)
            }
        }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Moves the toolbar down by the status bar height so it is not drawn under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
            v.withMarginParams {
                setMargins(top = insets.systemWindowInsetTop)
            }
            insets
        }

        Analytics.logEvent(
            "af_content_view",
            hashMapOf(
                "af_content_type" to "settings",
                "af_content_id" to "settings"
            )
        )

        // The default action bar title is blanked and hidden; titleText shows the title instead.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The view must be attached before onViewAttached triggers loading at the end of onCreate.
        presenter.attachView(this)

        binding.toolbar.setNavigationOnClickListener { 
            // With exactly one fragment in the manager, the header and FAB are animated back
            // before Back is handled.
            if(supportFragmentManager.fragments.size == 1) animateSettingsVisibility(true)
            onBackPressed()
        }
        binding.fab.setOnClickListener { launchImageCapture() }

        presenter.onViewAttached()
    }

    private fun showErrorToast(resId: Int = R.string.errorLoadingProfile) {
        Toast.makeText(
            applicationContext,
            getString(resId),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The provider's status label is looked up by its tag, provider.code, and skipped if the list
     * has no such view. Then a provider is marked for disabling only when all three hold: no
     * password on the cached profile, shouldBeDisabled, and isConnected. Without a cached profile,
     * updateProviderItem is not called.
     */
    override fun setSocialConnected(
        provider: SocialProvider,
        isConnected: Boolean,
        shouldBeDisabled: Boolean,
    ) {
        binding.included.scrollView.findViewWithTag<TextView>(provider.code)?.let { e ->
            TransitionManager.beginDelayedTransition(e.parent as LinearLayout)
            e.text = if (isConnected) getString(R.string.connected) else ""
            e.visibility = if (isConnected) View.VISIBLE else View.GONE
        }

        userProfileRepo.cachedUserProfile?.let {
            val shouldDisable =
                !it.isPasswordFilled && shouldBeDisabled && isConnected
            updateProviderItem(provider, shouldDisable)
        }
    }

    override fun updateMenu(typeUser: SealedParcelable?, name: String?, avatarUrl: String?, isVerified: Boolean?) {}

    /**
     * Hook for subclasses; the base does nothing.
     */
    open fun updateProviderItem(provider: SocialProvider, shouldDisable: Boolean) {}

    override fun showUserProfile(userProfile: UserProfile?) {
        binding.titleText.text = userProfile?.firstName + " " + userProfile?.lastName
        currentTitle = binding.titleText.text.toString()


        setVerifiedBadge(userProfile?.isVerified,true)
        loadAvatar(userProfile?.avatarUrl)

        binding.included.run {
            phoneText.text = userProfile?.phone
            emailText.text = userProfile?.email

            // Reset to visible on every call, because an earlier profile with no location may have
            // hidden it.
            flAddressContainer.visibility = VISIBLE
            // If all three fields are blank, the row is hidden. A country code alone shows under
            // the "country" hint. Anything else joins the trimmed non-blank parts: countryCode
            // "UA", address " Main st ", city null gives "UA, Main st".
            addressText.text =
                userProfile?.run {
                    when {
                        countryCode.isNullOrBlank() && address.isNullOrBlank()
                                && city.isNullOrBlank() -> {
                            // There is no location information available
                            flAddressContainer.visibility = GONE
                            ""
                        }
                        !countryCode.isNullOrBlank() && address.isNullOrBlank()
                                && city.isNullOrBlank() -> {
                            // There only Countrt Code available
                            addressHint.setText(R.string.country)
                            countryCode
                        }
                        else -> {
                            addressHint.setText(R.string.address)
                            listOf(countryCode, address, city)
                                .mapNotNull { it?.trim()?.takeIf { it.isNotBlank() } }
                                .joinToString()
                        }
                    }
                }.orEmpty()
            // The birthday is in seconds and is turned into milliseconds; a null birthday formats
            // epoch 0.
            birthdayText.text = dateFormat.format((userProfile?.birthday ?: 0) * 1000)
            flPhone.visibility = if (!userProfile?.phone.isNullOrBlank()) VISIBLE else GONE
            versionText.text =
                resources.getString(R.string.version) + " 2.8.16"
            // Fades the list in to full opacity; resetSettingsHeader repeats this when a sub-page
            // closes.
            scrollView.animate().alpha(1.0f).start()
            languageText.text = LocaleManager.currentLocale()?.languageTitle

            // Runs on every profile update; each setOnClickListener replaces the previous
            // listener, so handlers do not stack.
            setupClickListeners()
        }
        // The subclass hook runs last, after the base fields are filled.
        applyProfile(userProfile)
    }

    private fun SettingsContentBinding.setupClickListeners() {
        languageItem.setOnClickListener(::onOpenSubpageClick)
        flPhone.setOnClickListener(::onShowOptionsClick)
        closeButton.setOnClickListener(::onCloseClick)
        helpButton.setOnClickListener(::onHelpClick)
    }

    /**
     * Called with false when a sub-page opens and with true while the list comes back.
     */
    abstract fun updateSettingsLayout(isHideContainer: Boolean)

    override fun showUserInfo(
        userInfo: UserDisplayInfo,
        userStatusInfo: UserDisplayStatusInfo,
    ) {
    }

    @SuppressLint("SetTextI18n")
    override fun onResult(results: Any?, results2: Any?) {
        presenter.onViewAttached()
    }

    abstract fun applyProfile(userProfile: UserProfile?)

    open fun showErrorMessage(resId: Int) {
        // Posted to the UI thread, so callers may use it from any thread.
        runOnUiThread {
            showErrorToast(resId)
        }
    }


    /**
     * Builds deleteProfileUrl + "?appId=" + the package name and opens it in a WebViewFragment
     * titled with the delete_profile string.
     */
    private fun onHelpClick(view: View) {
        val packageName = packageName
        var deleteLink = ""
        deleteLink += AppConfig2.deleteProfileUrl
        deleteLink += "?appId="
        deleteLink += packageName
        println(deleteLink)

        openFragment(
            WebViewFragment.newInstance(
                deleteLink,
                getLocalizedString(R.string.delete_profile)),
            WebViewFragment::class.java.simpleName
        )
    }

    fun setToolbarTitle(currentTitle: String?) {
        binding.titleText.text = currentTitle
    }

    /** Opens a settings page over the list under its title; going back brings the list back. */
    fun showDialog(fragment: Fragment, title: String) {
        // onAttachInnerFragment uses the class simple name as both the tag and the back stack
        // name, so Back pops this page.
        setToolbarTitle(title)
        onAttachInnerFragment(fragment, fragment::class.java.simpleName, null, false)
    }

    /**
     * Removes the given fragment and hides the content frame.
     */
    override fun setContentFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().remove(fragment).commit()
        binding.contentFrame.visibility = GONE
    }

    override fun setProgressVisible(isVisible: Boolean) {
        // Progress shows or hides the preloader, because setToolbarVisible toggles
        // settingsPreloader.
        setToolbarVisible(isVisible)
    }

    override fun setToolbarVisible(isVisible: Boolean) {
        binding.settingsPreloader.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun selectMenuItem(itemId: Int) {
    }

    /**
     * The list scrolls to the top and the header hides before the content frame is replaced. A
     * non-null addToBackStack is both the fragment tag and the back stack name. With null, the
     * replace is not on the back stack, so Back will not bring the previous page back.
     */
    override fun onAttachInnerFragment(
        fragment: Fragment,
        addToBackStack: String?,
        tag: String?,
        flagForAddToBackStack: Boolean,
    ) {
        binding.included.scrollView.scrollTo(0, 0)

        updateSettingsLayout(false)

         if (addToBackStack != null) {
             supportFragmentManager
                .beginTransaction()
                .replace( R.id.contentFrame,fragment,addToBackStack)
                .addToBackStack(addToBackStack)
                .commit()
        } else supportFragmentManager
            .beginTransaction()
            .replace( R.id.contentFrame,fragment) .commit()

        binding.contentFrame.visibility = View.VISIBLE



    }

    private fun onOpenSubpageClick(view: View) {

        openFragment(
            LanguageFragment.newInstance(),
            LanguageFragment::class.java.simpleName)
    }

    /**
     * The phone row opens EmptyState for the phone field with this activity as listener, and its
     * result comes back through onResult.
     */
    private fun onShowOptionsClick(view: View) {
        EmptyState.newInstance(
                ContactField.PhoneField,
            this
        )
                .show(supportFragmentManager, "")
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Finishes any activity started with wizardStepCode, then returns RESULT_OK with
     * detailsStepCode under "resultCode", and clears the Facebook session last.
     */
    override fun dismiss() {
        val intent = Intent().apply {
            putExtra("resultCode", AppConfig2.detailsStepCode)
        }
        finishActivity(AppConfig2.wizardStepCode)
        setResult(Activity.RESULT_OK,intent)
        finish()
        presenter.clearFacebookSession()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every attached fragment gets the permission result too, so fragments that asked for
        // permissions hear back.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        // For this activity's own request code, capture is retried on grant; otherwise a
        // permission error toast is shown.
        if (requestCode == AppConfig2.permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchImageCapture()
            } else {
                Toast.makeText(App.instance, getString(R.string.permission_error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun launchImageCapture() {
        // The target file is created before the chooser opens, so a camera app has somewhere to
        // write; if createImageChooserIntent returns null, nothing launches.
        val imageFile = fileStorage.createImageFile()
        photoPath = imageFile.absolutePath
        createImageChooserIntent(fileStorage.getUri(imageFile))?.let { intent ->
            imagePickerLauncher.launch(intent)
        }
    }

    private fun handleAvatarResult(imagePickerData: Intent?) {
        // A gallery pick returns a data Uri that is resolved to a file; otherwise the file at
        // photoPath is used.
        val imagePath = if (imagePickerData != null && imagePickerData.data != null) {
            FileUtils.resolveIntentFile(imagePickerData)
        } else {
            photoPath?.let { File(it) }
        }

        // A missing or non-existent file ends the method without an upload or preview.
        if (imagePath != null && imagePath.exists()) {
            // Form field "avatar" with a URL-encoded file name and media type "image".
            avatarPart = MultipartBody.Part.createFormData(
                "avatar", URLEncoder.encode(imagePath.name, "utf-8"),
                RequestBody.create("image".toMediaTypeOrNull(), imagePath)
            )

            this@SettingsActivityBase.avatarPart?.let {
                presenter.updateAvatar(it)
            }
            binding.logo.run {

                // Falls back to 40 px when the logo has not been measured yet.
                val circleSize = if (measuredWidth > 0) measuredWidth else 40
                imageLoader.build()
                    .load(imagePath.getCanonicalFile())
                    .resize(circleSize, circleSize)
                    .centerCrop()
                    .placeholder(avatarSize)
                    .transform(CircleTransformation())
                    .into(this)
            }
        }
    }

    private fun loadAvatar(avatarUrl: String?) {
        imageLoader.build()
            .load(avatarUrl)
            .placeholder(avatarSize)
            .transform(CircleTransformation())
            .into(binding.logo)
    }

    /**
     * A provider picked in SocialProfileFragment restores the header and asks the presenter to
     * unlink it.
     */
    override fun onProviderSelected(provider: SocialProvider) {
        animateSettingsVisibility(true)
        presenter.removeSocialProfile(provider)
        presenter.clearFacebookSession()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearFacebookSession()
    }

    /**
     * true shows the header: FAB scaled to 1, logo visible, FAB clickable; false hides it. The
     * title fades 1→0 over 200 ms and reverses once, 400 ms in all. When showing, the name is put
     * back at the repeat point, while the title is invisible, so the swap is not seen.
     */
    protected fun animateSettingsVisibility(isHideContainer: Boolean) {
        // Animating collapsing toolbar title text

        TransitionManager.beginDelayedTransition(binding.emptyState)
        binding.fab.animate()
            .scaleY(if (isHideContainer) 1.0f else 0.0f)
            .scaleX(if (isHideContainer) 1.0f else 0.0f)
            .setDuration(400L)
            .setInterpolator(AccelerateInterpolator())
            .start()

        binding.logo.visibility = if (isHideContainer) VISIBLE else GONE


        setVerifiedBadge(userProfileRepo.cachedUserProfile?.isVerified, isHideContainer)

        binding.fab.isClickable = isHideContainer

        val animation1: Animation = AlphaAnimation(1.0f, 0.0f)
        animation1.duration = 200

        animation1.repeatCount = 1
        animation1.repeatMode = Animation.REVERSE

        // Applied at once, and applied again at the repeat point when showing.
        updateSettingsLayout(isHideContainer)


        animation1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {


            }

            override fun onAnimationRepeat(animation: Animation?) {
                if (isHideContainer) {
                    setToolbarTitle(currentTitle)
                    updateSettingsLayout(isHideContainer)
                }
            }
        })

        binding.titleText.startAnimation(animation1)
    }

    abstract fun setVerifiedBadge(
        verified: Boolean?,
        isHideContainer: Boolean
    )


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the presenter; the Google sign-in request code is also parsed into
        // a sign-in task.
        presenter.onActivityResult(requestCode, resultCode, data)

        if (requestCode == AppConfig2.googleSignInRequestCode) {
            presenter.onGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data))
        }
    }

    override fun onError(throwable: Throwable?) {
        UiUtils.showThrowableError(binding.settingsRoot, throwable)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the context with the chosen locale so strings follow the in-app language.
        super.attachBaseContext(LocaleManager.wrapContext(newBase))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Posted, so the check runs on a later pass of the main thread, after the fragment manager
        // has handled the pop.
        binding.contentFrame.post(this::resetSettingsHeader)
    }

    private fun resetSettingsHeader() {
        with(binding.contentFrame) {
            // The header comes back only when the frame is hidden or empty; if another sub-page is
            // still showing, it stays hidden.
            if (visibility != View.VISIBLE || childCount == 0) {
                visibility = GONE
                animateSettingsVisibility(true)
                binding.included.scrollView.animate().alpha(1.0f).start()
            }
        }
    }


}
