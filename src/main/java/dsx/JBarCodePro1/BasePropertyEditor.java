/*
 * Edits an integer property as an index into m_DisplayNames, which subclasses must fill; both the
 * text and the tags come from that array.
 */
package dsx.JBarCodePro1;

import java.beans.PropertyEditorSupport;

public class BasePropertyEditor extends PropertyEditorSupport
{
	protected String[] m_DisplayNames;
	protected int m_iIndex;

	public void setValue(Object object)
	{
		m_iIndex=((Integer)object).intValue();
		firePropertyChange();
	}

	public Object getValue()
	{
		return new Integer(m_iIndex);
	}

	public String getAsText()
	{
    	if (m_DisplayNames==null)
    		return null;
		// An index at or past the end shows the first name rather than failing.
		if (m_iIndex<m_DisplayNames.length)
        	return m_DisplayNames[m_iIndex];
		else
			return m_DisplayNames[0];
	}

	public void setAsText(String text) throws IllegalArgumentException
	{
    	int i,imax=(m_DisplayNames.length);

        for (i=0;i<imax;i++)
        {
       		// Unmatched text leaves the value unchanged and fires no change event.
       		if (text.equalsIgnoreCase(m_DisplayNames[i]))
       		{
          		m_iIndex=i;
          		firePropertyChange();
          	return;
       		}
        }
	}

	public String[] getTags()
	{
    	return m_DisplayNames;
	}

}
