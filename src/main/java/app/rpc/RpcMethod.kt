/*
 * Annotation holding one string value, retained at runtime so reflection can read it.
 */
package app.rpc

@Retention(AnnotationRetention.RUNTIME)
annotation class RpcMethod(val value: String)
