/*
 * Property editor that offers the tags "0", "90", "180" and "270" and maps them to the matching
 * BarCodeBean orientation constants and their initialization strings. One static tag table is
 * built once and shared by every instance through TaggedIntPropertyEditor.
 */
package dsx.JBarCodePro1;

public class OrientPropertyEditor extends TaggedIntPropertyEditor
{
  private static TaggedIntPropertyEditor.TaggedInt[] m_Tags = null;

   static
   {
      // Create the array of tagged int's needed by the super class
      m_Tags = new TaggedIntPropertyEditor.TaggedInt[]
      {
        new TaggedIntPropertyEditor.TaggedInt("0", BarCodeBean.ORIENT0, 
            "dsx.JBarCodePro1.BarCodeBean.ORIENT0"),
        new TaggedIntPropertyEditor.TaggedInt("90", BarCodeBean.ORIENT90, 
            "dsx.JBarCodePro1.BarCodeBean.ORIENT90"),
        new TaggedIntPropertyEditor.TaggedInt("180", BarCodeBean.ORIENT180, 
            "dsx.JBarCodePro1.BarCodeBean.ORIENT180"),
        new TaggedIntPropertyEditor.TaggedInt("270", BarCodeBean.ORIENT270, 
            "dsx.JBarCodePro1.BarCodeBean.ORIENT270"),
      };
   }

   // Constructor
   public OrientPropertyEditor() 
   {
      super(m_Tags);
   }

}
