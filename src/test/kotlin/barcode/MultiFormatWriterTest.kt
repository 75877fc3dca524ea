/*
 * Checks that MultiFormatWriter picks a writer by BarcodeFormat, passes hints such as MARGIN on to
 * it, and rejects a format it has no writer for.
 */
package barcode

import com.google.zxing.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MultiFormatWriterTest {

    @Test
    fun theFormatPicksTheWriterAndHintsReachIt() {
        val writer = MultiFormatWriter()
        val wide = writer.encode("lanrevex", BarcodeFormat.QR_CODE, 10, 10, null)
        val tight = writer.encode("lanrevex", BarcodeFormat.QR_CODE, 10, 10, mapOf(EncodeHintType.MARGIN to 0))

        // A zero margin makes the QR matrix 8 narrower, so by default the margin adds 4 on each
        // side.
        assertEquals(wide.width - 8, tight.width)
        // The EAN-8 code with no margin comes back 67 wide, since a requested width of 0 is below
        // its natural width.
        assertEquals(67, writer.encode("96385074", BarcodeFormat.EAN_8, 0, 10, mapOf(EncodeHintType.MARGIN to 0)).width)
    }

    @Test
    fun aFormatWithoutAWriterIsRejected() {
        val failure = runCatching { MultiFormatWriter().encode("x", BarcodeFormat.MAXICODE, 10, 10, null) }.exceptionOrNull()
        assertTrue(failure is IllegalArgumentException)
    }
}
