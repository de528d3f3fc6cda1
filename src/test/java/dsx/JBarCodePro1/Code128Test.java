package dsx.JBarCodePro1;

import static dsx.JBarCodePro1.BarCodeReading.bean;
import static dsx.JBarCodePro1.BarCodeReading.read;
import static dsx.JBarCodePro1.BarCodeReading.widths;
import static dsx.JBarCodePro1.SymbologyTest.assertInvalid;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.zxing.DecodeHintType;
import com.google.zxing.oned.Code128Reader;

import org.junit.jupiter.api.Test;

class Code128Test {

	static String read128(BarCodeBean bean) throws Exception {
		return read(bean, new Code128Reader(), DecodeHintType.ASSUME_GS1);
	}

	@Test
	void code128ChangesSetsWhereTheDataNeeds() throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BAR128, "Hello 128!");
		assertEquals("Hello 128!", read128(bean));
		bean.setBarMessage("AB1234567890cd\t");
		assertEquals("AB1234567890cd\t", read128(bean));
		bean.setBarMessage("1234\u0001\u0002a");
		assertEquals("1234\u0001\u0002a", read128(bean));
	}

	@Test
	void startTypeIsTheUsersChoice() throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BAR128, "ABC\t12");
		assertEquals(BarCodeBean.CODE128AUTO, bean.getBar128Type());
		bean.setBar128Type(BarCodeBean.CODE128A);
		assertEquals(BarCodeBean.CODE128A, bean.getBar128Type());
		assertEquals("ABC\t12", read128(bean));
		assertEquals("211412", widths(bean).substring(0, 6));
		bean.setBarMessage("12345678");
		bean.setBar128Type(BarCodeBean.CODE128B);
		assertEquals("12345678", read128(bean));
		assertEquals("211214", widths(bean).substring(0, 6));
		bean.setBarMessage("12ab");
		bean.setBar128Type(BarCodeBean.CODE128C);
		assertEquals("12ab", read128(bean));
		assertEquals("211232", widths(bean).substring(0, 6));
	}

	@Test
	void ean128ChecksItsApplicationIdentifiers() throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BAREAN128, "0112345678901231");
		assertEquals("]C10112345678901231", read128(bean));
		bean.setBarMessage("011234567890123");
		assertEquals("]C10112345678901231", read128(bean));
		bean.setBarMessage("10ABC\u00860112345678901231");
		assertEquals("]C110ABC\u001d0112345678901231", read128(bean));
		bean.setBarMessage("0112345678901234");
		assertInvalid(bean);
		bean.setBarMessage("011234567890123410ABC");
		assertInvalid(bean);
	}

	@Test
	void hibcLic128() throws Exception {
		BarCodeBean bean = bean(BarCodeBean.BARHIBCLIC128, "+A123BJC5D6E7");
		bean.setBarCheckEnable(true);
		assertEquals("+A123BJC5D6E7F", read128(bean));
	}

	@Test
	void hibcEanUcc128() throws Exception {
		assertEquals("]C10112345678901231", read128(bean(BarCodeBean.BARHIBCEAN128, "(01)12345678901231")));
	}
}
