package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * 将用于生成条形码或二维码的编码写入对象
 * The base class for all objects which encode/generate a barcode image.
 */
public interface Writer {

    /**
     * 里面实现二维码，条形码信息以数组的形式在内存中显示
     *
     * @param contents 当前需要生成的条码对应的数据的字符串
     * @param format   条码的格式
     * @param width    生成时，期望的条码的宽
     * @param height   生成时，期望的条码的高
     * @param hints    编码对象一些设置
     * @return 编码后的条码矩阵
     * @throws com.google.zxing.WriterException 编码失败时
     */
    BitMatrix encode(String contents,
                  BarcodeFormat format,
                  int width, int height,
                  Map<EncodeHintType, ?> hints) throws WriterException;
}
