/*
 * Checks a HIBC LIC data string and prepares it for encoding. CheckInput strips optional '*' start
 * and stop characters and puts a '+' flag in front when it is missing. It then either checks the
 * last character against the modulo 43 check from GetCheck or appends that check. The data goes to
 * arCode and a '*'-framed copy to m_szMessage, so both are only meaningful after CheckInput
 * returns true.
 */
package dsx.JBarCodePro1;

public class HibcLic
{
	/**
	 * Characters from the leading '+' through the check character, filled by a successful
	 * CheckInput.
	 */
	public char[] arCode;
	public String m_szMessage;

	/******************************************************************************************
	 * Get check digit for hibc lic symbol.
	 * Input: string and number of characters to use
	 * Return: modulo 43 check character, or 0xFFFF on an invalid character
	 *****************************************************************************************/
	protected char GetCheck(String szCode, int nCount)
	{
		int i, iTmp;

		iTmp = 0;
		int nSize = szCode.length();
		char[] tmpCode;
		tmpCode = new char [nSize];
		szCode.getChars(0, nSize, tmpCode, 0);

		// Only the first nCount characters are summed, so nCount must not exceed the string
		// length.
		for (i=0; i<nCount; i++)
		{
			if (tmpCode[i] >= '0' && tmpCode[i] <= '9')
			{
				iTmp = iTmp + ((tmpCode[i]) - '0');
			}
			else if (tmpCode[i] >= 'A' && tmpCode[i] <= 'Z')
			{
				iTmp = iTmp + ((tmpCode[i] - 'A') + 10);
			}
			else if (tmpCode[i] == '-')
				iTmp = iTmp + 36;
			else if (tmpCode[i] == '.')
				iTmp = iTmp + 37;
			else if (tmpCode[i] == ' ')
				iTmp = iTmp + 38;
			else if (tmpCode[i] == '$')
				iTmp = iTmp + 39;
			else if (tmpCode[i] == '/')
				iTmp = iTmp + 40;
			else if (tmpCode[i] == '+')
				iTmp = iTmp + 41;
			else if (tmpCode[i] == '%')
				iTmp = iTmp + 42;
			else
				return (char)0xFFFF;
		}

		// Digits count 0-9, A-Z 10-35, and - . space $ / + % 36-42, and the sum is mapped back the
		// same way: "+A1" gives 41+10+1=52, 52%43=9, check '9'.
		iTmp = iTmp % 43;

		if (iTmp >= 0 && iTmp <= 9)
			iTmp = iTmp + '0';
		else if (iTmp >= 10 && iTmp <= 35)
			iTmp = (iTmp - 10) + 'A';
		else if (iTmp == 36)
			iTmp = '-';
		else if (iTmp == 37)
			iTmp = '.';
		else if (iTmp == 38)
			iTmp = ' ';
		else if (iTmp == 39)
			iTmp = '$';
		else if (iTmp == 40)
			iTmp = '/';
		else if (iTmp == 41)
			iTmp = '+';
		else
			iTmp = '%';

		return (char)iTmp;
	}

	protected boolean CheckInput(String szCode, boolean bNoCheckSym)
	{
		int i, iLine;
		char chCheckSum;
		int iSize = szCode.length();

		char[] tmpCode;
		tmpCode = new char [iSize];
		szCode.getChars(0, iSize, tmpCode, 0);

		// A leading '*' must be followed by '+'; an empty input or a lone "*" holds no data.
		if (iSize == 0 || tmpCode[0] == '*')
		{
			if (iSize < 2 || tmpCode[1] != '+')
				return false;
		}

		// Data is copied one slot to the right so a '+' can go into slot 0 without shifting, with
		// room left at the end for an appended check character.
		char[] szTmp = new char[iSize+4];

		for (i=0; i<iSize; i++)
			szTmp[i+1] = tmpCode[i];

		iLine = 1;
		if (szTmp[1] == '*')
			iLine = 2;

		iSize = iSize + 1 - iLine;

		if (szTmp[iLine + iSize-1] == '*')
			iSize--;

		if (szTmp[iLine] != '+')
		{
			iLine--;
			szTmp[iLine] = '+';
			iSize++;
		}

		if (bNoCheckSym == false)
		{
			// The last character is the supplied check, so only the characters before it are
			// summed and compared with it.
			chCheckSum = GetCheck(new String(szTmp, iLine, iSize-1), iSize-1);

			if (szTmp[iLine + iSize-1] != chCheckSum)
				return false;
		}
		else
		{
			chCheckSum = GetCheck(new String(szTmp, iLine, iSize), iSize);
		}

		if (chCheckSum == (char)0xFFFF)
			return false;

		if (bNoCheckSym == true)
		{
			szTmp[iLine + iSize] = chCheckSum;
			iSize++;
		}

		arCode = new char[iSize];

		for (i=0; i<iSize; i++)
			arCode[i] = szTmp[iLine + i];


		char[] tmpStr;
		tmpStr = new char [iSize + 3];

		tmpStr[0] = '*';
		for (i=0; i<iSize; i++)
		{
			tmpStr[i+1] = szTmp[i+iLine];
		}

		// tmpStr[iSize] holds the check character, and a space there is shown as '_' in the
		// message.
		if (tmpStr[iSize] == ' ')
			tmpStr[iSize] = '_';

		tmpStr[iSize+1] = '*';

		m_szMessage = new String(tmpStr, 0, iSize+2);

		return true;
	}
}
