package barcode;

import com.google.zxing.WriterException;

import ho.f_2;
import ho.h_2;
import ho.j_2;
import ho.k_2;
import ho.l_2;
import ho.o_2;
import ho.s_2;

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
  public do_.b_2 encode(String contents, ao.a_2 format, int width, int height,
                       Map<EncodeHintType, ?> hints) throws WriterException {

    // A fresh writer is built on every call, so no writer instance is shared between encodings.
    Writer writer;
    // Switching on a null format throws NullPointerException before any case or the default is
    // reached.
    switch (format) {
      case EAN_8:
        writer = new k_2();
        break;
      case UPC_E:
        writer = new s_2();
        break;
      case EAN_13:
        writer = new j_2();
        break;
      case UPC_A:
        writer = new o_2();
        break;
      case QR_CODE:
        writer = new ko.a_2();
        break;
      case CODE_39:
        writer = new f_2();
        break;
      case CODE_93:
        writer = new h_2();
        break;
      case CODE_128:
        writer = new ho.d_2();
        break;
      case ITF:
        writer = new l_2();
        break;
      case PDF_417:
        writer = new io.a_2();
        break;
      case CODABAR:
        writer = new ho.b_2();
        break;
      case DATA_MATRIX:
        writer = new fo.a_2();
        break;
      case AZTEC:
        writer = new bo.a_2();
        break;
      default:
        // Formats without a case here are rejected rather than passed to a writer.
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
    // Format, size and hints pass through unchanged; a WriterException from the chosen writer
    // propagates to the caller.
    return writer.encode(contents, format, width, height, hints);
  }

}
