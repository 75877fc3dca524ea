/*
 * Shows a user's referral stats and a shareable short link. onViewCreated shows progress, wires
 * the copy button and calls loadReferralData, which fetches the referral answer and passes it to
 * shareReferral, or passes errors to onError. shareReferral builds a Firebase short dynamic link.
 * Success fills the stats, link text and invite button, and failure shows a snackbar. Views are
 * reached through a binding that exists only between onCreateView and onDestroyView.
 */
package app.referral

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.ui.binding.InviteFriendsRedesignFragmentBinding
import app.resources2.R
import app.util2.AppConfig2
import app.util2.copyToClipboard
import app.util2.hideKeyboard
import app.util2.showSnackbarWithOk
import analytics.Analytics
import com.lanrevex.model.ReferralsAnswer
import com.lanrevex.model.user.appendForLink
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import org.koin.core.component.KoinComponent

abstract class AbstractInviteFriendsFragment: BaseFragment(), KoinComponent {

    private var binding: InviteFriendsRedesignFragmentBinding? = null

    /**
     * This is a constant, so isUserVisible always reports true.
     */
    private val userVisible = true

    override fun isUserVisible(): Boolean = userVisible

    override fun getScreenName(): String = "invite_friend_fragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        toolbar?.let {
            it.setOutlineEnabled(true)
            it.setTitle(it.context?.getString(R.string.invite_friends_screen))
            it.setToolbarVisible(false)
        }
        binding = InviteFriendsRedesignFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views, so later callbacks such as link results hit
        // null and skip their view updates.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity.hideKeyboard()
        // shareReferral's success and failure callbacks hide this progress.
        setProgressVisible(true)
        bindShareListener()
        loadReferralData()
    }

    /**
     * It is open so subclasses can replace the fetch.
     */
    open fun loadReferralData() {
        loadReferralDataRefactor()
    }

    fun loadReferralDataRefactor() {
        launchIO {
            try {
                val result = apiHelper.getInfoReferral()
                launchOnMain {
                    if (result.isSuccess) {
                        // A success with a null value is still treated as an error, through
                        // onError with no argument.
                        result.getOrNull()?.let { shareReferral(it) } ?: onError()
                    } else {
                        onError(result.exceptionOrNull())
                    }
                }
            } catch (e: Exception) {
                launchOnMain { onError(e) }
            }
        }
    }

    open fun bindShareListener() {
        binding?.btnShare?.setOnClickListener {
            // Copies whatever link text is currently shown, which is the short link once
            // shareReferral succeeds.
            binding?.txtReferralLink?.text.toString().copyToClipboard()
        }
    }

    @SuppressLint("SetTextI18n")
    open fun bindAnswer(answer: ReferralsAnswer) {
        binding?.txtTotalInvites?.text = answer.clientsCount.toString()
        binding?.txtActiveClients?.text = answer.activeClientsCount.toString()
        // The first dollar sign is literal, so a totalProfit of 12.5 shows as $12.5.
        binding?.commissionsGotLabel?.text = "$${answer.totalProfit}"
    }

    open fun shareReferral(answer: ReferralsAnswer) {
        // The refid value is appendForLink followed directly by the profile id, so ab and 42 give
        // frontUrl?refid=ab42.
        val uri = Uri.parse("${answer.frontUrl}?refid=${router.getCurrentStoredProfile()?.appendForLink}${router.getCurrentStoredProfile()?.id}")
        val builder = DynamicLink.GoogleAnalyticsParameters.Builder().apply {
            setSource(uri.toString())
            setMedium("application")
            setCampaign("com.example.app")
        }
        FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(uri)
            .setDomainUriPrefix(AppConfig2.deepLinkUrl)
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder(AppConfig2.appPackage).build()
            )
            .setGoogleAnalyticsParameters(builder.build())
            .buildShortDynamicLink(2)
            .addOnFailureListener { e ->
                setProgressVisible(false)
                // On failure the stats are never bound and the invite button gets no listener.
                view?.showSnackbarWithOk(e.localizedMessage.toString())
                e.printStackTrace()
            }
            .addOnSuccessListener { link ->
                bindAnswer(answer)
                setProgressVisible(false)
                // Both the copy button and the share intent read this short link text.
                binding?.txtReferralLink?.text = link.shortLink.toString()
                // The invite button's listener is set only here, after a link exists.
                binding?.btnInvite?.setOnClickListener {
                    try {
                        Analytics.logEvent(
                            "af_content_view",
                            mapOf(
                                Pair(
                                    "af_content_type",
                                    "invite_friend"
                                ),
                                Pair(
                                    "af_content_id",
                                    "invite_friend_share_button_click"
                                )
                            )
                        )
                        val sendIntent = Intent(Intent.ACTION_SEND)
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context?.getString(R.string.invite_and_earn))
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "${context?.getString(R.string.invite_friend_share_text)} ${binding?.txtReferralLink?.text}")
                        startActivity(Intent.createChooser(sendIntent, context?.getString(R.string.invite_and_earn)))
                    } catch (e: Exception) {
                        // Any failure in logging or starting the chooser is printed and swallowed,
                        // so the tap does nothing instead of crashing.
                        e.printStackTrace()
                    }
                }
            }
    }

    companion object
}
