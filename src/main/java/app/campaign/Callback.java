/*
 * Single-method callback that takes no arguments and returns nothing, so it can be written as a
 * lambda.
 */
package app.campaign;

public interface Callback {
  void run();
}
