/*
 * Encodes a java.awt Image as an 8-bit RGB PNG, written to an OutputStream or to a file. The
 * public Encoder methods copy pixels into a BitmapImage and pass it, with a PngMemoryStream, to
 * writeImage. writeImage runs doWrite, which writes the signature, IHDR, one tEXt chunk per set
 * text field, a single IDAT and then IEND. Each row is packed into row_buffer and run through
 * every filter enabled in filter_mask by filterRow. The chosen filter's bytes then go through
 * PngDeflate. filter_buffers[NONEFILTER] carries the previous row between filterRow calls, so rows
 * must be filtered top to bottom within one doWrite.
 */
package dsx.PngConverter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.OutputStream;

public class PngEncoder {
    /**
     * Copies only red, green and blue from the pixels PngConsumer reports. Any exception during
     * that copy is ignored, and bmImage is still encoded as it stands. If the string does not
     * match, the method returns without writing anything.
     */
    public void Encoder(Image img, OutputStream o, String pswd)
    {
        if(pswd.compareTo("aJKity12YOW038")!=0)
            return;

        BitmapImage bmImage = new BitmapImage();
        try
        {
            PngConsumer consumer=new PngConsumer( img, o);
            Pixel[] pix=consumer.getPixel();
            int width=consumer.getWidth();
            int height=consumer.getHeight();
            bmImage.setSize(width,height);
            int arr=width*height;
            int i=0;
            Pixel[] pixels=bmImage.getPixels();
            for( ;i<arr; i++ )
            {
                pixels[i].red=pix[i].red;
                pixels[i].green=pix[i].green;
                pixels[i].blue=pix[i].blue;
            }
        }
        catch(Exception e){}
        PngEncoder encoder=new PngEncoder();
        PngMemoryStream pngfile = new PngMemoryStream( );
        pngfile.open(o);
        encoder.writeImage( pngfile, bmImage );
    }

    /**
     * Reads the image as packed ARGB ints through PixelGrabber and encodes them. Alpha is dropped,
     * because only red, green and blue are copied. If grabPixels is interrupted, the exception is
     * ignored, and entries not yet filled keep Java's default of zero.
     */
    public void Encoder(Image img, OutputStream o)
    {
        // While bdemoversion is set, the text is drawn onto the image itself before its pixels are
        // read, so it ends up in the encoded output.
        if(bdemoversion)
        {
            Graphics g=img.getGraphics();
            img.getWidth(null);
            img.getHeight(null);

            byte str[]={(byte)'D',(byte)'E',(byte)'M',(byte)'O',(byte)' ',(byte)'C',(byte)'O',(byte)'P',(byte)'Y'};
            g.setColor(Color.black);
            g.setFont(new Font("Dialog", Font.PLAIN, 10));
            g.drawString(new String(str),12, 0);
            System.out.println("i am here");
        }

        int width=img.getWidth(null);
        int height=img.getHeight(null);
        // One int per pixel in row-major order; with the scan width equal to width, pixel (x, y)
        // sits at y * width + x.
        int[] pix=new int[width*height];
        PixelGrabber grabber=new PixelGrabber(img, 0, 0, width, height, pix, 0, width);
        try { grabber.grabPixels(); }
        catch(InterruptedException e){}

        BitmapImage bmImage = new BitmapImage();
        bmImage.setSize(width,height);

        int i=0;
        int arr=width*height;

        Pixel[] pixels=bmImage.getPixels();

        for( ; i<arr; i++ )
        {
            // The shifts pull the channel bytes out of ARGB: 0xFF336699 gives red 0x33, green 0x66
            // and blue 0x99. The byte cast keeps only the low 8 bits.
            pixels[i].red=(byte)(pix[i]>>16);
            pixels[i].green=(byte)(pix[i]>>8);
            pixels[i].blue=(byte)(pix[i]);
        }
        PngEncoder encoder=new PngEncoder();
        PngMemoryStream pngfile = new PngMemoryStream( );
        pngfile.open(o);
        encoder.writeImage( pngfile, bmImage );
    }

    /**
     * The eight-byte signature every PNG file begins with; doWrite writes it raw, outside any
     * chunk.
     */
    static final byte[] PngSignature = {(byte)137, (byte)80, (byte)78, (byte)71, (byte)13, (byte)10, (byte)26, (byte)10};

