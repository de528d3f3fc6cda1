/*
 * Draws an EAN-8 symbol. Both system characters and archCode digits 0 and 1 fill the left half
 * from table A, and archCode digits 2 to 4 and chCheck fill the right half. Taller guard patterns
 * sit at both ends, with a five-element center pattern between the halves. Each call gets the
 * running width iRC as its offset, and its returned width is added. When g is non-null, every
 * digit's offset and width go into the text arrays, and any supplement width is added after the
 * end guard.
 */
package dsx.JBarCodePro1;

import java.awt.Graphics;
import java.awt.Rectangle;

public class CodeEAN8 extends CodeUPCEAN {
	public boolean Validate() {
		// Eight text slots, one for every drawn digit.
		InitTextArray(8);
		return ParseInput(2, 8);
	}

	public int GetBarWidth(int iModuleWidth, int iHeight, Graphics g,
			int iLeft, int iTop) {
		iUserHeight = iHeight;
		int iRC = 0;
		int iCnt, iTrueCnt;
		Rectangle rcText = new Rectangle();
		iRC += GetSingleWidth((short) 5, 3, iModuleWidth,
				iHeight + iHeight / 10, g, iLeft, iRC, iTop, 0);
		rcText.x = iRC;
		int iLen = m_szSysChar.length();
		char[] charData = new char[iLen];
		m_szSysChar.getChars(0, iLen, charData, 0);
		// Both system characters and the first two archCode digits use set A, filling the four
		// left-half digits.
		iRC += GetSingleWidth(_codeean13leftatable[charData[0] - '0'], 7,
				iModuleWidth, iHeight, g, iLeft, iRC, iTop, 0);
		if (g != null) {
			arText[0] = charData[0];
			arTextLeftPos[0] = iLeft;
			arTextTopPos[0] = iTop;
			arTextOffset[0] = rcText.x;
			arTextWidth[0] = iRC - rcText.x;
		}
		rcText.x = iRC;
		iRC += GetSingleWidth(_codeean13leftatable[charData[1] - '0'], 7,
				iModuleWidth, iHeight, g, iLeft, iRC, iTop, 0);
		if (g != null) {
			arText[1] = charData[1];
			arTextLeftPos[1] = iLeft;
			arTextTopPos[1] = iTop;
			arTextOffset[1] = rcText.x;
			arTextWidth[1] = iRC - rcText.x;
		}
		// iTrueCnt tracks the text slot apart from the archCode index, starting after the two
		// system characters.
		iTrueCnt = 2;
		for (iCnt = 0; iCnt < 2; iCnt++) {
			rcText.x = iRC;
			iRC += GetSingleWidth(_codeean13leftatable[archCode[iCnt] - '0'], 7,
					iModuleWidth, iHeight, g, iLeft, iRC, iTop, 0);
			if (g != null) {
				arText[iTrueCnt] = archCode[iCnt];
				arTextLeftPos[iTrueCnt] = iLeft;
				arTextTopPos[iTrueCnt] = iTop;
				arTextOffset[iTrueCnt] = rcText.x;
				arTextWidth[iTrueCnt] = iRC - rcText.x;
			}
			iTrueCnt++;
		}
		iRC += GetSingleWidth((short) 10, 5, iModuleWidth, iHeight + iHeight
				/ 10, g, iLeft, iRC, iTop, 0);
		// Right-half digits always use the right table; no parity choice applies.
		for (iCnt = 2; iCnt < 5; iCnt++) {
			rcText.x = iRC;
			iRC += GetSingleWidth(_codeean13righttable[archCode[iCnt] - '0'], 7,
					iModuleWidth, iHeight, g, iLeft, iRC, iTop, 0);
			if (g != null) {
				arText[iTrueCnt] = archCode[iCnt];
				arTextLeftPos[iTrueCnt] = iLeft;
				arTextTopPos[iTrueCnt] = iTop;
				arTextOffset[iTrueCnt] = rcText.x;
				arTextWidth[iTrueCnt] = iRC - rcText.x;
			}
			iTrueCnt++;
		}
		// The check digit fills the last text slot, 7.
		char ch = chCheck;
		rcText.x = iRC;
		iRC += GetSingleWidth(_codeean13righttable[ch - '0'], 7, iModuleWidth,
				iHeight, g, iLeft, iRC, iTop, 0);
		if (g != null) {
			arText[7] = ch;
			arTextLeftPos[7] = iLeft;
			arTextTopPos[7] = iTop;
			arTextOffset[7] = rcText.x;
			arTextWidth[7] = iRC - rcText.x;
		}
		iRC += GetSingleWidth((short) 5, 3, iModuleWidth, iHeight + iHeight
				/ 10, g, iLeft, iRC, iTop, 0);
		iRC += GetSuppWidth(iModuleWidth, iHeight, g, iLeft, iRC, iTop, 0);
		return iRC;
	}

}
