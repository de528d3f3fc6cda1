/*
 * Text placement data: top y, center x and a preallocated Rectangle.
 */
package dsx.JBarCodePro1;

import java.awt.Rectangle;

class TextLocInfo
{
	public int iTopRefY;
	public int iCenterRefX;
	public Rectangle Rect;

	public TextLocInfo()
	{
		Rect = new Rectangle();
	}

}
