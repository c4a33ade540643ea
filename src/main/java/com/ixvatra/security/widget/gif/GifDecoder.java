/*
 * Decodes a GIF stream into a list of full-screen ARGB_4444 bitmaps, one per image, each paired
 * with its delay in milliseconds. decode resets the state and then calls readHeader, which reads
 * the logical screen and the global color table. It then calls readContents, which walks the
 * blocks until the trailer or an error, LZW-decodes each image into indexPixels and draws it over
 * the previous composite according to the last disposal method. The low-level reads (read,
 * readShort, readBlock) set status on failure instead of throwing, so every loop checks hasError.
 * getFrame and getDelay read the finished frame list and have data only after decode.
 */
package com.ixvatra.security.widget.gif;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;


public final class GifDecoder {

    private static final int STATUS_OK = 0;

    private static final int STATUS_FORMAT_ERROR = 1;

    /**
     * Cap on LZW codes: GIF codes are at most 12 bits wide, so the tables need 4096 entries.
     */
    private static final int MaxStackSize = 4096;

    private static final int DISPOSAL_UNSPECIFIED = 0;

    private int width;

    private int height;

    private java.io.InputStream in;

    private int status;

    private boolean hasGlobalColorTable;

    /**
     * Table for the current image: the local table when the image has one, otherwise
     * globalColorTable itself, so any change made through it also changes the global table.
     */
    private int[] activeColorTable;

    private int[] localColorTable;

    private int[] globalColorTable;

    private int globalColorTableSize;

    /**
     * Rectangle and disposal method of the frame just drawn, used when building the base picture
     * for the next frame.
     */
    private int lastFrameLeft;
    private int lastFrameTop;
    private int lastFrameWidth;
    private int lastFrameHeight;
    private int lastDisposalMethod;

    private int frameLeft;
    private int frameTop;
    private int frameWidth;
    private int frameHeight;

    private Bitmap frameBitmap;

    /**
     * Opaque background color from the global table, or 0 when the background index is the
     * transparent one; lastBackgroundColor keeps the value that was in force for the previous
     * frame.
     */
    private int bgColor;

    private int lastBackgroundColor;

    private int transparentIndex;

    /**
     * Length byte of the last sub-block read; 0 marks the terminator that ends a block sequence.
     */
    private int blockLength;

    /**
     * Holds one data sub-block, whose one-byte length allows at most 255 bytes.
     */
    private byte[] blockBuffer = new byte[256];

    private boolean interlaced;

    private boolean hasLocalColorTable;

    private int backgroundIndex;

    private int localColorTableSize;

    private int disposalMethod;

    private boolean hasTransparency;

    private int delay;

    /**
     * LZW dictionary: each code above the clear code maps to a prefix code plus a final byte. It
     * is allocated for the first image and reused for later ones.
     */
    private short[] prefixTable;

    private byte[] suffixTable;

    /**
     * Bytes of the current code's string in reverse order, popped one pixel at a time.
     */
    private byte[] pixelStack;

    /**
     * Color indexes of the current image, row by row; the array is replaced only when a larger
     * image arrives.
     */
    private byte[] indexPixels;

    /**
     * Package-visible so that GifImageView can read the count directly.
     */
    int frameCount;

    private Vector<GifFrame> frames;

    /**
     * Composite of the previous frame, copied in as the base of the next frame.
     */
    private Bitmap previousBitmap;

    /**
     * Returns the delay in milliseconds of frame n, or -1 when n is out of range. As a side effect
     * it overwrites the delay field.
     */
    public final synchronized int getDelay(int n) {
        delay = -1;
        if ((n >= 0) && (n < frameCount) && (n < frames.size())) {
            delay = frames.elementAt(n).delay;
        }
        return delay;
    }

    /**
     * Wraps n by frameCount, so with 4 frames getFrame(5) returns frame 1. Returns null before any
     * frame has been decoded.
     */
    public final synchronized Bitmap getFrame(int n) {
        Bitmap im = null;
        if (frameCount > 0) {
            n = n % frameCount;
            if (n < frames.size()) {
                im = frames.elementAt(n).bitmap;
            }
        }
        return im;
    }

