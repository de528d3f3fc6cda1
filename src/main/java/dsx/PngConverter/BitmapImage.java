/*
 * Keeps an image as width, height and a flat array of Pixel objects; setSize allocates that array,
 * giving every cell its own new Pixel.
 */
package dsx.PngConverter;

public class BitmapImage
{

    int getWidth()
    {
        return image_width;
    }

    int getHeight()
    {
        return image_height;
    }

    public BitmapImage()
    {
        image_height = 0;
        image_width = 0;
    }

    Pixel image_data[];

    public BitmapImage(int desiredwidth, int desiredheight, Pixel defaultpixelvalue)
    {
        image_height = 0;
        image_width = 0;
        image_data = null;
        setSize(desiredwidth, desiredheight);
    }

    void setSize(int newwidth, int newheight)
    {
        image_height = newheight;
        image_width = newwidth;
        // Cell count is width times height, so a 4x3 image gets 12 pixels.
        image_size = image_height * image_width;
        image_data = new Pixel[image_size];
        for(int i = 0; i < image_size; i++)
        {
            image_data[i] = new Pixel();
        }

    }

    /**
     * Only the dimensions reset; image_data and image_size keep their old values.
     */
    void clearImage()
    {
        image_width = 0;
        image_height = 0;
    }

    Pixel[] getPixels()
    {
        return image_data;
    }

    int image_size;
    int image_width;
    int image_height;
    static final int MAXPIXELVALUE = 255;
}
