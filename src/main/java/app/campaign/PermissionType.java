/*
 * Seven plain enum constants with no fields or behaviour; ordinals follow declaration order.
 */
package app.campaign;

public enum PermissionType {
  EXT_STORAGE_PERMISSION,
  DELETE_SCREENSHOT,
  DELETE_FROM_GALLERY,
  MAX_SCREENSHOT_NUMBER,
  FILE_EXTENSION,
  MAX_FILE_SIZE,
  MAX_IMAGE_RESOLUTION,
  ;
}
