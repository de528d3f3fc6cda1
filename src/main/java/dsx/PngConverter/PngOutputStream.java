/*
 * Adds PNG chunk bracketing to CompressOutputStream: startChunk records a four-byte type, the data
 * is written, and endChunk flushes it through flushBuffer and clears the type. writeRaw does
 * nothing here; subclasses supply the destination.
 */
package dsx.PngConverter;

public class PngOutputStream extends CompressOutputStream {
    PngOutputStream( ) { }

    void writeRaw( byte[] data, int size ) { }

    /**
     * Copies every byte of newtype into the 4-byte chunk_type, so the type must be exactly four
     * bytes.
     */
    void startChunk( byte[] newtype ) {
        int len = newtype.length;

        for( int i = 0; i < len; i++ ) {
            chunk_type[i] = newtype[i];
        }
    }

    void startChunk( String newtype ) {
        byte[] b= newtype.getBytes();
        startChunk( b );
    }

    /**
     * flushBuffer must run before the type is cleared, because it writes chunk_type.
     */
    void endChunk( ) {
        flushBuffer( );

        for( int i = 0; i < 4; ++i ) {
            chunk_type[i] = 0;
        }
    }

    byte[] chunk_type = new byte[4];
}
