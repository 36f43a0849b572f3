// Stand-in for androidmads QRGenerator's QRGEncoder (not served): zxing core encodes the text into a QR code Bitmap.
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRGEncoder {
    private final String contents;
    private final int dimension;

    /** Only plain text ("TEXT_TYPE") is encoded; it needs no bundle. */
    public QRGEncoder(String data, Bundle bundle, String type, int dimension) {
        // Any type other than TEXT_TYPE throws here, unlike the library, which also encodes email,
        // phone, SMS, contact and location content.
        if (!"TEXT_TYPE".equals(type)) {
            throw new IllegalArgumentException("Unsupported QR content type: " + type);
        }
        this.contents = data;
        this.dimension = dimension;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, dimension, dimension);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
