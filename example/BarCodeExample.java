import dsx.JBarCodePro1.BarCodeBean;
import dsx.JBarCodePro1.SymbolPropertyEditor;

import java.awt.Frame;
import java.io.File;

/**
 * Shows a bar code in a window and writes it to a PNG file.
 * Usage: java -cp target/classes example/BarCodeExample.java "EAN 13" 400638133393 [file.png]
 */
public class BarCodeExample {
	/**
	 * The first argument is the symbology name as a property sheet lists it, for example "EAN 13";
	 * the second is the message.
	 */
	public static void main(String[] args) {
		BarCodeBean bean = new BarCodeBean();
		// the symbology by the name a property sheet shows
		SymbolPropertyEditor editor = new SymbolPropertyEditor();
		editor.setAsText(args[0]);
		bean.setBarSymbology((Integer) editor.getValue());
		bean.setBarMessage(args[1]);

		Frame frame = new Frame("Bar code");
		frame.add(bean);
		frame.pack();
		frame.setVisible(true);

		// The third argument is optional; without it the PNG goes to barcode.png.
		String szFile = args.length > 2 ? args[2] : "barcode.png";
		bean.putPngImageToFile(szFile);
		System.out.println(szFile + ": " + new File(szFile).length() + " bytes");
		frame.dispose();
	}
}