    /**
     * PNG color-type codes for IHDR; doWrite only ever chooses RGB or RGBAlpha.
     */
    static final int Grayscale = 0;
    static final int RGB = 2;
    static final int Palette = 3;
    static final int GrayscaleAlpha = 4;
    static final int RGBAlpha = 6;

    //PNG standard filters; each one is enabled by the bit at its index in filter_mask
    static final int NONEFILTER =   0;
    static final int FILTERSUB =    1;
    static final int FILTERUP =     2;
    static final int FILTERAVERAGE = 3;
    static final int FILTERPAETH =  4;

    /**
     * Bytes per row and bytes per pixel (3 for RGB, 4 with alpha), both set by doWrite.
     * filter_width is the distance back to the "left" byte used by the Sub, Average and Paeth
     * filters.
     */
    int row_width;
    int filter_width;

    /**
     * The filter picked by filterRow for the current row. Its index both selects the buffer in
     * filter_buffers and is the type byte written before the row.
     */
    int current_filter;

    static final int FILTERBUFFERCOUNT = 5;
    static final int PngSignatureSize = 8;

    PngDeflate deflate_encoder;
    byte[] row_buffer;
    /**
     * One buffer per filter. The NONEFILTER buffer holds the previous raw row until the end of
     * filterRow, then the current one.
     */
    byte[][] filter_buffers = new byte[FILTERBUFFERCOUNT][];
    /**
     * Bit i enables filter i. writeImage always sets the NONEFILTER bit again, so that buffer
     * always exists.
     */
    int filter_mask;

    /**
     * When set, each row carries a fourth byte from Pixel.alpha, and the header uses color type
     * RGBAlpha.
     */
    boolean use_alpha_channel;
    boolean processing_image;

    String sTitle;		//Title of the image
    String sAuthor;		//The image creator.
    String sDescription;//A description of the image contents.
    String sCopyright;	//Any copyright statements.
    String sSoftware;	//The software used to create the image.
    String sDisclaimer;	//Any disclaimer notice (legal restrictions)
    String sWarning;	//Other standard warnings.
    String sSource;     //The source of the image (a scanner perhaps)
    String sComment;    //Anything you want to type about the image

    /**
     * Defaults to no filtering, RGB only, and a single Software text. The other text fields start
     * as the empty literal, so writeTextBlocks skips them.
     */
    public PngEncoder( ) {
        row_buffer = null;
        filter_mask = 1 << NONEFILTER;

        use_alpha_channel = false;

        processing_image = false;

        sSoftware="DSX Image Library";
        sTitle="";
        sAuthor="";
        sDescription="";
        sCopyright="";
        sDisclaimer="";
        sWarning="";
        sSource="";
        sComment="";

        deflate_encoder = new PngDeflate( );
    }

    /**
     * The NONEFILTER bit is forced on because filterRow uses that buffer as the previous row.
     * processing_image is true only while doWrite runs.
     */
    void writeImage( PngOutputStream aPngStream, BitmapImage aBmImage ) {
        filter_mask |= 1 << NONEFILTER;

        processing_image = true;
        doWrite( aPngStream, aBmImage );
        processing_image = false;
    }

    void callProgressFunction( int percent ) {
        if( percent > 100 ) {
            percent = 100;
        }
    }

    /**
     * Writes one tEXt chunk: the keyword, a zero separator byte, then the text. A keyword longer
     * than 79 characters produces no chunk at all, matching PNG's 1 to 79 limit.
     */
    void writeText( PngOutputStream aPngStream, String keyword, String text ) {
        if( keyword.length() >79 ) return;

        aPngStream.startChunk( "tEXt" );

        aPngStream.write(keyword);
        aPngStream.writeByte((byte)0);

        // A text that doesn't fit the chunk's buffer is left out, and the chunk ends with the
        // keyword alone.
        if( text.length() > aPngStream.remainingBufferSpace() ) { aPngStream.endChunk( ); return; }

        aPngStream.write(text);
        aPngStream.endChunk( );
    }

