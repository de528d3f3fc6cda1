/*
 * Gives TaggedIntPropertyEditor a fixed table of the four Code 128 start types. Each entry pairs a
 * display label with a BarCodeBean constant and a string naming that constant.
 */
package dsx.JBarCodePro1;

public class ABCPropertyEditor extends TaggedIntPropertyEditor
{
  private static TaggedIntPropertyEditor.TaggedInt[] m_Tags = null; 
  	
  static
  {
  	// The table is filled once at class load, and every editor instance shares this one array.
  	m_Tags = new TaggedIntPropertyEditor.TaggedInt[ 4 ];
  	
  	m_Tags[ 0 ] = new TaggedIntPropertyEditor.TaggedInt( "128A",        BarCodeBean.CODE128A,   "dsx.JBarCodePro1.BarCodeBean.CODE128A" );
    m_Tags[ 1 ] = new TaggedIntPropertyEditor.TaggedInt( "128B",        BarCodeBean.CODE128B,   "dsx.JBarCodePro1.BarCodeBean.CODE128B" );
    m_Tags[ 2 ] = new TaggedIntPropertyEditor.TaggedInt( "128C",        BarCodeBean.CODE128C,   "dsx.JBarCodePro1.BarCodeBean.CODE128C" );
    m_Tags[ 3 ] = new TaggedIntPropertyEditor.TaggedInt( "Auto select", BarCodeBean.CODE128AUTO, "dsx.JBarCodePro1.BarCodeBean.CODE128AUTO" );
  }

	public ABCPropertyEditor()
	{
		super( m_Tags );
	} 
}
