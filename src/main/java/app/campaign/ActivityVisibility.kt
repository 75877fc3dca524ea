/*
 * Tells whether the activity's window root view and all its ancestors are shown.
 */
package app.campaign

import android.app.Activity

fun Activity.isActivityVisible(): Boolean {
  return window.decorView.rootView.isShown
}
