/*
 * Shows one social provider's profile. Its back button closes the screen and reports that provider
 * to a listener. newInstance stores the provider in the arguments under "provider", and the back
 * tap reads it back: with the typed getSerializable on Android 13 (TIRAMISU) and later, and with a
 * cast before that. The listener is a plain field set through setListener, so it is not restored
 * when the system recreates the fragment, and a tap then only goes back.
 */
package com.lanrevex.screens.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.core.SocialProvider
import app.ui.binding.TransformManager

class SocialProfileFragment : BaseFragment() {
    private var listener: ProviderListener? = null

    /**
     * Backed by the base class's binding storage; reading it before onCreateView assigns it fails
     * the cast.
     */
    private var binding: TransformManager
        get() = getBinding2() as TransformManager
        set(value) {
            setBinding(value)
        }

    fun setListener(listener: ProviderListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TransformManager.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.let { binding ->
            binding.backButton.setOnClickListener { view2: View ->
                activity?.onBackPressed()
                val bundle = arguments
                if (bundle != null) {
                    val social: SocialProvider? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable("provider", SocialProvider::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getSerializable("provider") as? SocialProvider
                    }
                    if (social != null) {
                        listener?.onProviderSelected(social)
                        return@setOnClickListener
                    }
                }
                // Reached only when the arguments or the provider entry are missing. The exception
                // is thrown from inside the tap handler.
                throw IllegalArgumentException("No social provider argument was passed")
            }
        }
    }

    companion object {
        fun newInstance(provider: SocialProvider): SocialProfileFragment {
            val fragment = SocialProfileFragment()
            val bundle = Bundle()
            // The key must match the "provider" reads in onViewCreated.
            bundle.putSerializable("provider", provider)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Implemented by the host that calls setListener; SettingsActivity passes itself.
     */
    interface ProviderListener {
        fun onProviderSelected(provider: SocialProvider)
    }
}
