package dsx.JBarCodePro1;

public class CodeHibc128 extends Code128
{
	/* Data string is a packed HIBC lic input, we check and modify it and
	  ** then submit the new data
     */
    public boolean Validate()
    {
		// Unpacks and checks the HIBC input, then hands the expanded data to Code 128 validation.
		HibcLic hlic = new HibcLic();
		if (!hlic.CheckInput(m_szOrgMessage, m_bCheckEnabled))
			return false;
		int n = hlic.arCode.length;
		m_szSym = new String(hlic.arCode,0,n);
		m_szHRMessage = hlic.m_szMessage;
		return super.Validate();
     }
}
