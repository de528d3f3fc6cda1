/*
 * Adds bit-level output to the byte buffer: bits fill the current byte from its lowest bit up, and
 * a new byte starts after eight. enterBitMode must run first to zero the byte and set
 * bit_position, and exitBitMode ends bit mode.
 */
package dsx.PngConverter;

public class CompressOutputStream extends OutputBinaryStream
{

    public void writeBits(int sixteen_bits, int how_many_bits)
    {
        int bit_masks[] = {
            1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 
            1024, 2048, 4096, 8192, 16384, 32768, 65536, 0x20000, 0x40000, 0x80000, 
            0x100000, 0x200000, 0x400000, 0x800000, 0x1000000, 0x2000000, 0x4000000, 0x8000000, 0x10000000, 0x20000000, 
            0x40000000, 0x80000000
        };
        // Each entry is ~(1 << n); for example, -2 clears bit 0.
        int bits_to_clear_masks[] = {
            -2, -3, -5, -9, -17, -33, -65, -129
        };
        int i = 0;
        for(; i < how_many_bits; i++)
        {
            if(bit_position >= 8)
            {
                nextByte();
                bit_position = 0;
            }
            if((sixteen_bits & bit_masks[i]) != 0)
                pcurrent_byte[icurrent_byte] |= bit_masks[bit_position];
            else
                pcurrent_byte[icurrent_byte] &= bits_to_clear_masks[bit_position];
            bit_position++;
        }

    }

    public void exitBitMode()
    {
        if(bit_position != 0)
            nextByte();
        bit_position = -1;
    }

    public CompressOutputStream()
    {
    }
}
