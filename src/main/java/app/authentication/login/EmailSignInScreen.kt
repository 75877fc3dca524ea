/*
 * Concrete, non-abstract form of the email sign-in fragment, which newInstance creates.
 */
package app.authentication.login

class EmailSignInScreen : EmailSignInFragment()
