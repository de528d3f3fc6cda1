/*
 * Encodes a UPC-A symbol. Validate splits 11 or 12 digits into a system digit, ten data digits and
 * a check digit. GetBarWidth adds up the widths of the guards, digit patterns and any supplement,
 * and draws them only when given a Graphics. While drawing, it records where the ten data digits,
 * the system digit and the check digit go, for DrawHumanReadable to print later.
 */
package dsx.JBarCodePro1;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * 
 * UPC A Barcode implementation
 *
 */
public class CodeUPCA extends CodeUPCEAN {

public boolean Validate() {
	InitTextArray(10);
	return ParseInput(1,12);
}

public int GetBarWidth(int iNarrowWidth,int iUserHeight,Graphics graphics,int i_iLocX,int i_iLocY) {
	// Kept because DrawHumanReadable places the text below bars of this height.
	this.iUserHeight = iUserHeight;
	int iOffset = 0;
	Rectangle rSC = new Rectangle();

	if (graphics != null) 
		graphics.setFont(m_LogFonts[2]);

	//start guard bar
	iOffset+=GetSingleWidth((short)5,3,
					iNarrowWidth,iUserHeight+iUserHeight/10,graphics,i_iLocX,iOffset,i_iLocY,0);

	//system char
	int iLength = m_szSysChar.length();
	char[] cArray = new char[iLength];
	m_szSysChar.getChars(0,iLength,cArray,0);

	// The system digit uses the left table but is a tenth taller, like the guards and the check
	// digit; its text is printed through the system/check fields, not arText.
	iOffset+=GetSingleWidth(_codeupcalefttable[cArray[0]-'0'],7,iNarrowWidth,iUserHeight+iUserHeight/10,graphics,i_iLocX,iOffset,i_iLocY,0);

	//left half chars
	for (int i=0;i<5;i++) {
		rSC.x = iOffset;
		iOffset+=GetSingleWidth(_codeupcalefttable[archCode[i]-'0'],7,iNarrowWidth,iUserHeight,graphics,i_iLocX,iOffset,i_iLocY,0);
		if(graphics != null) {
			arText[i] = archCode[i];
			arTextLeftPos[i] = i_iLocX;
			arTextTopPos[i] = i_iLocY;
			arTextOffset[i] = rSC.x;
			arTextWidth[i] = iOffset - rSC.x;
		}
	}

	//center guard bar
	iOffset+=GetSingleWidth((short)10,5,iNarrowWidth,iUserHeight+iUserHeight/10,graphics,i_iLocX,iOffset,i_iLocY,0);

	//right half characters
	for (int i=5;i<10;i++) {
		rSC.x = iOffset;
		iOffset+=GetSingleWidth(_codeupcarighttable[archCode[i]-'0'],7,iNarrowWidth,iUserHeight,graphics,i_iLocX,iOffset,i_iLocY,0);
		if(graphics != null) {
			arText[i] = archCode[i];
			arTextLeftPos[i] = i_iLocX;
			arTextTopPos[i] = i_iLocY;
			arTextOffset[i] = rSC.x;
			arTextWidth[i] = iOffset - rSC.x;
		}
	}

	//check digit
	char btch = chCheck;
	iOffset+=GetSingleWidth(_codeupcarighttable[btch-'0'],7,iNarrowWidth,iUserHeight+iUserHeight/10,graphics,i_iLocX,iOffset,i_iLocY,0);

	//end guard bar
	iOffset+=GetSingleWidth((short)5,3,
		iNarrowWidth,iUserHeight+iUserHeight/10,graphics,i_iLocX,iOffset,i_iLocY,0);

	// Taken before the supplement so the check digit text sits just right of the end guard.
	int iCheckDig = iOffset;
	iOffset+=GetSuppWidth(iNarrowWidth,iUserHeight,graphics,i_iLocX,iOffset,i_iLocY,0);

	//output system and check digit
	if (graphics != null) {
		bHasSysCheck = true;
		this.iSysCheckLeftPos = i_iLocX;
		this.iSysCheckTopPos = i_iLocY;
		iSysOffset = 0;//write in 0 offset
		iCheckOffset = iCheckDig;
		btCheck = (byte)btch;
	}

	return iOffset;
}

}
