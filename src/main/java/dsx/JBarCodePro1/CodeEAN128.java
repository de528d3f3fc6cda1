/*
 * Checks and builds an EAN-128 message from m_szOrgMessage, whose fields are split by characters
 * whose low byte is 0x86. Validate copies each field into a working buffer and calls ValidateID at
 * every separator and at the end. ValidateID either picks a fixed length from the field's leading
 * identifier and hands off to ValidateDigits, or treats the field as variable length. Both helpers
 * may append a check digit at m_iCurEndIndex, the shared write position, so it is reset before
 * each pass. The result becomes m_szSym and m_szHRMessage, and GetBarWidth puts value 102 before
 * the combined index chain and draws through Code128.
 */
package dsx.JBarCodePro1;

import java.awt.Graphics;

public class CodeEAN128 extends Code128 {
	/**
	 * Set by ValidateID when the latest field has no known identifier, which tells Validate to
	 * keep the separator.
	 */
	protected boolean m_bVariableID;

	/**
	 * Symbol length after validation.
	 */
	protected int m_iLen;

	/**
	 * Next free slot in the working buffer; everything before it is the message so far.
	 */
	protected int m_iCurEndIndex;

	public boolean ValidateID(int iStart, char[] charData) {
		m_bVariableID = false;
		// The length passed on includes the two identifier digits, so a field starting with 1 and
		// a nonzero digit is 8 characters in all.
		if ((charData[iStart] == '1')
				&& ((charData[iStart + 1] >= '1') && (charData[iStart + 1] <= '9'))) {
			return ValidateDigits(iStart, charData, 8);
		} else if ((charData[iStart] == '3')
				&& ((charData[iStart + 1] >= '1') && (charData[iStart + 1] <= '6'))) {
			// Weight related information
			return ValidateDigits(iStart, charData, 10);
		} else if ((charData[iStart] == '4') && (charData[iStart + 1] == '1')) {
			// Geographic location
			return ValidateDigits(iStart, charData, 6);
		} else if (charData[iStart] == '0') {
			// Now we're handling 00-04
			int iLen = -1;
			if (charData[iStart + 1] == '0') {
				iLen = 20;
			} else if (charData[iStart + 1] == '1') {
				iLen = 16;
			} else if (charData[iStart + 1] == '2') {
				iLen = 18;
			} else if ((charData[iStart + 1] == '3')
					|| (charData[iStart + 1] == '4')) {
				iLen = 8;
			}
			if (iLen > 0) {
				return ValidateDigits(iStart, charData, iLen);
			}
		} else if (charData[iStart] == '2') {
			if (charData[iStart + 1] == '0') {
				return ValidateDigits(iStart, charData, 4);
			}
		} else if (Charcmp(charData, iStart, "8001", 0) == 0) {
			return ValidateDigits(iStart, charData, 18);
		}
		// An empty field, as after a trailing separator, is accepted unchanged; any other field is
		// treated as variable length.
		if (iStart == m_iCurEndIndex) {
			return true;
		} else {
			m_bVariableID = true;
			HandleUnknownID(iStart, charData);
		}
		return true;
	}

	protected void HandleUnknownID(int iStart, char[] charData) {
		if (m_bCheckEnabled) {
			// With checks on, an EAN check over the whole field, identifier included, is written
			// at the write position.
			char ch = GetEANCheck(new String(charData, iStart, m_iCurEndIndex
					- iStart), m_iCurEndIndex - iStart, "");//$NON-NLS-1$
			charData[m_iCurEndIndex] = ch;
			m_iCurEndIndex++;
		}
	}

	protected boolean ValidateDigits(int iStart, char[] charData, int iLen) {
		// A 00 or 01 field exactly one short gets its check digit appended; for 01 (length 16)
		// with 15 characters, the check is taken over the 13 digits after the identifier and
		// becomes the 16th.
		if (m_iCurEndIndex - iStart < iLen) {
			if ((charData[iStart] == '0')
					&& ((charData[iStart + 1] == '1') || (charData[iStart + 1] == '0'))
					&& (m_iCurEndIndex - iStart == iLen - 1)) {
				char ch = GetEANCheck(new String(charData, iStart + 2,
						iLen - 3), iLen - 3, "");//$NON-NLS-1$
				charData[m_iCurEndIndex] = ch;
				m_iCurEndIndex++;
				return true;
			} else {
				return false;
			}
		} else if (m_iCurEndIndex - iStart == iLen) {
			// At the exact length, a 00 or 01 field's last digit must equal the computed check;
			// other identifiers pass without a check.
			if ((charData[iStart] == '0')
					&& ((charData[iStart + 1] == '1') || (charData[iStart + 1] == '0'))) {
				char ch = GetEANCheck(new String(charData, iStart + 2,
						iLen - 3), iLen - 3, "");//$NON-NLS-1$
				if (ch != charData[m_iCurEndIndex - 1]) {
					return false;
				}
				return true;
			} else {
				return true;
			}
		} else {
			// Longer than the fixed length, so the rest starts another identifier and is validated
			// recursively, once a 00 or 01 field's own check digit is verified.
			if ((charData[iStart] == '0')
					&& ((charData[iStart + 1] == '1') || (charData[iStart + 1] == '0'))
					&& (GetEANCheck(new String(charData, iStart + 2, iLen - 3), iLen - 3, "") != charData[iStart + iLen - 1])) {//$NON-NLS-1$
				return false;
			}
			return ValidateID(iStart + iLen, charData);
		}
	}