    /**
     * Returns STATUS_OK (0) or STATUS_FORMAT_ERROR (1). Frames decoded before an error stay
     * available, and the stream is closed once decoding stops.
     */
    public final int decode(InputStream is) {

        status = STATUS_OK;
        frameCount = 0;
        frames = new Vector<GifFrame>();
        globalColorTable = null;
        localColorTable = null;
        in = is;
        readHeader();
        if (!hasError()) {
            readContents();
            if (frameCount < 0) {
                status = STATUS_FORMAT_ERROR;
            }
        }
        try {
            is.close();
        } catch (Exception e) {
        }
        return status;
    }

    private boolean hasError() {
        return (status != STATUS_OK);
    }

    /**
     * Returns the next byte (0-255) or -1 at the end of the stream. If the stream throws, it
     * returns 0 and sets the error status.
     */
    private int read() {
        int curByte = 0;
        try {
            curByte = in.read();
        } catch (Exception e) {
            status = STATUS_FORMAT_ERROR;
        }
        return curByte;
    }

    /**
     * Reads a length byte, then that many bytes into blockBuffer. It loops because a single stream
     * read may return fewer bytes than asked for, and a short sub-block sets a format error.
     * Returns the number of bytes stored, which is 0 for a terminator.
     */
    private int readBlock() {
        blockLength = read();
        int n = 0;
        int count;
        byte[] block = blockBuffer;
        if (blockLength > 0) {
            try {
                while (n < blockLength) {
                    count = in.read(block, n, blockLength - n);
                    if (count == -1) {
                        break;
                    }
                    n = n + count;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (n < blockLength) {
                status = STATUS_FORMAT_ERROR;
            }
        }
        return n;
    }

    /**
     * Turns num_color RGB triples into opaque ARGB ints; for example, the bytes 0x12 0x34 0x56
     * give 0xFF123456. The array always has 256 entries, so any byte index is in range, and
     * entries past num_color stay 0, which the drawing loop treats as transparent. Returns null
     * and sets an error when fewer bytes arrive than needed.
     */
    private int[] readColorTable(int num_color) {
        int ncolors = num_color;
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        int j = 0;
        int n1 = 0;
        try {
            n1 = in.read(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (n1 < nbytes) {
            status = STATUS_FORMAT_ERROR;
        } else {
            tab = new int[256];
            int i = 0;
            while (i < ncolors) {
                int r = ((int) c[j++]) & 0xff;
                int g = ((int) c[j++]) & 0xff;
                int b = ((int) c[j++]) & 0xff;
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return tab;
    }

    /**
     * Dispatches on each block introducer: 0x21 for an extension, 0x2c for an image, 0x3b for the
     * trailer. At the end of the stream read returns -1, which falls to the default case and ends
     * the loop with a format error.
     */
    private void readContents() {


        boolean done = false;
        while (!(done || hasError())) {
            int code = read();
            switch (code) {
                case 0x21:
                    code = read();
                    switch (code) {
                        // Graphic control extension, read in this order: block size byte, packed
                        // flags, delay, transparent index, terminator. Its settings apply only to
                        // the next image and are reset after that image is drawn.
                        case 0xf9:
                            read();
                            int packed = read();
                            // The disposal method is in bits 2-4. A value of 0 is treated as 1, so
                            // a frame that has a control block keeps the previous picture as its
                            // base.
                            disposalMethod = (packed & 0x1c) >> 2;
                            if (disposalMethod == 0) {
                                disposalMethod = 1;
                            }
                            hasTransparency = (packed & 1) != 0;
                            // The delay is given in hundredths of a second, so 5 becomes 50 ms.
                            delay = readShort() * 10;
                            transparentIndex = read();
                            read();
                            break;
                        case 0xfe:
                            skipBlocks();
                            break;
                        case 0x01:
                            skipBlocks();
                            break;
                        // Application extension: the 11-byte identifier comes from the first
                        // sub-block. A NETSCAPE2.0 block and any other application block are then
                        // skipped by the same loop.
                        case 0xff:
                            readBlock();
                            String appId = "";
                            for (int i = 0; i < 11; i++) {
                                appId = appId + (char) blockBuffer[i];
                            }
                            if (appId.equals("NETSCAPE2.0")) {
                                skipNetscapeBlocks();
                            } else {
                                skipBlocks();
                            }
                            break;
                        default:
                            skipBlocks();
                            break;
                    }
                    break;
                // Image descriptor: the position and size of this image within the logical screen,
                // followed by packed flags.
                case 0x2c:
                    frameLeft = readShort();
                    frameTop = readShort();
                    frameWidth = readShort();
                    frameHeight = readShort();


                    int packed = read();
                    hasLocalColorTable = (packed & 0x80) != 0;
                    // The local table size is 2^(n+1), so n = 7 gives 256 entries.
                    localColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
                    interlaced = (packed & 0x40) != 0;
                    if (hasLocalColorTable) {
                        localColorTable = readColorTable(localColorTableSize);
                        activeColorTable = localColorTable;
                    } else {
                        activeColorTable = globalColorTable;
                        if (backgroundIndex == transparentIndex) {
                            bgColor = 0;
                        }
                    }

                    // Rejects an image with no color table, a transparent index outside the table,
                    // or a size whose pixel count would overflow int.
                    if (activeColorTable == null) {
                        status = STATUS_FORMAT_ERROR;
                    } else if (hasTransparency
                            && (transparentIndex < 0 || transparentIndex >= activeColorTable.length)) {
                        status = STATUS_FORMAT_ERROR;
                    } else if (frameLeft < 0 || frameTop < 0 || frameWidth < 0 || frameHeight < 0
                            || (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
                        status = STATUS_FORMAT_ERROR;
                    }

                    if (hasError()) {
                        break;
                    }

                    // The transparent entry is set to 0 so the drawing loop skips those pixels.
                    // Its value is kept in save and put back after drawing, because the table may
                    // be the shared global one.
                    int save = 0;
                    if (hasTransparency) {
                        save = activeColorTable[transparentIndex];
                        activeColorTable[transparentIndex] = 0;
                    }


                    int npix = frameWidth * frameHeight;

                    if (this.indexPixels == null || this.indexPixels.length < npix) {
                        this.indexPixels = new byte[npix];
                    }
                    if (prefixTable == null) {
                        prefixTable = new short[MaxStackSize];
                    }
                    if (suffixTable == null) {
                        suffixTable = new byte[MaxStackSize];
                    }
                    if (pixelStack == null) {
                        pixelStack = new byte[MaxStackSize + 1];
                    }

                    // Minimum code size from the image data. Values of 12 or more are rejected
                    // because codes could then exceed the 4096-entry tables.
                    int data_size = read();
                    if (data_size < 0 || data_size >= 12) {
                        status = STATUS_FORMAT_ERROR;
                        break;
                    }
                    // Example with data_size 8: clear = 256, end = 257, the first free code is
                    // 258, and codes start 9 bits wide with mask 511.
                    int clear = 1 << data_size;
                    int end_of_information = clear + 1;
                    int avail = clear + 2;
                    int oldcode = -1;
                    int code_size = data_size + 1;
                    int code_mask = (1 << code_size) - 1;

                    // Codes below clear stand for their own index byte.
                    for (int index = 0; index < clear; index++) {
                        prefixTable[index] = 0;
                        suffixTable[index] = (byte) index;
                    }


                    // datum collects bits least-significant first across bytes and bits counts how
                    // many it holds. count and pi track position in the current sub-block, and bi
                    // is the next pixel to write.
                    int datum = 0;
                    int bits = 0;
                    int pixelstackTopPosition = 0;
                    int firstchar = 0;
                    int count = 0;
                    int pi = 0;
                    int bi = 0;
                    int pixelNumber = npix;
                    for (int i = 0; i < pixelNumber; ) {
                        // When the pixel stack is empty, decode another code to refill it.
                        if (pixelstackTopPosition == 0) {
                            if (bits < code_size) {
                                // When the buffered bytes run out, fetch the next sub-block; if
                                // there is none, decoding ends early.
                                if (count == 0) {
                                    count = readBlock();
                                    if (count <= 0) {
                                        break;
                                    }
                                    pi = 0;
                                }
                                datum += (((int) blockBuffer[pi]) & 0xff) << bits;
                                bits += 8;
                                pi++;
                                count--;
                                continue;
                            }
                            code = datum & code_mask;
                            datum >>= code_size;
                            bits -= code_size;
                            // A code beyond the next free one cannot be valid, and the end code
                            // finishes the image.
                            if ((code > avail) || (code == end_of_information)) {
                                break;
                            }
                            // The clear code resets the code width and the dictionary size.
                            if (code == clear) {
                                code_size = data_size + 1;
                                code_mask = (1 << code_size) - 1;
                                avail = clear + 2;
                                oldcode = -1;
                                continue;
                            }
                            // The first code after a clear is a literal pixel and seeds oldcode.
                            if (oldcode == -1) {
                                pixelStack[pixelstackTopPosition++] = suffixTable[code];
                                oldcode = code;
                                firstchar = code;
                                continue;
                            }
                            int in_code = code;
                            // A code not yet in the table must be oldcode's string followed by
                            // that string's first byte. So firstchar is pushed and oldcode is
                            // decoded in its place.
                            if (code == avail) {
                                pixelStack[pixelstackTopPosition++] = (byte) firstchar;
                                code = oldcode;
                            }
                            // Walk the prefix chain, pushing suffixes, until a root code is
                            // reached.
                            while (code > clear) {
                                pixelStack[pixelstackTopPosition++] = suffixTable[code];
                                code = prefixTable[code];
                            }
                            firstchar = ((int) suffixTable[code]) & 0xff;
                            // When the dictionary is full, decoding stops and the remaining pixels
                            // are filled with index 0.
                            if (avail >= MaxStackSize) {
                                break;
                            }
                            pixelStack[pixelstackTopPosition++] = (byte) firstchar;
                            // The new entry is oldcode's string plus the first byte of the current
                            // string.
                            prefixTable[avail] = (short) oldcode;
                            suffixTable[avail] = (byte) firstchar;
                            avail++;
                            // Codes widen when the next free code reaches a power of two. For
                            // example, avail 512 with mask 511 gives code size 10 and mask 1023,
                            // up to a maximum of 12 bits.
                            if (((avail & code_mask) == 0) && (avail < MaxStackSize)) {
                                code_size++;
                                code_mask += avail;
                            }
                            oldcode = in_code;
                        }
                        // Pops one pixel per iteration. The stack holds each string reversed, so
                        // the pops come out in image order.
                        pixelstackTopPosition--;
                        indexPixels[bi] = pixelStack[pixelstackTopPosition];
                        i++;
                        bi++;
                    }
                    // Pixels that the data did not cover get index 0.
                    for (; bi < pixelNumber; ) {
                        indexPixels[bi] = 0;
                        bi++;
                    }

                    // Consume any remaining sub-blocks up to and including the terminator.
                    skipBlocks();



                    if (hasError()) {
                        break;
                    }
                    frameCount++;
                    frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                    int[] dest = new int[width * height];
                    // The frame starts fully transparent and copies the previous composite unless
                    // the previous disposal method was 0.
                    if (lastDisposalMethod > 0) {
                        // Disposal 3 restores the frame before the previous one. When the third
                        // frame is drawn, frameCount is 3, n is 1 and frame 0 is used; the first
                        // two frames get no base.
                        if (lastDisposalMethod == 3) {
                            int n = frameCount - 2;
                            if (n > 0) {
                                previousBitmap = getFrame(n - 1);
                            } else {
                                previousBitmap = null;
                            }
                        }
                        if (previousBitmap != null) {
                            previousBitmap.getPixels(dest, 0, width, 0, 0, width, height);
                            // Disposal 2 clears the previous frame's rectangle, clipped to the
                            // screen, to the old background color, or to 0 when the current frame
                            // has transparency.
                            if (lastDisposalMethod == 2) {
                                int c = 0;
                                if (!hasTransparency) {
                                    c = lastBackgroundColor;
                                }
                                for (int _j = 0; _j < lastFrameHeight; _j++) {
                                    int row = lastFrameTop + _j;
                                    if (row >= height) {
                                        break;
                                    }
                                    int n1 = row * width + lastFrameLeft;

                                    int n2 = Math.min(n1 + lastFrameWidth, (row + 1) * width);
                                    for (int k = n1; k < n2; k++) {
                                        dest[k] = c;
                                    }
                                }
                            }
                        }
                    }

                    // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from
                    // 4, every 4th from 2, then every 2nd from 1. For a 10-row image the order is
                    // 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
                    int pass = 1;
                    int inc = 8;
                    int iline = 0;
                    for (int _i = 0; _i < frameHeight; _i++) {
                        int line = _i;
                        if (interlaced) {
                            if (iline >= frameHeight) {
                                pass++;
                                switch (pass) {
                                    case 2:
                                        iline = 4;
                                        break;
                                    case 3:
                                        iline = 2;
                                        inc = 4;
                                        break;

                                    case 4:
                                        iline = 1;
                                        inc = 2;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            line = iline;
                            iline += inc;
                        }
                        // Rows below the screen are skipped, and each row is clipped at the
                        // screen's right edge.
                        line += frameTop;

                        if (line < height) {
                            int k1 = line * width;
                            int dx = k1 + frameLeft;
                            int dlim = dx + frameWidth;
                            if (k1 + width < dlim) {
                                dlim = k1 + width;
                            }
                            int sx = _i * frameWidth;
                            while (dx < dlim) {
                                int c1 = indexPixels[sx++];
                                int c2 = activeColorTable[c1 & 0xff];
                                // Zero entries (the transparent one, or table slots that were
                                // never filled) leave the base pixel visible.
                                if (c2 != 0) {
                                    dest[dx] = c2;
                                }
                                dx++;
                            }
                        }
                    }
                    frameBitmap = Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_4444);
                    frames.addElement(new GifFrame(frameBitmap, delay));
                    if (hasTransparency) {
                        activeColorTable[transparentIndex] = save;
                    }
                    // Remember this frame for the next frame's disposal, then reset the per-image
                    // control settings.
                    lastDisposalMethod = disposalMethod;
                    lastFrameLeft = frameLeft;
                    lastFrameTop = frameTop;
                    lastFrameWidth = frameWidth;
                    lastFrameHeight = frameHeight;
                    previousBitmap = frameBitmap;
                    lastBackgroundColor = bgColor;
                    disposalMethod = DISPOSAL_UNSPECIFIED;
                    hasTransparency = false;
                    delay = 0;
                    localColorTable = null;
                    break;
                case 0x3b:
                    done = true;
                    break;
                default:
                    status = STATUS_FORMAT_ERROR;
                    break;
            }
        }
    }

    /**
     * Requires the "GIF" signature, then reads the logical screen size. It rejects sizes that are
     * not positive or whose pixel count overflows int. It then reads the flags, the background
     * index and the global table.
     */
    private void readHeader() {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) read();
        }
        if (!id.startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        width = readShort();
        height = readShort();
        if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE) {
            status = STATUS_FORMAT_ERROR;
            return;
        }

        int packed = read();
        hasGlobalColorTable = (packed & 0x80) != 0;


        // The global table size is 2 << n, so n = 0 gives 2 colors and n = 7 gives 256.
        globalColorTableSize = 2 << (packed & 7);



        backgroundIndex = read();
        // The pixel aspect ratio byte is read and skipped.
        read();
        if (hasGlobalColorTable && !hasError()) {
            globalColorTable = readColorTable(globalColorTableSize);
            if (globalColorTable != null && backgroundIndex >= 0
                    && backgroundIndex < globalColorTable.length) {
                bgColor = globalColorTable[backgroundIndex];
            }
        }
    }

    private void skipNetscapeBlocks() {

        do {
            readBlock();
        } while ((blockLength > 0) && !hasError());
    }

    /**
     * Reads a little-endian 16-bit value: the bytes 0x40 0x01 give 320.
     */
    private int readShort() {
        return read() | (read() << 8);
    }

    /**
     * Reads sub-blocks until a zero-length terminator or an error.
     */
    private void skipBlocks() {
        do {
            readBlock();
        } while ((blockLength > 0) && !hasError());
    }
}
