/*
 * Checks that bar codes come out turned by whole quarter turns. Both tests reduce images to text
 * with dark. Each turns the upright picture in software and compares the result with the picture
 * drawn or filtered at the matching orientation, so a mismatch shows up as differing rows of '#'
 * and '.'. One test turns a bean laid out in a window, and the other passes pixel blocks through
 * RotateFilter.
 */
package dsx.JBarCodePro1;

import static dsx.JBarCodePro1.BarCodeReading.bean;
import static dsx.JBarCodePro1.BarCodeReading.draw;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import org.junit.jupiter.api.Test;

class OrientationTest {

	/** The dark pixels of an image, turned clockwise by iTurn quarter turns, as rows of '#'. */
	static String dark(BufferedImage img, int iTurn) {
		int w = img.getWidth(), h = img.getHeight();
		// Odd turns swap width and height, so the text then has w rows of h characters.
		boolean bSwap = iTurn % 2 == 1;
		StringBuilder sb = new StringBuilder();
		for (int y = 0; y < (bSwap ? w : h); y++) {
			for (int x = 0; x < (bSwap ? h : w); x++) {
				// For iTurn 1 on a 5 by 3 image, output cell (0,0) reads source (0,2), the
				// bottom-left pixel, which a clockwise turn moves to the top left; iTurn 3 reads
				// (4,0), the top-right pixel, there instead.
				int sx = iTurn == 0 ? x : iTurn == 1 ? y : iTurn == 2 ? w - 1 - x : w - 1 - y;
				int sy = iTurn == 0 ? y : iTurn == 1 ? h - 1 - x : iTurn == 2 ? h - 1 - y : x;
				// Only the low byte, the blue channel, is tested, and a value below 128 counts as
				// dark.
				sb.append((img.getRGB(sx, sy) & 0xff) < 128 ? '#' : '.');
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	@Test
	void beanInAWindowTurnsItsBarCode() {
		// "code39" is no Code 39 message: "Message Invalid" turns with the bean
		for (String szMessage : new String[] { "CODE39", "code39" }) {
			BarCodeBean bean = bean(BarCodeBean.BAR39, szMessage);
			// The bean is placed in a packed Frame so that it is laid out in a window; creating
			// the Frame needs a display, because AWT refuses it in headless mode.
			Frame frame = new Frame();
			frame.add(bean);
			frame.pack();
			try {
				// The upright image is drawn once, before any setBarOrientation call, and is the
				// reference for all three turns.
				BufferedImage upright = draw(bean);
				for (int iTurn = 1; iTurn < 4; iTurn++) {
					bean.setBarOrientation(90 * iTurn);
					assertEquals(dark(upright, iTurn), dark(draw(bean), 0), szMessage + ", orientation " + 90 * iTurn);
				}
			} finally {
				// Disposing of the frame releases its native window even when an assertion has
				// failed.
				frame.dispose();
			}
		}
	}

	@Test
	void filterTurnsABlockOfRowsReadAtItsScanWidth() throws Exception {
		// a 5 by 3 picture with rows 7 wide, handed on in one block as ints and as bytes
		byte[] gray = { 0, (byte) 255 };
		// A one-bit model: index 0 is black and index 1 is white; the int pixels take the same
		// colours through getRGB, so both producers describe one picture.
		IndexColorModel model = new IndexColorModel(1, 2, gray, gray, gray);
		BufferedImage upright = new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB);
		int[] pix = new int[7 * 3];
		byte[] bytes = new byte[7 * 3];
		for (int y = 0; y < 3; y++)
			for (int x = 0; x < 5; x++) {
				// Dark pixels lie on the diagonal and in the last column; the two trailing entries
				// of each 7-wide row stay unused, so reading rows at width 5 instead of the scan
				// width would pick up the wrong pixels.
				bytes[y * 7 + x] = (byte) (x == y || x == 4 ? 0 : 1);
				pix[y * 7 + x] = model.getRGB(bytes[y * 7 + x]);
				upright.setRGB(x, y, pix[y * 7 + x]);
			}
		for (ImageProducer source : new ImageProducer[] { new MemoryImageSource(5, 3, pix, 0, 7),
				new MemoryImageSource(5, 3, model, bytes, 0, 7) }) {
			for (int iTurn = 1; iTurn < 4; iTurn++) {
				PixelGrabber grabber = new PixelGrabber(Toolkit.getDefaultToolkit().createImage(
						new FilteredImageSource(source, new RotateFilter(90 * iTurn))), 0, 0, -1, -1, true);
				grabber.grabPixels();
				int w = grabber.getWidth(), h = grabber.getHeight();
				BufferedImage turned = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				turned.setRGB(0, 0, w, h, (int[]) grabber.getPixels(), 0, w);
				assertEquals(dark(upright, iTurn), dark(turned, 0), "orientation " + 90 * iTurn);
			}
		}
	}
}
