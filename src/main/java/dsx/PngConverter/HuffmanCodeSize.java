/*
 * Output of HuffmanEncoder.encode: a value's code bits and their length.
 */
package dsx.PngConverter;

public class HuffmanCodeSize
{

    public HuffmanCodeSize()
    {
    }

    public int size;
    public int code;
}