    /**
     * Writes a chunk for each field that no longer holds the empty literal, in fixed order from
     * Title to Comment. With the defaults, only Software is written.
     */
    void writeTextBlocks( PngOutputStream aStream ) {
        if( sTitle != "" ) { writeText( aStream, "Title", sTitle ); }
        if( sAuthor != "" ) { writeText( aStream, "Author", sAuthor ); }
        if( sDescription != "" ) { writeText( aStream, "Description", sDescription ); }
        if( sCopyright != "" ) { writeText( aStream, "Copyright", sCopyright ); }
        if( sSoftware != "" ) { writeText( aStream, "Software", sSoftware ); }
        if( sDisclaimer != "" ) { writeText( aStream, "Disclaimer", sDisclaimer ); }
        if( sWarning != "" ) { writeText( aStream, "Warning", sWarning ); }
        if( sSource != "" ) { writeText( aStream, "Source", sSource ); }
        if( sComment != "" ) { writeText( aStream, "Comment", sComment ); }
    }

    public void setCompressionLevel( int level ) {
        deflate_encoder.setCompressionLevel( level );
    }

    public int getCompressionLevel( ) {
        return deflate_encoder.getCompressionLevel( );
    }

    /**
     * Builds the whole file in order: signature, IHDR, text chunks, image data, IEND. For example,
     * width 100 without alpha gives row_width 300 and filter_width 3. The buffers are freshly
     * allocated on each call, so filter_buffers[NONEFILTER] starts zeroed and the first row's
     * "above" row is all zeros, as PNG defines.
     */
    void doWrite( PngOutputStream aStream, BitmapImage image ) {
        if( use_alpha_channel ) {
            row_width = image.getWidth( ) * 4;
            filter_width = 4;
        }
        else {
            row_width = image.getWidth( ) * 3;
            filter_width = 3;
        }

        row_buffer = new byte[row_width];

        // Only filters enabled in filter_mask get a buffer, and filterRow touches only those.
        for( int i = 0; i < FILTERBUFFERCOUNT; ++i ) {
            if( ((1 << i) & filter_mask) == 0 ) continue;

            filter_buffers[i] = new byte[row_width];
        }

        PngImageHeader aHeader = new PngImageHeader( );

        aHeader.width = image.getWidth( );
        aHeader.height = image.getHeight( );
        aHeader.bitdepth = 8;

        if( use_alpha_channel ) aHeader.colortype = RGBAlpha;
        else aHeader.colortype = RGB;

        // Zero for compression, filter and interlace means deflate, adaptive filtering with a
        // per-row type byte, and no interlacing.
        aHeader.compressionmethod = 0;
        aHeader.filtermethod = 0;
        aHeader.interlacemethod = 0;

        aStream.writeRaw( PngEncoder.PngSignature, PngEncoder.PngSignatureSize );
        aStream.startChunk( "IHDR" );

        // The 13 IHDR data bytes: width at offset 0 and height at offset 4 (four bytes each via
        // FillNum), then five one-byte fields.
        byte[] tmp = new byte[13];
        DSXUtil.FillNum(tmp, 0, aHeader.width);
        DSXUtil.FillNum(tmp, 4, aHeader.height);
        tmp[8]= aHeader.bitdepth;
        tmp[9]= aHeader.colortype;
        tmp[10]= aHeader.compressionmethod;
        tmp[11]= aHeader.filtermethod;
        tmp[12]= aHeader.interlacemethod;

	aStream.write(tmp, 13);

        aStream.endChunk( );
        // Text chunks go after IHDR and before IDAT.
        writeTextBlocks( aStream );
        writeImageData( aStream, image );

        aStream.startChunk( "IEND" );
        aStream.endChunk( );
    }

