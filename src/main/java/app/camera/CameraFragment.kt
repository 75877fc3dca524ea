/*
 * Runs a Fotoapparat camera preview where the user can take a photo or pick a file, and hands the
 * outcome to the host activity through DocumentPickerView. Arguments written by newInstance are
 * read back in initViews, takePicture and launchFilePicker to pick the lens, caption, visible
 * buttons and optional document frame. The shutter calls takePicture, which branches on a
 * remote-config flag: one branch awaits the bitmap in a coroutine started by launchIO, the other
 * wraps the capture as a Single, and both pass it to CameraPresenter. Picked image files go to
 * showPhoto, while other files return the original intent through finishWithResult. Order matters:
 * the binding is created in onCreateView, fotoapparat is built in onViewCreated before onStart
 * starts it, and onDestroyView detaches the presenter and clears the binding.
 */
package app.camera

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.R
import picker.document.DocumentPickerView
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.ui.binding.CameraBinding
import app.util2.AppConfig2
import app.util2.createGetContentIntent
import app.util2.getMimeType
import app.util2.resolveIntentFile
import com.lanrevex.featuremanager.providers.firebase.features.RemoteConfigFeature
import feature.flags.FeatureValueProvider
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.back
import io.fotoapparat.selector.front
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import org.koin.android.ext.android.get
import verification.UploadType

class CameraFragment : Fragment(), CameraView2, CoroutineLauncher {

