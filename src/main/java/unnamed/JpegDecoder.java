/*
 * Decodes sequential Huffman-coded JPEG data into packed 0xRRGGBB pixels, either at full size or
 * shrunk by a power of two. decode runs a state machine over the markers and keeps every position,
 * table and counter in fields. A call that runs out of input can therefore stop and report how
 * many bytes it left unconsumed, and a later call continues from there. Frame, Huffman-table and
 * quantization segments fill the per-component arrays. Scan data then flows through fillBitBuffer,
 * decodeHuffman and receiveBits into 64-coefficient blocks, which idctBlock turns into component
 * samples and outputRows converts to RGB. The static lookup tables are shared by all instances and
 * loaded once by loadTables.
 */
package unnamed;

import java.io.DataInputStream;

import calrarel.CalraRel;

/**
 * One instance follows one image stream. All progress lives in fields, so the data can arrive over
 * several decode calls.
 */
public final class JpegDecoder {
    static {
        CalraRel.classLoaded("a");
    }
    /**
     * Row-major output with one int per pixel packed as red<<16 | green<<8 | blue. It is allocated
     * at scaledWidth*scaledHeight when the frame header is read.
     */
    public int[] pixels;
    private int componentCount;
    /**
     * Power-of-two downscale. With 0, whole MCU rows are converted straight into pixels. Any other
     * value keeps one MCU at a time and copies every (1 << scaleShift)-th pixel of every (1 <<
     * scaleShift)-th row, so 1 turns 640x480 into 320x240.
     */
    private int scaleShift;
    public int scaledWidth;
    public int scaledHeight;
    /**
     * Horizontal sampling factor per component position 0..2, taken from the high nibble of each
     * frame component spec. The per-component arrays have room for three components.
     */
    private int[] horizontalSampling;
    /**
     * Width of each component's sample row in whole 8x8 blocks: ceil(ceil(imageWidth*h/maxH)/8).
     */
    private int[] blocksPerLine;
    /**
     * Holds one MCU of converted pixels: maxVerticalSampling*8 rows, each maxHorizontalSampling*8
     * pixels wide. It is used only when scaleShift is nonzero.
     */
    private int[] rowBuffer;
    /**
     * Every caller indexes this table at value+256, so its 768 entries cover computed values from
     * -256 to 511.
     */
    private static short[] clampTable;
    /**
     * Indexed by the Cr sample (0..255). The entry is added to luma to form red.
     */
    private static short[] crToRedTable;
    /**
     * Indexed by the Cb sample (0..255). The entry is added to luma to form blue.
     */
    private static short[] cbToBlueTable;
    /**
     * Maps a natural-order block position n to the index where its coefficient sits in decode
     * order: idctBlock reads coeffs[zigzag[n]]. The quantization reader uses the same mapping to
     * put its entries into natural order.
     */
    private static int[] zigzag;
    /**
     * Per-position factor that is multiplied into every dequantization entry as it is read, so
     * idctBlock needs only one multiply per coefficient.
     */
    private static int[] quantTable;
    private int[] componentIds;
    private int[] verticalSampling;
    private int[] scanComponents;
    /**
     * For each Huffman slot and each code-length index (length-1), the position in huffmanValues
     * of the first symbol of that length.
     */
    private short[][] huffmanValueOffsets;
    /**
     * Input array from the current decode call. Positions are only valid during that call.
     */
    private byte[] data;
    private int dataOffset;
    /**
     * Blocks of each component decoded so far in the current MCU row. startScan zeroes the entries
     * of the scan's components.
     */
    private int[] componentBlockIndex;
    /**
     * Decoded samples per component, one byte each, read back with & 255. At scale 0 an entry
     * holds a full MCU row (8*v lines of blocksPerLine*8); otherwise it holds a single MCU (8*v
     * lines of 8*h).
     */
    private byte[][] componentSamples;
    /**
     * Bytes left in the range handed to decode. Every step that consumes input decrements this
     * field and advances dataOffset by the same amount, which is what lets a failed block be
     * rolled back.
     */
    private int dataRemaining;
    /**
     * Parser state. 0 passes the two start bytes; 1 and 2 scan for markers; 3 reads frame
     * component specs; 4 decodes scan data; 5 looks for a restart marker after an interval; 6
     * stops after end of image.
     */
    private int state;
    /**
     * Bytes of an ignored segment still to pass. It carries over into the next call when the
     * segment runs past the end of the input.
     */
    private int bytesToSkip;
    /**
     * Bytes of the current frame or scan header not yet read. Whatever remains after the known
     * fields is skipped.
     */
    private int segmentLength;
    private int maxVerticalSampling;
    private int maxHorizontalSampling;
    /**
     * Image width rounded up to a whole number of MCUs. It is set only for frames with more than
     * one component.
     */
    private int paddedWidth;
    private int paddedHeight;
    private int scanComponentCount;
    private int scanComponentIndex;
    /**
     * Blocks of the current scan component already decoded within the current MCU.
     */
    private int blockColumn;
    /**
     * MCUs completed since the last restart. It is compared with restartInterval to know when a
     * restart marker is due.
     */
    private int mcuRow;
    /**
     * MCUs between restart markers, from a DRI segment. Zero or less means the scan has no restart
     * markers.
     */
    private int restartInterval;
    /**
     * Counts down the blocks still to decode in the current MCU row. mcusPerRestart is the number
     * of blocks in one MCU, so mcusLeft % mcusPerRestart is 0 exactly when an MCU has just been
     * completed.
     */
    private int mcusLeft;
    private int mcusPerRestart;
    /**
     * MCU rows (block rows in a single-component scan) finished in this scan. outputRows
     * multiplies it by the MCU height to get the first pixel row.
     */
    private int rowsDone;
    public int imageWidth;
    public int imageHeight;
    /**
     * Huffman slot for each component. Entry 2c is the DC slot and 2c+1 the AC slot, which is 4
     * plus the table id because the DHT reader stores AC tables from slot 4 upward.
     */
    private int[] componentHuffmanTables;
    /**
     * Largest code of each length per slot, or -1 where that length has no codes.
     */
    private int[][] huffmanMaxCodes;
    /**
     * Smallest code of each length per slot. It is subtracted from a decoded code to find the
     * symbol's rank within its length.
     */
    private int[][] huffmanFirstCodes;
    /**
     * Symbols of each slot in code order, as listed in the DHT segment.
     */
    private byte[][] huffmanValues;
    private byte[][] huffmanLookup;
    /**
     * Last DC value of each component. Each block's DC difference is added to it.
     */
    private short[] dcPredictions;
    /**
     * Unread bits, left-aligned: the next bit to read is bit 31, and only the top bitCount bits
     * are meaningful.
     */
    public int bitBuffer;
    public int bitCount;
    /**
     * Dequantization slot id for each component, taken from the frame header.
     */
    private int[] quantTableIndex;
    /**
     * Four dequantization slots in natural order, each entry already multiplied by quantTable.
     */
    private int[][] dequantTables;
    /**
     * Full-size pixel index of the top-left pixel of the MCU just converted into rowBuffer, or -1
     * when nothing is waiting to be copied.
     */
    private int pendingOutputOffset;
    /**
     * Pixels per row written by the last outputRows call. The scaled copy loop in decode reads it.
     */
    private int rowPixels;

