package dsx.JBarCodePro1;

import java.awt.Graphics;
import java.awt.Rectangle;

//UPC E barcode implementation
public class CodeUPCE extends CodeUPCEAN {

public boolean Validate() {
	// UPC-E takes 7 or 8 digits: one system digit, six data digits and an optional check digit.
	InitTextArray(6);
	return ParseInput(1,8);
}

/**
 * The check digit is that of the UPC-A number this code stands for: the last of the six digits
 * tells where the zeros of the manufacturer and product numbers were suppressed.
 */
protected char GetCheck(String szSym) {
	char chLast = szSym.charAt(5);
	String szUPCA;
	if (chLast <= '2') szUPCA = szSym.substring(0,2) + chLast + "0000" + szSym.substring(2,5);
	else if (chLast == '3') szUPCA = szSym.substring(0,3) + "00000" + szSym.substring(3,5);
	else if (chLast == '4') szUPCA = szSym.substring(0,4) + "00000" + szSym.charAt(4);
	else szUPCA = szSym.substring(0,5) + "0000" + chLast;
	return GetEANCheck(m_szSysChar + szUPCA,-1,"");
}

public int GetBarWidth(int iNarrowWidth,int iUserHeight,Graphics graphics,int i_iLocX,int i_iLocY) {
	this.iUserHeight = iUserHeight;
	Rectangle rSC = new Rectangle();
	int iOffset = 0;
	//start guard bar
	iOffset+=GetSingleWidth((short)5,3,
					iNarrowWidth,iUserHeight+iUserHeight/10,graphics,i_iLocX,iOffset,i_iLocY,0);

	//get check digit, then parity pattern from the system char
	char btch = chCheck;
	byte btTmp;
	int iLength = m_szSysChar.length();
	char[] cArray = new char[iLength];
	m_szSysChar.getChars(0,iLength,cArray,0);
	// The parity pattern comes from the check digit, using the table chosen by system digit 0 or
	// other; shifting by 2 puts its first of six flags at bit 0x80.
	if (cArray[0] == '0') btTmp = _upceparity0table[btch-'0'];
	else btTmp = _upceparity1table[btch-'0'];
	btTmp<<=2;

	//iterate all characters
	for (int i=0;i<6;i++) {
		rSC.x = iOffset;
		byte ch;
		// A clear flag selects the even table, a set flag the odd table, for each of the six
		// digits.
		if ((btTmp&0x80) == 0x00) ch = _codeupceeventable[archCode[i]-'0'];
		else ch = _codeupceoddtable[archCode[i]-'0'];
		iOffset+=GetSingleWidth(ch,7,
			iNarrowWidth,iUserHeight,graphics,i_iLocX,iOffset,i_iLocY,0);
		if (graphics != null) {
			arText[i] = archCode[i];
			arTextLeftPos[i] = i_iLocX;
			arTextTopPos[i] = i_iLocY;
			arTextOffset[i] = rSC.x;
			arTextWidth[i] = iOffset - rSC.x;
		}
		btTmp<<=1;
	}

	//termination pattern
	iOffset+=GetSingleWidth((short)21,6,
					iNarrowWidth,iUserHeight+iUserHeight/10,graphics,i_iLocX,iOffset,i_iLocY,0);
	// The check digit text is placed right after the end pattern, before any supplement.
	int iCheckDig = iOffset;
	iOffset+=GetSuppWidth(iNarrowWidth,iUserHeight,graphics,i_iLocX,iOffset,i_iLocY,0);

	//output system and check digit
	if (graphics != null) {
		bHasSysCheck = true;
		this.iSysCheckLeftPos = i_iLocX;
		this.iSysCheckTopPos = i_iLocY;
		iSysOffset = 0;
		iCheckOffset = iCheckDig;
		btCheck = (byte)btch;
	}

	return iOffset;
}

}
