/*
 * Two action kinds, an attach and a take, as plain enum constants with no data.
 */
package app.campaign;

public enum ActionType {
  TYPE_ATTACH,
  TYPE_TAKE,
  ;
}
