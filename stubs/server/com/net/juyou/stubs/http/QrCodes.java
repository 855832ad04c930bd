// Part of the replacement HTTP backend (stubs/server): QrCodes; see BackendServer.
package com.net.juyou.stubs.http;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The QR card images the backend names: qr_{user id}.png holds "qrcode?{md5 of the huxin id}",
 * qr_g{group id}.png "qrcode?group&{group id}" (the scanners keep the text after the last '?' and
 * read a group id after '&'). They are made when first asked for.
 */
final class QrCodes {
    private static final Pattern NAME = Pattern.compile("qr_(g?)(\\d+)\\.png");

    private QrCodes() { }

    /** The PNG of a QR card file name, or null when the name is no card of a known user or group. */
    static byte[] file(Store st, String name) throws Exception {
        Matcher m = NAME.matcher(name);
        if (!m.matches()) return null;
        String text;
        if (m.group(1).isEmpty()) {
            Store.Account a = st.accounts.get(m.group(2));
            if (a == null) return null;
            text = "qrcode?" + Store.md5(a.huxinId);
        } else {
            if (!st.groups.containsKey(m.group(2))) return null;
            text = "qrcode?group&" + m.group(2);
        }
        BitMatrix b = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++) img.setRGB(x, y, b.get(x, y) ? 0x000000 : 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The full URL of a card image, as searchQRcode and searchGroupQR answer it. */
    static String url(BackendServer.Req r, String name) {
        return r.base + "/img/imgheadpic/" + name;
    }
}
