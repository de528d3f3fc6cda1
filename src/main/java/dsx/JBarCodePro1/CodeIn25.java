/*
 * Draws or measures an Interleaved 2 of 5 symbol from the digits in m_szSym. GetBarWidth can
 * append a weighted mod 10 check digit. It pads to an even count with a leading '0', then encodes
 * digits in pairs. The first digit of each pair sets bar widths and the second sets the
 * interleaved space widths. With a null Graphics it only adds up widths, returning the same total
 * either way.
 */
package dsx.JBarCodePro1;

import java.awt.Graphics;

public class CodeIn25 extends BaseCode
{
        public int IsPropertyValid(long lProperty)
        {
                // no supplement
                if (lProperty == DISPID_SUPPLEMENT)
                        return PROP_DISABLED;
                return PROP_VALID;
        }
        public boolean Validate()
         {
                 return IsDigits();
         }

         public void SetRatio(float fNewRatio)
         {
                // The ratio floor is 2.0 when m_shNarrowestWidth is 20 or more, else 2.2; asking
                // for 1.5 with a value of 10 stores 2.2.
                m_fRatio = fNewRatio;
         /* Minimum wide-to-narrow ratio depends on the narrowest bar width */
                if (m_shNarrowestWidth >= 20)
            {
                        if (m_fRatio < 2.0)
                                m_fRatio = 2.0f;
                }
                else
            {
                if (m_fRatio < 2.2)
                    m_fRatio = 2.2f;
                }
         }

         public int GetBarWidth(int iNarrowWidth, int iBarHeight,
                  Graphics g, int xOffset, int yOffset)
         {
                  int left = 0;
                  int iNewWidth ;
                  int i;

                  // start pattern: two narrow bars
                  for (i = 0; i < 2; i++)
                  {
                                iNewWidth = iNarrowWidth;
                                if (g != null)
                                        DrawRectangle(g,xOffset, yOffset,left, iNewWidth, iBarHeight, 0);
                                // Start pattern: each narrow bar is followed by an equal space.
                                left += iNarrowWidth + iNewWidth;
                  }
                  int n = m_szSym.length() ;
                  // The two extra slots used hold the padding '0' and the check digit.
                  char[] szTemp = new char[n+3];
                  char[] szDataIn = new char[n];
                  m_szSym.getChars(0,n,szDataIn,0);
                  if (m_bCheckEnabled)
                  {
                        long lSum = 0;
                        // Digits from the right get weights 3, 1, 3 and so on. For "123",
                        // (3+1)*3+2 = 14, so the check digit is 10-4 = 6 and no padding is needed.
                        for (int j = n - 1; j >= 0; j -= 2)
                                lSum += szDataIn[j] - 0x30;
                        lSum *= 3;
                        for (int j = n - 2; j >= 0; j -= 2)
                                 lSum += szDataIn[j] - 0x30;
                        char ck = (char)(0x30 + ((lSum%10 != 0) ? 10-(lSum%10) : 0));
                        // An even count plus a check digit would be odd, so a '0' is prefixed;
                        // "1234" has check 8 and is encoded as "012348".
                        if (n%2 == 0)
                        {
                                szTemp[0] = '0';
                                for (int j=0; j<n; j++)
                                        szTemp[j+1] = szDataIn[j];
                                szTemp[n+1] = ck;
                                m_szCheckDigits = new String(szTemp, n+1, 1);
                                n += 2;
                        }
                        else
                        {
                                for (int j=0; j<n; j++)
                                        szTemp[j] = szDataIn[j];
                                szTemp[n] = ck;
                                m_szCheckDigits = new String(szTemp, n, 1);
                                n += 1;
                        }
                  }
                  else
                  {
                        // Without a check digit, an odd count gets a leading '0' so the digits
                        // pair up.
                        if (n%2 == 0)
                        {
                                for (int j=0; j<n; j++)
                                        szTemp[j] = szDataIn[j];
                        }
                        else
                        {
                                szTemp[0] = '0';
                                for (int j=0; j<n; j++)
                                        szTemp[j+1] = szDataIn[j];
                                n += 1;
                        }
                        m_szCheckDigits = null;
                  }
            long tempB, tempS;
                  int tB, tS;
                  for (i = 0; i < n/2; i++)
                  {
                                tempB = _code25table[(szTemp[i * 2])-0x30];
                                tempS = _code25table[(szTemp[i * 2 + 1])-0x30];

                                tempB <<= 3;
                                tempS <<= 3;	// move the five element bits up to 0x80

                                for (int j = 0; j < 5; j++)
                        {
                                 // A set bit means wide, (int)(m_fRatio*iNarrowWidth); each pass
                                 // places one bar and skips its paired space.
                                 tB = ((tempB & 0x80)!=0) ? (int)(m_fRatio *iNarrowWidth) : iNarrowWidth;
                                         if (g != null)
                                         DrawRectangle(g,xOffset, yOffset, left, tB, iBarHeight, 0);
                                 left += (tB + (tS = ((tempS & 0x80)!=0) ? (int)(m_fRatio *iNarrowWidth) : iNarrowWidth));

                                 tempB <<= 1;
                                tempS <<= 1;
                        }
                  }
          // Stop pattern: wide bar, narrow space, narrow bar; left is then the full width.
          tB = (int)(m_fRatio *iNarrowWidth);
          if (g != null)
                 DrawRectangle(g,xOffset, yOffset, left, tB, iBarHeight, 0);
          left += (tB + iNarrowWidth);
          if (g != null)
                 DrawRectangle(g,xOffset, yOffset, left, iNarrowWidth, iBarHeight, 0);
          left += iNarrowWidth;
          return(left);
        }

}
