/*
 * Checks each symbology the bean draws by reading the result back. Symbologies that a ZXing
 * one-dimensional reader handles go through read with that reader, and the decoded text, check
 * characters included, is compared with the expected string. Code 11 and MSI are decoded here from
 * the element widths that widths gives. Messages a symbology cannot take must draw exactly the
 * picture that assertInvalid builds.
 */
package dsx.JBarCodePro1;

import static dsx.JBarCodePro1.BarCodeReading.bean;
import static dsx.JBarCodePro1.BarCodeReading.draw;
import static dsx.JBarCodePro1.BarCodeReading.widths;
import static dsx.JBarCodePro1.BarCodeReading.read;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.zxing.oned.CodaBarReader;
import com.google.zxing.oned.Code39Reader;
import com.google.zxing.oned.Code93Reader;
import com.google.zxing.oned.EAN13Reader;
import com.google.zxing.oned.EAN8Reader;
import com.google.zxing.oned.ITFReader;
import com.google.zxing.oned.UPCAReader;
import com.google.zxing.oned.UPCEReader;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SymbologyTest {

	/** Code 11 characters by their five elements, as the symbology defines them. */
	static final String[] CODE11 = { "11113", "31113", "13113", "33111", "11313", "31311",
			"13311", "11133", "31131", "31111", "11311", "11331" };

	static String readCode11(BarCodeBean bean) {
		// Each character is five elements plus a one-wide gap, except the last, which has no gap;
		// appending "1" makes the length a multiple of six. For example, ten characters give 59
		// elements, padded to 60, so the last step of six stays in range.
		String szElements = widths(bean) + "1";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < szElements.length(); i += 6)
			sb.append("0123456789-S".charAt(Arrays.asList(CODE11).indexOf(szElements.substring(i, i + 5))));
		return sb.toString();
	}

	/** MSI: a wide bar and narrow space start it, each bit is a bar and a space, "131" stops it. */
	static String readMSI(BarCodeBean bean) {
		String szElements = widths(bean);
		// Checks the start and the stop first; the digits lie between them.
		assertEquals("31", szElements.substring(0, 2));
		assertEquals("131", szElements.substring(szElements.length() - 3));
		StringBuilder sb = new StringBuilder();
		for (int i = 2; i < szElements.length() - 3; i += 8) {
			int iDigit = 0;
			for (int j = 0; j < 8; j += 2)
				iDigit = iDigit * 2 + (szElements.startsWith("31", i + j) ? 1 : 0);
			sb.append(iDigit);
		}
		return sb.toString();
	}

	@Test
	void code11DrawsTwoCheckCharacters() {
		// The two check characters are 5 and 2, placed after the message and before the stop.
		assertEquals("S123-4552S", readCode11(bean(BarCodeBean.BAR11, "123-45")));
	}

	@Test
	void msiAppendsItsMod10CheckDigit() {
		// For 1234 the check digit is 4: counting from the right, 4 and 2 are doubled to 8 and 4
		// while 3 and 1 stay, the digit sums add to 16, and 10 minus its last digit 6 gives 4; for
		// "7", the doubled 14 sums to 5, which gives 5.
		assertEquals("12344", readMSI(bean(BarCodeBean.BARMSI, "1234")));
		// one or two digits, and a doubled number of more than eight digits, with and without a
		// carry out of its lower eight
		assertEquals("75", readMSI(bean(BarCodeBean.BARMSI, "7")));
		assertEquals("125", readMSI(bean(BarCodeBean.BARMSI, "12")));
		assertEquals("123456789012345671", readMSI(bean(BarCodeBean.BARMSI, "12345678901234567")));
		assertEquals("987654321098765438", readMSI(bean(BarCodeBean.BARMSI, "98765432109876543")));
	}

	@Test
	void codabarAddsItsCheckCharacter() throws Exception {
		BarCodeBean bean = bean(BarCodeBean.CODABAR, "A40156B");
		assertEquals("40156", read(bean, new CodaBarReader()));
		bean.setBarCheckEnable(true);
		// With checking on, the decoded text gains the check character '+' after the data.
		assertEquals("40156+", read(bean, new CodaBarReader()));
	}

	@Test
	void code39AddsItsCheckCharacter() throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BAR39, "CODE39");
		assertEquals("CODE39", read(bean, new Code39Reader()));
		bean.setBarCheckEnable(true);
		// The Code 39 values of C, O, D, E, 3 and 9 are 12, 24, 13, 14, 3 and 9; they sum to 75,
		// and 75 mod 43 is 32, the value of W.
		assertEquals("CODE39W", read(bean, new Code39Reader()));
	}

	@Test
	void extendedCode39TakesFullAscii() throws Exception {
		// The reader runs in extended mode, so the full-ASCII pairs decode back to lower-case
		// letters and punctuation.
		assertEquals("Hello, World!", read(bean(BarCodeBean.EXTBAR39, "Hello, World!"), new Code39Reader(false, true)));
	}

	@Test
	void code93ChecksWeightInCycles() throws Exception {
		// 15 symbols and more: the weights start again after 20 and 15
		assertEquals("Hello,World!", read(bean(BarCodeBean.BAR93, "Hello,World!"), new Code93Reader()));
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ",
				read(bean(BarCodeBean.BAR93, "ABCDEFGHIJKLMNOPQRSTUVWXYZ"), new Code93Reader()));
	}

	@Test
	void upcAAndUpcE() throws Exception {
		assertEquals("036000291452", read(bean(BarCodeBean.BARUPCA, "03600029145"), new UPCAReader()));
		// the UPC-E check digit is that of the UPC-A number it stands for, whichever last digit
		assertEquals("01234565", read(bean(BarCodeBean.BARUPCE, "0123456"), new UPCEReader()));
		assertEquals("04252614", read(bean(BarCodeBean.BARUPCE, "0425261"), new UPCEReader()));
		assertEquals("06543236", read(bean(BarCodeBean.BARUPCE, "0654323"), new UPCEReader()));
		assertEquals("01234543", read(bean(BarCodeBean.BARUPCE, "0123454"), new UPCEReader()));
		// An eight-digit message is accepted when its last digit is the right check digit;
		// 04252615 ends with a wrong one and draws "Message Invalid".
		assertEquals("04252614", read(bean(BarCodeBean.BARUPCE, "04252614"), new UPCEReader()));
		assertInvalid(bean(BarCodeBean.BARUPCE, "04252615"));
	}

	@Test
	void ean13AndJan13() throws Exception {
		// With weights 1 and 3 alternating from the left, 590123412345 sums to 83, so the check
		// digit is 10 minus 3, which is 7.
		assertEquals("5901234123457", read(bean(BarCodeBean.BAREAN13, "590123412345"), new EAN13Reader()));
		assertEquals("4912345678904", read(bean(BarCodeBean.BARJAN13, "491234567890"), new EAN13Reader()));
		// The digits accepted as EAN-13 draw "Message Invalid" as JAN-13, while the accepted
		// JAN-13 message starts with 49.
		assertInvalid(bean(BarCodeBean.BARJAN13, "590123412345"));
	}

	@Test
	void ean8AndJan8() throws Exception {
		assertEquals("90311017", read(bean(BarCodeBean.BAREAN8, "9031101"), new EAN8Reader()));
		assertEquals("49123456", read(bean(BarCodeBean.BARJAN8, "4912345"), new EAN8Reader()));
	}

	@Test
	void hibcLic39FramesItsDataWithStartAndStop() throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BARHIBCLIC39, "+A123BJC5D6E7");
		bean.setBarCheckEnable(true);
		// F is the check character after the data, and it appears in the text because checking is
		// enabled.
		assertEquals("+A123BJC5D6E7F", read(bean, new Code39Reader()));
	}

	@Test
	void interleaved2of5AndHibc25() throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BARIN25, "123456");
		assertEquals("123456", read(bean, new ITFReader()));
		// an odd count gets its check digit, an even one a leading zero as well
		bean.setBarMessage("1234567");
		bean.setBarCheckEnable(true);
		// Weighting digits by 3 and 1 alternately from the right, 1234567 sums to 60, so the check
		// digit is 0 and the count becomes an even eight.
		assertEquals("12345670", read(bean, new ITFReader()));
		bean.setBarMessage("123456");
		// Six digits plus a check digit would make an odd count, so a leading zero is added;
		// 0123456 sums to 45, which gives a check digit of 5.
		assertEquals("01234565", read(bean, new ITFReader()));
		assertEquals("12345678901231", read(bean(BarCodeBean.BARHIBCIN25, "1234567890123"), new ITFReader()));
		// Fourteen digits draw "Message Invalid", while the thirteen above gain a check digit.
		assertInvalid(bean(BarCodeBean.BARHIBCIN25, "12345678901234"));
	}

	@Test
	void messageASymbologyCannotTakeDrawsMessageInvalid() {
		assertInvalid(bean(BarCodeBean.BAR39, "code39"));
		assertInvalid(bean(BarCodeBean.BAREAN13, "40063813339"));
		assertInvalid(bean(BarCodeBean.CODABAR, "A12"));
		// characters past ASCII
		for (int iSymbol : new int[] { BarCodeBean.EXTBAR39, BarCodeBean.BAR93, BarCodeBean.BAREAN128, BarCodeBean.BARHIBCEAN128 })
			assertInvalid(bean(iSymbol, "10caf\u00e9"));
	}

	static void assertInvalid(BarCodeBean bean) {
		BufferedImage drawn = draw(bean);
		// Builds the expected picture on a fresh image of the drawn size: a background fill, then
		// "Message Invalid" in the foreground colour at (10, 20).
		BufferedImage expected = new BufferedImage(drawn.getWidth(), drawn.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = expected.getGraphics();
		g.setColor(bean.getBackground());
		g.fillRect(0, 0, drawn.getWidth(), drawn.getHeight());
		g.setColor(bean.getForeground());
		g.drawString("Message Invalid", 10, 20);
		g.dispose();
		// Comparing the raw int banks requires draw to return a TYPE_INT_RGB image, since any
		// other raster makes the cast throw; the text must also render pixel for pixel the same.
		assertArrayEquals(((DataBufferInt) expected.getRaster().getDataBuffer()).getData(),
				((DataBufferInt) drawn.getRaster().getDataBuffer()).getData());
	}
}
