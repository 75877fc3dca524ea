/*
 * Declares the suspend user-profile calls: creating a user from a string-keyed map, updating info,
 * confirming email with a temporary token, uploading an avatar, and password and nickname changes.
 * Only confirmEmail yields a parsed AuthResponse; the other calls return a raw ResponseBody inside
 * a Result.
 */
package com.lanrevex.data.network.api.helper

import com.lanrevex.model.UpdateInfo
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import okhttp3.ResponseBody
import okhttp3.MultipartBody
import java.util.HashMap

interface UserBaseApiHelper {

    suspend fun createUser(user: HashMap<String, Any>): Result<ResponseBody>

    suspend fun updateStartInfo(info: UpdateInfo): Result<ResponseBody>

    suspend fun updateInfo(info: UpdateInfo, isUserCreating: Boolean): Result<ResponseBody>

    suspend fun confirmEmail(tempToken:String): Result<AuthResponse>

    /**
     * The part is nullable, so the signature allows a call without any image.
     */
    suspend fun uploadAvatar(imageFile: MultipartBody.Part?): Result<ResponseBody>

    suspend fun changeLanguage(language: String): Result<ResponseBody>

    suspend fun requestPasswordProfile(email: String): Result<ResponseBody>

    suspend fun restorePasswordProfile(code: String?, password: String?): Result<ResponseBody>

    suspend fun changeContestNickname(contestNick: String): Result<ResponseBody>
}
