/*
 * Lists the supported languages and, when one is picked, asks the server to change the language,
 * then saves the locale and restarts the app. onLanguageSelected ignores the locale that is
 * already active, logs an analytics event and calls apiHelper.changeLanguage inside launchIO. On
 * success it passes the locale to changeLocale through addTask, and failures go to onError.
 * changeLocale stores the preference and then acts on the host activity's type: it either calls
 * the server again before setting a result and restarting, or restarts at once. The
 * "updateToolbar" argument set by newInstance decides whether onCreateView configures the toolbar.
 */
package language

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.prefs.UserPreferences
import app.resources2.DimenIds
import app.resources2.ResourceIds2
import app.util2.AppConfig2
import app.util2.LocaleManager
import com.lanrevex.databinding.FragmentLanguageBinding
import com.lanrevex.model.UserLocale
import com.lanrevex.screens.AppActivityImpl
import com.lanrevex.screens.settings.SettingsActivity
import com.lanrevex.screens.settings.SettingsActivityBase

class LanguageFragment : BaseFragment(), LanguageAdapter.LanguageListener {
    override fun getScreenName() = "screen_language_list"

    private val binding get() = getBinding2() as FragmentLanguageBinding
    /**
     * Created when the field is initialised, with this fragment as the listener, so row clicks
     * come back to onLanguageSelected.
     */
    private val adapter: LanguageAdapter = LanguageAdapter(this)

    companion object{
        // updateToolbar defaults to false, so the toolbar is left alone unless the caller asks for
        // it.
        fun newInstance(updateToolbar: Boolean = false)=
            LanguageFragment().apply {
                this.arguments = Bundle().apply { putBoolean("updateToolbar", updateToolbar) }
            }
    }


    private fun restartApp() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {activity ->
            val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
            // Relaunches the package's launch intent with CLEAR_TOP and then finishes the current
            // activity, so the current screen is replaced by a fresh launch.
            intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * Saves the new locale and restarts the app to apply it.
     */
    @SuppressLint("CheckResult")
    private fun changeLocale(locale: UserLocale) {
        // The preference is saved before the branch, so it is stored for any host. A host that
        // matches neither branch gets the saved locale without a restart.
        UserPreferences.setPreferenceLocale(locale)

        when (activity){
            is SettingsActivity -> {
                addTask {
                    val result = apiHelper.changeLanguage(locale.codeLocal)
                    result.onSuccess {
                        addTask {
                            // The fragment may have been detached by the time this task runs, so
                            // it returns early.
                            val activity = activity ?: return@addTask
                            // Closes any activity started with WIZARD_STEP_CODE and hands the
                            // caller RESULT_OK with CHECKLIST_STEP_CODE before the restart.
                            activity.finishActivity(AppConfig2.WIZARD_STEP_CODE)

                            val intent = Intent()
                            intent.putExtra("resultCode", AppConfig2.CHECKLIST_STEP_CODE)
                            activity.setResult(Activity.RESULT_OK, intent)

                            restartApp()
                        }
                    }
                    result.onFailure {error ->
                        addTask { onError(error) }
                    }
                }
            }

            is AppActivityImpl -> {
                restartApp()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setBinding(FragmentLanguageBinding.inflate(inflater, container, false))
        val title = getString(ResourceIds2.language)

        // A missing argument or missing key reads as false.
        val updateToolbarVisibility = arguments?.getBoolean("updateToolbar") == true
        if (updateToolbarVisibility){
            toolbar?.apply {
                setTitle(title)
                shadowVisibility = false
                setupNavigation()
                setToolbarVisible(false)
                setColors(DimenIds.toolbarColor, android.R.color.transparent)
            }
        }

        (activity as? SettingsActivityBase)?.setToolbarTitle(title)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setProgressVisible(true)

        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        setProgressVisible(false)
    }

    @SuppressLint("CheckResult")
    override fun onLanguageSelected(newLocale: UserLocale) {
        val currentLocale = LocaleManager.getCurrentLocale()
        // Choosing the locale already in use returns here, with no server call and no analytics
        // event.
        if (currentLocale?.codeLocal == newLocale.codeLocal) return

        Analytics.logEvent("edit_account_settings", HashMap(mapOf("value" to newLocale.codeLocal)))

        launchIO {
            val callResult = apiHelper.changeLanguage(newLocale.codeLocal)

            // changeLocale is only reached after the server accepts the new code.
            if (callResult.isSuccess){
                addTask { changeLocale(newLocale) }
            }

            callResult.onFailure { error ->
                addTask { onError(error) }
            }
        }
    }

}
