/*
 * Uses the same chunk framing as PngMemoryStream but writes to a file through RandomAccessFile.
 * Call open, write the chunks, then close. close clears the write position and limits, so no
 * buffer is left for further writes.
 */
package dsx.PngConverter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;

public class PngOutputFileStream extends PngOutputStream {
    int buffer_size;
    
    public PngOutputFileStream( ) { buffer_size = 65536; }
    
    byte[] poutput_buffer = null;
    int ioutput_buffer;
    RandomAccessFile mRAOut;
    
    /**
     * Writes the length, type, data and a CRC32 of type plus data. It then rewinds to the start of
     * the buffer so the next chunk reuses it.
     */
    void flushBuffer( ) {
        CRC32 aChecksum = new CRC32( );
        
        aChecksum.update( chunk_type );
        
        int chunk_size = icurrent_byte - ioutput_buffer;
        
        aChecksum.update( poutput_buffer, 0, chunk_size );
        byte[] tmp = new byte[4];
        DSXUtil.FillNum(tmp, 0, chunk_size);
        writeRaw( tmp, 4 );
        writeRaw( chunk_type, 4 );
        writeRaw( poutput_buffer, chunk_size );
        DSXUtil.FillNum(tmp, 0, (int)aChecksum.getValue());
        writeRaw( tmp, 4 );
        
        pcurrent_byte = poutput_buffer;
        icurrent_byte = 0;
    }
    
    /**
     * The buffer is allocated once and then kept across later opens.
     */
    void open( String aFilename ) {
        if( poutput_buffer == null ) {
            poutput_buffer = new byte[buffer_size];
            ioutput_buffer = 0;
        }
        
        // If the file cannot be opened, the error is swallowed, mRAOut stays null and the write
        // position is not reset. An older, longer file is cut to nothing first.
        try { mRAOut = new RandomAccessFile( aFilename, "rw" ); mRAOut.setLength( 0 ); }
        catch( IOException ex ) { }
        
        if( mRAOut != null ) {
            pcurrent_byte = poutput_buffer;
            icurrent_byte = 0;
            ibuffer_limit = buffer_size;
        }
    }
    
    /**
     * Resets the buffer pointers before closing the file; errors on close are ignored.
     */
    void close( ) {
        icurrent_byte = 0;
        ibuffer_limit = 0;
        pcurrent_byte = null;
        pbuffer_limit = null;
        
        try { mRAOut.close( ); }
        catch( IOException ex ) { }
        
        mRAOut = null;
    }
    
    /**
     * Writes straight to the file at its current position; IOExceptions are ignored.
     */
    void writeRaw( byte[] data, int size ) {
        try { mRAOut.write( data, 0, size ); }
        catch( IOException ex ) { }
    }
}
