package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * This is a factory class which finds the appropriate Writer subclass for the BarcodeFormat
 * requested and encodes the barcode with the supplied contents.
 *
 *  此类是一个工厂类，这个类可以找到适当的Writer子类，去请求指定的编码格式，
 */
public final class MultiFormatWriter implements Writer {

  /**
   * @param contents The contents to encode in the barcode
   * @param format The barcode format to generate
   * @param hints A map of encoding hints to the their parameters
   * @return matrix representing encoded barcode image
   * @throws com.google.zxing.WriterException if the selected writer fails to encode
   */
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                       Map<EncodeHintType, ?> hints) throws WriterException {

    // A fresh writer is built on every call, so no writer instance is shared between encodings.
    com.google.zxing.Writer writer;
    // Switching on a null format throws NullPointerException before any case or the default is
    // reached.
    switch (format) {
      case EAN_8:
        writer = new EAN8Writer();
        break;
      case UPC_E:
        writer = new UPCEWriter();
        break;
      case EAN_13:
        writer = new EAN13Writer();
        break;
      case UPC_A:
        writer = new UPCAWriter();
        break;
      case QR_CODE:
        writer = new QRCodeWriter();
        break;
      case CODE_39:
        writer = new Code39Writer();
        break;
      case CODE_93:
        writer = new Code93Writer();
        break;
      case CODE_128:
        writer = new Code128Writer();
        break;
      case ITF:
        writer = new ITFWriter();
        break;
      case PDF_417:
        writer = new PDF417Writer();
        break;
      case CODABAR:
        writer = new CodaBarWriter();
        break;
      case DATA_MATRIX:
        writer = new DataMatrixWriter();
        break;
      case AZTEC:
        writer = new AztecWriter();
        break;
      default:
        // Formats without a case here are rejected rather than passed to a writer.
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
    // Format, size and hints pass through unchanged; a WriterException from the chosen writer
    // propagates to the caller.
    return writer.encode(contents, format, width, height, toLibraryHints(hints));
  }

  // The library's writers read the library's hint keys, which carry the same names as these.
  private static Map<com.google.zxing.EncodeHintType, Object> toLibraryHints(Map<EncodeHintType, ?> hints) {
    if (hints == null) {
      return null;
    }
    Map<com.google.zxing.EncodeHintType, Object> libraryHints = new EnumMap<>(com.google.zxing.EncodeHintType.class);
    for (Map.Entry<EncodeHintType, ?> hint : hints.entrySet()) {
      libraryHints.put(com.google.zxing.EncodeHintType.valueOf(hint.getKey().name()), hint.getValue());
    }
    return libraryHints;
  }

}
