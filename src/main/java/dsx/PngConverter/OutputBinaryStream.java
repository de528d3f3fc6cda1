/*
 * Buffers bytes in pcurrent_byte from icurrent_byte up to ibuffer_limit and calls flushBuffer
 * whenever the buffer fills. flushBuffer's body is empty here, and pcurrent_byte and ibuffer_limit
 * are not set in this class, so they must be in place before any write.
 */
package dsx.PngConverter;

public class OutputBinaryStream
{

    OutputBinaryStream()
    {
        // -1 marks byte mode; enterBitMode sets a real bit position.
        bit_position = -1;
    }

    void write(String s)
    {
        // getBytes uses the platform default charset.
        byte mybytes[] = s.getBytes();
        write(mybytes, mybytes.length);
    }

    void write(byte data_to_write[], int count)
    {
        int currentbytesconsumed = 0;
        while(count > 0)
            if(count <= ibuffer_limit - icurrent_byte)
            {
                PngDeflate.Memcpy(pcurrent_byte, icurrent_byte, data_to_write, currentbytesconsumed, count);
                icurrent_byte += count;
                count = 0;
            } else
            {
                // Fills the rest of the buffer. For example, with 2 free bytes and count 5, this
                // copies 2, flushes, then copies 3 on the next pass.
                int b = ibuffer_limit - icurrent_byte;
                PngDeflate.Memcpy(pcurrent_byte, icurrent_byte, data_to_write, currentbytesconsumed, b);
                // The buffer is full now, and flushBuffer sends what icurrent_byte covers.
                icurrent_byte += b;
                currentbytesconsumed += b;
                count -= b;
                flushBuffer();
            }

    }

    void writeByte(byte b)
    {
        if(icurrent_byte >= ibuffer_limit)
            flushBuffer();
        pcurrent_byte[icurrent_byte] = b;
        icurrent_byte++;
    }

    void writeBigEndianWord(short w)
    {
        // Flushes first when two or fewer bytes remain, then again if the write fills the buffer
        // exactly.
        if(icurrent_byte + 2 >= ibuffer_limit)
            flushBuffer();
        DSXUtil.FillNum(pcurrent_byte, icurrent_byte, w);
        icurrent_byte += 2;
        if(icurrent_byte >= ibuffer_limit)
            flushBuffer();
    }

    void writeBigEndianInt(int i)
    {
        if(icurrent_byte + 4 >= ibuffer_limit)
            flushBuffer();
        DSXUtil.FillNum(pcurrent_byte, icurrent_byte, i);
        icurrent_byte += 4;
        if(icurrent_byte >= ibuffer_limit)
            flushBuffer();
    }

    void enterBitMode(int bp)
    {
        if(icurrent_byte >= ibuffer_limit)
            flushBuffer();
        bit_position = bp;
        // Zeroed so that bits writeBits has not yet written read as 0.
        pcurrent_byte[icurrent_byte] = 0;
    }

    int remainingBufferSpace()
    {
        return ibuffer_limit - icurrent_byte;
    }

    void nextByte()
    {
        icurrent_byte++;
        if(icurrent_byte >= ibuffer_limit)
            flushBuffer();
        pcurrent_byte[icurrent_byte] = 0;
    }

    /**
     * Swaps the two bytes regardless of platform; for example, 0x1234 becomes 0x3412.
     */
    short SystemToBigEndian(short w)
    {
        short msb = (short)((w & 0xff) << 8);
        short lsb = (short)((w & 0xff00) >> 8);
        return (short)(msb | lsb);
    }

    int SystemToBigEndian(int i)
    {
        // Reverses all four bytes, so 0x12345678 becomes 0x78563412; >>> keeps the top byte from
        // sign-extending.
        int msb = (i & 0xff000000) >>> 24;
        int nextmsb = (i & 0xff0000) >> 8;
        int nextlsb = (i & 0xff00) << 8;
        int lsb = (i & 0xff) << 24;
        return msb | nextmsb | nextlsb | lsb;
    }

    void flushBuffer()
    {
    }

    byte pcurrent_byte[];
    byte pbuffer_limit[];
    int icurrent_byte;
    int ibuffer_limit;
    int bit_position;
}
