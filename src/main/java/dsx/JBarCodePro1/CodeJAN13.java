/*
 * Accepts only EAN-13 data starting with "49", then defers to the inherited InitTextArray and
 * ParseInput.
 */
package dsx.JBarCodePro1;

public class CodeJAN13 extends CodeEAN13
{
        public boolean Validate()
        {
                // At least two characters are needed before the prefix can be read.
                if (m_szSym == null || m_szSym.length() < 2) return false;
                char[] szDataIn = new char[2];
        m_szSym.getChars(0,2,szDataIn,0);
                if (szDataIn[0] == '4' && szDataIn[1] == '9')
                {                       // JAN codes start with the prefix 49
                        InitTextArray(12);
                        return ParseInput(2,13);
                }
                else
                        return false;
          }

}
