/*
 * Full-screen, frameless dialog that shows one example image loaded from a URI string passed in
 * its arguments. newInstance stores the string under "example_uri". onViewCreated reads it back,
 * shows the progress bar while Picasso loads the image into a non-zoomable photo view, and hides
 * the bar when the load finishes. The close button dismisses the dialog. The view binding lives in
 * the base class's viewBinding field and is cast back through the private binding property.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.base.BaseDialog
import app.resources2.StringIds
import app.ui.binding.PhotoViewBinding
import util.setVisible
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class PaymentProofExampleDialog : BaseDialog() {
    companion object {
        fun newInstance(uriString: String): PaymentProofExampleDialog {
            val dialog = PaymentProofExampleDialog()
            val bundle = Bundle()
            // The string is stored as a Serializable, so the reader in onViewCreated must use
            // getSerializable rather than getString.
            bundle.putSerializable("example_uri", uriString)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature has to run before the window's content is set, which is why it happens
        // here, while the dialog is still being created.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhotoViewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            photoView.setZoomable(false)
            arguments?.let {
                // API 33 added the typed getSerializable overload. Older versions use the untyped
                // call with a safe cast, so a value that is not a String yields null.
                val exampleUri: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("example_uri", String::class.java)
                } else {
                    it.getSerializable("example_uri") as? String
                }

                // A null or blank URI skips loading entirely: the photo view stays empty and the
                // progress bar is not touched.
                if (!exampleUri.isNullOrBlank()) {
                    progressBar.setVisible(true)
                    // Both callbacks hide the progress bar, so it disappears whether the image
                    // loads or fails.
                    Picasso.get().load(exampleUri).error(StringIds.image_load_error).into(photoView, object : Callback {
                        override fun onSuccess() {
                            binding.progressBar.setVisible(false)
                        }

                        override fun onError(e: Exception?) {
                            binding.progressBar.setVisible(false)
                        }

                    })
                }
            }

            imageButton.setOnClickListener {
                onCloseClick()
            }
        }
    }

    private fun onCloseClick() {
        dismiss()
    }

    /**
     * Backed by the base class's viewBinding. The getter's cast throws if it is read before
     * onCreateView assigns the binding.
     */
    private var binding: PhotoViewBinding
        get() = viewBinding as PhotoViewBinding
        set(value) {
            viewBinding = value
        }
}
