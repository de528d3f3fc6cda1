package dsx.XBarCodePro1;

/**
 * CheckInput always returns true, whatever the input or printError flag.
 */
public class HibcUCC{

	// Accepts every input without validation.
	public boolean CheckInput(String input, boolean printError) {
            return true;
	}
}
