/*
 * Hosts three account tabs (real, demo, contest) and routes the create-account floating button to
 * the matching creation screen. Each tab selection logs an analytics event named after that tab's
 * account type. It also brings the floating button back into view and rebinds its click handler to
 * the selected position, so a click always acts on the most recently selected tab.
 */
package accounts

import android.view.View
import accountcreation2.AccountTypeChooserFragment
import accountcreation2.ContestAccountFragment
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.util2.AppConfig2
import app.util2.ElementType
import app.util2.InteractionEvent
import com.google.android.material.floatingactionbutton.FloatingActionButton

class AccountsPagesFragment : AbstractMainAccountsFragment() {

    /**
     * Position 2 opens the contest screen, 0 maps to REAL, and any other position falls through to
     * DEMO, so unlike accountTypeAt this branch never throws.
     */
    private fun onActionClicked(position:Int, fragment: AccountsPagesFragment, view: View){
        if(position == 2){
            fragment.onAttachInnerFragment(
                ContestAccountFragment.newInstance(),
                ContestAccountFragment::class.java.simpleName,
            )
        }else{
            val action: AccountPageType = if(position == 0){
                AccountPageType.REAL
            }else{
                AccountPageType.DEMO
            }
            fragment.onAttachInnerFragment(
                AccountTypeChooserFragment.newInstance(action.toServer()),
                AppConfig2.accountChooserTag(),
            )
        }
    }

    override fun setupToolbar2() {
        toolbar?.apply{
            setTitle(getString(ResourceIds2.accounts))
            setNavigationMode(false)
            setActionsVisible(true)
            setOutlineEnabled(false)
        }

    }

    override fun onTabSelected(position: Int) {
        sendAnalyticsUiEvent(
            action = InteractionEvent.CLICK_OR_SWIPE,
            viewType = ElementType.VIEW,
            name = accountTypeAt(position).name
        )

        val floatingButton: FloatingActionButton? = view?.findViewById(ResourceIds.fab_create_account)

        floatingButton?.apply{
            // A positive translationY means the button sits below its resting place; animating to
            // 0 restores it, while a button at 0 or above is left untouched.
            if(translationY>0F)
                animate()?.apply{
                    translationY(0F)
                }
            setOnClickListener{
                onActionClicked(position,this@AccountsPagesFragment,it)
            }
        }
    }

    /**
     * Maps tab positions to account types; any index outside 0..2, such as 3 or -1, throws
     * IllegalStateException.
     */
    fun accountTypeAt(index: Int): AccountPageType{
        return when(index){
            0 -> AccountPageType.REAL
            1 -> AccountPageType.DEMO
            2 -> AccountPageType.CONTEST
            else -> throw IllegalStateException("Illegal account page index")
        }
    }
}
