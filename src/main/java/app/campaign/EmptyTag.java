/*
 * An empty final class with no fields, methods or behaviour.
 */
package app.campaign;

public final class EmptyTag {}
