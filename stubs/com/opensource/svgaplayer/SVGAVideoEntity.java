// Stand-in for the SVGAPlayer library (not served by Maven): a parsed .svga file, reduced to the first image it embeds.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.io.ByteArrayInputStream;

public class SVGAVideoEntity {
    final Bitmap firstImage;

    // Format 1.x is a zip of PNGs; 2.x is a deflated protobuf whose image bytes are PNGs.
    SVGAVideoEntity(byte[] data) throws Exception {
        Bitmap found = null;
        if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
            for (ZipEntry e; found == null && (e = zip.getNextEntry()) != null; ) {
                if (e.getName().endsWith(".png")) found = BitmapFactory.decodeStream(zip);
            }
        } else {
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buf, 0, n);
            }
            byte[] raw = out.toByteArray();
            for (int i = 0; found == null && i + 8 < raw.length; i++) {
                if ((raw[i] & 0xFF) == 0x89 && raw[i + 1] == 'P' && raw[i + 2] == 'N' && raw[i + 3] == 'G') {
                    found = BitmapFactory.decodeByteArray(raw, i, raw.length - i);
                }
            }
        }
        if (found == null) throw new IllegalArgumentException("no image in svga data");
        firstImage = found;
    }
}
