/*
 * Saves a captured photo to disk and reports progress to an attached CameraView2. Every UI call
 * goes through the nullable view, so calls made after detachView are dropped. savePhoto runs an
 * RxJava chain whose subscription is kept in disposables. savePhotoRefactoring does the same work
 * in a coroutine started through coroutineSupport. Both paths resize the bitmap, write it to the
 * given path or a new timestamped file, write the EXIF orientation, then show the photo. The
 * remote flag decides only whether detachView clears disposables.
 */
package app.camera

import io.fotoapparat.result.BitmapPhoto
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import android.util.Log
import app.di.FileStorageQualifier
import app.util2.formatTimestampForFile
import app.util2.resizeBitmap
import app.util2.writeBitmap
import app.util2.writeExifOrientation
import com.lanrevex.featuremanager.providers.firebase.features.RemoteConfigFeature
import feature.flags.FeatureValueProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.ui.CameraImageFiles
import verification.UploadType
import java.io.File
import java.util.Date

/**
 * Gets its dependencies through Koin inject and forwards the CoroutineLauncher methods to
 * coroutineSupport.
 */
class CameraPresenter : KoinComponent, CoroutineLauncher {

    private val coroutineSupport = DefaultCoroutineSupport()

    private val processor: FeatureValueProvider by inject()
    /**
     * Because it is lazy, the flag is read once on first use and then kept for the presenter's
     * lifetime.
     */
    private val removeRxJavaEnabled by lazy { processor.getFeatureBooleanValue(RemoteConfigFeature.REFACTORING_REMOVE_RX_JAVA) }

    val fileStorage: CameraImageFiles by inject(FileStorageQualifier)

    private var view: CameraView2? = null
    /**
     * Holds the subscriptions started by savePhoto so that detachView can dispose them.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun postDelayed(
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job = coroutineSupport.postDelayed(delayMillis, dispatcher, block)

    override fun launchIO(taskName: String?, block: suspend CoroutineScope.() -> Unit): Job =
        coroutineSupport.launchIO(taskName, block)

    override fun postDelayedOnScope(
        scope: CoroutineScope,
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job = coroutineSupport.postDelayedOnScope(scope, delayMillis, dispatcher, block)

    fun attachView(view: CameraView2) {
        this.view = view
    }

    fun detachView() {
        view = null
        // Clearing disposes any save still in flight, which also triggers its doFinally. When the
        // flag is on, subscriptions are left running.
        if (!removeRxJavaEnabled) {
            disposables.clear()
        }
    }

    /**
     * The name comes from the current time in milliseconds passed through formatTimestampForFile,
     * placed under getPicturesDir.
     */
    private fun newPhotoFile() = File(fileStorage.getPicturesDir(), "image${Date().time.formatTimestampForFile()}.jpg")

    fun savePhoto(bitmapPhoto: Single<BitmapPhoto>, filepath: String?) {
        // The target file is fixed before any work starts, and the same File is later handed to
        // showPhoto.
        val filename = filepath?.let { File(it) } ?: newPhotoFile()
        view?.showLoading()
        // subscribeOn moves the upstream Single onto the io scheduler. The map runs on io, and
        // everything after the final observeOn runs on the main thread for the view calls.
        val writeJob: Single<Unit> = bitmapPhoto.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .map { photo ->
                val bitmap = photo.bitmap
                val rotation = photo.rotationDegrees
                bitmap.resizeBitmap().writeBitmap(filename)
                // The map's value is the Unit returned by writeExifOrientation, so the chain only
                // signals completion.
                filename.writeExifOrientation(rotation)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { view?.showError() }
            .doFinally { view?.hideLoading() }

        disposables.add(
            writeJob
                .subscribe(
                    { view?.showPhoto(filename, UploadType.PHOTO) },
                    { Log.e(CameraPresenter::class.java.simpleName, "Photo save error", it) }
                )
        )
    }

    /**
     * Takes an already produced BitmapPhoto and does the file work inside launchIO. Each view call
     * is routed through runBlock.
     */
    fun savePhotoRefactoring(bitmapPhoto: BitmapPhoto, filepath: String?) {
        launchIO {
            runBlock { view?.showError() }
            val file = filepath?.let { File(it) } ?: newPhotoFile()
            runBlock { view?.showLoading() }
            // Any exception from resizing, writing or EXIF tagging is logged and skips showPhoto.
            // hideLoading still runs because it sits after the try.
            try {
                val bitmap = bitmapPhoto.bitmap
                val rotation = bitmapPhoto.rotationDegrees
                bitmap.resizeBitmap().writeBitmap(file)
                file.writeExifOrientation(rotation)
                runBlock { view?.showPhoto(file, UploadType.PHOTO) }
            } catch (e: Exception) {
                Log.e(CameraPresenter::class.java.simpleName, "Photo save error", e)
            }
            runBlock { view?.hideLoading() }
        }
    }

    /**
     * Passes the block to coroutineSupport.syncOnMain, which savePhotoRefactoring uses for every
     * view call.
     */
    fun runBlock(block: suspend CoroutineScope.() -> Unit) {
        coroutineSupport.syncOnMain(block)
    }
}
