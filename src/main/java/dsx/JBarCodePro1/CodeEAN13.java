/*
 * Draws an EAN-13 symbol from digits prepared by ParseInput. The second system character and
 * archCode digits 0 to 4 fill the left half, and archCode digits 5 to 9 and chCheck fill the
 * right. Guard patterns, drawn a tenth taller, sit at both ends and in the center. The first
 * system character is not drawn as bars; through _ean13flag it picks which left table each of the
 * five archCode digits uses. When g is non-null, each digit's position and width go into the text
 * arrays, and any supplement width is added at the end.
 */
package dsx.JBarCodePro1;

import java.awt.Graphics;
import java.awt.Rectangle;

public class CodeEAN13 extends CodeUPCEAN {
	public boolean Validate() {
		// Twelve text slots: one system character, ten archCode digits and the check.
		InitTextArray(12);
		return ParseInput(2, 13);
	}

	public int GetBarWidth(int iModuleWidth, int iHeight, Graphics g, int iLeft,
			int iTop) {
		int iRC;
		int iCnt;
		iUserHeight = iHeight;
		if (g != null) {
			g.setFont(m_LogFonts[2]);
		}
		Rectangle rcText = new Rectangle();
		iRC = 0;
		int iLen = m_szSysChar.length();
		char[] charData = new char[iLen];
		m_szSysChar.getChars(0, iLen, charData, 0);
		iRC += GetSingleWidth((short) 5, 3, iModuleWidth,
				iHeight + iHeight / 10, g, iLeft, iRC, iTop, 0);
		rcText.x = iRC;
		iRC += GetSingleWidth(_codeean13leftatable[charData[1] - '0'], 7,
				iModuleWidth, iHeight, g, iLeft, iRC, iTop, 0);
		if (g != null) {
			arText[0] = charData[1];
			arTextLeftPos[0] = iLeft;
			arTextTopPos[0] = iTop;
			arTextOffset[0] = rcText.x;
			arTextWidth[0] = iRC - rcText.x;
		}
		char ch = chCheck;
		// Shifting the flag left by 3 puts its bit 4 at 0x80, and each digit tests that bit before
		// shifting. Flag bits 4 down to 0 thus pick table B (1) or A (0); for example, binary
		// 01011 gives A, B, A, B, B.
		byte btParity = (byte) (_ean13flag[charData[0] - '0'] << 3);
		for (iCnt = 0; iCnt < 5; iCnt++) {
			rcText.x = iRC;
			byte iEANChr;
			if ((btParity & 0x0080) == 0) {
				iEANChr = _codeean13leftatable[archCode[iCnt] - '0'];
			} else {
				iEANChr = _codeean13leftbtable[archCode[iCnt] - '0'];
			}
			iRC += GetSingleWidth(iEANChr, 7, iModuleWidth, iHeight, g,
					iLeft, iRC, iTop, 0);
			btParity <<= 1;
			if (g != null) {
				arText[iCnt + 1] = archCode[iCnt];
				arTextLeftPos[iCnt + 1] = iLeft;
				arTextTopPos[iCnt + 1] = iTop;
				arTextOffset[iCnt + 1] = rcText.x;
				arTextWidth[iCnt + 1] = iRC - rcText.x;
			}
		}
		// The five-element center pattern, drawn at guard height.
		iRC += GetSingleWidth((short) 10, 5, iModuleWidth, iHeight + iHeight
				/ 10, g, iLeft, iRC, iTop, 0);
		for (iCnt = 5; iCnt < 10; iCnt++) {
			rcText.x = iRC;
			byte iEANChr = _codeean13righttable[archCode[iCnt] - '0'];
			iRC += GetSingleWidth(iEANChr, 7, iModuleWidth, iHeight, g, iLeft,
					iRC, iTop, 0);
			if (g != null) {
				arText[iCnt + 1] = archCode[iCnt];
				arTextLeftPos[iCnt + 1] = iLeft;
				arTextTopPos[iCnt + 1] = iTop;
				arTextOffset[iCnt + 1] = rcText.x;
				arTextWidth[iCnt + 1] = iRC - rcText.x;
			}
		}
		rcText.x = iRC;
		iRC += GetSingleWidth(_codeean13righttable[ch - '0'], 7, iModuleWidth,
				iHeight, g, iLeft, iRC, iTop, 0);
		if (g != null) {
			arText[11] = ch;
			arTextLeftPos[11] = iLeft;
			arTextTopPos[11] = iTop;
			arTextOffset[11] = rcText.x;
			arTextWidth[11] = iRC - rcText.x;
		}
		iRC += GetSingleWidth((short) 5, 3, iModuleWidth, iHeight + iHeight
				/ 10, g, iLeft, iRC, iTop, 0);
		iRC += GetSuppWidth(iModuleWidth, iHeight, g, iLeft, iRC, iTop, 0);
		if (g != null) {
			// Like the text arrays, these are set only when a Graphics is given.
			bHasSysCheck = true;
			iSysCheckLeftPos = iLeft;
			iSysCheckTopPos = iTop;
			iSysOffset = 0;
		}
		return iRC;
	}

}
