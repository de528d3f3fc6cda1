/*
 * Buffers one PNG chunk's data in memory and writes each finished chunk to the caller's
 * OutputStream. open must be called before writing. flushBuffer emits the length, type, data and
 * CRC, then rewinds the buffer.
 */
package dsx.PngConverter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

public class PngMemoryStream extends PngOutputStream {
    int buffer_size;

    public PngMemoryStream( ) { buffer_size = 65536; }

    byte[] poutput_buffer = null;
    int ioutput_buffer;

    /**
     * A chunk is written as a 4-byte length, the type, the data, then a CRC32 over type and data,
     * as PNG defines. The length counts the data only.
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
     * The buffer is allocated only once. The write position is reset only when a non-null stream
     * is given.
     */
    void open( OutputStream out) {
        if( poutput_buffer == null ) {
            poutput_buffer = new byte[buffer_size];
            ioutput_buffer = 0;
        }

        if(out!=null ) {
            pcurrent_byte = poutput_buffer;
            icurrent_byte = 0;
            ibuffer_limit = buffer_size;
	    this.out=out;
        }
    }

    protected OutputStream out;

    /**
     * IOExceptions from the target stream are ignored.
     */
    void writeRaw( byte[] data, int size ) {
	try{
	    out.write( data , 0 , size );
	} catch(IOException IOE) {
	}
    }
}
