/*
 * Property editor listing 19 bar code symbologies by display name. Each tag's int value is its
 * array position i, and its initialization string is "dsx.JBarCodePro1.BarCodeBean." followed by
 * the matching sid entry. SymbolName and sid must therefore stay in the same order and keep at
 * least 19 entries each.
 */
package dsx.JBarCodePro1;

public class SymbolPropertyEditor extends TaggedIntPropertyEditor
{
   /**
    * Display names, indexed in step with sid and with the int value each tag carries.
    */
   private static final String[] SymbolName = 
      {
         "Code 11",
         "Codabar",
         "MSI Code",
         "Code 39",
         "Extended Code 39",
         "Code 93",
         "Code 128",
         "EAN 128",
         "UPC A",
         "UPC E",
         "EAN 13",
         "EAN 8",
         "JAN 13",
         "JAN 8",
		 "HIBC LIC  39",
		 "HIBC LIC 128",
		 "HIBC EAN/UCC128",
		 "HIBC EAN/UCC25",
		 "Interleaved 2 of 5",
      };

   /**
    * Constant names that are appended to the BarCodeBean class path to build each tag's
    * initialization string.
    */
   private static final String[] sid = 
   {
      "BAR11",          
      "CODABAR",
      "BARMSI",
      "BAR39",
      "EXTBAR39",
      "BAR93",
      "BAR128",
      "BAREAN128",
      "BARUPCA",
      "BARUPCE",
      "BAREAN13",
      "BAREAN8",
      "BARJAN13",
      "BARJAN8",
      "BARHIBCLIC39",
      "BARHIBCLIC128",
      "BARHIBCEAN128",
      "BARHIBCIN25",
      "BARIN25",
   };
      
  
   private static TaggedIntPropertyEditor.TaggedInt[] m_Tags = null;

   static
   {
      // initialize the array of tagged int's needed by the super class
      m_Tags = new TaggedIntPropertyEditor.TaggedInt[19];
      // The count 19 is fixed here and must track both arrays above.
      for (int i = 0; i < 19; i++)
      {
         String initString = 
         new StringBuffer("dsx.JBarCodePro1.BarCodeBean.").append(sid[i]).toString();

         m_Tags[i] = new TaggedIntPropertyEditor.TaggedInt(
            SymbolPropertyEditor.SymbolName[i], i, initString);
      }
   }

   // Constructor
   public SymbolPropertyEditor() 
   {
      super(m_Tags);
   }
}