	public int IsPropertyValid(long lPropertyID) {
		if ((lPropertyID == DISPID_SUPPLEMENT) || (lPropertyID == DISPID_RATIO)) {
			return PROP_DISABLED;
		} else {
			return PROP_VALID;
		}
	}

	public boolean Validate() {
		int i;

		int iLen = m_szOrgMessage.length();
		if (iLen <= 1) {
			return false;
		}
		// The extra slots leave room for appended check digits and re-added separators.
		char[] charData = new char[iLen + 10];
		char[] szHRData = new char[iLen + 10];
		boolean bStatus = true;
		int iStart = 0;
		m_iCurEndIndex = 0;
		int iHRIndex = 0;
		m_bVariableID = false;
		char[] charSrc = new char[iLen];
		m_szOrgMessage.getChars(0, iLen, charSrc, 0);
		for (i = 0; i < iLen; i++) {
			// The cast compares only the low byte, so any character whose low byte is 0x86 ends a
			// field and is not copied here.
			if (((byte) charSrc[i]) == (byte) 0x86) {
				int iSegmentEnd = m_iCurEndIndex;
				if (!ValidateID(iStart, charData)) {
					bStatus = false;
					break;
				}
				// A check digit appended to the segment goes into the readable text too.
				if (iSegmentEnd != m_iCurEndIndex) {
					szHRData[iHRIndex] = charData[iSegmentEnd];
					iHRIndex++;
				}
				if (m_bVariableID) {
					// There can be a variable length ID						
					// A variable-length field keeps the separator in the symbol so the following
					// field stays delimited.
					charData[m_iCurEndIndex] = (char) 0x86;
					m_iCurEndIndex++;
				}
				// The next field starts after any check digit or separator just written.
				iStart = m_iCurEndIndex;
			} else if (charSrc[i] > 127) {
				// Code 128 takes ASCII 0 to 127 besides the separator.
				bStatus = false;
				break;
			} else {
				charData[m_iCurEndIndex] = charSrc[i];
				szHRData[iHRIndex] = charSrc[i];
				iHRIndex++;
				m_iCurEndIndex++;
			}
		}
		// The last field has no closing separator, so it is validated here, and its appended check
		// is added to the readable text.
		int iOldEndIndex = m_iCurEndIndex;
		if (!ValidateID(iStart, charData)) {
			bStatus = false;
		} else if (iOldEndIndex != m_iCurEndIndex) {
			szHRData[iHRIndex] = charData[iOldEndIndex];
			iHRIndex++;
		}
		if (!bStatus) {
			return bStatus;
		}
		m_iLen = m_iCurEndIndex;
		m_szHRMessage = new String(szHRData, 0, iHRIndex);
		m_szSym = new String(charData, 0, m_iLen);
		// A set type outside 0 to 2 is replaced by 3 and left to GetDefaultType; otherwise it
		// becomes the start type.
		if ((m_iSetType >= 3) || (m_iSetType < 0)) {
			m_iSetType = 3;
			GetDefaultType();
		} else {
			m_iStartType = m_iSetType;
			GetCombinedIndex();
		}
		return bStatus;
	}

	public int GetBarWidth(int iModuleWidth, int iHeight, Graphics g,
			int iLeft, int iTop) {
		int iIndex = 0;
		byte[] r_text;
		byte[] r_InfoChain = GetCombinedIndex();
		// m_iInfoIndex is read only after GetCombinedIndex has run; the one extra slot holds the
		// leading value 102.
		r_text = new byte[m_iInfoIndex + 1];
		r_text[0] = 102;
		Memcpy(r_text, 1, r_InfoChain, 0, m_iInfoIndex);
		iIndex = m_iInfoIndex + 1;
		return super
				.GetBarWidth(r_text, iIndex, iModuleWidth, iHeight, g, iLeft, iTop);
	}
}
