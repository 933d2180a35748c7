/*
 * Each test drives one small helper through fakes it builds itself, then checks what the helper
 * did to them. The fakes include a drawable that records start, stop, loop count and colour
 * filter, decoders that return chosen bitmaps and palettes, a Proxy request and a local
 * HttpServer. No test shares state with another. Expected numbers are derived from sizes the test
 * picks, such as a 100 by 104 view, one-row bitmaps and pools of 5 or 100 items.
 */
package net.mivorio.dev24266.app216326;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SquaringDrawable;
import com.bumptech.glide.request.target.Target;
import com.sun.net.httpserver.HttpServer;

import net.mivorio.dev24266.app216326.databinding.ItemBinding;
import net.mivorio.dev24266.app216326.databinding.SimpleItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest
{
    /** A Glide drawable resource that records what the targets do to it. */
    static class Frame extends GlideDrawable
    {
        final int width, height;
        boolean running;
        /**
         * Starts at 5, so a later -1 shows that the target changed it.
         */
        int loops = 5;
        ColorFilter filter;

        Frame(int width, int height)
        {
            this.width = width;
            this.height = height;
        }

        @Override public int getIntrinsicWidth() { return width; }
        @Override public int getIntrinsicHeight() { return height; }
        @Override public boolean isAnimated() { return false; }
        @Override public void setLoopCount(int loopCount) { loops = loopCount; }
        /**
         * start and stop only flip running, which lets the test see the target's lifecycle calls.
         */
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        /**
         * Kept so the test can tell whether, and which, filter the target applied.
         */
        @Override public void setColorFilter(ColorFilter cf) { filter = cf; }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
    }

    @Test
    public void menuIconTintTintsTheIconAndSkipsMissingOnes()
    {
        // A one-element array lets the anonymous drawable hand back the tint it receives.
        ColorStateList[] tint = new ColorStateList[1];
        ColorDrawable icon = new ColorDrawable(Color.WHITE)
        {
            @Override
            public void setTintList(ColorStateList t)
            {
                tint[0] = t;
            }
        };
        RoboMenuItem item = new RoboMenuItem();
        item.setIcon(icon);
        // The colour reaches the drawable as a ColorStateList whose default is red, and the item
        // keeps the same drawable object.
        MenuIconTint.tintIcon(item, Color.RED);
        assertEquals(Color.RED, tint[0].getDefaultColor());
        assertSame(icon, item.getIcon());
        // A null item and an item without an icon must both return without throwing.
        MenuIconTint.tintIcon(null, Color.RED);
        MenuIconTint.tintIcon(new RoboMenuItem(), Color.RED);
    }

    @Test
    public void colorMatrixTargetFiltersPlaceholderAndResourceAndWrapsNearSquares()
    {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Layout fixes the view at 100 x 104 px, which the target reads when a resource is ready.
        view.layout(0, 0, 100, 104);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives a greyscale matrix; the test only checks whether a filter is set.
        matrix.setSaturation(0f);
        ColorMatrixTarget target = new ColorMatrixTarget(view, matrix);

        ColorDrawable placeholder = new ColorDrawable(Color.BLUE);
        target.onLoadStarted(placeholder);
        assertSame(placeholder, view.getDrawable());
        // setDrawable puts the matrix's filter on the drawable it is given.
        target.setDrawable(placeholder);
        assertNotNull(placeholder.getColorFilter());
        ColorDrawable error = new ColorDrawable(Color.RED);
        target.onLoadFailed(new IOException(), error);
        assertSame(error, view.getDrawable());

        // View 100x104 and drawable 50x51 are both within 5 % of square: shown in a 100 px square.
        Frame square = new Frame(50, 51);
        // The ratios 104/100 = 1.04 and 51/50 = 1.02 both pass, and the squaring drawable takes
        // the view's 100 px width.
        target.onResourceReady(square, null);
        assertTrue(view.getDrawable() instanceof SquaringDrawable);
        assertEquals(100, view.getDrawable().getIntrinsicWidth());
        assertNotNull(square.filter);
        // -1 is Glide's loop-forever count, and the drawable is started as soon as it is shown.
        assertEquals(-1, square.loops);
        assertTrue(square.running);

        // A 100x110 view is not square enough: the drawable is shown as it is.
        view.layout(0, 0, 100, 110);
        Frame frame = new Frame(50, 50);
        target.onResourceReady(frame, null);
        // 110/100 = 1.10 fails the 5 % test, so the frame itself is set, unwrapped.
        assertSame(frame, view.getDrawable());
        // onStop and onStart stop and restart the drawable currently shown.
        target.onStop();
        assertFalse(frame.running);
        target.onStart();
        assertTrue(frame.running);
        ColorFilter before = frame.filter;
        // Changing the matrix filters the drawable already shown again, with a new filter object.
        target.setColorMatrix(new ColorMatrix());
        assertNotSame(before, frame.filter);
    }

    @Test
    public void clearingTargetKeepsItsRequestInTheHolderAndRefusesSizing()
    {
        // A minimal holder that keeps one request in a field, so the test can see where the target
        // stores it.
        RequestHolder holder = new RequestHolder()
        {
            Request request;
            @Override public Request getRequest() { return request; }
            @Override public void setRequest(Request r) { request = r; }
        };
        ClearingTarget<Object> target = new ClearingTarget<>(holder);
        // A dynamic proxy that answers null to every call; only its identity is compared.
        Request request = (Request) Proxy.newProxyInstance(Request.class.getClassLoader(), new Class<?>[] { Request.class }, (proxy, method, args) -> null);
        target.setRequest(request);
        // The request goes into the holder, and the target reads it back from there.
        assertSame(request, holder.getRequest());
        assertSame(request, target.getRequest());
        int[] size = new int[2];
        try
        {
            // getSize must end in IllegalArgumentException; reaching fail() means it returned
            // normally.
            target.getSize((w, h) -> { size[0] = w; size[1] = h; });
            fail();
        }
        catch (IllegalArgumentException expected)
        {
            // The callback had recorded SIZE_ORIGINAL as the height when the exception came.
            assertEquals(Target.SIZE_ORIGINAL, size[1]);
        }
    }

    private static Bitmap bitmap(int... colors)
    {
        // One row with one pixel per colour, so bitmap(BLACK, RED) is 2 x 1 px.
        Bitmap bitmap = Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colors, 0, colors.length, 0, 0, colors.length, 1);
        return bitmap;
    }

    @Test
    public void paletteDecoderExtractsRetriesAndReadsStoredPalettes() throws IOException
    {
        // Set before each decode to the bitmap the fake decoder will return.
        Bitmap[] next = new Bitmap[1];
        List<Bitmap> recycled = new ArrayList<>();
        ResourceDecoder<InputStream, Bitmap> bitmaps = new ResourceDecoder<InputStream, Bitmap>()
        {
            @Override
            public Resource<Bitmap> decode(InputStream source, int width, int height)
            {
                return new SimpleResource<Bitmap>(next[0])
                {
                    @Override
                    public void recycle()
                    {
                        // Records each bitmap the decoder under test recycles once its palette is
                        // built.
                        recycled.add(get());
                    }
                };
            }

            @Override
            public String getId()
            {
                return "bitmaps";
            }
        };
        // Generated from one green pixel with only the DOMINANT target; the fake palette decoder
        // returns it unchanged.
        Palette stored = new Palette.Builder(bitmap(Color.GREEN)).clearTargets().addTarget(PaletteTargets.DOMINANT).generate();
        ResourceDecoder<InputStream, Palette> palettes = new ResourceDecoder<InputStream, Palette>()
        {
            @Override
            public Resource<Palette> decode(InputStream source, int width, int height) throws IOException
            {
                // The stored palette follows the 0 magic byte.
                assertEquals(42, source.read());
                return new SimpleResource<>(stored);
            }

            @Override
            public String getId()
            {
                return "palettes";
            }
        };
        // Streams whose first byte is 0 go to the palette decoder; any other first byte goes to
        // the bitmap decoder.
        PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(palettes, bitmaps);

        // Black is left out by the default filter, so the red pixel is the only swatch.
        next[0] = bitmap(Color.BLACK, Color.BLACK, Color.BLACK, Color.RED);
        // First byte 1 selects the bitmap path; the fake bitmap decoder ignores the bytes and
        // returns next[0].
        Palette palette = decoder.decode(new ByteArrayInputStream(new byte[] { 1, 2 }), 4, 1).get();
        assertEquals(1, palette.getSwatches().size());
        assertEquals(Color.RED, palette.getSwatches().get(0).rgb);
        // The source bitmap is recycled after its palette is built.
        assertSame(next[0], recycled.get(0));

        // All black: the first pass finds nothing and the retry without filters finds black.
        next[0] = bitmap(Color.BLACK, Color.BLACK);
        palette = decoder.decode(new ByteArrayInputStream(new byte[] { 1 }), 2, 1).get();
        assertEquals(Color.BLACK, palette.getSwatches().get(0).rgb);
        // A population of 2 counts both black pixels.
        assertEquals(2, palette.getSwatches().get(0).population);

        // For the stream 0, 42, the first byte is peeked and rewound, then read again as the
        // magic. That leaves 42 for the palette decoder, whose result comes back as the same
        // object.
        assertSame(stored, decoder.decode(new ByteArrayInputStream(new byte[] { 0, 42 }), 1, 1).get());
        // Still 2: the stored-palette path decodes no bitmap, so nothing more is recycled.
        assertEquals(2, recycled.size());

        // A stream that does not rewind meets a non-zero byte where the magic should be.
        try
        {
            // A reset that does nothing leaves the stream just past the peeked 0. The magic read
            // therefore gets 7, and decoding stops with an IOException.
            decoder.decode(new ByteArrayInputStream(new byte[] { 0, 7 }) { public void reset() { } }, 1, 1);
            fail();
        }
        catch (IOException expected)
        {
            assertEquals("Cannot read palette magic.", expected.getMessage());
        }
    }

    @Test
    public void poolsGrowAndRecycleByPosition()
    {
        List<String> recycledItems = new ArrayList<>();
        // Creates item0, item1 and so on in order, and logs each item the pool recycles.
        class StringPool extends PositionedPool<String>
        {
            int made;
            @Override protected String createItem() { return "item" + made++; }
            @Override protected String[] newArray(int size) { return new String[size]; }
            @Override protected void recycleItem(String item) { recycledItems.add(item); }
        }
        PositionedPool<String> pool = new StringPool();
        // 100 items in 3 requested slots: the pool keeps 10 slots by position modulo 10.
        pool.ensureCapacity(3, 100);
        // Asking twice for position 2 reuses the same item, so nothing is recycled.
        pool.getItem(2);
        pool.getItem(2);
        assertTrue(recycledItems.isEmpty());
        // 12 mod 10 = 2, so position 12 takes slot 2 from position 2, and item0 is recycled.
        pool.getItem(12);
        assertEquals("[item0]", recycledItems.toString());
        // Growing to 30 moves position 12 to its own slot; slot 2 is then empty.
        pool.ensureCapacity(25, 100);
        pool.getItem(12);
        // Position 12 now has its own slot and position 2 finds slot 2 free, so nothing more is
        // recycled.
        pool.getItem(2);
        assertEquals("[item0]", recycledItems.toString());
        // A directly indexed pool whose item count then outgrows it keeps each item's position.
        recycledItems.clear();
        PositionedPool<String> direct = new StringPool();
        // 5 items in 5 slots, so each position has a slot of its own.
        direct.ensureCapacity(5, 5);
        direct.getItem(3);
        // The slot count stays at 5 while the item count grows to 20; position 3 keeps its item,
        // so nothing is recycled.
        direct.ensureCapacity(5, 20);
        direct.getItem(3);
        assertTrue(recycledItems.isEmpty());
        // 8 mod 5 = 3, so position 8 takes position 3's slot and item0 is recycled.
        direct.getItem(8);
        assertEquals("[item0]", recycledItems.toString());
        // Few enough items: indexed directly in the default 10 slots.
        assertNull(new SlotPool().getItem(9));

        SlotPool slots = new SlotPool();
        // createItem gives an empty SlotArray, and recycleItem clears its slots so a reused array
        // starts empty.
        SlotArray slotArray = slots.createItem();
        Slot slot = new Slot() { };
        slotArray.setSlot(9, slot);
        assertSame(slot, slotArray.getSlot(9));
        slots.recycleItem(slotArray);
        assertNull(slotArray.getSlot(9));

        SparseEntryPool palettes = new SparseEntryPool();
        // SparseEntryPool does the same for palettes: recycling clears the stored entry.
        SparseEntryArray entries = palettes.createItem();
        Palette palette = new Palette.Builder(bitmap(Color.RED)).generate();
        entries.setPalette(9, palette);
        assertSame(palette, entries.getPalette(9));
        palettes.recycleItem(entries);
        assertNull(entries.getPalette(9));
    }

    @Test
    public void arraysCompareAndHashBySizeAndContent()
    {
        Slot slot = new Slot() { };
        // Two default-sized arrays holding the same Slot at index 3 are equal and hash alike.
        SlotArray a = new SlotArray();
        SlotArray b = new SlotArray();
        a.setSlot(3, slot);
        b.setSlot(3, slot);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Same entry, but 5 slots against the default size: the size difference alone makes them
        // unequal.
        SlotArray smaller = new SlotArray(5);
        smaller.setSlot(3, slot);
        assertNotEquals(a, smaller);
        // Clearing index 3 in b changes both equality and hash.
        b.setSlot(3, null);
        assertNotEquals(a, b);
        assertNotEquals(a.hashCode(), b.hashCode());

        Palette palette = new Palette.Builder(bitmap(Color.RED)).generate();
        SparseEntryArray p = new SparseEntryArray();
        SparseEntryArray q = new SparseEntryArray();
        p.setPalette(1, palette);
        q.setPalette(1, palette);
        assertEquals(p, q);
        assertEquals(p.hashCode(), q.hashCode());
        // An extra palette at index 2 makes q differ from p.
        q.setPalette(2, palette);
        assertNotEquals(p, q);
        // Two nulls compare equal; null against an object does not.
        assertTrue(EqualityUtils.areEqual(null, null));
        assertFalse(EqualityUtils.areEqual(null, palette));
    }

    @Test
    public void urlCheckerNeedsStatus200() throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Answers 200 for /ok and 404 for every other path; a length of -1 sends the headers with
        // no body.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        try
        {
            assertTrue(UrlChecker.isUrlReachable(base + "/ok"));
            assertFalse(UrlChecker.isUrlReachable(base + "/missing"));
        }
        finally
        {
            server.stop(0);
        }
        // The server is stopped, so the connection fails and the check returns false rather than
        // throwing.
        assertFalse(UrlChecker.isUrlReachable(base + "/ok"));
        // An empty string, a space in the host, an opaque URI and a relative path all come back
        // false without an exception.
        assertFalse(UrlChecker.isUrlReachable(""));
        assertFalse(UrlChecker.isUrlReachable("http://bad host/"));
        assertFalse(UrlChecker.isUrlReachable("foo:bar"));
        assertFalse(UrlChecker.isUrlReachable("relative/page"));
    }

    @Test
    public void bitFlagsReadsBit3()
    {
        // 12 is 1100 in binary and includes bit 3 (value 8); 7 is 0111, whose highest set bit is
        // bit 2.
        assertTrue(BitFlags.isBit3Set(12));
        assertFalse(BitFlags.isBit3Set(7));
    }

    @Test
    public void resolversReadOnlyTheirOwnBindingType()
    {
        Context context = RuntimeEnvironment.getApplication();
        // A null parent inflates the row without attaching it anywhere.
        ItemBinding item = ItemBinding.inflate(LayoutInflater.from(context), null);
        View first = new View(context), second = new View(context), third = new View(context);
        SimpleItemBinding simple = new SimpleItemBinding(new FrameLayout(context), first, second, third);
        BindingViewResolver a = new ItemBindingViewResolver();
        BindingViewResolver b = new SimpleItemBindingViewResolver();
        // The item resolver maps the first to fifth views to thumbnail, title, date, description
        // and play icon, and returns null for a SimpleItemBinding.
        assertNotNull(a.getFirstView(item));
        assertSame(item.thumbnail, a.getFirstView(item));
        assertSame(item.title, a.getSecondView(item));
        assertSame(item.date, a.getThirdView(item));
        assertSame(item.description, a.getFourthView(item));
        assertSame(item.playIcon, a.getFifthView(item));
        assertNull(a.getFirstView(simple));
        // The simple resolver maps its three views in order, returns null past the third, and
        // returns null for an ItemBinding.
        assertSame(first, b.getFirstView(simple));
        assertSame(second, b.getSecondView(simple));
        assertSame(third, b.getThirdView(simple));
        assertNull(b.getFourthView(simple));
        assertNull(b.getFirstView(item));
    }

    @Test
    public void paddingDecorationPadsItemsAndParentByHalfTheGap()
    {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(context);
        Rect offsets = new Rect();
        // An 8 dp gap gives every item 4 dp on each side, so two neighbouring items end up 8 dp
        // apart.
        new PaddingItemDecoration(context, 8f).getItemOffsets(offsets, new View(context), parent, new RecyclerView.State());
        int half = DensityUtils.dpToPx(context, 4f);
        assertEquals(new Rect(half, half, half, half), offsets);
        // The parent gets the same half gap as bottom padding, and clipToPadding is turned off so
        // rows can draw into that padding.
        assertEquals(half, parent.getPaddingBottom());
        assertFalse(parent.getClipToPadding());
    }
}