    /**
     * Fills each enabled filter's buffer from row_buffer (the current row) and
     * filter_buffers[NONEFILTER] (the previous row). It then copies the current row into the
     * NONEFILTER buffer and picks a filter. Byte arithmetic wraps modulo 256, as PNG requires.
     */
    void filterRow( ) {
        int filters = 1 << NONEFILTER;

        if( (filter_mask & (1 << FILTERSUB)) != 0 ) {
            filters |= 1 << FILTERSUB;

            // Sub: each byte minus the same channel of the pixel to its left, or 0 for the first
            // pixel. For example, with filter_width 3, row_buffer[3]=50 and row_buffer[0]=30 give
            // 20.
            for( int i = 0; i < row_width; ++i ) {

                byte val;

                if( i >= filter_width )
                    val = row_buffer[i - filter_width];
                else val = 0;

                filter_buffers[ FILTERSUB ][ i ] = (byte) (row_buffer[ i ] - val);
            }
        }

        if( (filter_mask & (1 << FILTERUP)) != 0 ) {
            filters |= 1 << FILTERUP;

            // Up: each byte minus the byte directly above it in the previous row.
            for( int i = 0; i < row_width; ++ i ) {
                filter_buffers[FILTERUP][i] = (byte) (row_buffer[i] - filter_buffers[NONEFILTER][i]);
            }
        }

        if( (filter_mask & (1 << FILTERAVERAGE)) != 0 ) {
            filters |= 1 << FILTERAVERAGE;

            // Average example: left 200 and above 100 average to (200+100)/2 = 150, so a raw byte
            // of 160 stores 10. Without the masks, 200 would read as -56.
            for(  int i = 0; i < row_width; ++ i ) {
                byte val1;
                if( i >= filter_width ) {
                    val1 = row_buffer[i - filter_width];
                }
                else
                    val1 = 0;

                byte val2 = filter_buffers[NONEFILTER][i];

                // PNG averages the bytes unsigned.
                filter_buffers[FILTERAVERAGE][i] = (byte) (row_buffer[i] - (((val1 & 0xff) + (val2 & 0xff)) / 2));
            }
        }

        if( (filter_mask & (1 << FILTERPAETH)) != 0 ) {
            filters |= 1 << FILTERPAETH;
            // Paeth uses the left, above and upper-left bytes. The upper-left byte is read from
            // the previous row before that row is overwritten below.
            for( int i = 0; i < row_width; ++i ) {
                int val1, val2;
                byte val3;

                if( i >= filter_width ) {
                    val1 = row_buffer[i - filter_width];
                    val2 = filter_buffers[NONEFILTER][i - filter_width];
                }
                else
                    val1 = val2 = 0;

                val3 = filter_buffers[NONEFILTER][i];

                filter_buffers[FILTERPAETH][i] = (byte) (row_buffer[i] - PaethPredictor(val1 & 0xff, val3 & 0xff, val2 & 0xff));
            }
        }

        // Only now does the current row replace the previous one, because Up, Average and Paeth
        // above still needed the old row.
        for( int i = 0; i < row_width; ++i )
            filter_buffers[NONEFILTER][i] = row_buffer[i];

        current_filter = NONEFILTER;

        // With only NONEFILTER enabled there is nothing to compare, so the row goes out
        // unfiltered.
        if( filters == (1 << NONEFILTER) ) return;

        // Scores each filter by counting positions where a byte equals the four bytes before it,
        // and picks the highest score. A filter must beat the count strictly, so ties go to the
        // lower index and a row with no such runs stays unfiltered. For example, six equal bytes
        // score 2 (at j = 4 and j = 5).
        int highest_count = 0;

        for( int i = 0; i < FILTERBUFFERCOUNT; ++i ) {
            if( (filters & (1 << i)) == 0 ) continue;

            int num_equal = 0;
            for( int j = 4; j < row_width; ++j ) {
                if( filter_buffers[i][j] == filter_buffers[i][j - 1] &&
                        filter_buffers[i][j] == filter_buffers[i][j - 2] &&
                        filter_buffers[i][j] == filter_buffers[i][j - 3] &&
                        filter_buffers[i][j] == filter_buffers[i][j - 4] ) {
                    ++num_equal;
                }
            }

            if( num_equal > highest_count ) {
                current_filter = i;
                highest_count = num_equal;
            }
        }

    }

    /**
     * true sets every bit, enabling all five filters (bits above 4 are never read); false leaves
     * only NONEFILTER.
     */
    void setUseFilters( boolean flag ) {
        if( flag )
            filter_mask = 0xFFFFFFFF;

        else
            filter_mask = 1 << PngEncoder.NONEFILTER;
    }

    /**
     * Returns true for any mask other than NONEFILTER alone.
     */
    boolean getUseFilters( ) {
        if( filter_mask == (1 << PngEncoder.NONEFILTER) ) return false;

        return true;
    }

