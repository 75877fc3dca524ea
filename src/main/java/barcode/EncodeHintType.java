package barcode;

/**
 * These are a set of hints that you may pass to Writers to specify their behavior.
 * <br>
 *   这些提示可以传递给Writer，来指定它们的行为
 */
public enum EncodeHintType {

  ERROR_CORRECTION,
  CHARACTER_SET,
  DATA_MATRIX_SHAPE,
  /**
   * Deprecated constants stay in the enum, so code that names them still compiles.
   */
  @Deprecated
  MIN_SIZE,
  @Deprecated
  MAX_SIZE,
  MARGIN,
  PDF417_COMPACT,
  PDF417_COMPACTION,
  PDF417_DIMENSIONS,
  AZTEC_LAYERS,
  QR_VERSION,
  GS1_FORMAT


}
