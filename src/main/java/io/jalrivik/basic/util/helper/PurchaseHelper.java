package io.jalrivik.basic.util.helper;

import android.graphics.Bitmap;

import c.f.c.b.b_2;
import c.f.c.f.a_2;
import c.f.c.j_2;

/**
 * Purchase Utility functions
 */
public class PurchaseHelper {

    //Maximum Width and height of QRCode
    public static final int IMAGE_HEIGHT=512;
    public static final int IMAGE_WIDTH=512;

    /**
     * Draws black where mCode.a(x,y) is true and white elsewhere. If encoding throws, the
     * exception is printed and the untouched 512x512 bitmap is returned, never null.
     */
    public static Bitmap getQRCode(String text) {
        a_2 mWriter=new a_2();
        Bitmap mBitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.RGB_565);
        b_2 mCode = null;
        try {
            mCode = mWriter.a(text, c.f.c.a_2.QR_CODE, IMAGE_WIDTH, IMAGE_HEIGHT);
            int width = mCode.c();
            int height = mCode.b();
            // Bounds come from mCode's dimensions, not from IMAGE_WIDTH and IMAGE_HEIGHT.
            for(int x=0;x<width;x++){
                for(int y=0;y<height;y++){
                    mBitmap.setPixel(x, y,mCode.a(x,y)?0xff000000:0xffffffff);
                }
            }
        } catch (j_2 e) {
            e.printStackTrace();
        }

        return mBitmap;
    }

}