    /**
     * Feeds length bytes of input starting at offset through the state machine. It returns 0 after
     * end of image or when a pending skip swallows all the input. With headerOnly it returns width
     * << 16 | height at the frame header. Otherwise it returns the count of bytes left unconsumed
     * because a header, table segment or block was cut off. Those bytes are not kept, so the next
     * call must present them again at the start of its range.
     */
    public final int decode(byte[] input, int offset, int length, int shift, boolean headerOnly) {
        this.data = input;
        this.dataOffset = offset;
        this.dataRemaining = length;
        this.scaleShift = shift;
        int result = 0;

        // Each pass first finishes any pending skip and then runs one step of the current state.
        // Any nonzero result leaves the loop.
        decodeLoop:
        while (result == 0) {
            // When the skip is longer than the input, all the input is consumed and the rest of
            // the skip carries into the next call. The method returns 0 because no bytes need to
            // be supplied again.
            while (this.bytesToSkip > 0) {
                if (this.bytesToSkip >= this.dataRemaining) {
                    this.bytesToSkip -= this.dataRemaining;
                    return 0;
                }
                this.dataOffset += this.bytesToSkip;
                this.dataRemaining -= this.bytesToSkip;
                this.bytesToSkip = 0;
            }

            switch (this.state) {
                case 0:
                    if (this.dataRemaining < 2) {
                        return this.dataRemaining;
                    }
                    // The first two bytes are passed over without being checked.
                    this.dataOffset += 2;
                    this.dataRemaining -= 2;
                    this.state = 1;
                    break;
                case 1:
                case 2:
                    if (this.dataRemaining < 2) {
                        return this.dataRemaining;
                    }
                    // Reads marker after marker. It stops when fewer than two bytes remain, a
                    // table segment is incomplete, a skip has been set, or a marker has moved the
                    // parser to another state.
                    while (this.dataRemaining >= 2 && result == 0 && this.bytesToSkip == 0
                            && (this.state == 1 || this.state == 2)) {
                        // Bytes other than 0xFF are stepped over one at a time, so stray data
                        // between segments is ignored.
                        if ((this.data[this.dataOffset] & 255) != 255) {
                            ++this.dataOffset;
                            --this.dataRemaining;
                        } else {
                            switch (this.data[this.dataOffset + 1] & 255) {
                                // FF00 and FFFF do not start a segment. Stepping one byte lets a
                                // following 0xFF be tested as a marker start.
                                case 0:
                                case 255:
                                    ++this.dataOffset;
                                    --this.dataRemaining;
                                    break;
                                // Frame header. The length field, precision, height, width and
                                // component count must all be present before anything is consumed.
                                case 192:
                                case 193:
                                    if (this.dataRemaining < 4) {
                                        return this.dataRemaining;
                                    }
                                    // The length counts its own two bytes, which is why two are
                                    // subtracted once the marker and length have been passed.
                                    this.segmentLength = (this.data[this.dataOffset + 2] & 255) << 8 | this.data[this.dataOffset + 3] & 255;
                                    if (this.dataRemaining < 10) {
                                        return this.dataRemaining;
                                    }
                                    this.dataOffset += 4;
                                    this.dataRemaining -= 4;
                                    this.segmentLength -= 2;
                                    // After the four-byte step, offset+1 holds the big-endian
                                    // height and offset+3 the width. For 640x480 the headerOnly
                                    // result is 0x028001E0.
                                    this.imageWidth = (this.data[this.dataOffset + 3] & 255) << 8 | this.data[this.dataOffset + 4] & 255;
                                    this.imageHeight = (this.data[this.dataOffset + 1] & 255) << 8 | this.data[this.dataOffset + 2] & 255;
                                    if (headerOnly) {
                                        // Resetting to state 0 means a following call starts again
                                        // by passing two bytes.
                                        this.state = 0;
                                        return this.imageWidth << 16 | this.imageHeight;
                                    }
                                    // Both sizes are truncated. For example, a width of 101 with
                                    // shift 1 gives 50.
                                    this.scaledWidth = this.imageWidth >> this.scaleShift;
                                    this.scaledHeight = this.imageHeight >> this.scaleShift;
                                    this.pixels = new int[this.scaledWidth * this.scaledHeight];
                                    this.componentCount = this.data[this.dataOffset + 5] & 255;

                                    // Each component starts with DC slot 0 and AC slot 4 until a
                                    // scan header names its tables.
                                    for (int i = 0; i < 3; ++i) {
                                        this.componentHuffmanTables[i << 1] = 0;
                                        this.componentHuffmanTables[(i << 1) + 1] = 4;
                                    }

                                    this.resetDecoder();
                                    // Steps over precision, height, width and count. State 3 reads
                                    // the component specs only once all of them are in the input.
                                    this.dataOffset += 6;
                                    this.dataRemaining -= 6;
                                    this.segmentLength -= 6;
                                    this.state = 3;
                                    break;
                                case 196:
                                    // A table segment is read only when it is complete. Otherwise
                                    // result -2 ends decode, which then returns the unconsumed
                                    // byte count.
                                    if (this.dataRemaining < 4) {
                                        result = -2;
                                    } else {
                                        int remaining = (this.data[this.dataOffset + 2] & 255) << 8 | this.data[this.dataOffset + 3] & 255;
                                        if (this.dataRemaining < remaining + 2) {
                                            result = -2;
                                            break;
                                        }
                                        remaining -= 2;
                                        this.dataOffset += 4;
                                        this.dataRemaining -= 4;

                                        while (remaining > 0) {
                                            // Moves the table-class bit (0x10) down to bit 2 and
                                            // keeps the id, so AC tables land in slots 4 and up:
                                            // byte 0x11 gives 4|1 = 5, and byte 0x01 gives 1.
                                            int tableIndex = (this.data[this.dataOffset] & 16) >> 2 | this.data[this.dataOffset] & 15;
                                            ++this.dataOffset;
                                            --this.dataRemaining;
                                            --remaining;
                                            int totalCodes = 0;
                                            short[] counts = new short[16];
                                            int symbolCount = 0;

                                            int i;
                                            // counts[i] is the number of codes of length i+1.
                                            // symbolCount is their total.
                                            for (i = 0; i < 16; ++i) {
                                                counts[i] = (short) (this.data[this.dataOffset + i] & 255);
                                                symbolCount += counts[i];
                                            }

                                            // Lists the length of each code in order. The extra
                                            // final 0 ends the code-assignment loop.
                                            int[] ehufsi = new int[symbolCount + 1];
                                            int[] ehufco = new int[symbolCount];

                                            for (i = 0; i < 16; ++i) {
                                                for (int j = 1; j <= counts[i]; ++totalCodes) {
                                                    ehufsi[totalCodes] = i + 1;
                                                    ++j;
                                                }
                                            }

                                            ehufsi[totalCodes] = 0;
                                            i = 0;
                                            int j = 0;

                                            int code;
                                            int size;
                                            // Assigns canonical codes: codes of one length are
                                            // consecutive, and when the length grows the next code
                                            // is shifted left once per added bit. Counts of one
                                            // length-2 and two length-3 codes give lengths 2,3,3
                                            // and codes 00, 010, 011 (0, 2, 3).
                                            for (code = ehufsi[i]; ehufsi[i] != 0; code = ehufsi[i]) {
                                                while (ehufsi[i] == code) {
                                                    ehufco[i] = j;
                                                    ++j;
                                                    ++i;
                                                }

                                                if (ehufsi[i] != 0) {
                                                    for (size = ehufsi[i]; size != code; ++code) {
                                                        j <<= 1;
                                                    }
                                                }
                                            }

                                            this.huffmanFirstCodes[tableIndex] = new int[16];
                                            this.huffmanMaxCodes[tableIndex] = new int[16];
                                            this.huffmanValueOffsets[tableIndex] = new short[16];
                                            j = 0;
                                            i = 0;

                                            // Records per length the first and last code and the
                                            // position of the first symbol. The -1 stored for an
                                            // empty length makes decodeHuffmanSlow read another
                                            // bit there, because the value it has read is never
                                            // negative.
                                            while (i < 16) {
                                                if (counts[i] == 0) {
                                                    this.huffmanMaxCodes[tableIndex][i] = -1;
                                                    ++i;
                                                } else {
                                                    this.huffmanValueOffsets[tableIndex][i] = (short) j;
                                                    this.huffmanFirstCodes[tableIndex][i] = ehufco[j];
                                                    j += counts[i] - 1;
                                                    this.huffmanMaxCodes[tableIndex][i] = ehufco[j];
                                                    ++j;
                                                    ++i;
                                                }
                                            }

                                            this.dataOffset += 16;
                                            this.dataRemaining -= 16;
                                            remaining -= 16;
                                            // totalCodes equals symbolCount here, because each
                                            // counted code incremented it once.
                                            this.huffmanValues[tableIndex] = new byte[totalCodes];

                                            for (i = 0; i < totalCodes; ++i) {
                                                this.huffmanValues[tableIndex][i] = this.data[this.dataOffset + i];
                                            }

                                            this.dataOffset += totalCodes;
                                            this.dataRemaining -= totalCodes;
                                            remaining -= totalCodes;
                                            // first 256 entries: code length per 8-bit prefix (9 = longer code), next 256: symbol
                                            this.huffmanLookup[tableIndex] = new byte[512];

                                            // A 9 marks a prefix that begins a code longer than 8
                                            // bits, which sends decodeHuffman to the bit-by-bit
                                            // path.
                                            for (i = 0; i < 256; ++i) {
                                                this.huffmanLookup[tableIndex][i] = 9;
                                            }

                                            j = 0;

                                            // Each code of length i ≤ 8 fills every 8-bit prefix
                                            // that starts with it, 1 << (8-i) entries. Length-2
                                            // code 00 fills 0..63, and length-3 code 010 fills
                                            // 64..95.
                                            for (i = 1; i <= 8; ++i) {
                                                for (size = 0; size < counts[i - 1]; ++size) {
                                                    code = ehufco[j] << 8 - i;

                                                    for (int k = 0; k < 1 << 8 - i; ++k) {
                                                        this.huffmanLookup[tableIndex][code | k] = (byte) i;
                                                        this.huffmanLookup[tableIndex][256 + (code | k)] = this.huffmanValues[tableIndex][j];
                                                    }

                                                    ++j;
                                                }
                                            }
                                        }

                                        result = 0;
                                    }
                                    break;
                                // End of image. State 6 makes the next pass return 0.
                                case 217:
                                    this.dataOffset += 2;
                                    this.dataRemaining -= 2;
                                    this.state = 6;
                                    break;
                                case 218:
                                    // Scan header. The whole header must be present before any of
                                    // it is read.
                                    if (this.dataRemaining < 4) {
                                        return this.dataRemaining;
                                    }
                                    this.segmentLength = (this.data[this.dataOffset + 2] & 255) << 8 | this.data[this.dataOffset + 3] & 255;
                                    if (this.dataRemaining < this.segmentLength + 2) {
                                        return this.dataRemaining;
                                    }
                                    this.scanComponentCount = this.data[this.dataOffset + 4] & 255;
                                    this.dataOffset += 5;
                                    this.dataRemaining -= 5;
                                    // Three bytes are subtracted for the length field and the
                                    // count byte. Two more go per component, and whatever then
                                    // remains is stepped over after the component loop.
                                    this.segmentLength -= 3;

                                    // Finds each scan component's frame position by id, falling
                                    // back to i when no id matches. Setting j to componentCount
                                    // ends the search.
                                    for (int i = 0; i < this.scanComponentCount; ++i) {
                                        int componentId = this.data[this.dataOffset] & 255;
                                        this.scanComponents[i] = i;

                                        for (int j = 0; j < this.componentCount; ++j) {
                                            if (componentId == this.componentIds[j]) {
                                                this.scanComponents[i] = j;
                                                j = this.componentCount;
                                            }
                                        }

                                        int tables = this.data[this.dataOffset + 1] & 255;
                                        // High nibble selects the DC slot. The low nibble plus 4
                                        // selects the AC slot, matching where the DHT reader
                                        // stored it.
                                        this.componentHuffmanTables[this.scanComponents[i] << 1] = tables >> 4;
                                        this.componentHuffmanTables[(this.scanComponents[i] << 1) + 1] = 4 + (tables & 15);
                                        this.dataOffset += 2;
                                        this.dataRemaining -= 2;
                                        this.segmentLength -= 2;
                                    }

                                    // A new scan restarts DC prediction and the bit buffer and
                                    // zeroes the position counters. startScan then sets how many
                                    // blocks the first row holds.
                                    this.resetDecoder();
                                    this.blockColumn = 0;
                                    this.scanComponentIndex = 0;
                                    this.mcuRow = 0;
                                    this.rowsDone = 0;
                                    this.startScan();
                                    this.dataOffset += this.segmentLength;
                                    this.dataRemaining -= this.segmentLength;
                                    this.state = 4;
                                    break;
                                case 219:
                                    // Quantization tables. As with Huffman tables, the whole
                                    // segment must be present.
                                    if (this.dataRemaining < 4) {
                                        result = -2;
                                        break;
                                    }
                                    int remaining = (this.data[this.dataOffset + 2] & 255) << 8 | this.data[this.dataOffset + 3] & 255;
                                    if (this.dataRemaining < remaining + 2) {
                                        result = -2;
                                        break;
                                    }
                                    this.dataOffset += 4;
                                    this.dataRemaining -= 4;
                                    remaining -= 2;

                                    while (remaining > 0) {
                                        int precision = (this.data[this.dataOffset] & 240) >> 4;
                                        // Turns the precision nibble into 0 or 1: for any nonzero
                                        // x, x | -x is negative, so >>> 31 gives 1, and 0 stays 0.
                                        // For example, 1 | -1 = -1, and -1 >>> 31 = 1.
                                        precision |= -precision;
                                        precision >>>= 31;
                                        int dequantIndex = this.data[this.dataOffset] & 15;
                                        ++this.dataOffset;
                                        --this.dataRemaining;
                                        --remaining;
                                        this.dequantTables[dequantIndex] = new int[64];
                                        int zigOff;
                                        // With 16-bit entries each value is two big-endian bytes,
                                        // so the entry for position i is at zigzag[i]*2. Both
                                        // branches store entries in natural order, multiplied by
                                        // quantTable[i].
                                        if (precision != 0) {
                                            for (int i = 0; i < 64; ++i) {
                                                zigOff = zigzag[i];
                                                this.dequantTables[dequantIndex][i] = ((this.data[this.dataOffset + (zigOff << 1)] & 255) << 8 | this.data[this.dataOffset + (zigOff << 1) + 1] & 255) * quantTable[i];
                                            }

                                            this.dataOffset += 128;
                                            this.dataRemaining -= 128;
                                            remaining -= 128;
                                        } else {
                                            for (zigOff = 0; zigOff < 64; ++zigOff) {
                                                int i = zigzag[zigOff];
                                                this.dequantTables[dequantIndex][zigOff] = (this.data[this.dataOffset + i] & 255) * quantTable[zigOff];
                                            }

                                            this.dataOffset += 64;
                                            this.dataRemaining -= 64;
                                            remaining -= 64;
                                        }
                                    }

                                    result = 0;
                                    break;
                                case 221:
                                    // Restart interval. The length, interval and marker take 6
                                    // bytes. Of the length, 4 covers the length and interval
                                    // fields, so any excess is skipped.
                                    if (this.dataRemaining < 6) {
                                        return this.dataRemaining;
                                    }
                                    this.bytesToSkip = (this.data[this.dataOffset + 2] & 255) << 8 | this.data[this.dataOffset + 3] & 255;
                                    if (this.dataRemaining < 6) {
                                        return this.dataRemaining;
                                    }
                                    this.restartInterval = (this.data[this.dataOffset + 4] & 255) << 8 | this.data[this.dataOffset + 5] & 255;
                                    this.mcuRow = 0;
                                    this.dataOffset += 6;
                                    this.dataRemaining -= 6;
                                    this.bytesToSkip -= 4;
                                    break;
                                // Any other marker, including restart markers met here and other
                                // frame types, is passed by stepping over the marker and length
                                // and then skipping length-2 bytes.
                                default:
                                    if (this.dataRemaining < 4) {
                                        return this.dataRemaining;
                                    }
                                    this.bytesToSkip = (this.data[this.dataOffset + 2] & 255) << 8 | this.data[this.dataOffset + 3] & 255;
                                    this.dataOffset += 4;
                                    this.dataRemaining -= 4;
                                    this.bytesToSkip -= 2;
                            }
                        }
                    }
                    break;
                case 3:
                    // All component specs are read in one step, so state 3 waits until every one
                    // is in the input.
                    if (this.dataRemaining < this.componentCount * 3) {
                        return this.dataRemaining;
                    }

                    for (int i = 0; i < this.componentCount; ++i) {
                        this.componentIds[i] = this.data[this.dataOffset] & 255;
                        // High nibble is the horizontal factor and low nibble the vertical one.
                        // The maxima define the MCU size.
                        int sampling = this.data[this.dataOffset + 1] & 255;
                        int samplingFactors = sampling & 15;
                        sampling >>>= 4;
                        if (sampling > this.maxHorizontalSampling) {
                            this.maxHorizontalSampling = sampling;
                        }

                        if (samplingFactors > this.maxVerticalSampling) {
                            this.maxVerticalSampling = samplingFactors;
                        }

                        this.horizontalSampling[i] = sampling;
                        this.verticalSampling[i] = samplingFactors;
                        this.quantTableIndex[i] = this.data[this.dataOffset + 2] & 255;
                        this.dataOffset += 3;
                        this.dataRemaining -= 3;
                        this.segmentLength -= 3;
                    }

                    // Any frame header bytes beyond the component specs are skipped.
                    if (this.segmentLength > 0) {
                        this.bytesToSkip = this.segmentLength;
                    }

                    for (int i = 0; i < this.componentCount; ++i) {
                        // Example with width 100 and maxH 2: a component with h=1 gets (100+1)/2 =
                        // 50 samples, which is 57 >> 3 = 7 blocks; one with h=2 gets 100 samples,
                        // which is 13 blocks.
                        this.blocksPerLine[i] = (this.imageWidth * this.horizontalSampling[i] + this.maxHorizontalSampling - 1) / this.maxHorizontalSampling + 7 >> 3;
                        // At full size the buffer spans a whole MCU row of this component. Scaled
                        // decoding only needs one MCU, because it converts after every MCU.
                        if (this.scaleShift == 0) {
                            this.componentSamples[i] = new byte[this.blocksPerLine[i] * 64 * this.verticalSampling[i]];
                        } else {
                            this.componentSamples[i] = new byte[this.horizontalSampling[i] * 64 * this.verticalSampling[i]];
                        }
                    }

                    this.rowsDone = 0;
                    if (this.componentCount > 1) {
                        // Rounds up to whole MCUs: width 100 with maxH 2 gives 16 * ((100+15)/16)
                        // = 112.
                        this.paddedWidth = (this.maxHorizontalSampling << 3) * ((this.imageWidth + 8 * this.maxHorizontalSampling - 1) / (this.maxHorizontalSampling << 3));
                        this.paddedHeight = (this.maxVerticalSampling << 3) * ((this.imageHeight + 8 * this.maxVerticalSampling - 1) / (this.maxVerticalSampling << 3));
                    }

                    this.state = 2;
                    break;
                case 4:
                    // A new coefficient block is made on each entry, and it is cleared before
                    // every block decode.
                    short[] block = new short[64];
                    if (this.scaleShift != 0 && this.rowBuffer == null) {
                        this.rowBuffer = new int[(this.maxVerticalSampling * this.maxHorizontalSampling) << 6];
                    }

                    do {
                        int component = this.scanComponents[this.scanComponentIndex];

                        for (int k = 0; k < 64; ++k) {
                            block[k] = 0;
                        }

                        // remembered so that a block cut off by the end of the input is decoded again on the next call
                        int savedRemaining = this.dataRemaining;
                        int savedBitBuffer = this.bitBuffer;
                        int savedBitCount = this.bitCount;
                        int status;
                        blockDecode:
                        {
                            // The DC symbol is the bit count of the difference. The difference
                            // bits follow it.
                            int dcSize = this.decodeHuffman(this.componentHuffmanTables[component << 1]);
                            if (dcSize < 0) {
                                status = dcSize;
                            } else {
                                int dcBits = this.receiveBits(dcSize);
                                if (dcBits < 0) {
                                    status = dcBits;
                                } else {
                                    // Adds the sign-extended difference to the component's
                                    // previous DC value.
                                    block[0] = (short) (extend(dcSize, dcBits) + this.dcPredictions[component]);
                                    int acTable = this.componentHuffmanTables[(component << 1) + 1];
                                    int k = 1;
                                    while (k < 64) {
                                        int symbol = this.decodeHuffman(acTable);
                                        if (symbol < 0) {
                                            status = symbol;
                                            break blockDecode;
                                        }
                                        // Each AC symbol packs a zero run in its high nibble and a
                                        // value bit count in its low nibble.
                                        int size = symbol & 15;
                                        int run = symbol >> 4;
                                        if (size != 0) {
                                            int bits = this.receiveBits(size);
                                            if (bits < 0) {
                                                status = bits;
                                                break blockDecode;
                                            }
                                            // A run past the end is clamped to position 63, so the
                                            // write stays inside the block.
                                            if ((k += run) >= 64) {
                                                k = 63;
                                            }
                                            block[k] = (short) extend(size, bits);
                                            ++k;
                                            continue;
                                        }
                                        // end of block unless it is a run of 16 zeros
                                        if (run != 15) {
                                            break;
                                        }
                                        // Symbol 0xF0 skips sixteen zero coefficients: the run of
                                        // 15 plus the one position it stands for.
                                        k += run;
                                        ++k;
                                    }
                                    // The prediction is stored only after the whole block has
                                    // decoded, so a rolled-back block leaves it untouched.
                                    this.dcPredictions[component] = block[0];
                                    status = 0;
                                }
                            }
                        }

                        if (status != 0) {
                            // Undoes the bytes consumed by the failed block, using the fact that
                            // dataOffset and dataRemaining always move together. State stays 4, so
                            // the next call decodes this block again from its start.
                            this.dataOffset -= savedRemaining - this.dataRemaining;
                            this.dataRemaining = savedRemaining;
                            this.bitBuffer = savedBitBuffer;
                            this.bitCount = savedBitCount;
                            result = status;
                            continue decodeLoop;
                        }

                        // Finds where the block lands. For h=2, v=2 and block index 5: MCU 1,
                        // block 1 within it, block column 2*1 + 1%2 = 3, block row 1/2 = 0.
                        int mcuIndex = this.componentBlockIndex[component] / (this.verticalSampling[component] * this.horizontalSampling[component]);
                        int blockInMcu = this.componentBlockIndex[component] % (this.verticalSampling[component] * this.horizontalSampling[component]);
                        int blockX = this.horizontalSampling[component] * mcuIndex + blockInMcu % this.horizontalSampling[component];
                        // Padding blocks beyond the component's width are decoded to keep the bit
                        // stream in step, but they are not stored.
                        if (blockX < this.blocksPerLine[component]) {
                            if (this.scaleShift == 0) {
                                // Offset = block column*8 + block row*8 lines of stride
                                // blocksPerLine*8. With 13 blocks per line, column 3, block row 1:
                                // (3 + 104) << 3 = 856 = 24 + 8*104.
                                int outOffset = blockX + (blockInMcu / this.horizontalSampling[component] * this.blocksPerLine[component] << 3) << 3;
                                this.idctBlock(component, block, this.componentSamples[component], outOffset, this.blocksPerLine[component] << 3);
                            } else {
                                // In scaled mode the buffer holds one MCU only, 8*h samples wide,
                                // so the offset uses just the block's place inside the MCU.
                                int outOffset = blockInMcu / this.horizontalSampling[component] * (this.horizontalSampling[component] << 6) + (blockInMcu % this.horizontalSampling[component] << 3);
                                this.idctBlock(component, block, this.componentSamples[component], outOffset, this.horizontalSampling[component] << 3);
                            }
                        }

                        ++this.componentBlockIndex[component];
                        --this.mcusLeft;
                        // Reached when an MCU completes in scaled mode. It is converted into
                        // rowBuffer and then sampled into pixels.
                        if (this.mcusLeft % this.mcusPerRestart == 0 && this.scaleShift != 0) {
                            this.outputRows(true);
                            // outputRows records the MCU's full-size top-left pixel index, which
                            // is split into coordinates and divided down to the scaled grid.
                            int pixelX = this.pendingOutputOffset % this.imageWidth;
                            int pixelY = this.pendingOutputOffset / this.imageWidth;
                            int pixelIndex = (pixelX >> this.scaleShift) + ((pixelY >> this.scaleShift) * this.scaledWidth);
                            int source = 0;

                            // Copies the MCU's scaled rows, stopping at the bottom of the scaled
                            // image.
                            for (int r = 0; r < (this.maxVerticalSampling << 3) >> this.scaleShift; ++r) {
                                if (r + (pixelY >> this.scaleShift) >= this.scaledHeight) {
                                    break;
                                }

                                for (int c = 0; c < this.rowPixels >> this.scaleShift; ++c) {
                                    this.pixels[pixelIndex + c] = this.rowBuffer[source + (c << this.scaleShift)];
                                }

                                pixelIndex += this.scaledWidth;
                                // Each scaled row moves 1 << scaleShift rows down rowBuffer, whose
                                // rows are maxH*8 pixels wide.
                                source += (this.maxHorizontalSampling << 3) << this.scaleShift;
                            }

                            this.pendingOutputOffset = -1;
                        }

                        // The row of blocks is finished. At full size the whole MCU row is now
                        // converted.
                        if (this.mcusLeft == 0) {
                            if (this.scaleShift == 0) {
                                this.outputRows(false);
                            }

                            ++this.rowsDone;
                            // Interleaved scans continue until paddedHeight/(8*maxV) MCU rows are
                            // done. Single-component scans continue until the component's block
                            // rows, ceil(ceil(height*v/maxV)/8), are done. Otherwise the scan is
                            // over and marker scanning resumes.
                            if ((this.scanComponentCount <= 1 || this.rowsDone < this.paddedHeight / (8 * this.maxVerticalSampling))
                                    && (this.scanComponentCount != 1 || this.rowsDone < (this.verticalSampling[component] * this.imageHeight + this.maxVerticalSampling - 1) / this.maxVerticalSampling + 7 >> 3)) {
                                this.startScan();
                            } else {
                                this.state = 2;
                                result = 0;
                                continue decodeLoop;
                            }
                        }

                        ++this.blockColumn;
                        // After the current component's v*h blocks, or after every block in a
                        // single-component scan, decoding moves to the next scan component. After
                        // the last one an MCU has been counted.
                        if (this.blockColumn >= this.verticalSampling[component] * this.horizontalSampling[component] || this.scanComponentCount == 1) {
                            this.blockColumn = 0;
                            ++this.scanComponentIndex;
                            if (this.scanComponentIndex >= this.scanComponentCount) {
                                this.scanComponentIndex = 0;
                                ++this.mcuRow;
                            }
                        }
                    } while (this.mcuRow != this.restartInterval || this.restartInterval <= 0);

                    this.mcuRow = 0;
                    // Bits left before a restart marker are padding, and DC prediction starts over
                    // after it.
                    this.resetDecoder();
                    this.state = 5;
                    result = 0;
                    break;
                // Waits for a restart marker. Data bytes and stuffed FF00 pairs are passed.
                case 5:
                    while (this.state == 5) {
                        if (this.dataRemaining < 2) {
                            return this.dataRemaining;
                        }
                        if ((this.data[this.dataOffset] & 255) != 255 || this.data[this.dataOffset + 1] == 0) {
                            ++this.dataOffset;
                            --this.dataRemaining;
                        } else if ((this.data[this.dataOffset + 1] & 255) >= 208 && (this.data[this.dataOffset + 1] & 255) <= 215) {
                            this.state = 4;
                            this.dataOffset += 2;
                            this.dataRemaining -= 2;
                        } else {
                            // Any other marker is left unconsumed, so marker scanning handles it,
                            // for example end of image.
                            this.state = 2;
                        }
                    }
                    break;
                case 6:
                    return 0;
                default:
                    break;
            }
        }

        // -2 from a table segment or a cut-off block becomes the count of unconsumed bytes.
        if (result == -2) {
            return this.dataRemaining;
        }
        return result;
    }

