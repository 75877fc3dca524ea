// Stand-in for the Peltedor stories SDK's data-update kinds (the SDK is not served by the
// registry): which part of the PeltedorInit changed.
package events

enum class DataUpdateType {
    PeltedorData,
    MomentsIDsData,
    UserDataUpdate
}
