/*
 * Marker interface with no members, which putCallbackViewModelClass requires alongside ViewModel.
 */
package app.dialogs

interface CallbackViewModel