    /**
     * Returns the next bitCount bits as an unsigned value, most significant first. With buffer
     * 0xA0000000, bitCount 3 gives 101 = 5. When the data up to the next marker cannot supply them
     * it returns -2 and takes no bits, though fillBitBuffer may have loaded bytes. The early
     * return for 0 matters because Java masks shift counts, so >>> 32 would act as >>> 0 and
     * return the whole buffer.
     */
    private int receiveBits(int bitCount) {
        if (bitCount == 0) {
            return 0;
        }
        if (this.bitCount < bitCount) {
            this.fillBitBuffer();
            if (this.bitCount < bitCount) {
                return -2;
            }
        }
        int val = this.bitBuffer >>> 32 - bitCount;
        this.bitBuffer <<= bitCount;
        this.bitCount -= bitCount;
        return val;
    }

    /**
     * Clears DC predictions for all three components and discards buffered bits. It runs at the
     * frame header, at each scan start and after each restart interval.
     */
    private void resetDecoder() {
        for (int i = 0; i < 3; ++i) {
            this.dcPredictions[i] = 0;
        }
        this.bitBuffer = 0;
        this.bitCount = 0;
    }

    /**
     * Decodes one symbol from the given slot. With at least 8 bits buffered, one lookup on the top
     * byte gives the code length and symbol. Otherwise, or for codes longer than 8 bits, it falls
     * back to decodeHuffmanSlow, starting from 1 or 9 bits. Returns the symbol 0..255 or -2.
     */
    private int decodeHuffman(int tableIndex) {
        if (this.bitCount < 8) {
            this.fillBitBuffer();
            if (this.bitCount < 8) {
                return this.decodeHuffmanSlow(tableIndex, 1);
            }
        }
        int prefix = this.bitBuffer >>> 24;
        byte codeLength;
        if ((codeLength = this.huffmanLookup[tableIndex][prefix]) <= 8) {
            this.bitBuffer <<= codeLength;
            this.bitCount -= codeLength;
            return this.huffmanLookup[tableIndex][256 + prefix] & 255;
        }
        return this.decodeHuffmanSlow(tableIndex, 9);
    }

