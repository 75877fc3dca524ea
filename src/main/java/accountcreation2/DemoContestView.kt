package accountcreation2

import accountcreation.CreateAccountPresenter
import com.lanrevex.model.ContestDemoAnswer

/** An account creation screen that offers the demo contests instead of the account types. */
interface DemoContestView : CreateAccountPresenter.CreateAccountView {
    fun showNoDemoContests()
    fun showDemoContests(contests: List<ContestDemoAnswer>)
}
