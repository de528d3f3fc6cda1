package dsx.JBarCodePro1;

import java.awt.Graphics;

/**
 * Start set, data and check character of a Code 128 symbol, drawn from eleven-module patterns.
 */
public class Code128 extends BaseCode {
	/**
	 * Eleven modules per symbol value 0-102, a set bit being a bar; 103-105 are the start
	 * characters of sets A, B and C, and 0x18eb is the 13-module stop.
	 */
	final static short _code128table[] = { 0x6cc, 0x66c, 0x666, 0x498, 0x48c,
			0x44c, 0x4c8, 0x4c4, 0x464, 0x648, 0x644, 0x624, 0x59c, 0x4dc,
			0x4ce, 0x5cc, 0x4ec, 0x4e6, 0x672, 0x65c, 0x64e, 0x6e4, 0x674,
			0x76e, 0x74c, 0x72c, 0x726, 0x764, 0x734, 0x732, 0x6d8, 0x6c6,
			0x636, 0x518, 0x458, 0x446, 0x588, 0x468, 0x462, 0x688, 0x628,
			0x622, 0x5b8, 0x58e, 0x46e, 0x5d8, 0x5c6, 0x476, 0x776, 0x68e,
			0x62e, 0x6e8, 0x6e2, 0x6ee, 0x758, 0x746, 0x716, 0x768, 0x762,
			0x71a, 0x77a, 0x642, 0x78a, 0x530, 0x50c, 0x4b0, 0x486, 0x42c,
			0x426, 0x590, 0x584, 0x4d0, 0x4c2, 0x434, 0x432, 0x612, 0x650,
			0x7ba, 0x614, 0x47a, 0x53c, 0x4bc, 0x49e, 0x5e4, 0x4f4, 0x4f2,
			0x7a4, 0x794, 0x792, 0x6de, 0x6f6, 0x7b6, 0x578, 0x51e, 0x45e,
			0x5e8, 0x5e2, 0x7a8, 0x7a2, 0x5de, 0x5ee, 0x75e, 0x7ae, 0x684,
			0x690, 0x69c, 0x18eb };

	/**
	 * The start type the user chose: 0, 1 or 2 for set A, B or C, 3 to pick it from the data.
	 */
	protected int m_iSetType;

	/**
	 * The set the symbol really starts in, 0, 1 or 2.
	 */
	protected int m_iStartType;

	/**
	 * Count of the values GetCombinedIndex returned.
	 */
	protected int m_iInfoIndex;

	/**
	 * The start set is picked from the data until SetStartType chooses one; 1 holds only until
	 * Validate runs.
	 */
	public Code128() {
		m_iSetType = 3;
		m_iStartType = 1;
	}

	public int GetStartType() {
		return m_iSetType;
	}

	public void SetStartType(int iType) {
		m_iSetType = iType;
		// The stored message is set again, so the symbol follows the new start type at once.
		SetCode(m_szOrgMessage);
	}

	public int IsPropertyValid(long lPropertyID) {
		if ((lPropertyID == DISPID_SUPPLEMENT) || (lPropertyID == DISPID_RATIO)) {
			return PROP_DISABLED;
		} else {
			return PROP_VALID;
		}
	}

	/**
	 * Takes ASCII 0 to 127 and FNC1, the character 0x86.
	 */
	public boolean Validate() {
		int iLen = m_szSym.length();
		for (int i = 0; i < iLen; i++) {
			char ch = m_szSym.charAt(i);
			if ((ch > 127) && (ch != 0x86)) {
				return false;
			}
		}
		// Only 0 to 2 forces a set; any other value, not just 3, picks the set from the data.
		if ((m_iSetType >= 0) && (m_iSetType <= 2)) {
			m_iStartType = m_iSetType;
		} else {
			GetDefaultType();
		}
		return true;
	}

	/**
	 * Set C for a leading run of four digits or a message of digits only, set A for a leading
	 * control character, else set B.
	 */
	protected void GetDefaultType() {
		int iLen = m_szSym.length();
		char[] charData = new char[iLen];
		m_szSym.getChars(0, iLen, charData, 0);
		int iDigits = CountDigits(charData, 0);
		// For example "1234AB" and "12" start in set C, "123A" does not.
		if ((iDigits >= 4) || ((iDigits >= 2) && (iDigits == iLen))) {
			m_iStartType = 2;
		} else if ((iLen > 0) && (charData[0] < ' ')) {
			m_iStartType = 0;
		} else {
			m_iStartType = 1;
		}
	}

	protected int CountDigits(char[] charData, int iStart) {
		int i = iStart;
		while ((i < charData.length) && (charData[i] >= '0') && (charData[i] <= '9')) {
			i++;
		}
		return i - iStart;
	}

