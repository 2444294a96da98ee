/*
 * Turns a GIF stream into full-size ARGB bitmaps with per-frame delays. read resets state, parses
 * the header and global color table, then walks the blocks: a graphic control extension sets
 * dispose, transparency and delay for the next image, and each image is LZW-decoded onto one
 * shared canvas. Before drawing, the canvas is restored according to the previous frame's
 * disposal, so later frames only paint their changed rectangle.
 */
package com.teldeto.android.gif;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF解码：read 读入整个GIF（GIF87a/89a，LZW、隔行、透明色、帧处置方式），
 * 得到每一帧的完整画面和显示时长（毫秒）
 */
public class GifDecoder {

    /**
     * read returns one of these: FORMAT_ERROR also covers a stream with no decodable frame, and
     * OPEN_ERROR covers a null or truncated stream.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    private static final int MAX_STACK_SIZE = 4096;

    private InputStream in;
    private int status;
    private int width, height;
    private int[] gct; // 全局颜色表
    /**
     * Row-major canvas of width*height ARGB pixels, reused for every frame, so pixels a frame does
     * not cover stay as drawn before.
     */
    private int[] image; // 当前画布
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    // 图形控制扩展
    private int dispose, lastDispose;
    private boolean transparency;
    private int transIndex;
    private int delay = 100;
    /**
     * Rectangle and disposal of the previous frame, used to restore the canvas before the next one
     * is drawn; lastImage is the canvas saved for disposal 3.
     */
    private int lastX, lastY, lastW, lastH;
    private int[] lastImage;

    private final byte[] block = new byte[256];
    private int blockSize;

