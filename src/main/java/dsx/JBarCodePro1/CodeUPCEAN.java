/*
 * Shared base for UPC and EAN symbols: it holds the digit pattern and parity tables, splits and
 * checks input, lays out the optional 2 or 5 digit supplement and prints the human-readable text.
 * A subclass's Validate calls InitTextArray and ParseInput, which leave the system digit, the data
 * digits in archCode and the check digit in chCheck. GetBarWidth then fills the text position
 * arrays and the system/check fields, but only when it gets a Graphics, and DrawHumanReadable
 * reads them afterwards.
 */
package dsx.JBarCodePro1;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

/**
 *  shared support for EAN and UPC Codes
 *
 */
public class CodeUPCEAN extends BaseCode{

/**
 * Indexed by digit 0-9; each entry is a 7-module pattern passed to GetSingleWidth. The UPC-E odd
 * and EAN-13 A tables repeat these values, the UPC-E even table matches EAN-13 B, and the two
 * right tables match.
 */
final static byte _codeupcalefttable[] = {	0x0D,0x19,0x13,0x3D,0x23,0x31,
											0x2F,0x3B,0x37,0x0B
											};
final static byte _codeupcarighttable[] = {	0x72,0x66,0x6C,0x42,0x5C,0x4E,
											0x50,0x44,0x48,0x74
											};
final static byte _codeupceoddtable[] = {	0x0D,0x19,0x13,0x3D,0x23,0x31,
											0x2F,0x3B,0x37,0x0B
											};
final static byte _codeupceeventable[] = {	0x27,0x33,0x1B,0x21,0x1D,0x39,
											0x05,0x11,0x09,0x17
											};
/**
 * UPC-E parity, indexed by check digit; table 0 serves system digit 0 and table 1 any other. After
 * a shift of 2, the low six bits are read from bit 7 down, and a set bit picks the odd table.
 */
final static byte _upceparity0table[] = {	0x07,0x0B,0x0D,0x0E,0x13,0x19,
											0x1C,0x15,0x16,0x1A
											};
final static byte _upceparity1table[] = {	0x38,0x34,0x32,0x31,0x2C,0x26,
											0x23,0x2A,0x29,0x25
											};
final static byte _codeean13leftatable[] = {0x0D,0x19,0x13,0x3D,0x23,0x31,
											0x2F,0x3B,0x37,0x0B
											};
final static byte _codeean13leftbtable[] = {0x27,0x33,0x1B,0x21,0x1D,0x39,
											0x05,0x11,0x09,0x17
											};
final static byte _codeean13righttable[] = {0x72,0x66,0x6C,0x42,0x5C,0x4E,
											0x50,0x44,0x48,0x74
											};

/**
 * 5-digit supplement parity, indexed by its weighted sum mod 10 and read the same way after a
 * shift of 3.
 */
final static byte	_supply5parity[]	= {0x07,0x0B,0x0D,0x0E,0x13,
								0x19,0x1C,0x15,0x16,0x1A
								};

final static byte _ean13flag[] = {0x00,0x0B,0x0D,0x0E,0x13,0x19,0x1C,
								0x15,0x16,0x1A
								};

/**
 * With an empty supplement, GetSuppWidth returns 0. bHasSysCheck false keeps system and check
 * digits unprinted until a drawing GetBarWidth sets it.
 */
public CodeUPCEAN() {
	m_szSupplement = "";
	m_bMessageDisplay = false;
	m_bBearerMode = false;
	bHasSysCheck = false;
	btCheck = 0;
}

public String m_szSysChar = "";

/**
 * Parallel arrays indexed by data digit, sized by InitTextArray and filled only by a drawing
 * GetBarWidth.
 */
protected int[] arTextLeftPos;
protected int[] arTextTopPos;
protected char[] arText;
protected int[] arTextOffset;
protected int[] arTextWidth;

protected int iUserHeight;

/**
 * Supplement text positions; null when no supplement was drawn, which DrawHumanReadable tests.
 */
protected int[] arSuppLeftPos;
protected int[] arSuppTopPos;
protected char[] arSuppText;
protected int[] arSuppOffset;
protected int[] arSuppWidth;

protected boolean bHasSysCheck;
protected int iSysOffset;
protected int iCheckOffset;
/**
 * Character code of the check digit to print; 0 means none.
 */
protected byte btCheck;
protected int iSysCheckTopPos;
protected int iSysCheckLeftPos;

protected char chCheck;

/**
 * Offsets and widths are scaled by m_fScaleX at print time, while left positions pass through
 * ConvertToOrigin.
 */
public void DrawHumanReadable(Graphics gp) {
	int iLength = arTextLeftPos.length;

	for (int i=0;i<iLength;i++) {
		DrawSingleChar(gp,(int)(arTextOffset[i]*m_fScaleX),
			ConvertToOrigin(arTextLeftPos[i]),
			arTextTopPos[i],
			(int)(arTextWidth[i]*m_fScaleX),iUserHeight,
			new String(arText,i,1),m_LogFonts[2]);
	}
	if (arSuppLeftPos != null) {
		iLength = arSuppLeftPos.length;

		for (int i=0;i<iLength;i++) {
			// A height of 2 in place of the bar height puts supplement digits near the top, where
			// GetSuppWidth shortens the supplement bars by the text height.
			DrawSingleChar(gp,(int)(arSuppOffset[i]*m_fScaleX),
				ConvertToOrigin(arSuppLeftPos[i]),
				arSuppTopPos[i],
				(int)(arSuppWidth[i]*m_fScaleX),
				2,//fixed to 2
				new String(arSuppText,i,1),
				m_LogFonts[2]);
		}
	}
	if (bHasSysCheck) {
		Font fNew = new Font(m_LogFonts[2].getName(),
			m_LogFonts[2].getStyle(),
			m_LogFonts[2].getSize()-2);
		char[] char1 = new char[1];
		String szTmp;
		Dimension dim;

		//draw system digit
		m_szSysChar.getChars(0,1,char1,0);
		szTmp = new String(char1,0,1);
		dim = GetTextSize(fNew,szTmp);
		// The system digit ends 3 units left of its scaled offset; the check digit below starts 3
		// units right of its own.
		DrawSingleChar(gp,(int)(iSysOffset*m_fScaleX)-3-dim.width,ConvertToOrigin(iSysCheckLeftPos),
			iSysCheckTopPos,dim.width,iUserHeight,szTmp,fNew);

		//draw check digit
		if (btCheck != 0) {
			char1[0] = (char)btCheck;
			szTmp = new String(char1,0,1);
			dim = GetTextSize(fNew,szTmp);
			DrawSingleChar(gp,(int)(iCheckOffset*m_fScaleX)+3,ConvertToOrigin(iSysCheckLeftPos),
				iSysCheckTopPos,dim.width,iUserHeight,szTmp,fNew);
		}
	}
}

//methods section
protected void InitTextArray(int l) {
	arTextLeftPos = new int[l];
	arTextTopPos = new int[l];
	arText = new char[l];
	arTextOffset = new int[l];
	arTextWidth = new int[l];
}

public void SetSupplementChar(String Supplement) {
	if (Supplement == null) {
		m_szSupplement = "";
	} else {
		m_szSupplement = Supplement;
	}
}

public void SetBearerMode(boolean bBearer){
	m_bBearerMode = false;
}

public void SetMessageDisplay(boolean bDisplay) {
	m_bMessageDisplay = false;
	this.SetTransparent(m_bTransparent);
}

/**
 * Text starts at x = i_lLocX + i_iMarker with its baseline at i_lLocY + i_lHeight + ascent -
 * leading, so glyph tops sit at the bottom of a bar of that height.
 */
protected void DrawSingleChar(Graphics gpInput,int i_iMarker,int i_lLocX,int i_lLocY,int i_lWidth,int i_lHeight,
	String szData,Font fFont) {

	if (szData == null) return;
	Dimension dim = new Dimension();
	dim = GetMessageTextSize();
	dim.width = i_lWidth;
	gpInput.setFont(fFont);
	FontMetrics fmMetric = Toolkit.getDefaultToolkit().getFontMetrics(fFont);
	int iAsc = fmMetric.getAscent();
	int iLeading = fmMetric.getLeading();
	gpInput.drawString(szData,i_lLocX+i_iMarker,i_lLocY+i_lHeight+iAsc-iLeading);
}

/**
 * Measures the whole message in the label font, which defaults to plain Arial 12. The height is
 * ascent plus descent plus line height, and an empty or null message gives a zero size with both
 * gaps reset.
 */
protected Dimension GetMessageTextSize() {
	Dimension dim = new Dimension();
	m_iExtraGap = 0;
	m_iHRBottomGap = 0;
	if (m_szHRMessage == null || m_szHRMessage.length() <= 0) return dim;
	if (m_LogFonts[2] == null) m_LogFonts[2] = new Font("Arial",Font.PLAIN,12);
	FontMetrics fmMetric = Toolkit.getDefaultToolkit().getFontMetrics(m_LogFonts[2]);

	int iSize = m_szHRMessage.length();
	char[] char1 = new char[iSize];
	m_szHRMessage.getChars(0,iSize,char1,0);
	dim.width = fmMetric.charsWidth(char1,0,iSize);
	dim.height = fmMetric.getAscent()+fmMetric.getDescent()+fmMetric.getHeight();

	return dim;
}

/**
 * Unscaled form of the system/check printing: the system digit moves left by its width plus 3 and
 * the check digit right by 3, and a check of 0 is not drawn.
 */
protected void DrawSysCheck(Graphics gpInput,int iSysOffset,int iCheckOffset,int lLocX,int lLocY,int lHeight,char chCheck,Font fFont) {
	Font fNew = new Font(fFont.getFamily(),fFont.getStyle(),fFont.getSize()-2);
	String szSys;
	String szCheck;
	char[] char1 = new char[1];

	//system digit text
	m_szSysChar.getChars(0,1,char1,0);
	szSys = new String(char1,0,1);

	//check digit text
	char1[0] = chCheck;
	szCheck = new String(char1,0,1);

	int iDefSysOffset = GetTextSize(fNew,szSys).width;
	int iDefCheckOffset = GetTextSize(fNew,szCheck).width;

	iSysOffset -= (iDefSysOffset + 3);
	iCheckOffset += 3;
	DrawSingleChar(gpInput,iSysOffset,lLocX,lLocY,iDefSysOffset,lHeight,szSys,fNew);
	if (chCheck != 0)
		DrawSingleChar(gpInput,iCheckOffset,lLocX,lLocY,iDefCheckOffset,lHeight,szCheck,fNew);
}


/**
 * The data digits and the system digit are passed to GetEANCheck apart; CodeUPCE overrides this
 * for its expanded form.
 */
protected char GetCheck(String szSym) {
	return GetEANCheck(szSym,-1,m_szSysChar);
}

/**
 * Ratio and bearer mode are disabled; check enable and message display are enabled; anything else
 * is valid.
 */
public int IsPropertyValid(long iProperty) {
	if (iProperty == DISPID_RATIO || iProperty == DISPID_BEARERMODE) {
		return PROP_DISABLED;
	} else if (iProperty == DISPID_CHECKENABLE || iProperty == DISPID_MESSAGEDISPLAY) {
		return PROP_ENABLED;
	}
	return PROP_VALID;
}

/**
 * Input must be ASCII digits, either iFullLength long with the check digit last, or one shorter so
 * the check is computed. For UPC-A (1,12), 12 digits give system digit 0, data digits 1..10 and
 * check digit 11.
 */
protected boolean ParseInput(int iSysCharLength,int iFullLength) {
	// Cleared first so a rejected input leaves no digits from an earlier call.
	archCode = null;
	int iLength = m_szSym.length();
	//check length
	if (iLength != iFullLength && iLength != (iFullLength - 1)) return false;
	//check numbers
	char[] inputBuffer = new char[iLength];
	m_szSym.getChars(0,iLength,inputBuffer,0);
	for (int i=0;i<iLength;i++) {
		if (inputBuffer[i] < '0' || inputBuffer[i] >'9') return false;
	}
	//separate
	m_szSysChar = new String(inputBuffer,0,iSysCharLength);
	if (iLength == iFullLength) {
		//check digit included, verify it
		char chCheck = GetCheck(new String(inputBuffer,iSysCharLength,iLength - iSysCharLength - 1));//start position and system char excluded
		char included = inputBuffer[iLength-1];
		// A wrong check digit rejects the input and leaves archCode null.
		if (chCheck != included) return false;
		m_szCheckDigits = new String(inputBuffer,iLength-1,1);
		//separate from check
		this.chCheck = inputBuffer[iLength-1];
		archCode = new char[iLength - iSysCharLength - 1];
		for(int i=0;i<(iLength - iSysCharLength - 1);i++) archCode[i] = inputBuffer[i + iSysCharLength];
		return true;
	} else {
		//no check digit given, compute it
		chCheck = GetCheck(new String(inputBuffer,iSysCharLength,iLength - iSysCharLength));//start position and system char excluded
		archCode = new char[iLength - iSysCharLength];
		for(int i=0;i<(iLength - iSysCharLength);i++) archCode[i] = inputBuffer[i + iSysCharLength];
		return true;
	}
}

/**
 * Records a trailing '>' at slot iSuppNum; the supplement arrays must already be allocated with
 * room for it.
 */
protected void SetAppendLocation(int i_lLocX,int i_iLocX,int i_iLocY,char chSym,Font fFont,int iSuppNum) {
	char[] char1 = new char[1];
	String szTmp;
	char1[0] = chSym;
	szTmp = new String(char1,0,1);
	Dimension dim;
	dim = GetTextSize(fFont,szTmp);
	arSuppText[iSuppNum] = chSym;
	arSuppOffset[iSuppNum] = i_lLocX;
	arSuppLeftPos[iSuppNum] = i_iLocX;
	arSuppTopPos[iSuppNum] = i_iLocY;
	arSuppWidth[iSuppNum] = dim.width;
}

/**
 * Lays out the supplement and returns its width, or 0 when there is none. Only 2 or 5 digits,
 * optionally followed by '>', are accepted; any other length, a non-digit or any other final
 * character gives 0. Bars are placed at iOffset+gridOffset, but the result counts only the
 * supplement.
 */
protected int GetSuppWidth(int gridWidth,int i_iUserHeight,Graphics gpInput,int i_lLocX,int gridOffset,int i_iLocY,int gridMiddle) {

	int iFinalSize = 8;
	// Without a Graphics, the text height is taken as 8. With one, old supplement positions are
	// dropped so DrawHumanReadable won't reprint them.
	if (gpInput != null) {
		iFinalSize = GetTextSize(m_LogFonts[2],m_szSupplement).height;
		arSuppLeftPos = null;
	}

	int iOffset = 0;
	byte btTmp;
	int iLength = m_szSupplement.length();
	int iNewHeight = i_iUserHeight - iFinalSize;
	char[] cArray = new char[iLength];
	m_szSupplement.getChars(0,iLength,cArray,0);
	int i;

	//number of leading characters that must be digits
	int iCheckLength = 0;
	if (iLength == 2 || iLength == 3) iCheckLength = 2;
	if (iLength == 5 || iLength == 6) iCheckLength = 5;

	for (i=0;i<iCheckLength;i++) {
		if (cArray[i] < '0' || cArray[i] > '9') return 0;
	}

	if (iLength == 2 || iLength == 5 ||
		(iLength == 3 && cArray[2] == '>') ||
		(iLength == 6 && cArray[5] == '>')) {
		if (gpInput != null) {
			arSuppLeftPos = new int[iLength];
			arSuppTopPos = new int[iLength];
			arSuppText = new char[iLength];
			arSuppWidth = new int[iLength];
			arSuppOffset = new int[iLength];
		}

		// A 12-unit gap before the supplement is included in the returned width.
		iOffset+=12;

		//supplement start pattern
		iOffset+=GetSingleWidth((short)11,4,
					gridWidth,iNewHeight,gpInput,i_lLocX,iOffset+gridOffset,i_iLocY,iFinalSize);

		if (iLength == 2 ||
			(iLength == 3 && cArray[2] == '>')) {

			// The value mod 4 picks the parity: '34' gives 34%4 = 2, so the first digit takes the
			// even table and the second the odd one.
			int iCheck = (cArray[0] - '0')*10 + (cArray[1] - '0');
			iCheck = iCheck%4;

			//parity of both digits: 1 = odd table, 0 = even table
			byte[] bSpt = new byte[2];
			if (iCheck == 0) { bSpt[0] = bSpt[1] = 0x01;			}
			else if (iCheck == 1) { bSpt[0] = 0x01; bSpt[1] = 0x00; }
			else if (iCheck == 2) { bSpt[0] = 0x00; bSpt[1] = 0x01; }
			else { bSpt[0] = bSpt[1] = 0; }

			//process first 2 digits
			int iDigitStart;
			for (i=0;i<2;i++) {
				iDigitStart = iOffset;
				if (bSpt[i] == 0x00) btTmp = _codeupceeventable[cArray[i] - '0'];
				else btTmp = _codeupceoddtable[cArray[i] - '0'];

				iOffset+=GetSingleWidth(btTmp,7,
					gridWidth,iNewHeight,gpInput,i_lLocX,iOffset+gridOffset,i_iLocY,iFinalSize);
				if (i == 0) {
					// The 2-module separator after the first digit counts toward that digit's text
					// width.
					iOffset+=GetSingleWidth((short)0x01,2,gridWidth,iNewHeight,gpInput,i_lLocX,
						iOffset+gridOffset,i_iLocY,iFinalSize);
				}
				if (gpInput != null) {
					arSuppText[i] = cArray[i];
					arSuppOffset[i] = iDigitStart + gridOffset;
					arSuppLeftPos[i] = i_lLocX;
					arSuppTopPos[i] = i_iLocY;
					arSuppWidth[i] = iOffset - iDigitStart;
					
					if (i == 1 && iLength == 3 && cArray[2] == '>') {
						SetAppendLocation(iOffset + gridOffset,i_lLocX,i_iLocY,cArray[2],
							m_LogFonts[2],2);
					}
				}
			}
			return iOffset;
		} else {//5 digits
			// Weights are 3 for digits 1, 3 and 5 and 9 for digits 2 and 4, taken mod 10: '52495'
			// gives (5+4+5)*3 + (2+9)*9 = 141, so parity entry 1.
			int lCount = (cArray[0] + cArray[2] + cArray[4] - '0' - '0' - '0')*3;
			lCount += (cArray[1] + cArray[3] - '0' - '0')*9;
			lCount = lCount % 10;
			btTmp = _supply5parity[lCount];
			btTmp<<=3;//supply 5 parity

			int iDigitStart;
			for (i=0;i<5;i++) {
				iDigitStart = iOffset;
				byte btPattern;
				if ((btTmp&0x80) == 0x00) btPattern = _codeupceeventable[cArray[i] - '0'];
				else btPattern = _codeupceoddtable[cArray[i] - '0'];
				iOffset+=GetSingleWidth(btPattern,7,
					gridWidth,iNewHeight,gpInput,i_lLocX,iOffset+gridOffset,i_iLocY,iFinalSize);

				if (i != 4) {
					iOffset+=GetSingleWidth((short)0x01,2,
						gridWidth,iNewHeight,gpInput,i_lLocX,iOffset+gridOffset,i_iLocY,iFinalSize);
				}
				if (gpInput != null) {
					arSuppText[i] = cArray[i];
					arSuppOffset[i] = iDigitStart + gridOffset;
					arSuppLeftPos[i] = i_lLocX;
					arSuppTopPos[i] = i_iLocY;
					arSuppWidth[i] = iOffset - iDigitStart;
					
					if (i == 4 && iLength == 6 && cArray[5] == '>') {
						SetAppendLocation(iOffset + gridOffset,i_lLocX,i_iLocY,cArray[5],
							m_LogFonts[2],5);
					}
				}
				btTmp<<=1;
			}
		}
	}
	return iOffset;
}

}
