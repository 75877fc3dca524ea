/*
 * Empty final class that declares no fields, methods or constructors of its own.
 */
package app.campaign;

public final class OperationsButtons {
}
