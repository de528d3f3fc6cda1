/*
 * Rewrites a bracketed identifier string for Code 128. A single '(' or ')' marks an ID, and a
 * doubled "((" or "))" stands for a literal parenthesis. Other characters are copied into
 * szDataOut. Each finished field is passed to ValidateID with its start offset, and 0x86 follows
 * it when m_bVariableID is set. On success, m_szSym holds the encoded data. The readable text gets
 * a bracketed "01", "22" or "240" prefix when one matches.
 */
package dsx.JBarCodePro1;

public class CodeHibcEAN128 extends CodeEAN128
{
	protected void HandleUnknownID(int iOffset, char[] szBuf)
	{
		// Unknown IDs are left untouched
	}

	public boolean Validate()
	{
		int n = m_szSym.length() ;
		// Empty and single-character input is rejected.
		if (n <= 1) return false;
		char[] szDataIn = new char[n];
		m_szSym.getChars(0,n,szDataIn,0);
		char[] szDataOut = new char[n+6];
		boolean bOkay = true;
		boolean bInID = false;
		int nStartID = 0, iPrefix = 0;
		m_iCurEndIndex=0;
		m_bVariableID = false;
		int iHRLen = 0;
		char[] szHR = new char[n+5+1+1+1+1+1+1+1+8];
	   for (int i=0; i<n; i++)
		{
			szHR[iHRLen++] = szDataIn[i];
			if (szDataIn[i] == '(')
			{
				// A '(' that ends the input, or an unescaped '(' while an ID is open, fails the
				// whole input.
				if (i+1 >= n || (szDataIn[i+1] != '(' && bInID))
				{
					bOkay = false;
					break;
				}
				if (szDataIn[i+1] == '(')
				{
					i++;
					szDataOut[m_iCurEndIndex] = '(';
					m_iCurEndIndex++;
				}
				else
				{
					int oldEndIndex = m_iCurEndIndex;
					// The field ending here, from nStartID to the current end, goes to ValidateID
					// before the new ID opens. If the output grows, the first new character is
					// also added to the readable text.
					if (!ValidateID(nStartID, szDataOut))
					{
						bOkay = false;
						break;
					}
					bInID = true;
					if (oldEndIndex != m_iCurEndIndex)	// if we just wrote out a valid ID
					{
						szHR[iHRLen++] = szDataOut[oldEndIndex];
					}
					if (m_bVariableID)
					{
						szDataOut[m_iCurEndIndex] = (char)0x86;
						m_iCurEndIndex++;
					}
					nStartID = m_iCurEndIndex;
				}
			}
			else if (szDataIn[i] == ')')
			{
				// A ')' that ends the input, or a single ')' with no open ID, fails.
				if (i+1 >= n || (szDataIn[i+1] != ')' && !bInID))
				{
					bOkay = false;
					break;
				}
				if (szDataIn[i+1] == ')')
				{
					i++;
					szDataOut[m_iCurEndIndex] = ')';
					m_iCurEndIndex++;
				}
				else
				{
					bInID = false;
				}
			}
			else if (szDataIn[i] > 127 && szDataIn[i] != 0x86)
			{
				// Code 128 takes ASCII 0 to 127 and FNC1.
				bOkay = false;
				break;
			}
			else
			{
				szDataOut[m_iCurEndIndex] = szDataIn[i];
				m_iCurEndIndex++;
			}
		}
		int oldEndIndex = m_iCurEndIndex;
		// The last field has no following '(' to trigger it, so it is handled here.
		if (!ValidateID(nStartID, szDataOut))
			bOkay = false;
		if (!bOkay) return false;
		// If we just wrote out a valid ID, transfer its data
		if (oldEndIndex != m_iCurEndIndex)
		{
			szHR[iHRLen++] = szDataOut[oldEndIndex];
		}
		String szHRPrefix = "01";
		// The prefix is bracketed only when Charcmp returns 0. For example, text starting "240"
		// becomes "(240)" followed by the input from its fourth character.
		if (Charcmp(szHR, 0, szHRPrefix, 0) == 0)
			iPrefix = 2;
		else if (Charcmp(szHR, 0, (szHRPrefix = "22"), 0) == 0)
			iPrefix = 2;
		else if (Charcmp(szHR, 0, (szHRPrefix = "240"), 0) == 0)
			iPrefix = 3;
		if (iPrefix != 0)
		{
			int k=0;
			char[] szHRWithID = new char[iHRLen+1+1];
			szHRWithID[k++] = '(';
			for (int i=0;i<iPrefix;i++)
				szHRWithID[k++] = szHR[i];
			szHRWithID[k++] = ')';
			for (int i=0;i<iHRLen-iPrefix;i++)
				szHRWithID[k++] = szDataIn[iPrefix+i];		// from start
			m_szHRMessage = new String(szHRWithID, 0, iHRLen+1+1);
		}
		m_iLen = m_iCurEndIndex;
		m_iStartType = 1;
		m_szSym = new String(szDataOut,0,m_iCurEndIndex);
		GetDefaultType();
		return true;
    }
}
