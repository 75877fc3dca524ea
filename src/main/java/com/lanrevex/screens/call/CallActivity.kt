/*
 * Hosts a call screen in a wrapper fragment and hands each launching intent to an IntentRouter. In
 * onCreate the router registers a CallNotificationHandler built on the activity's fragment
 * manager, then dispatches the starting intent. onNewIntent dispatches later intents through the
 * same router, and onDestroy unregisters the handler. The observer is registered before the first
 * dispatch.
 */
package com.lanrevex.screens.call

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.screens.base.BaseMvvmActivity
import app.ui.calls.CallNotificationHandler
import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo
import databinding.FragmentCallBinding
import app.ui.IntentRouter
import app.util2.SealedParcelable
import app.wrapper.WrapperFragment

class CallActivity : BaseMvvmActivity<WrapperFragment, FragmentCallBinding>(
    WrapperFragment::class, FragmentCallBinding::inflate
) {

    private val lifecycleHelper = IntentRouter()

    /**
     * Created on first read, which happens in onCreate after super.onCreate, so the handler gets
     * the fragment manager of an activity that has been created.
     */
    private val navigatorLazy = lazy { CallNotificationHandler(supportFragmentManager) }

    /**
     * Every read returns the one lazily built handler, so register and unregister both receive the
     * same instance.
     */
    private val navigator: IntentRouter.IntentObserver
        get() = navigatorLazy.value

    override fun setProgressVisible(isVisible: Boolean) {
    }

    override fun onAttachInnerFragment(
        fragment: Fragment,
        addToBackStack: String?,
        tag: String?,
        flagForAddToBackStack: Boolean
    ) {
    }

    override fun setContentFragment(fragment: Fragment) {
    }

    override fun selectMenuItem(itemId: Int) {
    }

    override fun dismiss() {
    }

    override fun showUserInfo(
        userInfo: UserDisplayInfo,
        userStatusInfo: UserDisplayStatusInfo
    ) {
    }

    override fun updateMenu(typeUser: SealedParcelable?, name: String?, avatarUrl: String?, isVerified: Boolean?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleHelper.register(navigator)
        // The starting intent is dispatched here once, and intents that arrive while the activity
        // is alive come through onNewIntent.
        lifecycleHelper.dispatch(intent = intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the same handler instance that onCreate registered.
        lifecycleHelper.unregister(navigator)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        lifecycleHelper.dispatch(intent = intent)
    }
}
