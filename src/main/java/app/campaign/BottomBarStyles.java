/*
 * Two bottom bar styles, attach and take, as plain enum constants with no data.
 */
package app.campaign;

public enum BottomBarStyles {
  ATTACH,
  TAKE,
  ;
}
