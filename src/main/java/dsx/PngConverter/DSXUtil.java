/*
 * Writes short and int values into byte arrays, most significant byte first.
 */
package dsx.PngConverter;

public class DSXUtil
{

    public DSXUtil()
    {
    }

    public static void FillNum(byte abytes[], int index, short s)
    {
        // For 0x1234 this stores 0x12 at index and 0x34 at index + 1.
        abytes[index] = (byte)(s >> 8);
        abytes[index + 1] = (byte)(s & 0xff);
    }

    public static void FillNum(byte abytes[], int index, int i)
    {
        abytes[index] = (byte)(i >> 24);
        abytes[index + 1] = (byte)(i >> 16);
        abytes[index + 2] = (byte)(i >> 8);
        abytes[index + 3] = (byte)(i & 0xff);
    }
}
