/*
 * Accepts only EAN-8 data starting with "49", then defers to the inherited InitTextArray and
 * ParseInput.
 */
package dsx.JBarCodePro1;

public class CodeJAN8 extends CodeEAN8
{
        public boolean Validate()
        {
                // At least two characters are needed before the prefix can be read.
                if (m_szSym == null || m_szSym.length() < 2) return false;
                char[] szDataIn = new char[2];
        m_szSym.getChars(0,2,szDataIn,0);
                if (szDataIn[0] == '4' && szDataIn[1] == '9')
                {                       // JAN codes start with the prefix 49
                        InitTextArray(8);
                        return ParseInput(2,8);
                }
                else
                        return false;
          }

}
