/*
 * Describes BarCodeBean to bean builder tools through the BeanInfo hooks. It supplies a bean
 * descriptor with no customizer, a hand-picked property list in which the integer-coded properties
 * get their own editors, no default property or event, and a single 16x16 color icon. The
 * Introspector calls these methods independently. The only shared state is the static icon cache,
 * which each icon kind fills on its first getIcon request.
 */
package dsx.JBarCodePro1;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BarCodeBeanBeanInfo extends SimpleBeanInfo
{
    private static PropertyDescriptor[] properties = null;
    private static EventSetDescriptor[] eventSets = null;
                                                                         
    /**
     * Loaded icon images are cached in statics, so every instance shares them; a failed load
     * leaves the cache null, and the load is retried on the next request.
     */
    private static Image iconColor16 = null;                            
    private static Image iconColor32 = null;
    private static Image iconMono16 = null;
    private static Image iconMono32 = null;
    private static String iconNameC16 = null;
    private static String iconNameC32 = null;
    private static String iconNameM16 = null;
    private static String iconNameM32 = null;
    /**
     * Per the BeanInfo contract, -1 means no default property or event is declared.
     */
    private static int defaultPropertyIndex = -1; 
    private static int defaultEventIndex = -1;

    public BeanDescriptor getBeanDescriptor()
    {
        // A null customizer class means tools offer only the property sheet, with no custom
        // customizer panel.
        return new BeanDescriptor(BarCodeBean.class, null);
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
      try
      {
     	    // Each constructor looks for the getter and setter of the named property on
     	    // BarCodeBean and throws IntrospectionException if either is missing, which sends the
     	    // whole method to the catch below.
     	    PropertyDescriptor property1 = new PropertyDescriptor("barSymbology", BarCodeBean.class);
     	    // Integer-coded properties get editors that present their values as named choices
     	    // instead of raw numbers.
     	    property1.setPropertyEditorClass(SymbolPropertyEditor.class);
		
      	    PropertyDescriptor property2 = new PropertyDescriptor("background", BarCodeBean.class);
	   
            PropertyDescriptor property3 = new PropertyDescriptor("foreground", BarCodeBean.class);
	
            PropertyDescriptor property4 = new PropertyDescriptor("barMessage", BarCodeBean.class);
		
            PropertyDescriptor property5 = new PropertyDescriptor("barTopComment", BarCodeBean.class);
		
            PropertyDescriptor property6 = new PropertyDescriptor("barBottomComment", BarCodeBean.class);
		
            PropertyDescriptor property7 = new PropertyDescriptor("barHeight", BarCodeBean.class);
		
            PropertyDescriptor property8 = new PropertyDescriptor("barQuietZone", BarCodeBean.class);
		
            PropertyDescriptor property9 = new PropertyDescriptor("barRatio", BarCodeBean.class);
		
            PropertyDescriptor property10 = new PropertyDescriptor("barHRFont", BarCodeBean.class);
		
            PropertyDescriptor property11 = new PropertyDescriptor("barTopCommentFont", BarCodeBean.class);
		
            PropertyDescriptor property12 = new PropertyDescriptor("barBottomCommentFont", BarCodeBean.class);
		
	    PropertyDescriptor property13 = new PropertyDescriptor("barOrientation", BarCodeBean.class);
	    property13.setPropertyEditorClass(OrientPropertyEditor.class);
		
            PropertyDescriptor property14 = new PropertyDescriptor("barTransparent", BarCodeBean.class);
		
            PropertyDescriptor property15 = new PropertyDescriptor("barCheckEnable", BarCodeBean.class);
		
            PropertyDescriptor property16 = new PropertyDescriptor("barHRDisplay", BarCodeBean.class);
	
            PropertyDescriptor property17 = new PropertyDescriptor("barBorderStyle", BarCodeBean.class);
	    property17.setPropertyEditorClass(BorderPropertyEditor.class);
		
            PropertyDescriptor property18 = new PropertyDescriptor("barCommentAlignStyle", BarCodeBean.class);		
	    property18.setPropertyEditorClass(AlignPropertyEditor.class);
		
            PropertyDescriptor property19 = new PropertyDescriptor("barNarrowWidth", BarCodeBean.class);		

            PropertyDescriptor property20 = new PropertyDescriptor("bar128Type", BarCodeBean.class);
	    property20.setPropertyEditorClass(ABCPropertyEditor.class);

            // These two descriptors must still construct, so if either accessor is removed from
            // BarCodeBean the whole curated list is dropped, even though neither property is
            // exposed.
            PropertyDescriptor property21 = new PropertyDescriptor("barBearerMode", BarCodeBean.class);
            
            // bar128Type and barBearerMode are created but not exposed
            PropertyDescriptor[] propertyDescriptor = {property1,property2,property3,property4,property5,property6,property7,property8,property9,property10,property11,property12,property13,property14,property15,property16,property17,property18,property19};
            // A property's position in this array is the index that getDefaultPropertyIndex would
            // refer to; a new array is built on each call.
            return propertyDescriptor;
        }
        catch(Exception e)
        {
           // Returning null tells the Introspector to fall back to plain reflection, so every
           // public getter/setter pair becomes visible.
           return null;
        }
    }

    public EventSetDescriptor[] getEventSetDescriptors()
    {
        // eventSets is never assigned, so this returns null and the Introspector discovers event
        // sets by reflection.
        return eventSets;
    }

    public int getDefaultPropertyIndex()
    {
        return defaultPropertyIndex;
    }

    // Property identifying the default event to use.
    public int getDefaultEventIndex()
    {
        return defaultEventIndex;
    }

    public Image getIcon(int iconKind)
    {
        // Only the 16x16 color name is ever set, here on each call, so the other three icon kinds
        // always take their null-name branch and return null.
        iconNameC16 = "collapsed.gif";
        switch ( iconKind )
        {
            case BeanInfo.ICON_COLOR_16x16:
                if ( iconNameC16 == null )
                    return null;
                else
                {
                   // loadImage resolves the name as a resource relative to this class, so the gif
                   // must sit beside it in the package.
                   if (iconColor16 == null)
                   		iconColor16 = loadImage(iconNameC16);
                   return iconColor16;
                }

            case BeanInfo.ICON_COLOR_32x32:
                if ( iconNameC32 == null ) 
                    return null;
                else
                {
                   if (iconColor32 == null)
                   		iconColor32 = loadImage(iconNameC32);
                   return iconColor32;
        	}
            case BeanInfo.ICON_MONO_16x16:
                if ( iconNameM16 == null )
                    return null;
                else
                {
                   if (iconMono16 == null)
                   		iconMono16 = loadImage(iconNameM16);
                   return iconMono16;
        	}
            case BeanInfo.ICON_MONO_32x32:
 		  	    if ( iconNameM32 == null )
  		            return null;
                else 
	            {
            	   if (iconMono32 == null)
                   		iconMono32 = loadImage(iconNameM32);
                   return iconMono32;
        	    }
            default: return null;
        }
    }

}
