/*
 * Image filter that rotates each pixel block it receives by iorient. A value of 90 turns the image
 * clockwise, 270 turns it counterclockwise, and any other value reverses both axes. setDimensions
 * must run before setPixels, since it sets the source and output sizes that the buffers and block
 * positions are computed from. Each incoming block is rotated into a reused buffer with row stride
 * destWidth and passed on at its new position. setProperties adds or extends a "rotate" property
 * with the output size.
 */
package dsx.JBarCodePro1;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageFilter;
import java.util.Hashtable;

public class RotateFilter extends ImageFilter {
	protected int srcWidth;
	protected int srcHeight;
	protected int destWidth;
	protected int destHeight;
	protected int[] srcrows;
	protected int[] srccols;
	protected Object outpixbuf;
	protected int[] cpixel;
	protected byte[] bpixel;
	protected int iorient;


	public RotateFilter(int aorient) {
		iorient = aorient;
		cpixel = null;
		bpixel = null;
	}

	public void setProperties(Hashtable aprop) {
		aprop = (Hashtable)aprop.clone();
		Object akey = "rotate";
		String arwh = "" + destWidth + "x" + destHeight;
		Object astr = aprop.get(akey);
		if (astr!=null && astr instanceof String) {
			arwh = (String)astr + ", " + arwh;
		}
		aprop.put(akey, arwh);
		super.setProperties(aprop);
	}


	public void setDimensions(int awidth, int aheight) {
		srcWidth = awidth;
		srcHeight = aheight;

		// Quarter turns swap the sides, so a 40x10 source becomes 10x40, while any other
		// orientation keeps 40x10.
		if (iorient==90 || iorient==270) {
			destWidth = srcHeight;
			destHeight = srcWidth;
		}
		else {
			destWidth = srcWidth;
			destHeight = srcHeight;
		}

		consumer.setDimensions(destWidth, destHeight);
	}


	public void setHints(int hint) {
		// The incoming hint is ignored because rotated blocks no longer arrive top-down, left to
		// right, so the consumer is told to expect random order.
		consumer.setHints(ImageConsumer.RANDOMPIXELORDER);
	}


	public void setPixels(int ax, int ay, int awidth, int aheight, ColorModel amodel, byte[] apixels, int aoffset, int ascansize) {
		// position and size of the rotated block
		int x, y, w, h;

		// The buffer is allocated once on the first call, sized to the whole source image, and
		// each block is written from its start.
		if (bpixel==null) {
			bpixel = new byte[srcWidth * srcHeight];
		}

		if (iorient==90) {
			// Source pixel (sx, sy) lands at (srcHeight-1-sy, sx). With srcHeight 3, a 2x1 block
			// at (1,0) goes to x=2, y=1 as a 1x2 block.
			x = srcHeight - (ay + aheight);
			y = ax;
			w = aheight;
			h = awidth;
			for (int row=0; row<aheight; row++) {
				for (int col=0; col<awidth; col++) {
					bpixel[col*destWidth + w-1-row] = apixels[row*ascansize + col + aoffset];
				}
			}
		}

		else if (iorient==270) {
			// Source pixel (sx, sy) lands at (sy, srcWidth-1-sx), the counterclockwise quarter
			// turn.
			x = ay;
			y = srcWidth - (awidth + ax);
			w = aheight;
			h = awidth;
			for (int row=0; row<aheight; row++) {
				for (int col=0; col<awidth; col++) {
					bpixel[(h-1-col)*destWidth + row] = apixels[row*ascansize + col + aoffset];
				}
			}
		}

		else {
			// In the default orientation the image is flipped both ways, so the block is written
			// reversed into a w by h region at the mirrored corner.
			x = srcWidth - ax - awidth;
			y = srcHeight - ay - aheight;
			w = awidth;
			h = aheight;
			for (int row=0; row<aheight; row++) {
				for (int col=0; col<awidth; col++) {
					bpixel[(h-1-row)*destWidth + w-1-col] = apixels[row*ascansize + col + aoffset];
				}
			}
		}

		// The block is read from offset 0 with stride destWidth, which matches how the loops above
		// filled it.
		consumer.setPixels(x, y, w, h, amodel, bpixel, 0, destWidth);
	}



	public void setPixels(int ax, int ay, int awidth, int aheight, ColorModel amodel, int[] apixels, int aoffset, int ascansize) {
		// position and size of the rotated block
		int x, y, w, h;

		if (cpixel==null) {
			cpixel = new int[(srcWidth+2) * srcHeight];
		}

		// Same mappings as the byte version, applied to int pixels in their own buffer.
		if (iorient==90) {
			x = srcHeight - (ay + aheight);
			y = ax;
			w = aheight;
			h = awidth;
			for (int row=0; row<aheight; row++) {
				for (int col=0; col<awidth; col++) {
					cpixel[col*destWidth + w-1-row] = apixels[row*ascansize + col + aoffset];
				}
			}
		}

		else if (iorient==270) {
			x = ay;
			y = srcWidth - (awidth + ax);
			w = aheight;
			h = awidth;
			for (int row=0; row<aheight; row++) {
				for (int col=0; col<awidth; col++) {
					cpixel[(h-1-col)*destWidth + row] = apixels[row*ascansize + col + aoffset];
				}
			}
		}

		else {
			x = srcWidth - ax - awidth;
			y = srcHeight - ay - aheight;
			w = awidth;
			h = aheight;
			for (int row=0; row<aheight; row++) {
				for (int col=0; col<awidth; col++) {
					cpixel[(h-1-row)*destWidth + w-1-col] = apixels[row*ascansize + col + aoffset];
				}
			}
		}

		consumer.setPixels(x, y, w, h, amodel, cpixel, 0, destWidth);
	}




}
