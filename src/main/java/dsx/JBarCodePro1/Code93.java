/*
 * Draws a Code 93 symbol straight from m_szSym, and Validate only checks that every character is
 * ASCII 0 to 127. GetBarWidth draws a leading pattern and then each character, either directly or
 * as a prefix symbol (table positions 43 to 46) followed by a mapped capital letter. It then adds
 * two weighted mod-47 check symbols and a trailing pattern. Every table position drawn is logged
 * in a check table, so both checks cover the prefixes too. The result is the width summed over all
 * patterns.
 */
package dsx.JBarCodePro1;

import java.awt.Graphics;

public class Code93 extends BaseCode {
	final static short _code93table[] = { 0x114, 0x148, 0x144, 0x142, 0x128,
			0x124, 0x122, 0x150, 0x112, 0x10a, 0x1a8, 0x1a4, 0x1a2, 0x194,
			0x192, 0x18a, 0x168, 0x164, 0x162, 0x134, 0x11a, 0x158, 0x14c,
			0x146, 0x12c, 0x116, 0x1b4, 0x1b2, 0x1ac, 0x1a6, 0x196, 0x19a, 0x16c, 0x166,
			0x136, 0x13a, 0x12e, 0x1D4, 0x1D2, 0x1CA, 0x16E, 0x176, 0x1AE, 0x126,
			0x1DA, 0x1D6, 0x132, 0x15E, 0x2bd };

	/**
	 * Supplement and ratio are disabled; the check option is reported as enabled rather than
	 * merely valid.
	 */
	public int IsPropertyValid(long lPropertyID) {
		if ((lPropertyID == DISPID_SUPPLEMENT) || (lPropertyID == DISPID_RATIO)) {
			return PROP_DISABLED;
		} else if (lPropertyID == DISPID_CHECKENABLE) {
			return PROP_ENABLED;
		} else {
			return PROP_VALID;
		}
	}

	/**
	 * Takes ASCII 0 to 127, the characters the shift codes reach.
	 */
	public boolean Validate() {
		for (int i = 0; i < m_szSym.length(); i++) {
			if (m_szSym.charAt(i) > 127) {
				return false;
			}
		}
		return true;
	}

	public int GetBarWidth(int iModuleWidth, int iHeight, Graphics g, int iLeft,
			int iTop) {
		int iRC;
		int iCnt;
		int iLen = m_szSym.length();
		// Each character logs at most two entries and the checks add two, so (iLen + 2) * 3 slots
		// are enough.
		byte iCheckTable[] = new byte[(iLen + 2) * 3];
		int iCheckIndex = 0;
		iRC = GetSingleWidth((short) 0x15e, 9, iModuleWidth, iHeight, g, iLeft,
				0, iTop, 0);
		char[] charData = new char[iLen];
		m_szSym.getChars(0, iLen, charData, 0);
		for (int i = 0; i < iLen; i++) {
			char ch = charData[i];
			// 255 means no prefix, which holds only for digits, capital letters and space; every
			// other character in 0 to 127 is folded onto a capital letter, so GetIndex never
			// returns -1 here.
			int iIndex = 255;
			// Each branch picks a prefix and a letter; for example 'a' becomes prefix 46 plus 'A',
			// and '$' becomes prefix 45 plus 'D'.
			if (charData[i] == '\000') {
				ch = 'U';
				iIndex = 44;
			} else if ((charData[i] >= 0x01) && (charData[i] < 0x1b)) {
				ch = (char) (ch - 1 + 'A');
				iIndex = 43;
			} else if ((charData[i] >= 0x1b) && (charData[i] < ' ')) {
				ch = (char) (ch - 27 + 'A');
				iIndex = 44;
			} else if (((charData[i] >= '!') && (charData[i] < '0'))
					|| (charData[i] == ':')) {
				ch = (char) (ch - '!' + 'A');
				iIndex = 45;
			} else if ((charData[i] >= ';') && (charData[i] < '@')) {
				ch = (char) (ch - ';' + 'F');
				iIndex = 44;
			} else if (charData[i] == '@') {
				ch = 'V';
				iIndex = 44;
			} else if ((charData[i] >= '[') && (charData[i] < '`')) {
				ch = (char) (ch - '[' + 'K');
				iIndex = 44;
			} else if (charData[i] == '`') {
				ch = 'W';
				iIndex = 44;
			} else if ((charData[i] >= 'a') && (charData[i] <= 'z')) {
				iIndex = 46;
				ch = (char) (ch - 'a' + 'A');
			} else if (charData[i] >= '{') {
				ch = (char) (ch - '{' + 'P');
				iIndex = 44;
			}
			if (iIndex != 255) {
				// The prefix is drawn and logged before its letter, so the check order matches the
				// bar order.
				iRC += GetSingleWidth(_code93table[iIndex], 9, iModuleWidth,
						iHeight, g, iLeft, iRC, iTop, 0);
				iCheckTable[iCheckIndex++] = (byte) iIndex;
			}
			iIndex = GetIndex(ch);
			iCheckTable[iCheckIndex++] = (byte) iIndex;
			iRC += GetSingleWidth(_code93table[iIndex], 9, iModuleWidth,
					iHeight, g, iLeft, iRC, iTop, 0);
		}
		// For "a" the table holds [46, 10], so the first sum is 10*1 + 46*2 = 102, and 102 mod 47
		// = 8.
		int iSum = 0;
		for (iCnt = 0; iCnt < iCheckIndex; iCnt++) {
			// Weights run 1 to 20 from the rightmost symbol and start again, for example [10, 11]
			// gives 11*1 + 10*2 = 31.
			iSum += iCheckTable[iCheckIndex - 1 - iCnt] * (iCnt % 20 + 1);
		}
		iSum %= 47;
		iRC += GetSingleWidth(_code93table[iSum], 9, iModuleWidth, iHeight, g,
				iLeft, iRC, iTop, 0);
		// The first check is logged before the second sum, so [46, 10, 8] gives 8*1 + 10*2 + 46*3
		// = 166, which is 25 mod 47.
		iCheckTable[iCheckIndex++] = (byte) iSum;
		iSum = 0;
		// The second check's weights run 1 to 15.
		for (iCnt = 0; iCnt < iCheckIndex; iCnt++) {
			iSum += iCheckTable[iCheckIndex - 1 - iCnt] * (iCnt % 15 + 1);
		}
		iSum %= 47;
		iRC += GetSingleWidth(_code93table[iSum], 9, iModuleWidth, iHeight, g,
				iLeft, iRC, iTop, 0);
		// The trailing pattern has ten elements, one more than every other pattern here.
		iRC += GetSingleWidth((short) 0x2bd, 10, iModuleWidth, iHeight, g,
				iLeft, iRC, iTop, 0);
		return iRC;
	}

	/**
	 * Maps digits, capital letters and seven symbols to positions 0 to 42; anything else gives -1.
	 */
	protected int GetIndex(char ch) {
		int iIndex = -1;
		if ((ch >= '0') && (ch <= '9')) {
			iIndex = ch - '0';
		} else if ((ch >= 'A') && (ch <= 'Z')) {
			iIndex = 10 + ch - 'A';
		} else if (ch == '-') {
			iIndex = 36;
		} else if (ch == '.') {
			iIndex = 37;
		} else if (ch == ' ') {
			iIndex = 38;
		} else if (ch == '$') {
			iIndex = 39;
		} else if (ch == '/') {
			iIndex = 40;
		} else if (ch == '+') {
			iIndex = 41;
		} else if (ch == '%') {
			iIndex = 42;
		}
		return iIndex;
	}
}