    public JpegDecoder() {
        // Per-component arrays have room for three components, with 16 Huffman slots and 4
        // quantization slots.
        this.componentIds = new int[3];
        this.verticalSampling = new int[3];
        this.horizontalSampling = new int[3];
        this.blocksPerLine = new int[3];
        this.scanComponents = new int[3];
        this.componentBlockIndex = new int[3];
        this.componentSamples = new byte[3][];
        this.componentHuffmanTables = new int[6];
        this.huffmanMaxCodes = new int[16][];
        this.huffmanFirstCodes = new int[16][];
        this.huffmanValueOffsets = new short[16][];
        this.huffmanValues = new byte[16][];
        this.huffmanLookup = new byte[16][];
        this.dcPredictions = new short[3];
        this.quantTableIndex = new int[3];
        this.dequantTables = new int[4][];
        this.pendingOutputOffset = -1;
        // Every construction calls loadTables, but only the first call, or the first after
        // staticSuperCleaningRoutine, reads the resource.
        loadTables();

        for (int i = 0; i < 3; ++i) {
            this.componentSamples[i] = null;
            this.huffmanMaxCodes[i] = null;
            this.huffmanFirstCodes[i] = null;
            this.huffmanValueOffsets[i] = null;
            this.huffmanValues[i] = null;
            this.huffmanLookup[i] = null;
        }
    }

