/*
 * Glide decoder that yields a Palette from a stream holding either an encoded image or a palette
 * written by another decoder, telling them apart by a peeked first byte. A non-zero first byte
 * sends the stream to the bitmap decoder, and a Palette is generated from the bitmap over eight
 * fixed targets; a zero byte is consumed and the rest of the stream goes to the palette decoder.
 * decode only delegates to decodePalette.
 */
package net.mivorio.dev24266.app216326;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder<InputStream, Palette> {

    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                ResourceDecoder<InputStream, Bitmap> bitmapDecoder ) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        // Mark source and allow resetting it. If source is not resettable, wrap it in a buffer.
        InputStream is = source.markSupported() ? source : new BufferedInputStream(source);
        if (!is.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of 1 is enough because only one byte is read before reset.
        is.mark(1);
        // Read magic value for decoding decision.
        boolean isBitmap = is.read() != 0;
        // reset rewinds so the bitmap decoder sees the stream from its first byte; end of stream
        // reads as -1, which is not 0, so an empty stream takes the bitmap path.
        is.reset();

        // A 0 value indicates we are using a magic palette instead of an encoded bitmap.
        if (isBitmap) {
            final Resource<Bitmap> bitmapResource = bitmapDecoder.decode(is, width, height);
            try {
                // clearTargets drops Palette's default targets, so only the eight added below are
                // matched.
                Palette.Builder paletteBuilder = new Palette.Builder(bitmapResource.get()).clearTargets();
                paletteBuilder.addTarget(PaletteTargets.VIBRANT);
                paletteBuilder.addTarget(PaletteTargets.LIGHT_VIBRANT);
                paletteBuilder.addTarget(PaletteTargets.DARK_VIBRANT);
                paletteBuilder.addTarget(PaletteTargets.MUTED);
                paletteBuilder.addTarget(PaletteTargets.LIGHT_MUTED);
                paletteBuilder.addTarget(PaletteTargets.DARK_MUTED);
                paletteBuilder.addTarget(PaletteTargets.DOMINANT);
                paletteBuilder.addTarget(PaletteTargets.GREY);
                Palette palette = paletteBuilder.generate();

                // If the palette has no swatches, rebuild it with the builder's filters cleared.
                if (palette.getSwatches().isEmpty()) {
                    paletteBuilder = new Palette.Builder(bitmapResource.get()).clearTargets();
                    paletteBuilder.addTarget(PaletteTargets.VIBRANT);
                    paletteBuilder.addTarget(PaletteTargets.LIGHT_VIBRANT);
                    paletteBuilder.addTarget(PaletteTargets.DARK_VIBRANT);
                    paletteBuilder.addTarget(PaletteTargets.MUTED);
                    paletteBuilder.addTarget(PaletteTargets.LIGHT_MUTED);
                    paletteBuilder.addTarget(PaletteTargets.DARK_MUTED);
                    paletteBuilder.addTarget(PaletteTargets.DOMINANT);
                    paletteBuilder.addTarget(PaletteTargets.GREY);
                    // The default filter drops colors close to black or white, so a mostly dark or
                    // light image can give no swatches until the filters are cleared.
                    paletteBuilder.clearFilters();
                    palette = paletteBuilder.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                // The palette keeps only colors, so the bitmap can be released right after
                // generation; the finally also releases it when generation throws.
                bitmapResource.recycle();
            }
        } else {
            // Read an unwrapped palette.
            if (is.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            // The zero marker byte has already been consumed here, so the palette decoder starts
            // reading just after it.
            return paletteDecoder.decode(is, width, height);
        }
    }

    @Override
    public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return decodePalette(source, width, height);
    }

    @Override
    public String getId() {
        // A fixed string, so every instance reports the same id whatever decoders it wraps.
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
