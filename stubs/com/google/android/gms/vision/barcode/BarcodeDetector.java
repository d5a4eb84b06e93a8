/*
 * Stand-in for Google Mobile Vision's com.google.android.gms.vision.barcode.BarcodeDetector (Play Services, not
 * served). It decodes each frame with com.google.zxing:core; only QR_CODE is known as a format.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Unlike Mobile Vision, which returns every barcode found in a frame, this stub returns at most
 * one, at key 0, and labels it QR_CODE whatever format ZXing read; the Builder's Context is
 * ignored.
 */
public class BarcodeDetector extends Detector<Barcode> {
    private final MultiFormatReader reader = new MultiFormatReader();

    private BarcodeDetector(int formats) {
        Collection<BarcodeFormat> wanted = new ArrayList<>();
        if ((formats & Barcode.QR_CODE) != 0) {
            wanted.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (!wanted.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        }
        reader.setHints(hints);
    }

    @Override
    public SparseArray<Barcode> detect(byte[] frame, int width, int height) {
        SparseArray<Barcode> found = new SparseArray<>();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            found.put(0, new Barcode(Barcode.QR_CODE, result.getText()));
        } catch (ReaderException notFound) {
            // nothing readable in this frame
        } finally {
            reader.reset();
        }
        return found;
    }

    public static class Builder {
        private int formats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