    /**
     * Loads the shared tables once, while clampTable is null. The method is synchronized, so
     * concurrent constructors do not load twice. Each table is stored as signed 16-bit deltas
     * whose running sum, restarted at 0 per table, gives the entries. If anything throws, the
     * stream is closed and the method returns.
     */
    private static synchronized void loadTables() {
        if (clampTable == null) {
            DataInputStream stream = null;

            try {
                stream = unnamed.ResourceTables.openTable(1);
                clampTable = new short[768];
                crToRedTable = new short[256];
                cbToBlueTable = new short[256];
                zigzag = new int[64];
                quantTable = new int[64];
                // every table is stored as deltas
                short sum = 0;

                int i;
                for (i = 0; i < 768; ++i) {
                    clampTable[i] = sum = (short) (sum + stream.readShort());
                }

                sum = 0;

                for (i = 0; i < 256; ++i) {
                    crToRedTable[i] = sum = (short) (sum + stream.readShort());
                }

                sum = 0;

                for (i = 0; i < 256; ++i) {
                    cbToBlueTable[i] = sum = (short) (sum + stream.readShort());
                }

                sum = 0;

                for (i = 0; i < 64; ++i) {
                    zigzag[i] = sum = (short) (sum + stream.readShort());
                }

                sum = 0;

                for (i = 0; i < 64; ++i) {
                    quantTable[i] = sum = (short) (sum + stream.readShort());
                }
            } catch (Throwable e) {
                unnamed.ResourceTables.closeQuietly(stream);
                return;
            }

            unnamed.ResourceTables.closeQuietly(stream);
        }
    }

