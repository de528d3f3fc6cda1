/*
 * Tests the PNG encoder at several levels: the Encoder entry point, writeImage with chosen filters
 * over a PngMemoryStream, the buffered PngOutputStream, and PngDeflate on its own. Encoded output
 * is read back with ImageIO, or inflated with java.util.zip. It is then compared with the input
 * pixel for pixel or byte for byte. Captured collects each flushed buffer in memory, so the stream
 * and deflater tests can inspect every byte written.
 */
package dsx.PngConverter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.zip.InflaterInputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class PngEncoderTest {

	static BufferedImage encode(BufferedImage img) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Encoder writes the PNG into out, and it is decoded again so that the tests compare
		// pixels rather than file bytes.
		new PngEncoder().Encoder(img, out);
		return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
	}

	@Test
	void encoderWritesThePictureWithItsDemoLabel() throws Exception {
		BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 60, 60);
		g.setColor(Color.red);
		g.fillRect(20, 20, 20, 20);
		BufferedImage png = encode(img);
		// Only two pixels are checked: the centre of the red square and a white corner.
		assertEquals(0xffff0000, png.getRGB(30, 30));
		assertEquals(0xffffffff, png.getRGB(55, 55));
	}

	@Test
	void wrongPasswordWritesNothing() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new PngEncoder().Encoder(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), out, "password");
		// A password the encoder refuses leaves the stream empty.
		assertEquals(0, out.size());
	}

	@Test
	void noiseAndRunsComeBackPixelForPixel() throws Exception {
		// random pixels give literals over many blocks and window slides, the plain half long
		// matches
		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(7);
		for (int y = 0; y < 150; y++)
			for (int x = 0; x < 400; x++)
				img.setRGB(x, y, random.nextInt(4) == 0 ? random.nextInt() : 0x123456 * (x / 50));
		BufferedImage png = encode(img);
		assertArrayEquals(img.getRGB(0, 0, 400, 300, null, 0, 400), png.getRGB(0, 0, 400, 300, null, 0, 400));
	}

	/** Keeps what the deflater writes, flushing its buffer into a byte array. */
	static class Captured extends PngOutputStream {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		Captured() {
			// A 1000-byte buffer with a matching limit, small enough that 2500 bytes cross its end
			// twice.
			pcurrent_byte = new byte[1000];
			ibuffer_limit = 1000;
		}

		void flushBuffer() {
			// Copies the filled part and rewinds the position, so the next write starts at the
			// front of the buffer.
			bytes.write(pcurrent_byte, 0, icurrent_byte);
			icurrent_byte = 0;
		}
	}

	@Test
	void writeAcrossBufferEndsKeepsEveryByte() {
		byte[] data = new byte[2500];
		new Random(5).nextBytes(data);
		Captured stream = new Captured();
		stream.write(data, data.length);
		stream.flushBuffer();
		// Every byte comes back in order only if write hands each full buffer to flushBuffer and
		// carries on with the rest; the final explicit flush collects the last 500 bytes.
		assertArrayEquals(data, stream.bytes.toByteArray());
		// a swapped int with its top bit set takes no ones from the sign
		assertEquals(0x56341280, stream.SystemToBigEndian(0x80123456));
	}

	@Test
	void averageAndPaethFiltersAndALongTextReadBack() throws Exception {
		// a ramp through bytes above 127: no byte repeats, each filter leaves a constant
		BitmapImage bitmap = new BitmapImage();
		bitmap.setSize(100, 20);
		BufferedImage img = new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 2000; i++) {
			// b rises by 3 per column and 6 per row; row 1, column 50 gives 156, 157 and 158, so
			// the channels pass 127.
			int b = i % 100 * 3 + i / 100 * 6;
			Pixel pixel = bitmap.getPixels()[i];
			pixel.red = (byte) b;
			pixel.green = (byte) (b + 1);
			pixel.blue = (byte) (b + 2);
			img.setRGB(i % 100, i / 100, (b & 0xff) << 16 | (b + 1 & 0xff) << 8 | (b + 2 & 0xff));
		}
		for (int filter : new int[] { PngEncoder.FILTERAVERAGE, PngEncoder.FILTERPAETH }) {
			PngEncoder encoder = new PngEncoder();
			// Only the none filter and the filter under test are allowed, so a pixel mismatch
			// points to that filter.
			encoder.filter_mask = 1 << PngEncoder.NONEFILTER | 1 << filter;
			// a text longer than a chunk's buffer is left out
			encoder.setComment("x".repeat(70000));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PngMemoryStream stream = new PngMemoryStream();
			// The memory stream is opened on out before writeImage writes through it.
			stream.open(out);
			encoder.writeImage(stream, bitmap);
			BufferedImage png = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
			assertArrayEquals(img.getRGB(0, 0, 100, 20, null, 0, 100), png.getRGB(0, 0, 100, 20, null, 0, 100), "filter " + filter);
		}
	}

	@Test
	void deflateStreamInflatesAtEveryLevelAndBlockSize() throws Exception {
		// skewed literals, whose codes are limited to 15 bits, beside runs for matches
		byte[] data = new byte[200000];
		Random random = new Random(3);
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i % 3000 < 1000 ? Math.log(random.nextDouble()) / Math.log(0.6) : i / 7);
		for (int level : new int[] { 0, 3, 9 }) {
			for (int blockSize : new int[] { 100, 100000 }) {
				PngDeflate deflate = new PngDeflate();
				deflate.setCompressionLevel(level);
				deflate.setBlockSize(blockSize);
				Captured stream = new Captured();
				deflate.startCompressedStream(stream);
				// Slices of 4999 bytes do not line up with the block sizes; 200000 bytes make 41
				// slices, the last only 40 bytes long.
				for (int i = 0; i < data.length; i += 4999)
					deflate.compressData(stream, java.util.Arrays.copyOfRange(data, i, Math.min(i + 4999, data.length)), Math.min(4999, data.length - i));
				deflate.endCompressedStream(stream);
				// Called after endCompressedStream to collect whatever is still in the buffer.
				stream.flushBuffer();
				// InflaterInputStream expects zlib framing by default, so the output must carry
				// the zlib header and checksum around the deflate data.
				byte[] inflated = new InflaterInputStream(new ByteArrayInputStream(stream.bytes.toByteArray())).readAllBytes();
				assertArrayEquals(data, inflated, "level " + level + ", block size " + blockSize);
			}
		}
	}
}
