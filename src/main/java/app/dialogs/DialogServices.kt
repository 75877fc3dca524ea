package app.dialogs

import app.base.BaseDialog
import app.core.EventTracker
import app.di.DataManager
import com.lanrevex.data.network.api.ApiHelper
import org.koin.java.KoinJavaComponent

/** The app's API client and shared session data, from Koin, for dialogs that send requests. */
fun BaseDialog.getApiHelper(): ApiHelper = KoinJavaComponent.get(ApiHelper::class.java)

fun BaseDialog.getEventHub(): DataManager = KoinJavaComponent.get(DataManager::class.java)

/** The app's analytics tracker, from Koin, for dialogs that report screens. */
fun BaseDialog.getAnalytics(): EventTracker = KoinJavaComponent.get(EventTracker::class.java)

@get:JvmName("apiHelperOf")
val BaseDialog.apiHelper: ApiHelper get() = getApiHelper()

@get:JvmName("eventHubOf")
val BaseDialog.eventHub: DataManager get() = getEventHub()
