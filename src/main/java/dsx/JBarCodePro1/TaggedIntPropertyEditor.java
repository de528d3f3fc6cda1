package dsx.JBarCodePro1;

import java.beans.PropertyEditorSupport;

/**
 * This class is a property editor that supports a discrete list of tags,
 * with their associated int values. The Initialization string is only
 * used for code generation. The Tag Index should be searched as a string,
 * and compared to the value returned by getAsText().
 *
 * NOTE: Use the static class "TaggedInt" to create the discrete list
 * for use in the constructor. 
 */
public class TaggedIntPropertyEditor extends PropertyEditorSupport
{
    protected TaggedIntPropertyEditor.TaggedInt[] m_Tags;

    /**
     * Dataholder class for the list used by the property editor.
     */
    static public class TaggedInt
    {
      protected String m_Tag;
      protected int m_Value;
      protected String m_InitializationString; 

      public TaggedInt(String tag, int value,
          String initializationString)
      {
         m_Tag = tag;
         m_Value = value;
         m_InitializationString = initializationString;
      }

      public String getTag()
      {
         return m_Tag;
      }

      public int getValue()
      {
         return m_Value;
      }

      public String getInitializationString()
      {
         return m_InitializationString;
      }

    }

   // Must be used with constructor
   private TaggedIntPropertyEditor() {}

   // Constructor
   public TaggedIntPropertyEditor(TaggedIntPropertyEditor.TaggedInt []
         tags) 
   {
      // The array is kept by reference, so subclasses share one static tag table among all
      // instances.
      m_Tags = tags;
   }

   public String [] getTags()
   {
      String [] tags = new String[m_Tags.length];
      for (int i = 0 ; i < m_Tags.length ; i++)
      {
         tags[i] = m_Tags[i].getTag();
      }

      return tags;
   }

   public String getAsText()
   {
      return getValueAsString(true);
   }
   
   public void setAsText(String text) throws
         IllegalArgumentException
   {
      for (int i = 0 ; i < m_Tags.length ; i++)
      {
         TaggedIntPropertyEditor.TaggedInt ti = m_Tags[i];
         // The match is exact and case sensitive; an unknown text goes to PropertyEditorSupport,
         // which throws unless the value is a String.
         if (ti.getTag().equals(text))
         {
            setValueAsInteger(new Integer(ti.getValue()));
            return;
         }
      }

      super.setAsText(text);
   }

   protected void setValueAsInteger(Integer i)
   {
      setValue(i);
   }

   public String getJavaInitializationString()
   {
      return getValueAsString(false);
   }

   protected Integer getValueAsInteger()
   {
      // The value must be an Integer; any other type throws ClassCastException.
      return (Integer)getValue();
   }

   protected String getValueAsString(boolean returnTag)
   {
      // A null value or an int with no matching tag yields an empty string.
      String s = "";
      Integer iValue = getValueAsInteger();
      if (iValue != null)
      {
         int value = iValue.intValue();
         for (int i = 0 ; i < m_Tags.length ; i++)
         {
            TaggedIntPropertyEditor.TaggedInt ti = m_Tags[i];
            // The first tag with the value wins, so duplicate values make later tags unreachable
            // from getAsText.
            if (ti.getValue() == value)
            {
               if (returnTag)
               {
                  s = ti.getTag();
               }
               else
               {
                  s = ti.getInitializationString();
               }

               break;
            }
         }
      }

      return s;
   }
}