    /**
     * Reads firstBit bits, then one bit at a time until the value is no larger than the largest
     * code of its length, and maps it to a symbol. With codes 00, 010, 011 and input 011: 0 > -1,
     * then 01 = 1 > 0, then 011 = 3 ≤ 3 at length 3, giving symbol index 1 + (3-2) = 2. Returns -2
     * when bits run out.
     */
    private int decodeHuffmanSlow(int tableIndex, int firstBit) {
        int result;
        if ((result = this.receiveBits(firstBit)) < 0) {
            return result;
        }
        int bitsRead = firstBit - 1;

        while (bitsRead < 16 && result > this.huffmanMaxCodes[tableIndex][bitsRead]) {
            ++bitsRead;
            if ((firstBit = this.receiveBits(1)) < 0) {
                return firstBit;
            }
            result = result << 1 | firstBit;
        }

        firstBit = this.huffmanValueOffsets[tableIndex][bitsRead] + (result - this.huffmanFirstCodes[tableIndex][bitsRead]);
        return this.huffmanValues[tableIndex][firstBit] & 255;
    }

    /**
     * Converts decoded samples to packed pixels. With partialRow false it converts the whole MCU
     * row into pixels. With true it converts the current MCU into rowBuffer and records its
     * full-size position. Rows at or below imageHeight are skipped.
     */
    private void outputRows(boolean partialRow) {
        int rowsPerMcu;
        int startRow = (rowsPerMcu = this.maxVerticalSampling << 3) * this.rowsDone;
        int[] vAccum = new int[3];
        int[] vStep = new int[3];
        int[] hAccum = new int[3];
        int[] hStep = new int[3];
        int vInit;
        int stride;
        if (this.componentCount == 3) {
            vAccum[0] = 0;
            // Row steps in 11-bit fixed point: a component with v=1 under maxV=2 gets 1024, so
            // output row r reads its sample row r/2; v=2 gets 2048 and reads row r.
            vStep[0] = (this.verticalSampling[0] << 11) / this.maxVerticalSampling;
            vInit = (this.horizontalSampling[0] << 11) / this.maxHorizontalSampling;
            hStep[0] = vInit;
            vAccum[1] = 0;
            vStep[1] = (this.verticalSampling[1] << 11) / this.maxVerticalSampling;
            vInit = (this.horizontalSampling[1] << 11) / this.maxHorizontalSampling;
            hStep[1] = vInit;
            vAccum[2] = 0;
            vStep[2] = (this.verticalSampling[2] << 11) / this.maxVerticalSampling;
            vInit = (this.horizontalSampling[2] << 11) / this.maxHorizontalSampling;
            hStep[2] = vInit;
        }

        if (!partialRow) {
            this.rowPixels = this.imageWidth;
        } else {
            // For the last MCU of a row only the leftover width is converted: width 100 with
            // 16-pixel MCUs gives 100 % 16 = 4, and a remainder of 0 means a full MCU.
            this.rowPixels = this.mcusLeft == 0 ? this.imageWidth % (this.maxHorizontalSampling << 3) : this.maxHorizontalSampling << 3;
            if (this.rowPixels == 0) {
                this.rowPixels = this.maxHorizontalSampling << 3;
            }
        }

        int[] output = partialRow ? this.rowBuffer : this.pixels;

        for (int rowInMcu = 0; rowInMcu < rowsPerMcu; ++rowInMcu) {
            if (startRow + rowInMcu >= this.imageHeight) {
                continue;
            }

            if (this.componentCount == 3) {
                int outIndex = (startRow + rowInMcu) * this.imageWidth;
                int cbBase;
                if (partialRow) {
                    // Adds the MCU's x: the luma row width rounded to whole pairs of blocks, minus
                    // the MCUs still to come including this one. Width 100, 6 blocks per MCU, 42
                    // per row: the first MCU has 36 left, giving 112 - 7*16 = 0; the last has 0
                    // left, giving 112 - 16 = 96.
                    outIndex += ((this.blocksPerLine[0] + 1 & -2) << 3) - ((this.mcusLeft / this.mcusPerRestart + 1) * this.maxHorizontalSampling << 3);
                    if (this.pendingOutputOffset == -1) {
                        this.pendingOutputOffset = outIndex;
                    }
                    // Inside rowBuffer each MCU row starts at rowInMcu times the MCU width.
                    outIndex = rowInMcu * this.maxHorizontalSampling << 3;
                }

                // Picks each component's sample row from its accumulator and multiplies it by that
                // component's buffer stride.
                vInit = vAccum[0] >> 11;
                stride = partialRow ? this.horizontalSampling[0] << 3 : this.blocksPerLine[0] << 3;
                vInit *= stride;
                cbBase = vAccum[1] >> 11;
                stride = partialRow ? this.horizontalSampling[1] << 3 : this.blocksPerLine[1] << 3;
                cbBase *= stride;
                int crBase = vAccum[2] >> 11;
                stride = partialRow ? this.horizontalSampling[2] << 3 : this.blocksPerLine[2] << 3;
                crBase *= stride;
                vAccum[0] += vStep[0];
                vAccum[1] += vStep[1];
                vAccum[2] += vStep[2];
                hAccum[2] = 0;
                hAccum[1] = 0;
                hAccum[0] = 0;
                // This conversion runs only when component 0 has horizontal factor 2 and
                // components 1 and 2 have 1. Each chroma pair then serves two luma samples.
                if (this.horizontalSampling[0] == 2 && this.horizontalSampling[1] == 1 && this.horizontalSampling[2] == 1) {
                    for (int col = 0; col < this.rowPixels >> 1; ++col) {
                        int y = this.componentSamples[0][vInit + (col << 1)] & 255;
                        int cb = this.componentSamples[1][cbBase + col] & 255;
                        int cr = this.componentSamples[2][crBase + col] & 255;
                        int rOff = crToRedTable[cr];
                        int bOff = cbToBlueTable[cb];
                        cb -= 128;
                        cr -= 128;
                        // Green subtracts a weighted sum of the centred Cb and Cr in 11-bit fixed
                        // point. Adding 1024 rounds before the shift.
                        int gOff = 705 * cb + 1463 * cr + 1024 >> 11;
                        // The +256 lines up with clampTable, which covers sums from -256 to 511.
                        short r1 = clampTable[y + rOff + 256];
                        short g1 = clampTable[y - gOff + 256];
                        short b1 = clampTable[y + bOff + 256];
                        output[outIndex++] = r1 << 16 | g1 << 8 | b1;
                        y = this.componentSamples[0][vInit + (col << 1) + 1] & 255;
                        short r2 = clampTable[y + rOff + 256];
                        short g2 = clampTable[y - gOff + 256];
                        short b2 = clampTable[y + bOff + 256];
                        output[outIndex++] = r2 << 16 | g2 << 8 | b2;
                    }

                    // last pixel of an odd-width row
                    if ((this.imageWidth & 1) != 0 && this.mcusLeft == 0) {
                        // Reads luma column width-1 and chroma column (width-1)/2, where width is
                        // the MCU width in rowBuffer mode and the image width otherwise.
                        int width = partialRow ? this.maxHorizontalSampling << 3 : this.imageWidth;
                        int y = this.componentSamples[0][vInit + width - 1] & 255;
                        int cb = this.componentSamples[1][cbBase + (width - 1 >> 1)] & 255;
                        int cr = this.componentSamples[2][crBase + (width - 1 >> 1)] & 255;
                        short b3 = clampTable[y + cbToBlueTable[cb] + 256];
                        short r3 = clampTable[y + crToRedTable[cr] + 256];
                        cb -= 128;
                        cr -= 128;
                        short g3 = clampTable[y - (705 * cb + 1463 * cr + 1024 >> 11) + 256];
                        output[outIndex] = r3 << 16 | g3 << 8 | b3;
                    }
                }
            } else if (this.componentCount == 1) {
                // grayscale: the one component's sample is the pixel's level
                int outIndex = (startRow + rowInMcu) * this.imageWidth;
                if (partialRow) {
                    outIndex += (this.blocksPerLine[0] << 3) - ((this.mcusLeft / this.mcusPerRestart + 1) * this.maxHorizontalSampling << 3);
                    if (this.pendingOutputOffset == -1) {
                        this.pendingOutputOffset = outIndex;
                    }
                    outIndex = rowInMcu * this.maxHorizontalSampling << 3;
                }
                // Picks the sample row for this pixel row, using the MCU width as stride in
                // partial mode and the full block row width otherwise.
                int offset = rowInMcu * (partialRow ? this.horizontalSampling[0] << 3 : this.blocksPerLine[0] << 3);
                for (int col = 0; col < this.rowPixels; ++col) {
                    int y = this.componentSamples[0][offset + col] & 255;
                    output[outIndex++] = y << 16 | y << 8 | y;
                }
            }
        }
    }

