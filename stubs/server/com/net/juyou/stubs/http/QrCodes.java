package com.net.juyou.stubs.http;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * The QR card images the backend names: a user's card holds "...?{md5 of the huxin id}", a group's
 * "...?group&{group id}" (the scanners keep the text after the last '?' and read a group id after '&').
 */
final class QrCodes {
    private QrCodes() { }

    /** Makes the PNG of text, stores it under name and answers the URL the app loads it from. */
    static String image(Store st, String base, String name, String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        st.files.put(name, out.toByteArray());
        return base + "/img/imgheadpic/" + name;
    }

    static String user(Store st, String base, Store.Account a) throws Exception {
        return image(st, base, "qr_" + a.id + ".png", base + "/qr?" + Store.md5(a.huxinId));
    }

    static String group(Store st, String base, Store.Group g) throws Exception {
        return image(st, base, "qr_g" + g.id + ".png", base + "/qr?group&" + g.id);
    }
}
