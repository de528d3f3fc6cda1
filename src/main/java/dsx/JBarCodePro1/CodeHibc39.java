package dsx.JBarCodePro1;

import java.awt.Graphics;

public class CodeHibc39 extends Code39
{
	HibcLic m_HibcLic = new HibcLic();

	public boolean Validate()
	{
		if (!m_HibcLic.CheckInput(m_szOrgMessage, m_bCheckEnabled))
			return false;
		else
		{
			// The HIBC result, framed by the '*' start and stop characters, is used as the final
			// encoded array, so Code 39 validation is bypassed.
			archCode = ("*" + new String(m_HibcLic.arCode) + "*").toCharArray();
			m_szHRMessage = m_HibcLic.m_szMessage;
			return true;
		}
	}

	public int GetBarWidth(int iNarrowWidth, int iBarHeight,
	                 Graphics g, int xOffset, int yOffset)
	{
		// Check digits are off while drawing because the HIBC data already carries its own check;
		// the flag is restored afterwards.
		boolean bOldCheckEnabled = m_bCheckEnabled;
		m_bCheckEnabled = false;
		int ret = super.GetBarWidth(iNarrowWidth, iBarHeight, g, xOffset, yOffset);
		m_bCheckEnabled = bOldCheckEnabled;
		return ret;
	}
}
