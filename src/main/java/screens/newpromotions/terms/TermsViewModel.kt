/*
 * Declares TermsViewModel as a BaseScreen subclass with no members of its own.
 */
package screens.newpromotions.terms

import app.screen.BaseScreen

class TermsViewModel : BaseScreen()
