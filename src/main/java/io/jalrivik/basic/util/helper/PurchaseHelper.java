package io.jalrivik.basic.util.helper;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Purchase Utility functions
 */
public class PurchaseHelper {

    //Maximum Width and height of QRCode
    public static final int IMAGE_HEIGHT=512;
    public static final int IMAGE_WIDTH=512;

    /**
     * Draws black where mCode.get(x,y) is true and white elsewhere. If encoding throws, the
     * exception is printed and the untouched 512x512 bitmap is returned, never null.
     */
    public static Bitmap getQRCode(String text) {
        QRCodeWriter mWriter=new QRCodeWriter();
        Bitmap mBitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.RGB_565);
        BitMatrix mCode = null;
        try {
            mCode = mWriter.encode(text, BarcodeFormat.QR_CODE, IMAGE_WIDTH, IMAGE_HEIGHT);
            int width = mCode.getWidth();
            int height = mCode.getHeight();
            // Bounds come from mCode's dimensions, not from IMAGE_WIDTH and IMAGE_HEIGHT.
            for(int x=0;x<width;x++){
                for(int y=0;y<height;y++){
                    mBitmap.setPixel(x, y,mCode.get(x,y)?0xff000000:0xffffffff);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return mBitmap;
    }

}
