/*
 * Offers three unit names as the inherited editor's display choices.
 */
package dsx.JBarCodePro1;

public class UnitPropertyEditor extends BasePropertyEditor
{

	static final String UnitName[] = {
		"English Mils", "Metric Millimeters", "Point "
	};
	protected int m_iUnit;

	public UnitPropertyEditor()
	{
		m_DisplayNames = UnitName;
	}

}