    /**
     * All rows go into one IDAT chunk as one deflate stream. Pixels are read row-major, with idx
     * running across the whole image rather than restarting per row.
     */
    private void writeImageData(PngOutputStream aStream, BitmapImage aImage)
    {
        aStream.startChunk( "IDAT" );

        deflate_encoder.startCompressedStream( aStream );

        callProgressFunction( 0 );

        Pixel[] pix = aImage.getPixels( );

        for( int y = 0, idx = 0; y < aImage.getHeight( ); ++y ) {
            int i = 0;

            for( int x = 0; x < aImage.getWidth( ); ++x ) {
                row_buffer[i++] = pix[idx].red;
                row_buffer[i++] = pix[idx].green;
                row_buffer[i++] = pix[idx].blue;

                if( use_alpha_channel ) {
                    row_buffer[i++] = pix[idx].alpha;
                }

                ++idx;
            }

            filterRow( );

            // PNG requires each row's filter type byte to come before its filtered bytes.
            deflate_encoder.compressData( aStream,   new byte[] { (byte) current_filter }, 1 );
            deflate_encoder.compressData( aStream,  filter_buffers[current_filter], row_width );

            callProgressFunction( 100 * y / aImage.getHeight( ) );
        }

        deflate_encoder.endCompressedStream( aStream );
        aStream.endChunk( );
        callProgressFunction( 100 );
    }

    /**
     * Writes nothing while bdemoversion is set. Otherwise it encodes to the named file and closes
     * it.
     */
    void writeImageFile( String aFilename, BitmapImage aBmImage ) {
        if(bdemoversion)
            return;
        PngOutputFileStream pngfile = new PngOutputFileStream( );
        pngfile.open( aFilename );
        writeImage( pngfile, aBmImage );
        pngfile.close( );
    }

    void setBlockSize( int aBlockSize ) {
        deflate_encoder.setBlockSize( aBlockSize );
    }

    public void setTitle( String text ) {
        sTitle = text;
    }

    public String getTitle( ) {
        return sTitle;
    }

    public void setAuthor( String text ) {
        sAuthor = text;
    }

    public String getAuthor( ) {
        return sAuthor;
    }

    public void setDescription( String text ) {
        sDescription = text;
    }

    public String getDescription( ) {
        return sDescription;
    }

    public void setCopyright( String text ) {
        sCopyright = text;
    }

    public String getCopyright( ) {
        return sCopyright;
    }

    public void setSoftware( String text ) {
        sSoftware = text;
    }

    public String getSoftware( ) {
        return sSoftware;
    }

    public void setDisclaimer( String text ) {
        sDisclaimer = text;
    }

    public String getDisclaimer( ) {
        return sDisclaimer;
    }

    public void setWarning( String text ) {
        sWarning = text;
    }

    public String getWarning( ) {
        return sWarning;
    }

    public void setSource( String text ) {
        sSource = text;
    }

    public String getSource( ) {
        return sSource;
    }

    public void setComment( String text ) {
        sComment = text;
    }

    public String getComment( ) {
        return sComment;
    }

    boolean getUseAlpha( ) {
        return use_alpha_channel;
    }

    void setUseAlpha( boolean flag ) {
        use_alpha_channel = flag;
    }

    /**
     * Predicts from left a, above b and upper-left c, and returns whichever is nearest to p = a +
     * b - c, with ties going to a, then b. For example, a=10, b=20, c=5 gives p=25 and distances
     * 15, 5 and 20, so b is returned. The bytes are taken unsigned, 0 to 255, as PNG does.
     */
    static int PaethPredictor( int a, int b, int c) {
        int p = a + b - c;

        int pa, pb, pc;

        if( p > a ) pa = p - a;
        else pa = a - p;

        if( p > b ) pb = p - b;
        else pb = b - p;

        if( p > c ) pc = p - c;
        else pc = c - p;

        if( pa <= pb && pa <= pc ) return a;

        if( pb <= pc ) return b;

        return c;
    }

    /**
     * Holds the IHDR values until doWrite packs them into bytes: width and height as four-byte
     * fields, the rest as one byte each.
     */
    class PngImageHeader {
        public int width;
        public int height;
        public byte bitdepth;
        public byte colortype;
        public byte compressionmethod;
        public byte filtermethod;
        public byte interlacemethod;
    }

    /**
     * While true, Encoder(Image, OutputStream) draws text onto the image and writeImageFile writes
     * nothing.
     */
    private boolean bdemoversion = true;
}
