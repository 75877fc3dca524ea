package di.instance

import logger.Logger
import parameter.ParametersHolder
import scope.Scope

/**
 * Instance context (new instance creation/retrieve)
 * @param parameters - possible parameters for the given instance
 * @param scope - scoped instance
 * @param logger - Logger
 */
class InstanceContext(
    val logger: Logger,
    val scope: Scope,
    val parameters: ParametersHolder? = null
)
