/*
 * Screen where the user enters a new password, using a code taken from the launching intent. Both
 * password fields report each edit to validatePasswords, which shows or clears the mismatch error
 * and enables or disables the submit button. A tap on the button sends the code and the first
 * field's text to RestorePresenter. The presenter answers through onSuccess, which closes the
 * screen, or through onError, which re-enables the button and shows the failure.
 */
package com.lanrevex.screens.authentication.password

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.databinding.FragmentRestorePasswordBinding
import com.lanrevex.utils.network.NoConnectivityException
import org.koin.android.ext.android.inject
import res.R
import app.util2.LocaleManager
import app.util2.hideKeyboard
import app.util2.showSnackbarWithOk
import app.util2.showThrowableError

class RestorePasswordActivity : AppCompatActivity(),
	RestorePresenter.RestoreView {

	private val apiHelperLazy = inject<ApiHelper>()
	private val apiHelper get() = apiHelperLazy.value

	/**
	 * Reading apiHelper here resolves the lazy injection when the activity object is constructed,
	 * before onCreate runs.
	 */
	private val presenter = RestorePresenter(apiHelper)

	private var _binding: FragmentRestorePasswordBinding? = null
	/**
	 * The cast fails if binding is read before onCreate assigns _binding.
	 */
	private val binding get() = _binding as FragmentRestorePasswordBinding

	/**
	 * Stays empty when the intent has no "code" extra, and is submitted as it is.
	 */
	private var code = ""

	override fun attachBaseContext(newBase: Context) {
		super.attachBaseContext(LocaleManager.wrapContext(newBase))
	}

	@SuppressLint("RestrictedApi")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		_binding = FragmentRestorePasswordBinding.inflate(layoutInflater)
		setContentView(binding.root)

		setSupportActionBar(binding.toolbar)
		supportActionBar?.title = getString(R.string.profile_restorePassword_title)
		// A null outline provider removes the app bar's elevation shadow.
		binding.appBar.outlineProvider = null

		val intentCode = intent.getStringExtra("code")
		if (intentCode != null) {
			code = intentCode
		}

		presenter.attachView(this)

		binding.toolbar.setNavigationOnClickListener {
			finish()
		}

		binding.rootLogIn.setOnClickListener {
			// Tapping the background dismisses the soft keyboard.
			this@RestorePasswordActivity.hideKeyboard()
		}

		// First input
		binding.etNewPasswordRestore.apply {
			val editText = this
			editText.addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(s: Editable?) {
					// The field's id tells validatePasswords which of the two fields changed.
					validatePasswords(editText.id, s.toString())
				}

				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			})
		}

		// Second input
		binding.etRepeatPasswordRestore.apply {
			val editText = this
			editText.addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(s: Editable?) {
					validatePasswords(editText.id, s.toString())
				}

				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			})
		}

		binding.button.apply {
			setOnClickListener {
				// Blocks repeated taps while a request is running; onError makes the button
				// clickable again, and success closes the activity.
				isClickable = false

				presenter.submit(code, binding.etNewPasswordRestore.text.toString())
			}
			// Starts disabled because both fields are empty; only validatePasswords enables it.
			isEnabled = false
		}
	}

	/**
	 * Finds the view by id and matches it by reference against the two binding fields, then
	 * applies the empty-field check last so it overrides either branch. Example: new "abc", repeat
	 * "" takes the else branch and enables the button, then the final check disables it again.
	 */
	private fun validatePasswords(id: Int, s: String) {
		when (findViewById<AppCompatEditText>(id)) {
			binding.etNewPasswordRestore -> {
				// Reports a mismatch only once the repeat field has text, so typing the first
				// password alone shows no error.
				if (binding.etRepeatPasswordRestore.text?.isNotEmpty() == true &&
					binding.etRepeatPasswordRestore.text.toString() != binding.etNewPasswordRestore.text.toString()
				) {
					binding.firstInputLayout.error = getString(R.string.profile_passwordMismatch)
					binding.button.isEnabled = false
					binding.secondInputLayout.error = ""
				} else {
					binding.firstInputLayout.error = ""
					binding.button.isEnabled = true
				}
			}
			binding.etRepeatPasswordRestore -> {
				// Example: new "abc", repeat "ab" puts the error on the first layout and disables
				// the button.
				if (binding.etRepeatPasswordRestore.text.toString() == binding.etNewPasswordRestore.text.toString()) {
					binding.firstInputLayout.error = ""
					binding.button.isEnabled = true
				} else {
					binding.firstInputLayout.error = getString(R.string.profile_passwordMismatch)
					binding.button.isEnabled = false
				}
			}
		}

		// Keep the button disabled while either field is empty
		if (binding.etRepeatPasswordRestore.text?.isEmpty() == true || binding.etNewPasswordRestore.text?.isEmpty() == true) {
			binding.button.isEnabled = false
		}
	}

	override fun onSuccess() {
		finish()
	}

	override fun onError(throwable: Throwable) {
		// Restores both flags that the click handler and validation may have turned off.
		binding.button.isEnabled = true
		binding.button.isClickable = true

		// A connectivity failure adds a snackbar, and showThrowableError still runs for every
		// error.
		if (throwable is NoConnectivityException) {
			binding.rootLogIn.showSnackbarWithOk(resources.getString(R.string.no_internet_connection))
		}
		binding.rootLogIn.showThrowableError(throwable)
	}
}