    /**
     * Sets how many blocks the next row of the scan holds and zeroes the block index of each scan
     * component. A single-component scan counts the component's blocks across the line, and each
     * block counts as a whole MCU. An interleaved scan multiplies the blocks per MCU by the MCUs
     * per row: 4:2:0 with width 100 gives 6 * 7 = 42.
     */
    private void startScan() {
        if (this.scanComponentCount == 1) {
            int component = this.scanComponents[this.scanComponentIndex];
            this.mcusLeft = (this.horizontalSampling[component] * this.imageWidth + this.maxHorizontalSampling - 1) / this.maxHorizontalSampling + 7 >> 3;
            this.mcusPerRestart = 1;
            this.componentBlockIndex[this.scanComponents[this.scanComponentIndex]] = 0;
        } else {
            this.mcusLeft = 0;

            for (int i = 0; i < this.scanComponentCount; ++i) {
                this.mcusLeft += this.verticalSampling[this.scanComponents[i]] * this.horizontalSampling[this.scanComponents[i]];
                this.componentBlockIndex[this.scanComponents[i]] = 0;
            }

            this.mcusPerRestart = this.mcusLeft;
            this.mcusLeft *= this.paddedWidth / (8 * this.maxHorizontalSampling);
        }
    }

    /**
     * Turns bitCount raw bits into a signed value. Values below half the range are negative: 3
     * bits of 2 give 2 - 8 + 1 = -5, while 5 stays 5. With 0 bits, 1 << -1 is 1 << 31, which is
     * negative, so 0 stays 0.
     */
    private static int extend(int bitCount, int value) {
        if (value < 1 << bitCount - 1) {
            value += (-1 << bitCount) + 1;
        }
        return value;
    }

    /**
     * Loads whole bytes while at least 8 bits are free in the 32-bit buffer. Each byte is placed
     * just below the bits already held.
     */
    private void fillBitBuffer() {
        while (this.bitCount <= 24 && this.dataRemaining > 0) {
            int value;
            if ((value = this.data[this.dataOffset] & 255) == 255) {
                // only a stuffed 0xFF00 is data; any other marker stops the bit stream
                if (this.dataRemaining < 2 || this.data[this.dataOffset + 1] != 0) {
                    break;
                }
                // Skips the 0xFF here and the stuffed 0x00 below, so the data byte 0xFF enters the
                // buffer.
                ++this.dataOffset;
                --this.dataRemaining;
            }

            ++this.dataOffset;
            --this.dataRemaining;
            this.bitBuffer |= value << 24 - this.bitCount;
            this.bitCount += 8;
        }
    }

