/*
 * Tests the bean as a GUI builder sees it through introspection: the BeanInfo gives an icon and an
 * editor class for each enumerated property, an editor turns a shown name into a value and a Java
 * initialization string, and the write method applies that value. The name-to-value mapping of
 * several editors is checked both ways, including unknown names and values.
 */
package dsx.JBarCodePro1;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class BeanInfoTest {

	static PropertyDescriptor property(BeanInfo info, String szName) {
		// get() throws when no property has that name, which fails the test.
		return Arrays.stream(info.getPropertyDescriptors()).filter(p -> p.getName().equals(szName)).findFirst().get();
	}

	@Test
	void builderSetsAPropertyThroughItsEditor() throws Exception {
		BeanInfo info = Introspector.getBeanInfo(BarCodeBean.class);
		assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
		PropertyDescriptor symbology = property(info, "barSymbology");
		// A builder creates the editor through its public no-argument constructor, as done here.
		PropertyEditor editor = (PropertyEditor) symbology.getPropertyEditorClass().getDeclaredConstructor().newInstance();
		// The symbology editor offers 19 names.
		assertEquals(19, editor.getTags().length);
		editor.setAsText("EAN 13");
		// The initialization string names the constant with its full class name, so generated code
		// compiles outside the package.
		assertEquals("dsx.JBarCodePro1.BarCodeBean.BAREAN13", editor.getJavaInitializationString());
		BarCodeBean bean = new BarCodeBean();
		symbology.getWriteMethod().invoke(bean, editor.getValue());
		assertEquals(BarCodeBean.BAREAN13, bean.getBarSymbology());
		assertEquals(OrientPropertyEditor.class, property(info, "barOrientation").getPropertyEditorClass());
		assertEquals(BorderPropertyEditor.class, property(info, "barBorderStyle").getPropertyEditorClass());
		assertEquals(AlignPropertyEditor.class, property(info, "barCommentAlignStyle").getPropertyEditorClass());
	}

	@Test
	void editorsShowTheirNames() {
		PropertyEditor editor = new ABCPropertyEditor();
		editor.setValue(BarCodeBean.CODE128AUTO);
		assertEquals("Auto select", editor.getAsText());
		editor = new BorderPropertyEditor();
		editor.setAsText("Wide solid lines");
		assertEquals(BarCodeBean.BORDERWSOLIDLINE, editor.getValue());
		editor = new OrientPropertyEditor();
		editor.setValue(42);
		// A value with no name shows as an empty string.
		assertEquals("", editor.getAsText());

		// the unit editor matches names without case and keeps its index on an unknown one
		editor = new UnitPropertyEditor();
		assertArrayEquals(new String[] { "English Mils", "Metric Millimeters", "Point " }, editor.getTags());
		editor.setAsText("metric millimeters");
		// The lower-case name still matches the second tag, index 1.
		assertEquals(1, editor.getValue());
		editor.setAsText("inches");
		// An unknown name leaves the index at 1 from the line before.
		assertEquals("Metric Millimeters", editor.getAsText());
		editor.setValue(7);
		// An index beyond the three tags shows the first name.
		assertEquals("English Mils", editor.getAsText());
	}
}
