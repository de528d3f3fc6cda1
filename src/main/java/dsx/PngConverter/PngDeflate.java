package dsx.PngConverter;

import java.util.zip.Adler32;

/**
 * Writes a zlib stream (RFC 1950) into the chunk that a PngOutputStream holds open: a header, one
 * dynamic Huffman DEFLATE block (RFC 1951) for every block_size symbols of LZ77 matches found in a
 * 32 KiB window, and the Adler-32 of the raw data.
 */
public class PngDeflate
{
    /**
     * 32768 is the largest distance and 258 the longest match that DEFLATE can code.
     */
    static final int WINDOWSIZE = 32768;
    /**
     * prev is indexed by pos & WINDOWMASK, so each slot is reused 32 KiB later.
     */
    static final int WINDOWMASK = WINDOWSIZE - 1;
    static final int HASHSIZE = 32768;
    static final int MINMATCH = 3;
    static final int MAXMATCH = 258;

    /**
     * The first value of each length code 257..285 and of each distance code 0..29, and how many
     * extra bits follow the code.
     */
    static final int[] LengthBase = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31,
        35, 43, 51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258 };
    /**
     * Length 20 falls under index 12 (base 19): code 269, then 1 in 2 extra bits.
     */
    static final int[] LengthExtra = { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2,
        3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0 };
    /**
     * Distance 100 falls under index 13 (base 97): code 13, then 3 in 5 extra bits.
     */
    static final int[] DistanceBase = { 1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193,
        257, 385, 513, 769, 1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385, 24577 };
    static final int[] DistanceExtra = { 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6,
        7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13 };

    /**
     * The order in which the code length code lengths are written.
     */
    static final int[] CodeLengthOrder = { 16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2,
        14, 1, 15 };

    int compression_level;
    int block_size;

    // The window holds up to twice WINDOWSIZE bytes; strstart is the next byte to encode.
    byte[] window = new byte[2 * WINDOWSIZE];
    int window_fill;
    int strstart;
    int[] head = new int[HASHSIZE];
    int[] prev = new int[WINDOWSIZE];

    // Symbols of the current block: a literal or a match length, and a distance (0 for a literal).
    int[] block_lengths;
    int[] block_distances;
    int block_count;

    /**
     * 286 literal and length symbols, 30 distance codes and 19 code length codes.
     */
    HuffmanEncoder literal_encoder = new HuffmanEncoder(286);
    HuffmanEncoder distance_encoder = new HuffmanEncoder(30);
    HuffmanEncoder length_encoder = new HuffmanEncoder(19);
    HuffmanCodeSize codesize = new HuffmanCodeSize();
    Adler32 adler = new Adler32();

    public PngDeflate()
    {
        // Level 6 follows a hash chain at most 64 places back.
        compression_level = 6;
        block_size = 16384;
    }

    public static void Memcpy(byte[] dst, int dstPos, byte[] src, int srcPos, int len)
    {
        System.arraycopy(src, srcPos, dst, dstPos, len);
    }

    /**
     * 0 writes literals only; each level above doubles how many earlier places a match is
     * looked for at, 2 at level 1 and 512 at level 9.
     */
    public void setCompressionLevel(int level)
    {
        compression_level = level;
    }

    public int getCompressionLevel()
    {
        return compression_level;
    }

    public void setBlockSize(int aBlockSize)
    {
        block_size = aBlockSize;
    }

    public void startCompressedStream(PngOutputStream aStream)
    {
        // CMF 0x78 is DEFLATE with a 32 KiB window; FLG 0x9C makes the pair a multiple of 31.
        aStream.writeByte((byte)0x78);
        aStream.writeByte((byte)0x9C);
        aStream.enterBitMode(0);
        window_fill = 0;
        strstart = 0;
        // -1 marks a bucket with no position in it.
        for (int i = 0; i < HASHSIZE; i++)
            head[i] = -1;
        // The block arrays take their size here, so setBlockSize only changes streams started
        // later.
        block_lengths = new int[block_size];
        block_distances = new int[block_size];
        block_count = 0;
        adler.reset();
    }

    public void compressData(PngOutputStream aStream, byte[] data, int count)
    {
        // The Adler-32 covers the raw data and is written after the last block.
        adler.update(data, 0, count);
        int done = 0;
        while (done < count)
        {
            // The window slides only when full, which leaves 32 KiB of history.
            if (window_fill == window.length)
                slideWindow();
            // For example with window_fill 60000 and 10000 bytes given, 5536 are copied, the
            // window slides, then the rest is copied.
            int n = Math.min(count - done, window.length - window_fill);
            Memcpy(window, window_fill, data, done, n);
            window_fill += n;
            done += n;
            // A match may run MAXMATCH bytes on, so that much is kept back until the end.
            deflateWindow(aStream, window_fill - MAXMATCH);
        }
    }

    public void endCompressedStream(PngOutputStream aStream)
    {
        // The bytes kept back are encoded now, with a lookahead that shrinks to what is left.
        deflateWindow(aStream, window_fill);
        // The final block is always written here, even with no symbols but end-of-block.
        writeBlock(aStream, true);
        aStream.exitBitMode();
        // The cast keeps the low 32 bits of the checksum.
        aStream.writeBigEndianInt((int)adler.getValue());
    }

    /**
     * Moves the upper half of the window down, with the positions that the hash chains hold.
     */
    void slideWindow()
    {
        // strstart is at least WINDOWSIZE - MAXMATCH here, so it stays non-negative after the
        // move.
        Memcpy(window, 0, window, WINDOWSIZE, WINDOWSIZE);
        window_fill -= WINDOWSIZE;
        strstart -= WINDOWSIZE;
        for (int i = 0; i < HASHSIZE; i++)
            head[i] = (head[i] >= WINDOWSIZE) ? head[i] - WINDOWSIZE : -1;
        for (int i = 0; i < WINDOWSIZE; i++)
            prev[i] = (prev[i] >= WINDOWSIZE) ? prev[i] - WINDOWSIZE : -1;
    }

    /**
     * Enters the three bytes at pos in the hash chains and returns the last earlier place they
     * stood at, or -1.
     */
    int insertString(int pos)
    {
        // Fewer than three bytes left cannot be hashed and are never matched.
        if (pos + MINMATCH > window_fill)
            return -1;
        int hash = (((window[pos] & 0xff) << 10) ^ ((window[pos + 1] & 0xff) << 5)
            ^ (window[pos + 2] & 0xff)) & (HASHSIZE - 1);
        int match = head[hash];
        // Older links left in a reused slot are cut off by the distance test in deflateWindow.
        prev[pos & WINDOWMASK] = match;
        head[hash] = pos;
        return match;
    }

    /**
     * Encodes the window from strstart up to end as literals and the longest matches.
     */
    void deflateWindow(PngOutputStream aStream, int end)
    {
        while (strstart < end)
        {
            int lookahead = Math.min(MAXMATCH, window_fill - strstart);
            int best_length = 0;
            int best_distance = 0;
            // Level 0 gives no chain, so only literals are written.
            int chain = (compression_level > 0) ? 1 << compression_level : 0;
            // The current position enters its chain before the search, and the returned match is
            // always earlier.
            int match = insertString(strstart);
            while (match >= 0 && strstart - match < WINDOWSIZE && chain-- > 0)
            {
                int length = 0;
                // A match may overlap the bytes being coded when distance < length, which DEFLATE
                // allows.
                while (length < lookahead && window[match + length] == window[strstart + length])
                    length++;
                if (length > best_length)
                {
                    best_length = length;
                    best_distance = strstart - match;
                    // A match as long as the lookahead cannot be beaten.
                    if (length == lookahead)
                        break;
                }
                match = prev[match & WINDOWMASK];
            }
            if (best_length >= MINMATCH)
            {
                // Positions inside a match are hashed too, so later matches can point into them.
                for (int i = 1; i < best_length; i++)
                    insertString(strstart + i);
                addSymbol(aStream, best_length, best_distance);
                strstart += best_length;
            }
            else
            {
                // A literal keeps its byte 0 to 255 in block_lengths with distance 0.
                addSymbol(aStream, window[strstart] & 0xff, 0);
                strstart++;
            }
        }
    }

    void addSymbol(PngOutputStream aStream, int length, int distance)
    {
        block_lengths[block_count] = length;
        block_distances[block_count] = distance;
        block_count++;
        // A full block is written as not final; only endCompressedStream writes the final one.
        if (block_count == block_size)
            writeBlock(aStream, false);
    }

    static int findCode(int[] base, int value)
    {
        // The largest index whose base is at most value. Length 258 gives 28, that is code 285
        // with no extra bits.
        int code = base.length - 1;
        while (base[code] > value)
            code--;
        return code;
    }

    void writeCode(PngOutputStream aStream, HuffmanEncoder encoder, int value)
    {
        encoder.encode(value, codesize);
        aStream.writeBits(codesize.code, codesize.size);
    }

    /**
     * Writes the block's symbols as one dynamic Huffman block and empties the block.
     */
    void writeBlock(PngOutputStream aStream, boolean last)
    {
        literal_encoder.reset();
        distance_encoder.reset();
        length_encoder.reset();
        for (int i = 0; i < block_count; i++)
        {
            if (block_distances[i] == 0)
                literal_encoder.incrementFrequency(block_lengths[i]);
            else
            {
                literal_encoder.incrementFrequency(257 + findCode(LengthBase, block_lengths[i]));
                distance_encoder.incrementFrequency(findCode(DistanceBase, block_distances[i]));
            }
        }
        // End-of-block 256 must have a code, since it is written after every block.
        literal_encoder.incrementFrequency(256);
        // Two distance codes at least, so that the distance code is complete.
        distance_encoder.incrementFrequency(0);
        distance_encoder.incrementFrequency(1);
        literal_encoder.buildTable(HuffmanEncoder.MAXCODELENGTH);
        distance_encoder.buildTable(HuffmanEncoder.MAXCODELENGTH);

        int hlit = 286;
        // Trailing unused codes are left out; hlit stays at least 257 because 256 is always
        // counted.
        while (literal_encoder.ehufsi[hlit - 1] == 0)
            hlit--;
        int hdist = 30;
        while (distance_encoder.ehufsi[hdist - 1] == 0)
            hdist--;
        // Both alphabets are run-length coded as one list, so a run may cross from literal to
        // distance lengths.
        int[] lengths = new int[hlit + hdist];
        System.arraycopy(literal_encoder.ehufsi, 0, lengths, 0, hlit);
        System.arraycopy(distance_encoder.ehufsi, 0, lengths, hlit, hdist);

        // Run-length codes of the code lengths: 16 repeats the last length 3-6 times, 17 and 18
        // give 3-10 and 11-138 zeros; rle_extra holds the count of repeats.
        int[] rle_codes = new int[lengths.length];
        int[] rle_extra = new int[lengths.length];
        int rle_count = 0;
        for (int i = 0; i < lengths.length;)
        {
            int value = lengths[i];
            int run = 1;
            while (i + run < lengths.length && lengths[i + run] == value)
                run++;
            i += run;
            if (value == 0)
            {
                // 150 zeros give 18 with 127 (138 zeros), then 18 with 1 (12 zeros). 140 zeros
                // leave two that are written one by one.
                for (; run >= 11; rle_count++)
                {
                    int n = Math.min(run, 138);
                    rle_codes[rle_count] = 18;
                    rle_extra[rle_count] = n - 11;
                    run -= n;
                }
                if (run >= 3)
                {
                    rle_codes[rle_count] = 17;
                    rle_extra[rle_count++] = run - 3;
                    run = 0;
                }
            }
            else
            {
                // A nonzero length is written once before code 16 repeats it. Eight fives give 5,
                // 16 with 3 (six more), then 5.
                rle_codes[rle_count++] = value;
                run--;
                for (; run >= 3; rle_count++)
                {
                    int n = Math.min(run, 6);
                    rle_codes[rle_count] = 16;
                    rle_extra[rle_count] = n - 3;
                    run -= n;
                }
            }
            for (; run > 0; run--)
                rle_codes[rle_count++] = value;
        }
        for (int i = 0; i < rle_count; i++)
            length_encoder.incrementFrequency(rle_codes[i]);
        // The code length codes get at most 7 bits, since each length is sent in a 3-bit field.
        length_encoder.buildTable(7);
        int hclen = 19;
        // At least four code length code lengths are sent, matching the 4-bit field plus 4.
        while (hclen > 4 && length_encoder.ehufsi[CodeLengthOrder[hclen - 1]] == 0)
            hclen--;

        // Block header: BFINAL, then BTYPE 2 for dynamic Huffman codes.
        aStream.writeBits(last ? 1 : 0, 1);
        aStream.writeBits(2, 2);
        aStream.writeBits(hlit - 257, 5);
        aStream.writeBits(hdist - 1, 5);
        aStream.writeBits(hclen - 4, 4);
        for (int i = 0; i < hclen; i++)
            aStream.writeBits(length_encoder.ehufsi[CodeLengthOrder[i]], 3);
        for (int i = 0; i < rle_count; i++)
        {
            writeCode(aStream, length_encoder, rle_codes[i]);
            if (rle_codes[i] == 16)
                aStream.writeBits(rle_extra[i], 2);
            else if (rle_codes[i] == 17)
                aStream.writeBits(rle_extra[i], 3);
            else if (rle_codes[i] == 18)
                aStream.writeBits(rle_extra[i], 7);
        }

        for (int i = 0; i < block_count; i++)
        {
            if (block_distances[i] == 0)
            {
                writeCode(aStream, literal_encoder, block_lengths[i]);
                continue;
            }
            int code = findCode(LengthBase, block_lengths[i]);
            writeCode(aStream, literal_encoder, 257 + code);
            aStream.writeBits(block_lengths[i] - LengthBase[code], LengthExtra[code]);
            code = findCode(DistanceBase, block_distances[i]);
            writeCode(aStream, distance_encoder, code);
            aStream.writeBits(block_distances[i] - DistanceBase[code], DistanceExtra[code]);
        }
        writeCode(aStream, literal_encoder, 256);
        // The block arrays are reused for the next block.
        block_count = 0;
    }
}
