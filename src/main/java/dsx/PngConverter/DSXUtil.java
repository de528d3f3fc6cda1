package dsx.PngConverter;

public class DSXUtil
{

    public DSXUtil()
    {
    }

    /**
     * Writes the short in big-endian order, high byte first. For example, 0x1234 is stored as 0x12
     * then 0x34.
     */
    public static void FillNum(byte ashortbytes[], int index, short s)
    {
        ashortbytes[index] = (byte)(s >> 8);
        ashortbytes[index + 1] = (byte)(s & 0xff);
    }

    /**
     * Writes the int in big-endian order using four bytes starting at index. The caller must make
     * sure index+3 is in range.
     */
    public static void FillNum(byte ashortbytes[], int index, int i)
    {
        ashortbytes[index] = (byte)(i >> 24);
        ashortbytes[index + 1] = (byte)(i >> 16);
        ashortbytes[index + 2] = (byte)(i >> 8);
        ashortbytes[index + 3] = (byte)(i & 0xff);
    }
}
