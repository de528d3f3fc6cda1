/*
 * Converts m_szSym to Code 39 full ASCII. Each character from 0 to 127 is replaced by one or two
 * Code 39 characters from _codeext39table. The result is wrapped in '*' start and stop characters
 * and stored in archCode. A leading or trailing '*' in the input counts as an existing start or
 * stop and is not encoded again.
 */
package dsx.JBarCodePro1;

public class CodeExt39 extends Code39
{
	public boolean Validate()
	{
		// Cleared first, so every rejected input leaves archCode null.
		archCode = null;
		int n = m_szSym.length();
		char[] szDataIn = new char[n];
		m_szSym.getChars(0,n,szDataIn,0);
		// Sanity checks
		if (n == 0) return false;
		// Input made only of start and stop asterisks has no data to encode.
		if (n == 1 && szDataIn[0] == '*') return false;
		if (n == 2 && szDataIn[0] == '*' && szDataIn[1] == '*') return false;
		int iStart = (szDataIn[0] == '*') ? 1 :0 ;
		// n becomes the exclusive end of the data, so a trailing '*' is skipped; for "*AB*",
		// iStart is 1 and n is 3.
		n = (szDataIn[n-1] == '*') ? n-1 : n ;
		// Each table entry gives at most two characters, plus one slot each for the start and
		// stop.
		char[] szDataOut = new char[n*2+1+2];
		int ptr = 1;
		szDataOut[0] = '*';
		for (int i=iStart; i<n; i++)
		{
			// The character value indexes the table directly, so only codes 0 to 127 fit.
			if (szDataIn[i] > 127) return false;
			szDataOut[ptr++] = _codeext39table[szDataIn[i]][0];
			// A zero second entry marks a plain Code 39 character; 'a' (97) maps to {'+','A'}, so
			// "a" becomes "*+A*".
			if (_codeext39table[szDataIn[i]][1]!=0) 
				szDataOut[ptr++] = _codeext39table[szDataIn[i]][1];
		}
		szDataOut[ptr++] = '*';
		archCode = new char[ptr];
		for (int i=0; i<ptr; i++)
			archCode[i] = szDataOut[i];
		return true;
	}

	/* Code 39 full ASCII table: each ASCII character maps to one or two Code 39 characters */

	final static char[][] _codeext39table =
		{{'%','U'}, {'$','A'}, {'$','B'}, {'$','C'}, {'$','D'}, {'$','E'}, {'$','F'}, {'$','G'}, {'$','H'}, {'$','I'},
		 {'$','J'}, {'$','K'}, {'$','L'}, {'$','M'}, {'$','N'}, {'$','O'}, {'$','P'}, {'$','Q'}, {'$','R'}, {'$','S'},
		 {'$','T'}, {'$','U'}, {'$','V'}, {'$','W'}, {'$','X'}, {'$','Y'}, {'$','Z'}, {'%','A'}, {'%','B'}, {'%','C'},
		 {'%','D'}, {'%','E'}, {' ',0}, {'/','A'}, {'/','B'}, {'/','C'}, {'/','D'}, {'/','E'}, {'/','F'}, {'/','G'},
		 {'/','H'}, {'/','I'}, {'/','J'}, {'/','K'}, {'/','L'}, {'/','M'}, {'/','N'}, {'/','O'}, {'0',0}, {'1',0},
		 {'2',0}, {'3',0}, {'4',0}, {'5',0}, {'6',0}, {'7',0}, {'8',0}, {'9',0}, {'/','Z'}, {'%','F'},
		 {'%','G'}, {'%','H'}, {'%','I'}, {'%','J'}, {'%','V'}, {'A',0}, {'B',0}, {'C',0}, {'D',0}, {'E',0},
		 {'F',0}, {'G',0}, {'H',0}, {'I',0}, {'J',0}, {'K',0}, {'L',0}, {'M',0}, {'N',0}, {'O',0},
		 {'P',0}, {'Q',0}, {'R',0}, {'S',0}, {'T',0}, {'U',0}, {'V',0}, {'W',0}, {'X',0}, {'Y',0},
		 {'Z',0}, {'%','K'}, {'%','L'}, {'%','M'}, {'%','N'}, {'%','O'}, {'%','W'}, {'+','A'}, {'+','B'}, {'+','C'},
		 {'+','D'}, {'+','E'}, {'+','F'}, {'+','G'}, {'+','H'}, {'+','I'}, {'+','J'}, {'+','K'}, {'+','L'}, {'+','M'},
		 {'+','N'}, {'+','O'}, {'+','P'}, {'+','Q'}, {'+','R'}, {'+','S'}, {'+','T'}, {'+','U'}, {'+','V'}, {'+','W'},
		 {'+','X'}, {'+','Y'}, {'+','Z'}, {'%','P'}, {'%','Q'}, {'%','R'}, {'%','S'}, {'%','T'}};	
}
