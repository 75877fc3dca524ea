package ds

import auth2.UserProfileRepository

/** The profile use case that AppModule binds as a factory; only its registration names it. */
class ProfileUseCase(private val profileRepository: UserProfileRepository)