	/**
	 * Set A holds ASCII 0 to 95 and set B ASCII 32 to 127; both give a character the same value,
	 * control characters following the printable ones.
	 */
	protected boolean IsInSet(char ch, int iSet) {
		return (iSet == 0) ? (ch < 96) : (ch >= ' ');
	}

	/**
	 * Symbol values of m_szSym from m_iStartType on, without start, check and stop characters.
	 * An even run of four or more digits changes to set C, and set C is left for A before a
	 * control character, else for B. A character of the other set of A and B is shifted when
	 * the next one is not of that set too, else the set changes.
	 */
	public byte[] GetCombinedIndex() {
		int iLen = m_szSym.length();
		char[] charData = new char[iLen];
		m_szSym.getChars(0, iLen, charData, 0);
		// A character takes at most two values, a set change or shift and then its value, so 2 *
		// iLen is enough. Only the first m_iInfoIndex entries are used.
		byte[] r_text = new byte[iLen * 2 + 2];
		int iSet = m_iStartType;
		m_iInfoIndex = 0;
		int i = 0;
		while (i < iLen) {
			char ch = charData[i];
			int iDigits = CountDigits(charData, i);
			// FNC1 is value 102 in every set.
			if (ch == 0x86) {
				r_text[m_iInfoIndex++] = 102;
				i++;
			} else if (iSet == 2) {
				if (iDigits >= 2) {
					// Two digits make one value, "42" giving 42. iDigits >= 2 ensures charData[i +
					// 1] exists.
					r_text[m_iInfoIndex++] = (byte) ((ch - '0') * 10 + (charData[i + 1] - '0'));
					i += 2;
				} else {
					// In set C, 101 changes to set A and 100 to set B.
					iSet = (ch < ' ') ? 0 : 1;
					r_text[m_iInfoIndex++] = (byte) ((iSet == 0) ? 101 : 100);
				}
			} else if ((iDigits >= 4) && (iDigits % 2 == 0)) {
				r_text[m_iInfoIndex++] = 99;
				iSet = 2;
			} else if (IsInSet(ch, iSet)) {
				// A control character has value ch + 64, tab giving 73; others have ch - 32, 'A'
				// giving 33.
				r_text[m_iInfoIndex++] = (byte) ((ch < ' ') ? ch + 64 : ch - ' ');
				i++;
			} else if ((i + 1 < iLen) && !IsInSet(charData[i + 1], iSet)) {
				iSet = 1 - iSet;
				r_text[m_iInfoIndex++] = (byte) ((iSet == 0) ? 101 : 100);
			} else {
				// Value 98 shifts only the next character into the other set.
				r_text[m_iInfoIndex++] = 98;
				r_text[m_iInfoIndex++] = (byte) ((ch < ' ') ? ch + 64 : ch - ' ');
				i++;
			}
		}
		return r_text;
	}

	public int GetBarWidth(int iModuleWidth, int iHeight, Graphics g, int iLeft,
			int iTop) {
		byte[] r_text = GetCombinedIndex();
		return GetBarWidth(r_text, m_iInfoIndex, iModuleWidth, iHeight, g, iLeft, iTop);
	}

	/**
	 * Draws the start character, the iCount values and the modulo 103 check character, in which
	 * each value is weighted by its position, then the stop pattern.
	 */
	public int GetBarWidth(byte[] r_text, int iCount, int iModuleWidth, int iHeight,
			Graphics g, int iLeft, int iTop) {
		// The start value counts once with weight 1. With start B (104) and values 33 and 34 the
		// sum is 104 + 33 + 68 = 205, and 205 % 103 = 102.
		int iSum = 103 + m_iStartType;
		// iRC is the width drawn so far and the x offset of the next character.
		int iRC = GetSingleWidth(_code128table[iSum], 11, iModuleWidth, iHeight, g,
				iLeft, 0, iTop, 0);
		for (int i = 0; i < iCount; i++) {
			iRC += GetSingleWidth(_code128table[r_text[i]], 11, iModuleWidth,
					iHeight, g, iLeft, iRC, iTop, 0);
			iSum += r_text[i] * (i + 1);
		}
		iRC += GetSingleWidth(_code128table[iSum % 103], 11, iModuleWidth,
				iHeight, g, iLeft, iRC, iTop, 0);
		// The stop pattern has 13 modules, the others 11.
		iRC += GetSingleWidth(_code128table[106], 13, iModuleWidth, iHeight, g,
				iLeft, iRC, iTop, 0);
		return iRC;
	}
}
