/*
 * Accepts 13 or 14 characters for HIBC on Interleaved 2 of 5, using GetEANCheck over the first 13.
 */
package dsx.JBarCodePro1;

public class CodeHibcIn25 extends CodeIn25
{
        public boolean Validate()
        {
                if (m_szSym == null) return false;
        int n = m_szSym.length();
        char[] szDataIn = new char[n];
        m_szSym.getChars(0,n,szDataIn,0);
                if (n < 13 || n > 14) return false;
                char chkdgt = GetEANCheck(m_szSym, 13, "");
                if (n == 14)
                {
                        // A supplied 14th character must equal the computed one; m_szSym is then
                        // left unchanged.
                        if (chkdgt != szDataIn[13]) return false;
            return true;
               }
        char[] sz13wChk = new char[14];
        for (int i=0; i<n; i++)
                 sz13wChk[i] = szDataIn[i];
        // The computed check is appended, and the 14 characters also become the readable text.
        sz13wChk[n] = chkdgt;
        m_szSym = new String(sz13wChk, 0, 14);
        m_szHRMessage = m_szSym;
        return true;
        }
}
