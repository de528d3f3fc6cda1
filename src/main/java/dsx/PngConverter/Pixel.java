/*
 * One pixel as four signed byte channels: blue, red, green, alpha.
 */
package dsx.PngConverter;

public class Pixel
{

    public Pixel()
    {
    }

    public byte blue;
    public byte red;
    public byte green;
    public byte alpha;
}