    /**
     * Callers must check the returned status before using frames. The object can be reused, since
     * every call clears the frames and the disposal state, and the given stream is closed on
     * return unless it was null.
     */
    public int read(InputStream is) {
        frames.clear();
        delays.clear();
        dispose = 0;
        lastDispose = 0;
        lastImage = null;
        status = STATUS_OK;
        if (is == null) {
            return status = STATUS_OPEN_ERROR;
        }
        in = is instanceof BufferedInputStream ? is : new BufferedInputStream(is);
        try {
            readHeader();
            if (status == STATUS_OK) {
                readContents();
            }
            // A stream that parses but yields no image, such as one ending right after the header,
            // is a format error.
            if (frames.isEmpty()) {
                status = STATUS_FORMAT_ERROR;
            }
        } catch (IOException e) {
            status = STATUS_OPEN_ERROR;
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        return status;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int n) {
        return n >= 0 && n < frames.size() ? frames.get(n) : null;
    }

    /** 第 n 帧的显示时长，毫秒 */
    public int getDelay(int n) {
        return n >= 0 && n < delays.size() ? delays.get(n) : -1;
    }

    private int read() throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("unexpected end of gif");
        }
        return b;
    }

    private int readShort() throws IOException {
        return read() | (read() << 8);
    }

    /**
     * Reads one sub-block into block, looping because a single in.read may return fewer bytes than
     * asked; a size byte of 0 is the terminator and reads nothing.
     */
    private int readBlock() throws IOException {
        blockSize = read();
        int n = 0;
        while (n < blockSize) {
            int count = in.read(block, n, blockSize - n);
            if (count < 0) {
                throw new IOException("unexpected end of gif");
            }
            n += count;
        }
        return blockSize;
    }

    private void skip() throws IOException {
        while (readBlock() > 0) {
            // 跳过数据子块
        }
    }

    /**
     * Each entry is three bytes of red, green and blue stored as an opaque ARGB int; the table is
     * always 256 long, so any byte index is in range and unused slots stay 0.
     */
    private int[] readColorTable(int ncolors) throws IOException {
        int[] tab = new int[256];
        for (int i = 0; i < ncolors; i++) {
            tab[i] = 0xFF000000 | (read() << 16) | (read() << 8) | read();
        }
        return tab;
    }

    private void readHeader() throws IOException {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            id.append((char) read());
        }
        if (!id.toString().startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        width = readShort();
        height = readShort();
        int packed = read();
        read(); // 背景色索引
        read(); // 像素宽高比
        if ((packed & 0x80) != 0) {
            // The low three bits give the table size as 2 << n: n = 0 means 2 colors, n = 7 means
            // 256.
            gct = readColorTable(2 << (packed & 7));
        }
        image = new int[width * height];
    }

    private void readContents() throws IOException {
        while (status == STATUS_OK) {
            int code = in.read();
            if (code == 0x2C) { // 图像
                readImage();
            } else if (code == 0x21) { // 扩展
                // 0xF9 is the graphic control extension; comment, application and plain text
                // extensions are skipped.
                if (read() == 0xF9) {
                    readGraphicControlExt();
                } else {
                    skip();
                }
            } else {
                return; // 0x3B 结束或数据不全
            }
        }
    }

    private void readGraphicControlExt() throws IOException {
        read(); // 块大小
        int packed = read();
        // Disposal is bits 2 to 4 and transparency is bit 0; for example packed 0x09 gives dispose
        // 2 with a transparent color.
        dispose = (packed & 0x1C) >> 2;
        transparency = (packed & 1) != 0;
        // The delay is stored in hundredths of a second: 5 gives 50 ms, and 0 falls back to 100
        // ms.
        delay = readShort() * 10;
        if (delay <= 0) {
            delay = 100;
        }
        transIndex = read();
        read(); // 块结束
    }

    private void readImage() throws IOException {
        int ix = readShort(), iy = readShort(), iw = readShort(), ih = readShort();
        int packed = read();
        boolean interlace = (packed & 0x40) != 0;
        // A local color table replaces the global one for this image only; with neither, the file
        // is a format error.
        int[] act = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : gct;
        if (act == null) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        byte[] pixels = decodeImageData(iw * ih);
        skip();

        // 按上一帧的处置方式恢复画布
        if (lastDispose == 2) {
            // Disposal 2 sets the previous frame's rectangle, clipped to the canvas, to 0, a fully
            // transparent pixel.
            for (int y = lastY; y < lastY + lastH && y < height; y++) {
                for (int x = lastX; x < lastX + lastW && x < width; x++) {
                    image[y * width + x] = 0;
                }
            }
        } else if (lastDispose == 3 && lastImage != null) {
            System.arraycopy(lastImage, 0, image, 0, image.length);
        }
        if (dispose == 3) {
            lastImage = image.clone();
        }

        // Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2, then every 2nd from 1; for ih 8 the order is 0, 4, 2, 6, 1, 3, 5, 7.
        int pass = 1, inc = 8, iline = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            if (interlace) {
                if (iline >= ih) {
                    pass++;
                    if (pass == 2) {
                        iline = 4;
                    } else if (pass == 3) {
                        iline = 2;
                        inc = 4;
                    } else if (pass == 4) {
                        iline = 1;
                        inc = 2;
                    }
                }
                line = iline;
                iline += inc;
            }
            int y = iy + line;
            if (y >= height) {
                continue;
            }
            for (int x = 0; x < iw && ix + x < width; x++) {
                int index = pixels[i * iw + x] & 0xFF;
                // A transparent index leaves the canvas pixel unchanged, which lets a partial
                // frame show what lies beneath it.
                if (!(transparency && index == transIndex)) {
                    image[y * width + ix + x] = act[index];
                }
            }
        }
        frames.add(Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888));
        delays.add(delay);

        lastDispose = dispose;
        lastX = ix;
        lastY = iy;
        lastW = iw;
        lastH = ih;
        dispose = 0;
        transparency = false;
        delay = 100;
    }

    /** LZW 解码一帧的像素索引 */
    private byte[] decodeImageData(int npix) throws IOException {
        // prefix and suffix form the code table: code c expands to the string of prefix[c]
        // followed by suffix[c], and pixelStack collects one expansion in reverse.
        byte[] pixels = new byte[npix];
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        byte[] pixelStack = new byte[MAX_STACK_SIZE + 1];

        // Example: a minimum code size of 2 gives clear code 4, end code 5, first free code 6, and
        // 3-bit codes with mask 7.
        int dataSize = read();
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int code = 0; code < clear; code++) {
            suffix[code] = (byte) code;
        }

        int datum = 0, bits = 0, count = 0, first = 0, top = 0, pi = 0, bi = 0;
        while (pi < npix) {
            // A new code is decoded only when the stack is empty; otherwise each pass of the loop
            // pops one pixel into pixels.
            if (top == 0) {
                if (bits < codeSize) {
                    if (count == 0) {
                        count = readBlock();
                        if (count <= 0) {
                            break;
                        }
                        bi = 0;
                    }
                    datum += (block[bi] & 0xFF) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code > available || code == endOfInformation) {
                    break;
                }
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                if (oldCode == -1) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // This is the code about to be defined: its string is the previous string plus
                // that string's first pixel.
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xFF;
                // With the table full, decoding stops and the remaining pixels keep index 0.
                if (available >= MAX_STACK_SIZE) {
                    break;
                }
                pixelStack[top++] = (byte) first;
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                // Code width grows when the next free code needs another bit: with 3-bit codes,
                // available reaching 8 makes codes 4 bits wide and the mask 15.
                if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = inCode;
            }
            top--;
            pixels[pi++] = pixelStack[top];
        }
        return pixels; // 剩余的数据子块由 skip() 跳过
    }
}