    companion object {

        /**
         * Every key stored here must match the literal keys read elsewhere in this class. For
         * example, a frameType of "document" makes initViews inflate the ID card frame.
         */
        fun newInstance(
            filepath: String?,
            fileMimeTypes: Array<String>,
            cameraType: String?,
            cameraCapture: String?,
            allowDocumentPicking: Boolean,
            showCameraFlip: Boolean,
            frameType: String,
        ): CameraFragment {
            val fragment = CameraFragment()
            val args = Bundle()
            args.putString("extra_file_path", filepath)
            args.putStringArray("extra_file_mimetypes", fileMimeTypes)
            args.putString("extra_camera_type", cameraType)
            args.putString("extra_camera_capture", cameraCapture)
            args.putBoolean("extra_allow_document_picking", allowDocumentPicking)
            args.putBoolean("extra_allow_camera_flip", showCameraFlip)
            args.putString("extra_frame_type", frameType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so binding throws if read outside that
     * window.
     */
    private var _binding: CameraBinding? = null

    private val binding: CameraBinding
        get() = _binding!!

    /**
     * Resolved on each access and throws IllegalStateException if the host activity does not
     * implement DocumentPickerView.
     */
    private val documentPicker: DocumentPickerView
        get() =
            activity as? DocumentPickerView
                ?: throw IllegalStateException("Fragment container is not DocumentPickerView")

    private val scopeDelegate = DefaultCoroutineSupport()

    private val remoteConfig: FeatureValueProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<FeatureValueProvider>()
    }

    /**
     * Read once on first use and cached, so a remote-config change does not switch the capture
     * path while this fragment lives.
     */
    private val refactoringFlag: Boolean by lazy {
        remoteConfig.getFeatureBooleanValue(RemoteConfigFeature.REFACTORING_REMOVE_RX_JAVA)
    }

    private lateinit var fotoapparat: Fotoapparat

    /**
     * Also passed to Fotoapparat in initViews, so the preview scaling and the crop in adaptPicture
     * follow the same mode.
     */
    private val cropMode: ScaleType = ScaleType.CenterCrop

    /**
     * Set from arguments in initViews and flipped by toggleCamera, so the next flip always goes to
     * the other lens.
     */
    private var useBackCamera: Boolean = true

    private val presenter: CameraPresenter = CameraPresenter()

    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires.
     */
    private val pickFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onPickResult)

    /**
     * Only RESULT_OK is handled; a cancelled or other result is ignored.
     */
    private fun onPickResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> handlePickedFile(result.data)
        }
    }

    /**
     * If the intent is missing or no file can be resolved, nothing happens. A null MIME type
     * counts as non-image, so "image/jpeg" goes to showPhoto as UploadType.DOCUMENT while
     * "application/pdf" or an unknown type goes to finishWithResult.
     */
    private fun handlePickedFile(data: Intent?) {
        val file = data?.resolveIntentFile()

        if (file == null) {
            return
        }

        val mimeType = file.getMimeType()
        val isImageFile = mimeType?.startsWith("image/") ?: false

        if (isImageFile) {
            showPhoto(file, UploadType.DOCUMENT)
        } else {
            documentPicker.finishWithResult(data)
        }
    }

    /**
     * Reads binding, so it must run while the view exists.
     */
    private fun adaptPicture(picture: PhotoResult): PendingResult<BitmapPhoto> {
        return when (cropMode) {
            ScaleType.CenterCrop -> {
                // The size is captured once: a 1080x1440 preview gives Resolution(1080, 1440), and
                // the resizer lambda returns that value.
                val resolution = Resolution(binding.cameraView.width, binding.cameraView.height)
                picture.toPendingResult().transform(BitmapResizer { resolution })
            }
            else -> picture.toBitmap()
        }
    }

    /**
     * Nothing is launched if the arguments or the MIME type array are missing.
     */
    private fun launchFilePicker() {

        fun launchPickFile(extraMimeTypes: Array<String>) {
            activity?.let {
                val getContentIntent = it.createGetContentIntent(
                    code = AppConfig2.reserveCodeD,
                    mimeTypes = extraMimeTypes,
                )

                // createGetContentIntent can return null, in which case neither the analytics
                // event nor the chooser fires.
                getContentIntent?.let {
                    Analytics.logEvent("verification_camera_choose_file", null)
                    val intent = Intent.createChooser(
                        getContentIntent,
                        getString(R.string.ATD_types_and_camera_className_takePhoto)
                    )
                    pickFileLauncher.launch(intent)
                }
            }
        }

        arguments?.let { safeArgs ->
            val extractedTypes = safeArgs.getStringArray("extra_file_mimetypes")

            extractedTypes?.let { safeExtractMimeTypesArg ->
                launchPickFile(extraMimeTypes = safeExtractMimeTypesArg)
            }
        }
    }

    /**
     * filepath may be null and is passed through unchanged to the presenter.
     */
    private fun takePicture() {
        val filepath = arguments?.getString("extra_file_path")

        // Coroutine flow when RxJava removal is enabled, Single-based flow otherwise.
        if (refactoringFlag) {
            launchIO {
                // async starts the capture, so the analytics event below is logged before the
                // bitmap is awaited.
                val bitmapPhoto = async { adaptPicture(fotoapparat.takePicture()).await() }
                Analytics.logEvent("verification_camera_take_photo", null)
                presenter.savePhotoRefactoring(bitmapPhoto = bitmapPhoto.await(), filepath = filepath)
            }
        } else {
            // The Single is only built here and is handed to savePhoto, and the event is again
            // logged before any photo exists.
            val result = adaptPicture(fotoapparat.takePicture()).adaptToFuture()
            Analytics.logEvent("verification_camera_take_photo", null)
            presenter.savePhoto(result, filepath)
        }
    }

    private fun toggleCamera() {
        useBackCamera = !useBackCamera
        val lensPosition = if (useBackCamera) back() else front()
        // A fresh default CameraConfiguration is passed on each switch.
        fotoapparat.switchTo(lensPosition, CameraConfiguration())
    }

    /**
     * Re-enables both buttons that showError disables; they stay disabled until this is called.
     */
    override fun hideLoading() {
        binding.shutterButton.isEnabled = true
        binding.pickFileButton.isEnabled = true
    }

    override fun showError() {
        binding.shutterButton.isEnabled = false
        binding.pickFileButton.isEnabled = false
    }

    override fun showPhoto(photo: File, type: UploadType) {
        documentPicker.showCheckPhoto(photo, type)
    }

    /**
     * Gives a shutter flash: the overlay is reset to 0, fades to 0.8 over 50 ms, and after 100 ms
     * fades back to 0 over 100 ms, about 200 ms in total.
     */
    override fun showLoading() {

        fun animateAlpha(alpha: Float, duration: Long) {
            binding.shutterOverlay.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(duration)
                .alpha(alpha)
                .start()
        }

        binding.shutterOverlay.alpha = 0f
        animateAlpha(alpha = 0.8f, duration = 50L)
        // Posted on the view lifecycle scope so the fade-out is cancelled if the view is destroyed
        // first.
        postDelayedOnScope(viewLifecycleOwner.lifecycleScope, delayMillis = 100L) {
            animateAlpha(alpha = 0.0f, duration = 100L)
        }
    }

    private fun initViews() {
        val arguments = arguments
        // A missing or null value falls back to "back". Any other string, such as "front", selects
        // the front lens.
        val cameraType = arguments?.getString("extra_camera_type", "back")
        useBackCamera = cameraType == "back"
        val context = requireContext()
        fotoapparat = Fotoapparat(
            context,
            binding.cameraView,
            binding.focusView,
            if (useBackCamera)
                back()
            else
                front(),
            cropMode,
        )

        // A missing or null caption falls back to the string resource.
        val captionText = arguments?.getString(
            "extra_camera_capture",
            getString(R.string.ATD_types_and_camera_className_photo)
        )
        binding.captionText.text = captionText
        // Both buttons are hidden unless their argument is true, and missing keys read as false.
        val showPickFileButton = arguments?.getBoolean("extra_allow_document_picking") ?: false
        if (showPickFileButton) binding.pickFileButton.show() else binding.pickFileButton.hide()
        val showFlipCameraButton = arguments?.getBoolean("extra_allow_camera_flip") ?: false
        if (showFlipCameraButton) binding.flipButton.show() else binding.flipButton.hide()

        val frameType = arguments?.getString("extra_frame_type")
        if (frameType == "document") {
            val layoutRes = R.layout.button_scan_id_card_frame
            // attachToRoot is true, so the frame is added straight into frameContainer.
            layoutInflater.inflate(layoutRes, binding.frameContainer, true)
        }

        binding.pickFileButton.setOnClickListener { launchFilePicker() }
        binding.shutterButton.setOnClickListener { takePicture() }
        binding.flipButton.setOnClickListener { toggleCamera() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root.
        _binding = CameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // hideLoading, showError and showLoading read binding, so the presenter is detached before
        // the binding is cleared.
        presenter.detachView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Relies on onViewCreated having already initialised fotoapparat; start and stop pair with
        // the visible lifecycle.
        fotoapparat.start()
    }

    override fun onStop() {
        super.onStop()
        fotoapparat.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Attached after initViews so the camera and buttons exist before any callback arrives.
        presenter.attachView(this)
    }

    /**
     * The CoroutineLauncher methods all forward to scopeDelegate. takePicture uses launchIO and
     * showLoading uses postDelayedOnScope.
     */
    override fun postDelayed(
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = scopeDelegate.postDelayed(delayMillis, dispatcher, block)

    override fun launchIO(
        taskName: String?,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = scopeDelegate.launchIO(taskName, block)

    override fun postDelayedOnScope(
        scope: CoroutineScope,
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = scopeDelegate.postDelayedOnScope(scope, delayMillis, dispatcher, block)
}
