/*
 * Encodes text as a Code 39 symbol. Validate checks m_szSym and builds archCode from it, wrapped
 * in '*' marks and with an optional mod-43 check character. GetBarWidth then walks archCode to
 * draw the bars and total the width. GetIndex maps each character to its position in _code39table
 * and is shared by both steps. Validate must succeed before GetBarWidth can draw anything;
 * otherwise archCode stays null and the width is 0.
 */
package dsx.JBarCodePro1;

import java.awt.Graphics;

public class Code39 extends BaseCode {
	/**
	 * Each entry's low nine bits, read from the highest, say which of a character's nine
	 * alternating bar and space elements are wide; the index comes from GetIndex.
	 */
	final static short _code39table[] = { 0x34, 0x121, 0x61, 0x160, 0x31, 0x130,
			0x70, 0x25, 0x124, 0x64, 0x109, 0x49, 0x148, 0x19, 0x118, 0x58, 0xd,
			0x10c, 0x4c, 0x1c, 0x103, 0x43, 0x142, 0x13, 0x112, 0x52, 0x7, 0x106,
			0x46, 0x16, 0x181, 0x0c1, 0x1c0, 0x91, 0x190, 0x0D0, 0x85, 0x184,
			0x0C4, 0x0A8, 0x0A2, 0x08A, 0x2A, 0x94 };

	/**
	 * Returns 0-9 for a digit, 10-35 for a capital letter and 36-43 for one of eight symbols, with
	 * '*' at 43; anything else, lowercase letters included, gives -1.
	 */
	protected int GetIndex(char ch) {
		int iIndex = -1;
		if ((ch >= '0') && (ch <= '9')) {
			iIndex = ch - '0';
		} else if ((ch >= 'A') && (ch <= 'Z')) {
			iIndex = ch - 'A' + 10;
		} else {
			switch (ch) {
			case ' ':
				iIndex = 38;
				break;

			case '$':
				iIndex = 39;
				break;

			case '%':
				iIndex = 42;
				break;

			case '+':
				iIndex = 41;
				break;

			case '-':
				iIndex = 36;
				break;

			case '.':
				iIndex = 37;
				break;

			case '/':
				iIndex = 40;
				break;

			case '*':
				iIndex = 43;
				break;
			}
		}
		return iIndex;
	}

	/**
	 * Only the supplement property is turned off; every other property is reported valid.
	 */
	public int IsPropertyValid(long lPropertyID) {
		if (lPropertyID == DISPID_SUPPLEMENT) {
			return PROP_DISABLED;
		} else {
			return PROP_VALID;
		}
	}

	public boolean Validate() {
		int iLen, iRealStart, iRealEnd;
		archCode = null;
		iLen = m_szSym.length();
		if (iLen == 0) {
			return false;
		}
		char[] charData = new char[iLen];
		m_szSym.getChars(0, iLen, charData, 0);
		// A lone '*' or '**' would leave no data once the marks are stripped.
		if ((iLen == 1) && (charData[0] == '*')) {
			return false;
		}
		if ((iLen == 2) && (charData[0] == '*') && (charData[1] == '*')) {
			return false;
		}
		// Trying to check if the user supplied string contains any illegal
		// character
		for (int i = 0; i < iLen; i++) {
			int iVal = GetIndex(charData[i]);
			// '*' is taken only as a leading or trailing mark, which is stripped below.
			if ((iVal < 0) || (iVal > 43)
					|| ((iVal == 43) && (i != 0) && (i != iLen - 1))) {
				return false;
			}
		}
		// At most one leading and one trailing '*' are stripped; iRealStart and iRealEnd bound the
		// real data.
		if (charData[0] == '*') {
			iRealStart = 1;
		} else {
			iRealStart = 0;
		}
		if (charData[iLen - 1] == '*') {
			iRealEnd = iLen - 1;
		} else {
			iRealEnd = iLen;
		}
		// The three spare slots hold the leading '*', an optional check character and the trailing
		// '*'.
		char[] r_text = new char[iLen + 3];
		for (int i = 0; i < iRealEnd - iRealStart; i++) {
			r_text[i + 1] = charData[i + iRealStart];
		}
		r_text[0] = '*';
		int iLoc = iRealEnd - iRealStart;
		if (m_bCheckEnabled) {
			int iCheckVal = 0;
			// The check is the sum of the data's table positions mod 43, mapped back to its
			// character; for "AB", 10 + 11 = 21 gives 'L'.
			for (int j = iRealStart; j < iRealEnd; j++) {
				iCheckVal += GetIndex(charData[j]);
			}
			iCheckVal %= 43;
			if ((iCheckVal >= 0) && (iCheckVal <= 9)) {
				r_text[iLoc + 1] = (char) (iCheckVal + '0');
			} else if ((iCheckVal >= 10) && (iCheckVal <= 35)) {
				r_text[iLoc + 1] = (char) (iCheckVal - 10 + 'A');
			} else if (iCheckVal == 36) {
				r_text[iLoc + 1] = '-';
			} else if (iCheckVal == 37) {
				r_text[iLoc + 1] = '.';
			} else if (iCheckVal == 38) {
				r_text[iLoc + 1] = ' ';
			} else if (iCheckVal == 39) {
				r_text[iLoc + 1] = '$';
			} else if (iCheckVal == 40) {
				r_text[iLoc + 1] = '/';
			} else if (iCheckVal == 41) {
				r_text[iLoc + 1] = '+';
			} else {
				r_text[iLoc + 1] = '%';
			}
			iLoc++;
		}
		r_text[iLoc + 1] = '*';
		// archCode is cut to the used length, for example "*ABL*" with the check on or "*AB*"
		// without.
		archCode = new char[iLoc + 2];
		for (int i = 0; i < iLoc + 2; i++)
			archCode[i] = r_text[i];
		return true;
	}

	public int GetBarWidth(int iModuleWidth, int iHeight, Graphics g, int iLeft,
			int iTop) {
		int iWidth = 0;
		if (archCode == null) {
			return iWidth;
		}
		int iLen = archCode.length;
		for (int i = 0; i < iLen; i++) {
			int iCnt;
			boolean bSet = true;
			int iIndex = GetIndex(archCode[i]);
			// Shifting left by 7 moves bit 8 of the entry to 0x8000, so the nine loop steps read
			// bits 8 down to 0.
			short sTmp = (short) (_code39table[iIndex] << 7);
			for (iCnt = 0; iCnt < 9; iCnt++) {
				int iSubWidth;
				if ((sTmp & 0x8000) != 0) {
					// A wide element is the module width times m_fRatio, truncated; module 2 with
					// ratio 2.5 gives 5.
					iSubWidth = (int) (iModuleWidth * m_fRatio);
				} else {
					iSubWidth = iModuleWidth;
				}
				// Elements alternate starting with a bar, and only bars are drawn; spaces just
				// advance the width.
				if (bSet) {
					DrawRectangle(g, iLeft, iTop, iWidth, iSubWidth, iHeight, 0);
				}
				iWidth += iSubWidth;
				sTmp <<= 1;
				bSet = !bSet;
			}
			// One narrow module follows every character, the last one included.
			iWidth += iModuleWidth;
		}
		return iWidth;
	}
}
