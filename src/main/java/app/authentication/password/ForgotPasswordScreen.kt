/*
 * Concrete subclass that Factory.newInstance creates, since ForgotPasswordFragment is abstract.
 */
package app.authentication.password

class ForgotPasswordScreen : ForgotPasswordFragment()
