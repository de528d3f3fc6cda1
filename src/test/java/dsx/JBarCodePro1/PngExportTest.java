/*
 * Checks that the PNG a bean exports holds the same pixels as the image draw gives for it. The PNG
 * is written to a temporary file or a byte stream and read back with ImageIO. The cases cover an
 * invalid message drawn as "Message Invalid", a picture whose compressed file exceeds 65536 bytes,
 * and a bean turned by a quarter turn, both inside a window and outside one.
 */
package dsx.JBarCodePro1;

import static dsx.JBarCodePro1.BarCodeReading.bean;
import static dsx.JBarCodePro1.BarCodeReading.draw;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PngExportTest {

	/**
	 * Compares the sizes first and then every pixel as default ARGB, so the two images may have
	 * different storage types.
	 */
	static void assertSamePixels(BufferedImage expected, BufferedImage png) {
		assertEquals(expected.getWidth(), png.getWidth());
		assertEquals(expected.getHeight(), png.getHeight());
		int w = expected.getWidth(), h = expected.getHeight();
		assertArrayEquals(expected.getRGB(0, 0, w, h, null, 0, w), png.getRGB(0, 0, w, h, null, 0, w));
	}

	@Test
	void fileAndStreamHoldThePaintedBarCode(@TempDir Path dir) throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BAR39, "CODE39");
		File file = dir.resolve("code39.png").toFile();
		assertTrue(bean.putPngImageToFile(file.getPath()));
		assertSamePixels(draw(bean), ImageIO.read(file));

		bean = bean(BarCodeBean.BAREAN13, "400638133393");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(bean.putPngImageToStream(out));
		assertSamePixels(draw(bean), ImageIO.read(new ByteArrayInputStream(out.toByteArray())));

		// an invalid message is written as "Message Invalid" in the foreground colour
		bean = bean(BarCodeBean.BARUPCA, "12AB");
		file = dir.resolve("invalid.png").toFile();
		assertTrue(bean.putPngImageToFile(file.getPath()));
		BufferedImage png = ImageIO.read(file);
		assertSamePixels(draw(bean), png);
		int w = png.getWidth(), fg = bean.getForeground().getRGB();
		// At least one pixel must be in the foreground colour, so an export of plain background
		// fails here even though a blank drawing would match it.
		assertTrue(Arrays.stream(png.getRGB(0, 0, w, png.getHeight(), null, 0, w)).anyMatch(rgb -> rgb == fg));
	}

	@Test
	void compressedDataPastOneBufferStaysWhole(@TempDir Path dir) throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BAR39, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%");
		// A 12-unit narrow width and a 2000-unit height over 43 characters push the file past
		// 65536 bytes after compression, as the next assertion checks.
		bean.setBarNarrowWidth((short) 12);
		bean.setBarHeight((short) 2000);
		File file = dir.resolve("long.png").toFile();
		assertTrue(bean.putPngImageToFile(file.getPath()));
		assertTrue(file.length() > 65536, "compressed to " + file.length());
		assertSamePixels(draw(bean), ImageIO.read(file));
	}

	@Test
	void rotatedBeanExportsItsTurnedSize() throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BAR39, "CODE39");
		Frame frame = new Frame();
		frame.add(bean);
		frame.pack();
		try {
			bean.setBarOrientation(BarCodeBean.ORIENT90);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bean.putPngImageToStream(out);
			BufferedImage png = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
			// The preferred size is read only after the orientation is back at ORIENT0, so the
			// export's width and height must be the upright height and width.
			bean.setBarOrientation(BarCodeBean.ORIENT0);
			assertEquals(bean.getPreferredSize().height, png.getWidth());
			assertEquals(bean.getPreferredSize().width, png.getHeight());
		} finally {
			frame.dispose();
		}
		// a bean that no window shows exports its turned bar code too
		bean = bean(BarCodeBean.BAR39, "CODE39");
		BufferedImage upright = draw(bean);
		bean.setBarOrientation(BarCodeBean.ORIENT270);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(bean.putPngImageToStream(out));
		// ORIENT270 must match three clockwise quarter turns of the upright drawing.
		assertEquals(OrientationTest.dark(upright, 3), OrientationTest.dark(ImageIO.read(new ByteArrayInputStream(out.toByteArray())), 0));
	}
}
