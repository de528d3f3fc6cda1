/*
 * Draws a Postnet bar code. Validate accepts only 5, 9 or 11 digits. GetBarWidth draws a frame
 * bar, five full or short bars for each digit, five more for a computed check digit and a closing
 * frame bar, then returns the total width. The setters pin height, narrow width, unit and bearer
 * mode to fixed values, whatever they are passed.
 */
package dsx.JBarCodePro1;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * 
 * USPS Postnet Barcode
 *
 */
public class CodePostNet extends BaseCode {

public CodePostNet() {
	m_bBearerMode = false;
	}

public boolean Validate() {
	if (m_szSym == null) {
		return false;
	} else if (!IsDigits()) {
		return false;
	}
	int iLength = m_szSym.length();
	if ( iLength !=5 && iLength !=9 && iLength != 11 ) {
		return false;
	}
	return true;
}

public void SetBarHeight(short shBarHeight) {
	m_shHeight = 125;
}

public void SetNarrowWidth(short shWidth) {
	// The argument is ignored; the width is fixed at 22 mils.
	m_shNarrowestWidth = 22;
}

protected Dimension GetMessageTextSize() {
	Dimension dim = new Dimension();
	m_iExtraGap = 3;
	return dim;
}

public void SetUnit(int iUnit) {
	m_iUnit = 0;
	m_shNarrowestWidth = 22;
	m_shHeight = 125;
}

public void SetBearerMode(boolean bBearer) {
	m_bBearerMode = false;
}

public int GetBarWidth(int iNarrowWidth,int barHeight,Graphics p_gpInput,int i_iLocX,int i_iLocY) {

	byte btChar;
	int iLength = m_szSym.length();
	int iSysValue = 0;
	int iOffset = 0;
	int value = 0;
	// Each bar advances by twice the narrowest width, so n digits take (n+1)*5+2 steps; 5 digits
	// give 32 steps of iWidth.
	int iWidth = GetUserDimFromMils(m_shNarrowestWidth)*2;

	//frame bar
	DrawRectangle(p_gpInput, i_iLocX, i_iLocY, iOffset, iNarrowWidth, m_shHeight, 0);
	iOffset+=iWidth;

	
	byte[] bArray = m_szSym.getBytes();
	//digits followed by the check digit
	for (int i=0;i<iLength+1;i++) {
		if (i==iLength) {
			// The check digit brings the digit sum to a multiple of 10: digits 12345 sum to 15,
			// 15%10 = 5, so the check is 10-5 = 5.
			iSysValue = iSysValue%10;
			if (iSysValue != 0) iSysValue = 10 - iSysValue;
			// The shift moves the entry's low five bits to bits 7..3, and the loop below reads
			// them high bit first.
			btChar = (byte)(_codepostnettable[iSysValue]<<3);
		} else {
		iSysValue+=bArray[i]-'0';
		btChar = (byte)(_codepostnettable[bArray[i]-'0']<<3);
		}
		for (int j=0;j<5;j++) {
			//short bars are lowered by 5
			if ((btChar&0x80) == 0) value = 5;
			else value = 0;
			DrawRectangle(p_gpInput, i_iLocX, i_iLocY, iOffset, iNarrowWidth, m_shHeight-value, value);
			iOffset+=iWidth;
			btChar<<=1;
		}
	}
	DrawRectangle(p_gpInput, i_iLocX, i_iLocY, iOffset, iNarrowWidth, m_shHeight, 0);
	iOffset+=iWidth;

	return iOffset;
}

}
