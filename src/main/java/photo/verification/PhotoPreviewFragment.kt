/*
 * Shows one photo full screen. The file is stored in the arguments Bundle under "extra_photo" by
 * newInstance and read back in onViewCreated, where it is decoded from its path and file Uri and
 * set on the image view. The back button hands control to the activity's back handling. The
 * binding exists only between onCreateView and onDestroyView, so views must not be touched outside
 * that window.
 */
package photo.verification

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.PhotoPreviewBinding
import app.util2.loadOrientedBitmap
import app.util2.orPlaceholder
import java.io.File

class PhotoPreviewFragment : Fragment() {

    private var _binding: PhotoPreviewBinding? = null

    /**
     * checkNotNull throws IllegalStateException if this is read after onDestroyView has cleared
     * _binding.
     */
    private val binding: PhotoPreviewBinding
        get() = checkNotNull(_binding)

    companion object {

        fun newInstance(photo: File): PhotoPreviewFragment {
            return PhotoPreviewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extra_photo", photo)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PhotoPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            var documentImage: File? = null
            // API 33 and up uses the typed lookup. Older releases get an untyped value that is
            // kept only if it is a File. A missing or wrongly typed argument leaves the image view
            // without a bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("extra_photo", File::class.java)?.let { documentImage = it }

            } else {
                @Suppress("DEPRECATION")
                val serializable =
                    bundle.getSerializable("extra_photo")
                if (serializable is File) {
                    documentImage = serializable
                }
            }

            documentImage?.let {
                binding.imageView.setImageBitmap(loadOrientedBitmap(it.absolutePath, Uri.fromFile(it)).orPlaceholder())
            }
        }

        binding.backButton.setOnClickListener {
            @Suppress("DEPRECATION")
            activity?.onBackPressed()
        }
    }
}
