/*
 * Supplies the five border styles as tags: each TaggedInt pairs a display label, the BarCodeBean
 * constant and that constant's qualified name as text. The static block builds the array once, and
 * every editor instance shares it.
 */
package dsx.JBarCodePro1;

public class BorderPropertyEditor extends TaggedIntPropertyEditor
{
	static private TaggedInt[] m_Tags=null;

	static
	{
		m_Tags=new TaggedInt[5];
		m_Tags[0]=new TaggedInt("None",BarCodeBean.BORDERNONE,"dsx.JBarCodePro1.BarCodeBean.BORDERNONE");
		m_Tags[1]=new TaggedInt("Narrow broken lines",BarCodeBean.BORDERNBROKENLINE,"dsx.JBarCodePro1.BarCodeBean.BORDERNBROKENLINE");
		m_Tags[2]=new TaggedInt("Wide broken lines",BarCodeBean.BORDERWBROKENLINE,"dsx.JBarCodePro1.BarCodeBean.BORDERWBROKENLINE");
		m_Tags[3]=new TaggedInt("Narrow solid lines",BarCodeBean.BORDERNSOLIDLINE,"dsx.JBarCodePro1.BarCodeBean.BORDERNSOLIDLINE");
		m_Tags[4]=new TaggedInt("Wide solid lines",BarCodeBean.BORDERWSOLIDLINE,"dsx.JBarCodePro1.BarCodeBean.BORDERWSOLIDLINE");
	}

    public BorderPropertyEditor()
    {
		super(m_Tags);
    }
}
