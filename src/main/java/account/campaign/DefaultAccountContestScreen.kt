/*
 * Contest screen that inherits all behavior from AbstractAccountInfoFragment unchanged.
 */
package account.campaign

class DefaultAccountContestScreen : AbstractAccountInfoFragment() {

}
