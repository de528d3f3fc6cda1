package dsx.JBarCodePro1;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a bean as a host program paints it and reads the bar code back, with a zxing reader or
 * by its bar widths.
 */
class BarCodeReading {

	static BarCodeBean bean(int iSymbol, String szMessage) {
		BarCodeBean bean = new BarCodeBean();
		bean.setBarSymbology(iSymbol);
		// Narrow width 2 lets widths() count wide elements in whole narrow widths.
		bean.setBarNarrowWidth((short) 2);
		bean.setBarMessage(szMessage);
		return bean;
	}

	static BufferedImage draw(BarCodeBean bean) {
		Dimension size = bean.getPreferredSize();
		BufferedImage img = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		// The background is filled first because a transparent bean leaves what is under it.
		g.setColor(bean.getBackground());
		g.fillRect(0, 0, size.width, size.height);
		// a container paints a component with its foreground colour
		g.setColor(bean.getForeground());
		bean.paint(g);
		g.dispose();
		return img;
	}

	static Result read(BufferedImage img, Reader reader, DecodeHintType... hints) throws Exception {
		Map<DecodeHintType, Object> map = new EnumMap<>(DecodeHintType.class);
		// TRY_HARDER is always set; every extra hint is set to Boolean.TRUE.
		map.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		for (DecodeHintType hint : hints)
			map.put(hint, Boolean.TRUE);
		return reader.decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(img))), map);
	}

	static String read(BarCodeBean bean, Reader reader, DecodeHintType... hints) throws Exception {
		return read(draw(bean), reader, hints).getText();
	}

	/**
	 * The widths of the bars and spaces in the row through the middle of the bars, from the first
	 * bar to the last, in narrow widths.
	 */
	static String widths(BarCodeBean bean) {
		BufferedImage img = draw(bean);
		int y = img.getHeight() / 2;
		StringBuilder sb = new StringBuilder();
		int x = 0;
		// Light pixels before the first bar are skipped; the blue channel is tested against 128.
		while (x < img.getWidth() && (img.getRGB(x, y) & 0xff) > 128)
			x++;
		int narrow = bean.getBarNarrowWidth();
		while (x < img.getWidth()) {
			boolean bDark = (img.getRGB(x, y) & 0xff) < 128;
			int start = x;
			while (x < img.getWidth() && ((img.getRGB(x, y) & 0xff) < 128) == bDark)
				x++;
			// A run that reaches the right edge, the trailing quiet zone, is not counted.
			if (x == img.getWidth())
				break;
			// Integer division: 5 pixels at narrow width 2 read as 2.
			sb.append((x - start) / narrow);
		}
		return sb.toString();
	}
}
