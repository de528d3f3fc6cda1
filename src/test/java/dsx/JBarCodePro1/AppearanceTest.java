/*
 * Tests how a BarCodeBean looks and behaves as a painted component: its setters fire bound
 * property changes, colours and transparency reach the pixels, comment lines and alignment move
 * the drawing, size follows height, quiet zone, ratio and the human-readable line, borders and
 * bearer bars frame the bars, and UPC/EAN supplements read back. Images come from
 * BarCodeReading.draw, which paints the bean at its preferred size, and are checked by pixel, by
 * bar widths or with zxing readers.
 */
package dsx.JBarCodePro1;

import static dsx.JBarCodePro1.BarCodeReading.bean;
import static dsx.JBarCodePro1.BarCodeReading.draw;
import static dsx.JBarCodePro1.BarCodeReading.read;
import static dsx.JBarCodePro1.BarCodeReading.widths;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.oned.Code39Reader;
import com.google.zxing.oned.EAN13Reader;
import com.google.zxing.oned.UPCAReader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class AppearanceTest {

	@Test
	void everySetterFiresItsBoundProperty() {
		BarCodeBean bean = bean(BarCodeBean.BAR39, "CODE39");
		List<String> names = new ArrayList<>();
		bean.addPropertyChangeListener(e -> names.add(e.getPropertyName()));
		bean.setBackground(Color.yellow);
		bean.setForeground(Color.blue);
		bean.setBarMessage("CODE 39");
		bean.setBarTopComment("top");
		bean.setBarBottomComment("bottom");
		bean.setBarHeight((short) 50);
		bean.setBarQuietZone((short) 30);
		bean.setBarRatio(2.5f);
		bean.setBarHRFont(new Font("Dialog", Font.BOLD, 14));
		bean.setBarTopCommentFont(new Font("Dialog", Font.BOLD, 14));
		bean.setBarBottomCommentFont(new Font("Dialog", Font.BOLD, 14));
		bean.setBarOrientation(BarCodeBean.ORIENT180);
		bean.setBarTransparent(false);
		bean.setBarCheckEnable(true);
		bean.setBarHRDisplay(false);
		bean.setBarBorderStyle(BarCodeBean.BORDERNSOLIDLINE);
		bean.setBarCommentAlignStyle(BarCodeBean.ALIGNLEFT);
		bean.setBarNarrowWidth((short) 3);
		bean.setBarBearerMode(true);
		bean.setBarSymbology(BarCodeBean.BAREAN13);
		bean.setBarSupplement("12");
		bean.setBarSymbology(BarCodeBean.BAR128);
		bean.setBar128Type(BarCodeBean.CODE128B);
		// The listener records names in call order, so the list holds one event for each setter
		// call, and setting the symbology twice gives BarSymbology twice; the supplement is set
		// while EAN 13 is the symbology.
		assertEquals(Arrays.asList("Background", "Foreground", "BarMessage", "BarTopComment",
				"BarBottomComment", "BarHeight", "BarQuietZone", "BarRatio", "BarHRFont",
				"BarTopCommentFont", "BarBottomCommentFont", "BarOrientation", "BarTransparent",
				"BarCheckEnable", "BarHRDisplay", "BarBorderStyle", "BarCommentAlignStyle",
				"BarNarrowWidth", "BarBearerMode", "BarSymbology", "BarSupplement", "BarSymbology",
				"Bar128Type"), names);
	}

	/**
	 * Returns the leftmost x in rows y0 to y1-1 whose green channel is below 128, or the image
	 * width if there is none; the inner loop stops at the best x found so far, so later rows only
	 * look further left.
	 */
	static int firstDark(BufferedImage img, int y0, int y1) {
		int iFirst = img.getWidth();
		for (int y = y0; y < y1; y++)
			for (int x = 0; x < iFirst; x++)
				if ((img.getRGB(x, y) >> 8 & 0xff) < 128)
					iFirst = x;
		return iFirst;
	}

	@Test
	void coloursAndTransparency() throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BAR39, "CODE39");
		bean.setForeground(Color.blue);
		BufferedImage img = draw(bean);
		int y = img.getHeight() / 2;
		// Blue has a green channel of 0, so firstDark finds the first bar on the middle row, and
		// that pixel must be exactly the foreground colour.
		assertEquals(Color.blue.getRGB(), img.getRGB(firstDark(img, y, y + 1), y));
		assertEquals("CODE39", read(img, new Code39Reader()).getText());
		// a transparent bean leaves what is under it, an opaque one fills its frame
		bean.setBackground(Color.yellow);
		// Each pass refills the image red first, so pixel (5,5) shows red only if paint left the
		// background alone, and yellow if it filled it.
		for (boolean bTransparent : new boolean[] { true, false }) {
			bean.setBarTransparent(bTransparent);
			Graphics g = img.getGraphics();
			g.setColor(Color.red);
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			bean.paint(g);
			assertEquals(bTransparent ? Color.red.getRGB() : Color.yellow.getRGB(), img.getRGB(5, 5));
		}
	}

	@Test
	void commentsTakeALineEachAndFollowTheirAlignment() throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BAR39, "CODE39");
		bean.setBarTopComment("one");
		int iOneLine = bean.getPreferredSize().height;
		bean.setBarTopComment("one\ntwo");
		// The height one extra line adds; three lines must then measure one line plus two of
		// these.
		int iLine = bean.getPreferredSize().height - iOneLine;
		bean.setBarTopComment("one\ntwo\nthree");
		assertEquals(iOneLine + 2 * iLine, bean.getPreferredSize().height);
		bean.setBarBottomComment("four\nfive");
		// Two bottom lines add two more line heights, so top and bottom comments grow the bean
		// alike.
		assertEquals(iOneLine + 4 * iLine, bean.getPreferredSize().height);
		assertEquals("CODE39", read(bean, new Code39Reader()));

		bean.setBarTopComment("x");
		int[] x = new int[3];
		for (int iAlign : new int[] { BarCodeBean.ALIGNLEFT, BarCodeBean.ALIGNCENTER, BarCodeBean.ALIGNRIGHT }) {
			bean.setBarCommentAlignStyle(iAlign);
			// Rows 0 to 19 are searched for the top comment "x"; index 0, 1 and 2 hold the left,
			// centre and right result.
			x[iAlign == BarCodeBean.ALIGNLEFT ? 0 : iAlign == BarCodeBean.ALIGNCENTER ? 1 : 2] = firstDark(draw(bean), 0, 20);
		}
		// A left-aligned comment starts right after the quiet zone.
		assertEquals(bean.getBarQuietZone(), x[0]);
		assertTrue(x[0] < x[1] && x[1] < x[2], Arrays.toString(x));
		// another symbology keeps the alignment and the hidden human-readable line
		bean.setBarHRDisplay(false);
		bean.setBarSymbology(BarCodeBean.BAR93);
		assertEquals(BarCodeBean.ALIGNRIGHT, bean.getBarCommentAlignStyle());
		assertFalse(bean.getBarHRDisplay());
	}

	/**
	 * Draws a bare symbol into a 300 by 150 rectangle at x on a 400-wide white image, so a shift
	 * of 40 still fits.
	 */
	static BufferedImage drawAt(BaseCode code, int x) {
		BufferedImage img = new BufferedImage(400, 150, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 400, 150);
		code.Draw(g, x, 0, 300, 150);
		g.dispose();
		return img;
	}

	@Test
	void symbolDrawnOnItsOwnKeepsToItsRectangleInEveryUnit() {
		Code39 code = new Code39();
		code.SetCode("CODE39");
		BufferedImage img = drawAt(code, 0);
		// Moving the rectangle 40 pixels right moves the first bar exactly 40 pixels.
		assertEquals(firstDark(img, 0, 150) + 40, firstDark(drawAt(code, 40), 0, 150));
		// in mils the same bar code is drawn
		code.SetUnit(0);
		assertEquals(OrientationTest.dark(img, 0), OrientationTest.dark(drawAt(code, 0), 0));
	}

	@Test
	void sizeFollowsHeightQuietZoneRatioAndHumanReadableLine() {
		BarCodeBean bean = bean(BarCodeBean.BAR39, "C");
		Dimension size = bean.getPreferredSize();
		bean.setBarHeight((short) (bean.getBarHeight() + 20));
		bean.setBarQuietZone((short) (bean.getBarQuietZone() + 10));
		// Height plus 20 adds 20 to the height, while quiet zone plus 10 adds 20 to the width, one
		// zone on each side.
		assertEquals(new Dimension(size.width + 20, size.height + 20), bean.getPreferredSize());
		bean.setBarRatio(2.5f);
		// With ratio 2.5 and a narrow width of 2, a wide element is 5 pixels, and widths divides
		// it by 2 to give 2, so the start character reads 1,2,1,1,2,1,2,1,1.
		assertTrue(widths(bean).startsWith("121121211"), widths(bean));
		int iHeight = bean.getPreferredSize().height;
		bean.setBarHRDisplay(false);
		assertTrue(bean.getPreferredSize().height < iHeight);
	}

	@Test
	void bordersAndBearerBarsFrameTheBars() {
		BarCodeBean bean = bean(BarCodeBean.BARIN25, "123456");
		assertTrue(widths(bean).startsWith("1111"), widths(bean));
		bean.setBarBearerMode(true);
		// Bearer mode makes the first dark run at least three narrow widths wide, where before
		// four narrow elements came first.
		assertTrue(widths(bean).startsWith("3"), widths(bean));
		bean.setBarBorderStyle(BarCodeBean.BORDERWSOLIDLINE);
		BufferedImage img = draw(bean);
		int y = img.getHeight() / 2;
		// A wide solid border puts black in the three leftmost pixels of the middle row and the
		// three top pixels of the middle column.
		for (int x = 0; x < 3; x++) {
			assertEquals(Color.black.getRGB(), img.getRGB(x, y));
			assertEquals(Color.black.getRGB(), img.getRGB(img.getWidth() / 2, x));
		}
	}

	@Test
	void upcEanSupplementsOfTwoAndFiveDigits() throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BAREAN13, "400638133393");
		bean.setBarSupplement("12");
		Result result = read(draw(bean), new EAN13Reader());
		assertEquals("12", result.getResultMetadata().get(ResultMetadataType.UPC_EAN_EXTENSION));
		bean = bean(BarCodeBean.BARUPCA, "03600029145");
		bean.setBarSupplement("52495");
		result = read(draw(bean), new UPCAReader());
		// The 11 digits given come back with a twelfth digit, 2, added by the bean.
		assertEquals("036000291452", result.getText());
		assertEquals("52495", result.getResultMetadata().get(ResultMetadataType.UPC_EAN_EXTENSION));
	}
}
