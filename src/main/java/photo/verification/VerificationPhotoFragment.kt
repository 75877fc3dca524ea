/*
 * Shows a captured document photo with a list of check tips, and lets the user confirm, retake or
 * reopen it. The photo file, optional tip texts and a tips-button flag arrive through arguments
 * set by newInstance, and each read of photoFile rereads the Bundle. The hosting activity must
 * implement DocumentPickerView: confirm sends it an Intent whose data is the file Uri, add passes
 * the file to showDocumentPhoto, and retake calls setFileSource with POPUP before going back.
 */
package photo.verification

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListScreenBinding
import app.resources2.ResourceIds
import app.tips.TipsAdapter
import app.util2.loadOrientedBitmap
import app.util2.orPlaceholder
import analytics.Analytics
import picker.document.DocumentPickerView
import verification.PresentationMode
import app.dialogs.VerificationInfoDialog
import java.io.File

class VerificationPhotoFragment : Fragment() {

    companion object {

        fun newInstance(
            photo: File,
            checkPhotoText: Array<String>?,
            showTipsForDocuments: Boolean
        ): VerificationPhotoFragment {
            return VerificationPhotoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extra_photo_file", photo)
                    // A null checkPhotoText is stored as null, and setupViews then falls back to
                    // two default tips.
                    putStringArray("extra_check_photo_text", checkPhotoText)
                    putBoolean("extra_show_tips_for_documents", showTipsForDocuments)
                }
            }
        }
    }

    private var _binding: ListScreenBinding? = null

    private val binding: ListScreenBinding
        get() = checkNotNull(_binding)

    /**
     * Throws IllegalArgumentException when the arguments are absent or hold no File under
     * "extra_photo_file". Below API 33, a safe cast rejects values of any other type.
     */
    private val photoFile: File
        get() {
            arguments?.let { bundle ->
                val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("extra_photo_file", File::class.java)

                } else {
                    @Suppress("DEPRECATION") bundle.getSerializable("extra_photo_file") as? File
                }
                if (file != null) {
                    return file
                }
            }
            throw IllegalArgumentException("No photo file was passed")
        }

    /**
     * This is evaluated on every access, and it is only read inside click handlers. So it throws
     * IllegalStateException only when a button is pressed while the activity is missing or is not
     * a DocumentPickerView.
     */
    private val listener: DocumentPickerView
        get() {
            val e = IllegalStateException("Fragment container is not DocumentPickerView")
            return (activity as? DocumentPickerView) ?: throw e
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ListScreenBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.imageView.setImageBitmap(loadOrientedBitmap(photoFile.absolutePath, Uri.fromFile(photoFile)).orPlaceholder())

        binding.addButton.setOnClickListener {
            listener.showDocumentPhoto(photoFile)
        }

        binding.primaryButton.setOnClickListener {
            submitPhoto(photoFile)
        }

        binding.secondaryButton.setOnClickListener {
            Analytics.logEvent("verification_camera_retake_clicked", null)
            // setFileSource runs before onBackPressed, so the activity receives the new mode
            // before this fragment leaves.
            listener.setFileSource(PresentationMode.POPUP)
            @Suppress("DEPRECATION") activity?.onBackPressed()
        }

        binding.backButton.setOnClickListener {
            showTips()
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)

            // An empty array passed in is kept and gives an empty list. Only a null array switches
            // to the two default strings.
            val tips = arguments?.getStringArray("extra_check_photo_text") ?: arrayOf(
                getString(ResourceIds.checkPhotoTextFirst),
                getString(ResourceIds.checkPhotoTextSecond)
            )
            adapter = TipsAdapter(tips)
        }

        // Tips button stays visible when the flag is set or no arguments were passed
        val bundle = arguments
        // For example, newInstance(..., false) hides the button, while a fragment with no
        // arguments shows it.
        if (bundle != null && !bundle.getBoolean("extra_show_tips_for_documents")) {
            binding.backButton.visibility = View.GONE
        } else {
            binding.backButton.visibility = View.VISIBLE
        }
    }

    private fun submitPhoto(photoFile: File) {
        Analytics.logEvent("verification_camera_check_clicked", null)
        val uri = Uri.fromFile(photoFile)
        val intent = Intent().setData(uri)
        listener.finishWithResult(intent)
    }

    private fun showTips() {
        VerificationInfoDialog.create().apply {
            // The dialog is tagged with its runtime class's simple name in the child fragment
            // manager.
            show(childFragmentManager, this::class.java.simpleName)
        }
    }
}
