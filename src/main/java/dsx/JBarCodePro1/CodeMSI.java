/*
 * Encodes digits as MSI. Validate copies them into archCode and appends one check digit.
 * GetBarWidth reads archCode and draws it, or measures it when Graphics is null.
 */
package dsx.JBarCodePro1;

import java.awt.Graphics;

public class CodeMSI extends BaseCode
{
        private boolean m_bMod10 = true;

        public int IsPropertyValid(long lProperty)
        {
                // no supplement
                if (lProperty == DISPID_SUPPLEMENT)
                        return PROP_DISABLED;
                return PROP_VALID;
        }
    public boolean Validate()
    {
		// All digits ?
		int i,k,n = m_szSym.length() ;
		char[] szDataIn = new char[n];
		m_szSym.getChars(0,n,szDataIn,0);
		for (i=0; i<n; i++)
			if ( szDataIn[i] < 0x30 || szDataIn[i] > 0x39)
				return false;
		archCode = new char[n+1];
		for (i=0; i<n; i++)
			archCode[i] = szDataIn[i];
		// Every second digit from the rightmost is gathered into one number; for "1234" that is
		// "24".
		char[] szTemp = new char[(n-1)/2 +1];
		for (i = n-1; i >= 0; i-= 2)
			szTemp[i/2] = szDataIn[i];
		long lNum = 0, lCarry = 0;
		k = (n - 1) /2 + 1;
		long lMsi = 0;
		char[] szDigits = new char[12];
		// Multiply by 2, and add those digits, break into chunks

		while (k > 8)
		{
			// The number can exceed int range, so it is doubled eight digits at a time from the
			// right. A carry of 1 goes to the next chunk once a chunk reaches 100000000.
			String szTemp2 = new String(szTemp,k-8,8);
			lMsi = Integer.parseInt(szTemp2);
			lMsi = lMsi * 2 + lCarry;
			if (lMsi >= 100000000)
			{
				lMsi = lMsi % 100000000;
				lCarry = 1;
			}
			else lCarry = 0;
			String szNum = Integer.toString((int)lMsi);
			szNum.getChars(0,szNum.length(),szDigits,0);
			for (i=0; i<szNum.length(); i++)
				lNum += szDigits[i]-0x30;
			k -= 8;
		}
		if (k > 0)
		{
			String szTemp2 = new String(szTemp,0,k);
			lMsi = Integer.parseInt(szTemp2);
			lMsi *= 2;
			lMsi += lCarry;
		   String szNum = Integer.toString((int)lMsi);
			int l = szNum.length() ;
			szNum.getChars(0,l,szDigits,0);
			for (i=0; i<l; i++)
				lNum += szDigits[i]-0x30;
		}
		// Other digits are added unchanged. For "1234", 48 gives 4+8, plus 3+1, totals 16, so
		// archCode is "12344".
		for (i=n-2; i>=0; i-=2)
			lNum += szDataIn[i]-0x30;
		// If mod 11 is desired (not used, but you can change the m_bMod10 field), do it here:
		if (m_bMod10)
			archCode[n] = (char)((lNum % 10L != 0) ? 0x30 + (10-(lNum % 10L)) : 0x30);
		else
			archCode[n] = (char)((lNum % 11L != 0) ? 0x30 + (11-(lNum % 11L)) : 0x30);
		return true;
    }

	public int GetBarWidth(int iNarrowWidth, int iBarHeight,
		          Graphics g, int xOffset, int yOffset)
	{
		int iCodeLen; 
		int cTemp;
		char tempB;
		int  iNewWidth;
		int i,j;

		/*
		 * Draw start character
		 */

		int left = 0;
		iNewWidth = (int)(m_fRatio * iNarrowWidth);
		if (g != null) DrawRectangle(g,xOffset, yOffset,left, iNewWidth, iBarHeight, 0);
		left += iNewWidth + iNarrowWidth;		/* normal space */

		/*
		 * Draw the encoded data
		 */

		iCodeLen = archCode.length;

		for (j = 0; j < iCodeLen; j++)
		{
			if (g != null)
			{
					// Shifting by 4 puts the digit's top bit at 0x80; '5' (0101) gives narrow,
					// wide, narrow, wide bars.
					tempB = (char)((archCode[j] - 0x30) << 4);
					for (i = 0; i < 4; ++i)
					{
						cTemp = ((tempB & 0x80) != 0) ? iNewWidth : iNarrowWidth;
						DrawRectangle(g,xOffset, yOffset,left, cTemp, iBarHeight, 0);
						// Every cell advances (m_fRatio+1) narrow widths regardless of bar width,
						// so all digits are equally wide.
						left += (int)((m_fRatio + 1.0f) * iNarrowWidth);
						tempB = (char)((tempB << 1) & 0xfe);
					}
			}
			else
				left += (int)(4.0f * (m_fRatio+1.0f) * iNarrowWidth);
		}
		/*
		 * Draw stop/check character
		 */

		if (g != null)
		{
			// Stop: narrow bar, one cell, narrow bar, measured as (m_fRatio+2) narrow widths.
			DrawRectangle(g,xOffset, yOffset,left, iNarrowWidth, iBarHeight, 0);
			left += (int)((m_fRatio + 1.0f) * iNarrowWidth);		/* normal space */
			DrawRectangle(g,xOffset, yOffset,left, iNarrowWidth, iBarHeight, 0);
			left += iNarrowWidth;
		}
		else left += (int)((m_fRatio + 2.0f) * iNarrowWidth);		/* normal space */

		return(left);
	}
}
