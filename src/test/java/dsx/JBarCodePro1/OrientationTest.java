package dsx.JBarCodePro1;

import static dsx.JBarCodePro1.BarCodeReading.bean;
import static dsx.JBarCodePro1.BarCodeReading.draw;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class OrientationTest {

	/** The dark pixels of an image, turned clockwise by iTurn quarter turns, as rows of '#'. */
	static String dark(BufferedImage img, int iTurn) {
		int w = img.getWidth(), h = img.getHeight();
		boolean bSwap = iTurn % 2 == 1;
		StringBuilder sb = new StringBuilder();
		for (int y = 0; y < (bSwap ? w : h); y++) {
			for (int x = 0; x < (bSwap ? h : w); x++) {
				int sx = iTurn == 0 ? x : iTurn == 1 ? y : iTurn == 2 ? w - 1 - x : w - 1 - y;
				int sy = iTurn == 0 ? y : iTurn == 1 ? h - 1 - x : iTurn == 2 ? h - 1 - y : x;
				sb.append((img.getRGB(sx, sy) & 0xff) < 128 ? '#' : '.');
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	@Test
	void beanInAWindowTurnsItsBarCode() {
		BarCodeBean bean = bean(BarCodeBean.BAR39, "CODE39");
		Frame frame = new Frame();
		frame.add(bean);
		frame.pack();
		try {
			BufferedImage upright = draw(bean);
			for (int iTurn = 1; iTurn < 4; iTurn++) {
				bean.setBarOrientation(90 * iTurn);
				assertEquals(dark(upright, iTurn), dark(draw(bean), 0), "orientation " + 90 * iTurn);
			}
		} finally {
			frame.dispose();
		}
	}
}
