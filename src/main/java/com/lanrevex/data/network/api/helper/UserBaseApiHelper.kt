package com.lanrevex.data.network.api.helper

import com.lanrevex.model.UpdateInfo
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import ec0.e0_2
import ec0.y_2
import java.util.HashMap

interface UserBaseApiHelper {

    /**
     * Takes an untyped map, so the compiler checks neither field names nor value types.
     */
    suspend fun createUser(user: HashMap<String, Any>): Result<e0_2>

    suspend fun updateStartInfo(info: UpdateInfo): Result<e0_2>

    suspend fun updateInfo(info: UpdateInfo, isUserCreating: Boolean): Result<e0_2>

    suspend fun confirmEmail(tempToken:String): Result<AuthResponse>

    /**
     * The file is nullable, so callers may call this without an image.
     */
    suspend fun uploadAvatar(imageFile: y_2.c_2?): Result<e0_2>

    suspend fun changeLanguage(language: String): Result<e0_2>

    suspend fun requestPasswordProfile(email: String): Result<e0_2>

    /**
     * Both code and password are nullable.
     */
    suspend fun restorePasswordProfile(code: String?, password: String?): Result<e0_2>

    suspend fun changeContestNickname(contestNick: String): Result<e0_2>
}
