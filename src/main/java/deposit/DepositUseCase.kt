package deposit

import app.deposit4.DepositRepository

/** The deposit use case that AppModule binds; only its registration names it. */
interface DepositUseCase

class DepositUseCaseImpl(private val depositRepository: DepositRepository) : DepositUseCase
