/*
 * Gives TaggedIntPropertyEditor a fixed table of three comment-alignment choices. Each pairs a
 * label with a BarCodeBean ALIGN constant and a string naming it.
 */
package dsx.JBarCodePro1;

public class AlignPropertyEditor extends TaggedIntPropertyEditor
{
	private static TaggedIntPropertyEditor.TaggedInt[] m_Tags = null; 
  	
  	static
	{
		m_Tags = new TaggedIntPropertyEditor.TaggedInt[ 3 ];
		
		// Center is also what setBarCommentAlignStyle falls back to for out-of-range styles.
		m_Tags[ 0 ] = new TaggedIntPropertyEditor.TaggedInt( "Center", BarCodeBean.ALIGNCENTER, "dsx.JBarCodePro1.BarCodeBean.ALIGNCENTER" );
		m_Tags[ 1 ] = new TaggedIntPropertyEditor.TaggedInt( "Left",   BarCodeBean.ALIGNLEFT,   "dsx.JBarCodePro1.BarCodeBean.ALIGNLEFT" );
		m_Tags[ 2 ] = new TaggedIntPropertyEditor.TaggedInt( "Right",  BarCodeBean.ALIGNRIGHT,  "dsx.JBarCodePro1.BarCodeBean.ALIGNRIGHT" );
	}

	public AlignPropertyEditor()
	{
		super( m_Tags );
	} 
}
