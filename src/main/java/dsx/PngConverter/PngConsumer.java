/*
 * Receives an AWT image's pixels through the ImageConsumer callbacks into a width * height Pixel
 * array indexed x + y * width. The constructors register the consumer via startProduction.
 * setDimensions must arrive before any setPixels because it allocates the array. Each setPixels
 * fills red, green and blue through the given ColorModel, and alpha stays 0.
 */
package dsx.PngConverter;

import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

public class PngConsumer
    implements ImageConsumer
{

    public PngConsumer(Image image, OutputStream out)
        throws IOException
    {
        this(image.getSource(), out);
    }

    public PngConsumer(ImageProducer producer, OutputStream out)
        throws IOException
    {
        // -1 until setDimensions reports the size.
        this.width = -1;
        this.height = -1;
        this.producer = producer;
        this.out = out;
        producer.startProduction(this);
    }

    public void setDimensions(int width, int height)
    {
        this.width = width;
        this.height = height;
        mpixel = new Pixel[width * height];
        for(int i = 0; i < width * height; i++)
            mpixel[i] = new Pixel();

    }

    public void setProperties(Hashtable props)
    {
        this.props = props;
    }

    public void setColorModel(ColorModel model)
    {
    }

    public void setHints(int hintflags)
    {
        this.hintflags = hintflags;
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, byte pixels[], int off,
            int scansize)
    {
        for(int i = 0; i < h; i++)
        {
            // Row i of the block starts i * scansize entries after off.
            int srcidx = off + i * scansize;
            for(int j = 0; j < w; j++)
            {
                // &0xff turns the signed byte into an index from 0 to 255 for the color model.
                mpixel[x + j + (y + i) * width].red = (byte)model.getRed(pixels[srcidx + j] & 0xff);
                mpixel[x + j + (y + i) * width].green = (byte)model.getGreen(pixels[srcidx + j] & 0xff);
                mpixel[x + j + (y + i) * width].blue = (byte)model.getBlue(pixels[srcidx + j] & 0xff);
            }

        }

    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, int pixels[], int off,
            int scansize)
    {
        for(int i = 0; i < h; i++)
        {
            int srcidx = off + i * scansize;
            for(int j = 0; j < w; j++)
            {
                // getRGB returns default ARGB. For example, 0xFF102030 gives red 0x10, green 0x20
                // and blue 0x30; the byte casts keep the low 8 bits.
                int rgbval = model.getRGB(pixels[srcidx + j]);
                mpixel[x + j + (y + i) * width].red = (byte)(rgbval >> 16);
                mpixel[x + j + (y + i) * width].green = (byte)(rgbval >> 8);
                mpixel[x + j + (y + i) * width].blue = (byte)rgbval;
            }

        }

    }

    /**
     * The consumer detaches after one image. IMAGEABORTED discards the collected pixels so
     * getPixel returns null.
     */
    public void imageComplete(int status)
    {
        producer.removeConsumer(this);
        // Other statuses, IMAGEERROR included, keep whatever pixels arrived.
        if(status == IMAGEABORTED)
            mpixel = null;
    }

    /**
     * null before setDimensions or after an abort.
     */
    public Pixel[] getPixel()
    {
        return mpixel;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    protected OutputStream out;
    private ImageProducer producer;
    private int width;
    private int height;
    private int hintflags;
    private Hashtable props;
    private Pixel mpixel[];
}