    /**
     * Scales a by b/256, dropping a's low 8 bits first. With a=1024 and b=362 the result is 4*362
     * = 1448.
     */
    private static int fixedMultiply(int a, int b) {
        return (a >> 8) * b;
    }

    /**
     * Dequantizes a block and runs an 8x8 inverse DCT in fixed point, columns first into tmp and
     * then rows into output. Each row's 8 bytes are written at offset, which then advances by
     * stride.
     */
    private void idctBlock(int component, short[] coeffs, byte[] output, int offset, int stride) {
        int[] tmp = new int[64];

        int base;
        int i0;
        int a;
        int scaleB;
        int rowOffset;
        for (base = 0; base < 8; ++base) {
            // When a column has only its first coefficient, every entry of that column equals it,
            // and the butterfly is skipped.
            if (coeffs[zigzag[base + 8]] == 0 && coeffs[zigzag[base + 16]] == 0 && coeffs[zigzag[base + 24]] == 0 && coeffs[zigzag[base + 32]] == 0 && coeffs[zigzag[base + 40]] == 0 && coeffs[zigzag[base + 48]] == 0 && coeffs[zigzag[base + 56]] == 0) {
                scaleB = coeffs[zigzag[base]] * this.dequantTables[this.quantTableIndex[component]][base];
                tmp[base] = scaleB;
                tmp[base + 8] = scaleB;
                tmp[base + 16] = scaleB;
                tmp[base + 24] = scaleB;
                tmp[base + 32] = scaleB;
                tmp[base + 40] = scaleB;
                tmp[base + 48] = scaleB;
                tmp[base + 56] = scaleB;
            } else {
                tmp[base] = coeffs[zigzag[base]] * this.dequantTables[this.quantTableIndex[component]][base];
                tmp[base + 8] = coeffs[zigzag[base + 8]] * this.dequantTables[this.quantTableIndex[component]][base + 8];
                tmp[base + 16] = coeffs[zigzag[base + 16]] * this.dequantTables[this.quantTableIndex[component]][base + 16];
                tmp[base + 24] = coeffs[zigzag[base + 24]] * this.dequantTables[this.quantTableIndex[component]][base + 24];
                tmp[base + 32] = coeffs[zigzag[base + 32]] * this.dequantTables[this.quantTableIndex[component]][base + 32];
                tmp[base + 40] = coeffs[zigzag[base + 40]] * this.dequantTables[this.quantTableIndex[component]][base + 40];
                tmp[base + 48] = coeffs[zigzag[base + 48]] * this.dequantTables[this.quantTableIndex[component]][base + 48];
                tmp[base + 56] = coeffs[zigzag[base + 56]] * this.dequantTables[this.quantTableIndex[component]][base + 56];
                rowOffset = tmp[base];
                a = tmp[base + 32];
                i0 = tmp[base + 16];
                scaleB = tmp[base + 48];
                int x0 = tmp[base + 16] + tmp[base + 48];
                // Coefficients passed to fixedMultiply are factors over 256, so 362 scales by
                // about 1.41.
                int x1 = fixedMultiply(i0 - scaleB, 362) - x0;
                int x2 = rowOffset - a - x1;
                int x3 = rowOffset - a + x1;
                int x4 = rowOffset + a;
                int x5 = x4 - x0;
                x0 += x4;
                int y0 = tmp[base + 40] - tmp[base + 24];
                int y1 = tmp[base + 8] + tmp[base + 56];
                int y2 = tmp[base + 24] + tmp[base + 40];
                int y3 = y1 + y2;
                y2 = fixedMultiply(y1 - y2, 362);
                y1 = tmp[base + 8] - tmp[base + 56];
                int z5 = fixedMultiply(y0 + y1, 196);
                int z4 = fixedMultiply(-y0, 277) - z5;
                int z6 = fixedMultiply(y1, 669) - z5 - y3;
                int z7 = z6 - y2;
                int z34 = z4 - z7;
                tmp[base] = x0 + y3;
                tmp[base + 8] = x3 + z6;
                tmp[base + 16] = x2 - z7;
                tmp[base + 24] = x5 - z34;
                tmp[base + 32] = x5 + z34;
                tmp[base + 40] = x2 + z7;
                tmp[base + 48] = x3 - z6;
                tmp[base + 56] = x0 - y3;
            }
        }

        for (base = 0; base < 64; base += 8) {
            // A row with only its first entry set produces eight equal samples.
            if (tmp[base + 1] == 0 && tmp[base + 2] == 0 && tmp[base + 3] == 0 && tmp[base + 4] == 0 && tmp[base + 5] == 0 && tmp[base + 6] == 0 && tmp[base + 7] == 0) {
                // Rounds away 11 fractional bits, adds the 128 level shift and 256 for clampTable.
                // A zero row gives clampTable[384].
                byte value = (byte) clampTable[128 + (tmp[base] + 1024 >> 11) + 256];
                output[offset] = value;
                output[offset + 1] = value;
                output[offset + 2] = value;
                output[offset + 3] = value;
                output[offset + 4] = value;
                output[offset + 5] = value;
                output[offset + 6] = value;
                output[offset + 7] = value;
            } else {
                rowOffset = tmp[base];
                a = tmp[base + 4];
                i0 = tmp[base + 2];
                scaleB = tmp[base + 6];
                int x0 = tmp[base + 2] + tmp[base + 6];
                int x2 = fixedMultiply(i0 - scaleB, 362) - x0;
                int x3 = rowOffset - a - x2;
                int x4 = rowOffset - a + x2;
                int x5 = rowOffset + a;
                rowOffset = x5 - x0;
                x0 += x5;
                scaleB = tmp[base + 5] - tmp[base + 3];
                i0 = tmp[base + 1] + tmp[base + 7];
                a = tmp[base + 3] + tmp[base + 5];
                int x1 = i0 + a;
                a = fixedMultiply(i0 - a, 362);
                int z5 = tmp[base + 1] - tmp[base + 7];
                i0 = fixedMultiply(scaleB + z5, 196);
                scaleB = fixedMultiply(-scaleB, 277) - i0;
                z5 = fixedMultiply(z5, 669) - i0 - x1;
                int x2r = z5 - a;
                int x3i = scaleB - x2r;
                output[offset] = (byte) clampTable[128 + (x0 + x1 + 1024 >> 11) + 256];
                output[offset + 1] = (byte) clampTable[128 + (x4 + z5 + 1024 >> 11) + 256];
                output[offset + 2] = (byte) clampTable[128 + (x3 - x2r + 1024 >> 11) + 256];
                output[offset + 3] = (byte) clampTable[128 + (rowOffset - x3i + 1024 >> 11) + 256];
                output[offset + 4] = (byte) clampTable[128 + (rowOffset + x3i + 1024 >> 11) + 256];
                output[offset + 5] = (byte) clampTable[128 + (x3 + x2r + 1024 >> 11) + 256];
                output[offset + 6] = (byte) clampTable[128 + (x4 - z5 + 1024 >> 11) + 256];
                output[offset + 7] = (byte) clampTable[128 + (x0 - x1 + 1024 >> 11) + 256];
            }
            offset += stride;
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("a");
    }

    /**
     * Drops the shared tables. A later constructor reloads them because loadTables tests
     * clampTable. Until then, no existing decoder may read a quantization segment, run idctBlock
     * or run outputRows, since all of these read the tables.
     */
    public static void staticSuperCleaningRoutine() {
        clampTable = null;
        crToRedTable = null;
        cbToBlueTable = null;
        zigzag = null;
        quantTable = null;
    }
}
