package dsx.JBarCodePro1;

import dsx.PngConverter.PngEncoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * JavaBean component that shows a bar code. Every bar code property lives in the current BaseCode
 * symbol object, and this class forwards to it. Each setter repaints, fires a bound property
 * change, and usually resizes the component to the symbol's automatic size.
 */
public class BarCodeBean extends Component implements Serializable {

	// bound property names
	private static final String PROP_SYMBOLOGY_PROPERTY = "BarSymbology";

	private static final String PROP_MESSAGE_PROPERTY = "BarMessage";

	private static final String PROP_BG_PROPERTY = "Background";

	private static final String PROP_FG_PROPERTY = "Foreground";

	private static final String PROP_SUPP_PROPERTY = "BarSupplement";

	private static final String PROP_TOP_COMMENT_PROPERTY = "BarTopComment";

	private static final String PROP_BOTTOM_COMMENT_PROPERTY = "BarBottomComment";

	private static final String PROP_HEIGHT_PROPERTY = "BarHeight";

	private static final String PROP_QUIET_ZONE_PROPERTY = "BarQuietZone";

	private static final String PROP_RATIO_PROPERTY = "BarRatio";

	private static final String PROP_HR_FONT_PROPERTY = "BarHRFont";

	private static final String PROP_TOP_FONT_PROPERTY = "BarTopCommentFont";

	private static final String PROP_BOTTOM_FONT_PROPERTY = "BarBottomCommentFont";

	private static final String PROP_ORIENTATION_PROPERTY = "BarOrientation";

	private static final String PROP_TRANSPARENT_PROPERTY = "BarTransparent";

	private static final String PROP_CHECK_ENABLE_PROPERTY = "BarCheckEnable";

	private static final String PROP_HR_DISPLAY_PROPERTY = "BarHRDisplay";

	private static final String PROP_BORDER_STYLE_PROPERTY = "BarBorderStyle";

	private static final String PROP_COMMENT_ALIGN_PROPERTY = "BarCommentAlignStyle";

	private static final String PROP_NARROW_WIDTH_PROPERTY = "BarNarrowWidth";

	private static final String PROP_128_TYPE_PROPERTY = "Bar128Type";

	private static final String PROP_BEARER_PROPERTY = "BarBearerMode";

	// end bound property names

	private static BaseCode CreateNewSymbol(int iSymbol) {
		BaseCode tempBC = null;
		switch (iSymbol) {
			case BAR128:
				tempBC = new Code128();
				break;
			case BAR39:
				tempBC = new Code39();
				break;
			case BARUPCA:
				tempBC = new CodeUPCA();
				break;
			case BARUPCE:
				tempBC = new CodeUPCE();
				break;
			case BAR93:
				tempBC = new Code93();
				break;
			case CODABAR:
				tempBC = new CodaBar();
				break;
			case BAREAN13:
				tempBC = new CodeEAN13();
				break;
			case BARJAN13:
				tempBC = new CodeJAN13();
				break;
			case BAREAN8:
				tempBC = new CodeEAN8();
				break;
			case BARJAN8:
				tempBC = new CodeJAN8();
				break;
			case BARMSI:
				tempBC = new CodeMSI();
				break;
			case BAR11:
				tempBC = new Code11();
				break;
			case EXTBAR39:
				tempBC = new CodeExt39();
				break;
			case BAREAN128:
				tempBC = new CodeEAN128();
				break;
			case BARHIBCLIC39:
				tempBC = new CodeHibc39();
				break;
			case BARHIBCIN25:
				tempBC = new CodeHibcIn25();
				break;
			case BARIN25:
				tempBC = new CodeIn25();
				break;
			case BARHIBCLIC128:
				tempBC = new CodeHibc128();
				break;
			case BARHIBCEAN128:
				tempBC = new CodeHibcEAN128();
				break;
		}
		return tempBC;
	}

	/**
	 * The default size holds only until a setter that calls setSize runs; those setters size the
	 * component from GetAutoSize(SCALEPOINT).
	 */
	public BarCodeBean() {
		setSize(160, 140);
		propertySupport = new PropertyChangeSupport(this);
	}

	/**
	 * Starts as Code 11 so every getter has an object to read before setBarSymbology is ever
	 * called. This matches the m_Symbol default of 0, which is BAR11.
	 */
	private BaseCode m_BaseCode = new Code11();

	/**
	 * Must always name the symbology of m_BaseCode. getBar128Type and setBar128Type cast
	 * m_BaseCode to Code128 based on this value alone.
	 */
	protected int m_Symbol;

	// symbologies
	public static final int BAR11 = 0;

	public static final int CODABAR = 1;

	public static final int BARMSI = 2;

	public static final int BAR39 = 3;

	public static final int EXTBAR39 = 4;

	public static final int BAR93 = 5;

	public static final int BAR128 = 6;

	public static final int BAREAN128 = 7;

	public static final int BARUPCA = 8;

	public static final int BARUPCE = 9;

	public static final int BAREAN13 = 10;

	public static final int BAREAN8 = 11;

	public static final int BARJAN13 = 12;

	public static final int BARJAN8 = 13;

	public static final int BARHIBCLIC39 = 14;

	public static final int BARHIBCLIC128 = 15;

	public static final int BARHIBCEAN128 = 16;

	public static final int BARHIBCIN25 = 17;

	public static final int BARIN25 = 18;

	// border styles
	public static final int BORDERNONE = 0;

	public static final int BORDERNBROKENLINE = 1;

	public static final int BORDERWBROKENLINE = 2;

	public static final int BORDERNSOLIDLINE = 3;

	public static final int BORDERWSOLIDLINE = 4;

	//alignment style
	public static final int ALIGNCENTER = 0;

	public static final int ALIGNLEFT = 1;

	public static final int ALIGNRIGHT = 2;

	//scales
	public static final int SCALEENGLISH = 0;

	public static final int SCALEMETRIC = 1;

	public static final int SCALEPOINT = 2;

	//orientation
	public static final int ORIENT0 = 0;

	public static final int ORIENT90 = 90;

	public static final int ORIENT180 = 180;

	public static final int ORIENT270 = 270;

	// Code128 start type
	public static final int CODE128A = 0;

	public static final int CODE128B = 1;

	public static final int CODE128C = 2;

	public static final int CODE128AUTO = 3;

	private PropertyChangeSupport propertySupport;

	/*****************************************************************************
		* Create a PNG Encoder object and put the image to the stream.
		*
		* @param   OutputStream os: the output stream.
		* @return  boolean:         always true.
		*
		*****************************************************************************/

	public boolean putPngImageToStream(OutputStream os) {
		PngEncoder png = new PngEncoder();

		// The frame gets a native peer in getBarImage so it can create an image; removeNotify
		// releases that peer afterwards.
		Frame frame = new Frame();
		Image bimg = getBarImage(frame);

		png.Encoder(bimg, os, "aJKity12YOW038");

		frame.removeNotify();

		return true;
	}
	/*****************************************************************************
		* Create a PNG Encoder object and save the image to a .png file.
		*
		* @param   String filename: the output file name.
		* @return  boolean:         true if success.
		*
		*****************************************************************************/

	public boolean putPngImageToFile(String filename) {
		boolean bRet = false;
		PngEncoder png = new PngEncoder();
		try {
			File my_file = new File(filename);
			FileOutputStream os = new FileOutputStream(my_file);
			// Encoder writes through an encoder of its own, which keeps its default level, so
			// this level is not used.
			png.setCompressionLevel(3);
			Frame frame = new Frame();
			Image bimg = getBarImage(frame);
			png.Encoder(bimg, os, "aJKity12YOW038");
			os.close();
			frame.removeNotify();
			bRet = true;
		}
		catch (Exception e) {
		}
		return bRet;
	}
	/*****************************************************************************
		* Create a image object and return it.
		*
		* @param   Frame frame: the graphic context.
		* @return  Image:       the image.
		*
		*****************************************************************************/

	private Image getBarImage(Frame frame) {
		Dimension size = m_BaseCode.GetAutoSize(SCALEPOINT);

		frame.addNotify();

		Image bImage = frame.createImage(size.width, size.height);
		Graphics g = bImage.getGraphics();
		// Cleared and then filled with the background color so the image has no undefined pixels
		// before paint draws over it.
		g.clearRect(0, 0, size.width, size.height);
		g.setColor(this.getBackground());
		g.fillRect(0, 0, size.width, size.height);
		// The auto size is already turned for 90 or 270 degrees, the size paintBar draws the
		// turned bar code at.
		g.setColor(this.getForeground());
		paint(g);
		g.dispose();

		return bImage;
	}
	/*****************************************************************************
		* Gets the object's preferred size.
		*
		* @return The object's preferred size.
		*
		*****************************************************************************/

	public Dimension getPreferredSize() {
		return m_BaseCode.GetAutoSize(SCALEPOINT);
	}

	/*****************************************************************************
		* Gets the bar code 128 type.
		*
		* @return The type of bar code 128.
		*
		*****************************************************************************/

	public int getBar128Type() {
		if (m_Symbol == BAR128
			|| m_Symbol == BAREAN128
			|| m_Symbol == BARHIBCLIC128
			|| m_Symbol == BARHIBCEAN128)
			return ((Code128) m_BaseCode).GetStartType();
		else
			return CODE128AUTO;
	}

	/*****************************************************************************
		* Sets the bar code 128 type.
		*
		* @param iType  The type of bar code 128.
		*
		*****************************************************************************/

	public void setBar128Type(int iType) {
		// Has no effect and fires no event unless the current symbology is Code 128 based, because
		// m_BaseCode is cast to Code128.
		if (m_Symbol == BAR128
			|| m_Symbol == BAREAN128
			|| m_Symbol == BARHIBCLIC128
			|| m_Symbol == BARHIBCEAN128) {
			int iOldStartType = ((Code128) m_BaseCode).GetStartType();
			((Code128) m_BaseCode).SetStartType(iType);
			repaint();
			propertySupport.firePropertyChange(
				PROP_128_TYPE_PROPERTY,
				new Integer(iOldStartType),
				new Integer(iType));
		}
	}
	/*****************************************************************************
		* Gets the symbology type.
		*
		* @return The symbology type.
		*
		*****************************************************************************/

	public int getBarSymbology() {
		return m_Symbol;
	}

	/*****************************************************************************
				* Sets the symbology type.
				*
				* @param iSymbol  The symbology type.
				* @see            dsx.JBarCodePro1.BarCodeBean
				*
				*****************************************************************************/

	public void setBarSymbology(int iSymbol) {
		if (iSymbol < BAR11 || iSymbol > BARIN25)
			iSymbol = BAR11;

		// Saved before the switch, because the new symbology may change height and narrow width
		// during Clone or SetCode; events for both are fired below.
		short oldNarrowWidth = m_BaseCode.m_shNarrowestWidth;
		short oldHeight = m_BaseCode.m_shHeight;

		// convert the current symbol to the new symbology
		BaseCode tempBC = CreateNewSymbol(iSymbol);
		// Clone copies settings from the old symbol first. SetCode then re-encodes the original
		// message under the new symbology's rules.
		tempBC.Clone(m_BaseCode);
		tempBC.SetCode(m_BaseCode.m_szOrgMessage);

		int oldValue = m_Symbol;

		// m_Symbol and m_BaseCode are updated together, so the Code128 casts in the 128 type
		// accessors always match the object.
		m_Symbol = iSymbol;
		m_BaseCode = tempBC;

		repaint();

		propertySupport.firePropertyChange(
			PROP_SYMBOLOGY_PROPERTY,
			new Integer(oldValue),
			new Integer(m_Symbol));
		propertySupport.firePropertyChange(
			PROP_HEIGHT_PROPERTY,
			new Short(oldHeight),
			new Short(m_BaseCode.m_shHeight));
		propertySupport.firePropertyChange(
			PROP_NARROW_WIDTH_PROPERTY,
			new Short(oldNarrowWidth),
			new Short(m_BaseCode.m_shNarrowestWidth));
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	// JavaBeans properties, reflecting the m_BaseCode's properties

	/*****************************************************************************
	* Gets the background color of the bar code.
	*
	* @return The background color.
	*
	*****************************************************************************/

	public Color getBackground() {
		if (m_BaseCode == null)
			return null;
		return m_BaseCode.m_colorBG;
	}

	/*****************************************************************************
		* Sets the background color of the bar code.
		*
		* @param colorBg  The background color.
		*
		*****************************************************************************/

	public void setBackground(Color colorBg) {
		Color oldValue = m_BaseCode.m_colorBG;
		m_BaseCode.m_colorBG = colorBg;
		repaint();
		propertySupport.firePropertyChange(PROP_BG_PROPERTY, oldValue, colorBg);
	}

	/*****************************************************************************
		* Gets the foreground color of the bar code.
		*
		* @return The foreground color.
		*
		*****************************************************************************/

	public Color getForeground() {
		return m_BaseCode.m_colorBar;
	}

	/*****************************************************************************
		* Sets the foreground color of the bar code.
		*
		* @param colorFg  The foreground color.
		*
		*****************************************************************************/

	public void setForeground(Color colorFg) {
		Color oldValue = m_BaseCode.m_colorBar;
		m_BaseCode.m_colorBar = colorFg;
		repaint();
		propertySupport.firePropertyChange(PROP_FG_PROPERTY, oldValue, colorFg);
	}

	/*****************************************************************************
		* Gets the content of the bar code.
		*
		* @return The bar code's content.
		*
		*****************************************************************************/

	public String getBarMessage() {
		return m_BaseCode.m_szOrgMessage;
	}

	/*****************************************************************************
		* Sets the content of the bar code.
		*
		* @param szMessage  The bar code's content.
		*
		*****************************************************************************/

	public void setBarMessage(String szMessage) {
		String oldValue = m_BaseCode.m_szOrgMessage;
		m_BaseCode.SetCode(szMessage);
		repaint();
		propertySupport.firePropertyChange(PROP_MESSAGE_PROPERTY, oldValue, szMessage);
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
		* Gets the bar code's supplement.
		*
		* @return The bar code's supplement.
		*
		*****************************************************************************/

	public String getBarSupplement() {
		return m_BaseCode.m_szSupplement;
	}

	/*****************************************************************************
		* Sets the bar code's supplement.
		*
		* @param szSupp  The bar code's supplement.
		*
		*****************************************************************************/

	public void setBarSupplement(String szSupp) {
		String oldValue = m_BaseCode.m_szSupplement;
		m_BaseCode.SetSupplement(szSupp);
		repaint();
		propertySupport.firePropertyChange(PROP_SUPP_PROPERTY, oldValue, szSupp);
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
		* Gets the bar code's top comment.
		*
		* @return The bar code's top comment.
		*
		*****************************************************************************/

	public String getBarTopComment() {
		// Comment slot 0 is the top comment and slot 1 the bottom; the same indices select their
		// fonts in m_LogFonts.
		return m_BaseCode.m_szppComments[0];
	}

	/*****************************************************************************
		* Sets the bar code's top comment.
		*
		* @param szTopComment  The bar code's top comment.
		*
		*****************************************************************************/

	public void setBarTopComment(String szTopComment) {
		String oldValue = m_BaseCode.m_szppComments[0];
		m_BaseCode.SetCommentsText(szTopComment, 0);
		repaint();
		propertySupport.firePropertyChange(
			PROP_TOP_COMMENT_PROPERTY,
			oldValue,
			szTopComment);
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
			* Gets the bar code's bottom comment.
			*
			* @return The bar code's bottom comment.
			*
			*****************************************************************************/

	public String getBarBottomComment() {
		return m_BaseCode.m_szppComments[1];
	}

	/*****************************************************************************
			* Sets the bar code's bottom comment.
			*
			* @param szBottomComment  The bar code's bottom comment.
			*
			*****************************************************************************/

	public void setBarBottomComment(String szBottomComment) {
		String oldValue = m_BaseCode.m_szppComments[1];
		m_BaseCode.SetCommentsText(szBottomComment, 1);
		repaint();
		propertySupport.firePropertyChange(
			PROP_BOTTOM_COMMENT_PROPERTY,
			oldValue,
			szBottomComment);
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
			* Gets the bar code's height.
			*
			* @return The bar code's Height.
			*
			*****************************************************************************/

	public short getBarHeight() {
		return m_BaseCode.m_shHeight;
	}

	/*****************************************************************************
			* Sets the bar code's height.
			*
			* @param nheight  The bar code's height.
			*
			*****************************************************************************/

	public void setBarHeight(short nheight) {
		short oldValue = m_BaseCode.m_shHeight;
		m_BaseCode.SetBarHeight(nheight);
		repaint();
		propertySupport.firePropertyChange(
			PROP_HEIGHT_PROPERTY,
			new Short(oldValue),
			new Short(nheight));
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
				* Gets the bar code's quiet zone.
				*
				* @return The bar code's quiet zone.
				*
				*****************************************************************************/

	public short getBarQuietZone() {
		// The quiet zone is read from the front trail only; SetTrails receives the single value.
		return m_BaseCode.m_shFrontTrail;
	}

	/*****************************************************************************
			* Sets the bar code's quiet zone.
			*
			* @param quietZone  The bar code's quiet zone.
			*
			*****************************************************************************/

	public void setBarQuietZone(short quietZone) {
		short oldValue = m_BaseCode.m_shFrontTrail;
		m_BaseCode.SetTrails(quietZone);
		repaint();
		propertySupport.firePropertyChange(
			PROP_QUIET_ZONE_PROPERTY,
			new Short(oldValue),
			new Short(quietZone));
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
			* Gets the bar code's ratio.
			*
			* @return The bar code's ratio.
			*
			*****************************************************************************/

	public float getBarRatio() {
		return m_BaseCode.m_fRatio;
	}

	/*****************************************************************************
		* Sets the bar code's ratio.
		*
		* @param fRatio  The bar code's ratio.
		*
		*****************************************************************************/

	public void setBarRatio(float fRatio) {
		float oldValue = m_BaseCode.m_fRatio;
		m_BaseCode.SetRatio(fRatio);
		repaint();
		propertySupport.firePropertyChange(
			PROP_RATIO_PROPERTY,
			new Float(oldValue),
			new Float(fRatio));
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
		* Gets the font of Human Readable message.
		*
		* @return The font of HR message.
		*
		*****************************************************************************/

	public Font getBarHRFont() {
		// Font slot 2 is the human readable line; slots 0 and 1 are the top and bottom comment
		// fonts.
		return m_BaseCode.m_LogFonts[2];
	}

	/*****************************************************************************
		* Sets the font of Human Readable message and updates the attached
		* stock property.
		*
		* @param sFont  The font of HR message.
		*
		*****************************************************************************/

	public void setBarHRFont(Font sFont) {
		Font oldValue = m_BaseCode.m_LogFonts[2];
		m_BaseCode.CommentFontChanged(sFont, 2);
		repaint();
		propertySupport.firePropertyChange(PROP_HR_FONT_PROPERTY, oldValue, sFont);
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
			* Gets the font of Bar Code top comment.
			*
			* @return The font of bar code's top comment.
			*
			*****************************************************************************/

	public Font getBarTopCommentFont() {
		return m_BaseCode.m_LogFonts[0];
	}

	/*****************************************************************************
		* Sets the font of the bar code's top comment.
		*
		* @param sFont  The font of the top comment.
		*
		*****************************************************************************/

	public void setBarTopCommentFont(Font sFont) {
		Font oldValue = m_BaseCode.m_LogFonts[0];
		m_BaseCode.CommentFontChanged(sFont, 0);
		repaint();
		propertySupport.firePropertyChange(PROP_TOP_FONT_PROPERTY, oldValue, sFont);
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
			* Gets the font of Bar Code bottom comment.
			*
			* @return The font of bar code's bottom comment.
			*
			*****************************************************************************/

	public Font getBarBottomCommentFont() {
		return m_BaseCode.m_LogFonts[1];
	}

	/*****************************************************************************
		* Sets the font of the bar code's bottom comment.
		*
		* @param sFont  The font of the bottom comment.
		*
		*****************************************************************************/

	public void setBarBottomCommentFont(Font sFont) {
		Font oldValue = m_BaseCode.m_LogFonts[1];
		m_BaseCode.CommentFontChanged(sFont, 1);
		repaint();
		propertySupport.firePropertyChange(
			PROP_BOTTOM_FONT_PROPERTY,
			oldValue,
			sFont);
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
			* Gets the bar code's orientation.
			*
			* @return The bar code's orientation.
			*
			*****************************************************************************/

	public int getBarOrientation() {
		return m_BaseCode.m_Orient;
	}

	/*****************************************************************************
		* Sets the bar code's orientation.
		*
		* @param iOrient  The bar code's orientation
		*
		*****************************************************************************/

	public void setBarOrientation(int iOrient) {
		// Accepts 0, 90, 180, 270 and 360; anything else becomes 0. 360 passes the check but is
		// not ORIENT0, so paintBar takes the rotated path for it.
		if (iOrient % 90 != 0 || iOrient < 0 || iOrient > 360)
			iOrient = 0;

		int oldValue = m_BaseCode.m_Orient;
		m_BaseCode.m_Orient = iOrient;

		repaint();
		propertySupport.firePropertyChange(
			PROP_ORIENTATION_PROPERTY,
			new Integer(oldValue),
			new Integer(iOrient));

		// Resized after the change, since auto size may depend on orientation.
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
			* Gets the bar code's transparency
			*
			* @return The bar code's transparency.
			*
			*****************************************************************************/

	public boolean getBarTransparent() {
		return m_BaseCode.m_bTransparent;
	}

	/*****************************************************************************
		* Sets the bar code's transparency.
		*
		* @param bTran  The bar code's transparency.
		*
		*****************************************************************************/

	public void setBarTransparent(boolean bTran) {
		boolean oldValue = m_BaseCode.m_bTransparent;
		m_BaseCode.SetTransparent(bTran);

		// Transparency does not change layout, so no resize follows.
		repaint();
		propertySupport.firePropertyChange(
			PROP_TRANSPARENT_PROPERTY,
			new Boolean(oldValue),
			new Boolean(bTran));
	}

	/*****************************************************************************
			* Gets the bar code's check enable flag
			*
			* @return The bar code's check enable flag.
			*
			*****************************************************************************/

	public boolean getBarCheckEnable() {
		return m_BaseCode.m_bCheckEnabled;
	}

	/*****************************************************************************
		* Sets the bar code's check enable flag.
		*
		* @param bCheckEn  The bar code's check enable flag.
		*
		*****************************************************************************/

	public void setBarCheckEnable(boolean bCheckEn) {
		// the symbology may force the check digit on or off
		if (m_BaseCode.IsPropertyValid(BaseCode.DISPID_CHECKENABLE) == BaseCode.PROP_ENABLED)
			bCheckEn = true;
		else if (m_BaseCode.IsPropertyValid(BaseCode.DISPID_CHECKENABLE) == BaseCode.PROP_DISABLED)
			bCheckEn = false;

		boolean oldValue = m_BaseCode.m_bCheckEnabled;
		m_BaseCode.SetCheck(bCheckEn);

		repaint();
		propertySupport.firePropertyChange(
			PROP_CHECK_ENABLE_PROPERTY,
			new Boolean(oldValue),
			new Boolean(bCheckEn));
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
		* Gets the bar code's Interpret Line display flag
		*
		* @return The bar code's Interpret Line display flag.
		*
		*****************************************************************************/

	public boolean getBarHRDisplay() {
		return m_BaseCode.m_bMessageDisplay;
	}

	/*****************************************************************************
		* Sets the bar code's HR display flag.
		*
		* @param bHRDisp   The bar code's HR display flag.
		*
		*****************************************************************************/

	public void setBarHRDisplay(boolean bHRDisp) {
		boolean oldValue = m_BaseCode.m_bMessageDisplay;
		m_BaseCode.SetMessageDisplay(bHRDisp);

		repaint();
		propertySupport.firePropertyChange(
			PROP_HR_DISPLAY_PROPERTY,
			new Boolean(oldValue),
			new Boolean(bHRDisp));
		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
		* Gets the bar code's Bearer Mode flag
		*
		* @return The bar code's Bearer Mode flag.
		*
		*****************************************************************************/

	public boolean getBarBearerMode() {
		return m_BaseCode.m_bBearerMode;
	}

	/*****************************************************************************
		* Sets the bar code's Bearer Mode flag.
		*
		* @param bBearerMode  The bar code's Bearer Mode flag.
		*
		*****************************************************************************/

	public void setBarBearerMode(boolean bBearerMode) {
		boolean oldValue = m_BaseCode.m_bBearerMode;
		m_BaseCode.SetBearerMode(bBearerMode);

		// The bearer mode change fires an event without resizing.
		repaint();
		propertySupport.firePropertyChange(
			PROP_BEARER_PROPERTY,
			new Boolean(oldValue),
			new Boolean(bBearerMode));
	}

	/*****************************************************************************
			* Gets the border style of the bar code.
			*
			* @return The border style.
			*
			*****************************************************************************/

	public int getBarBorderStyle() {
		return m_BaseCode.m_BorderStyle;
	}

	/*****************************************************************************
			* Sets the border style.
			*
			* @param iBorderStyle  The border style.
			*
			*****************************************************************************/

	public void setBarBorderStyle(int iBorderStyle) {
		// Out-of-range styles become BORDERNONE; valid styles are BORDERNONE..BORDERWSOLIDLINE.
		if (iBorderStyle < BORDERNONE || iBorderStyle > BORDERWSOLIDLINE)
			iBorderStyle = BORDERNONE;

		int oldValue = m_BaseCode.m_BorderStyle;
		m_BaseCode.m_BorderStyle = iBorderStyle;

		repaint();
		propertySupport.firePropertyChange(
			PROP_BORDER_STYLE_PROPERTY,
			new Integer(oldValue),
			new Integer(iBorderStyle));

		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
		* Gets the comment alignment style of the bar code.
		*
		* @return The alignment style.
		*
		*****************************************************************************/

	public int getBarCommentAlignStyle() {
		return m_BaseCode.m_AlignStyle;
	}

	/*****************************************************************************
			* Sets the comment alignment style.
			*
			* @param iAlignStyle  The alignment style.
			*
			*****************************************************************************/

	public void setBarCommentAlignStyle(int iAlignStyle) {
		// Alignment affects only where comments sit, so this setter does not resize.
		if (iAlignStyle < ALIGNCENTER || iAlignStyle > ALIGNRIGHT)
			iAlignStyle = ALIGNCENTER;

		int oldValue = m_BaseCode.m_AlignStyle;
		m_BaseCode.m_AlignStyle = iAlignStyle;

		repaint();
		propertySupport.firePropertyChange(
			PROP_COMMENT_ALIGN_PROPERTY,
			new Integer(oldValue),
			new Integer(iAlignStyle));
	}

	/*****************************************************************************
			* Gets the bar code's narrow width.
			*
			* @return The bar code's narrow width.
			*
			*****************************************************************************/

	public short getBarNarrowWidth() {
		return m_BaseCode.m_shNarrowestWidth;
	}

	/*****************************************************************************
	* Sets the bar code's narrow width.
	*
	* @param sNarrowestWidth  The bar code's narrow width.
	*
	*****************************************************************************/

	public void setBarNarrowWidth(short sNarrowestWidth) {
		short oldValue = m_BaseCode.m_shNarrowestWidth;
		m_BaseCode.SetNarrowWidth(sNarrowestWidth);
		repaint();

		propertySupport.firePropertyChange(
			PROP_NARROW_WIDTH_PROPERTY,
			new Short(oldValue),
			new Short(sNarrowestWidth));

		setSize(m_BaseCode.GetAutoSize(SCALEPOINT));
	}

	/*****************************************************************************
	* Paint function. It will display the barcode on the canvas.
	*
	* @param  g1       A graphics object(canvas) to draw on.
	* @param  orig     The paint origin.
	*
	*****************************************************************************/

	public void paintBar(Graphics g1, Point orig) {
		Rectangle rectDraw = new Rectangle();
		rectDraw.x = orig.x;
		rectDraw.y = orig.y;
		// GetAutoSize returns the Dimension that is swapped below, so its width and height are
		// mutated in place.
		Dimension sz = m_BaseCode.GetAutoSize(SCALEPOINT);

		if (m_BaseCode.m_Orient != ORIENT0) {
			// first we render the bean into an offscreen image, and then
			// rotate this image and render it to the canvas
			rectDraw.x = 0;
			rectDraw.y = 0;
			if (m_BaseCode.m_Orient == ORIENT90 || m_BaseCode.m_Orient == ORIENT270) {
				int wSwap = sz.width;
				sz.width = sz.height;
				sz.height = wSwap;
			}

			// createImage on the component needs a native peer. Without one, as when a bean that
			// no window shows is exported, the bean draws on an image of its own, whose graphics
			// clear to the bean's background.
			Image bImage = this.createImage(sz.width, sz.height);
			Graphics g;
			if (bImage == null) {
				bImage = new BufferedImage(sz.width, sz.height, BufferedImage.TYPE_INT_RGB);
				g = bImage.getGraphics();
				((Graphics2D) g).setBackground(getBackground());
			} else
				g = bImage.getGraphics();
			g.setColor(getBackground());
			g.clearRect(0, 0, sz.width, sz.height);

			// paint the rotated image with the background color of the parent
			Component parent = getParent();
			Color bGround;
			if (parent != null)
				bGround = parent.getBackground();
			else
				bGround = getBackground();

			rectDraw.width = sz.width;
			rectDraw.height = sz.height;
			// "Message Invalid" is written in the foreground colour, as on an unturned bean.
			g.setColor(getForeground());
			if (m_BaseCode.m_bValid)
				m_BaseCode.Draw(g, rectDraw, false);
			else
				g.drawString("Message Invalid", 10, 20);

			RotateFilter rot = new RotateFilter(m_BaseCode.m_Orient);
			g1.drawImage(
				this.createImage(new FilteredImageSource(bImage.getSource(), rot)),
				orig.x,
				orig.y,
				bGround,
				null);
			if (g != null)
				g.dispose();
		} else {
			// no rotation, just paint the bean normally

			rectDraw.width = sz.width;
			rectDraw.height = sz.height;

			if (m_BaseCode.m_bValid)
				m_BaseCode.Draw(g1, rectDraw, false);
			else
				g1.drawString("Message Invalid", 10, 20);
		}
	}
	/*****************************************************************************
			* Paint the barcode
			*
			* @param  g         Graphics object to draw on.
			*
			*****************************************************************************/

	public void paint(Graphics g) {
		paintBar(g, new Point(0, 0));
	}

	/*****************************************************************************
		* Always reports the bean as not opaque.
		*
		*****************************************************************************/

	public boolean IsOpaque() {
		return false;
	}

	/*****************************************************************************
		* Handles the binding.
		*
		* @param l	A listener for the PropertyChange event.
		*
		*****************************************************************************/

	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners are kept in propertySupport, which is created in the constructor, so these
		// methods require a constructed bean.
		propertySupport.addPropertyChangeListener(l);
	}

	/*****************************************************************************
			* Handles the binding.
			*
			* @param l	A listener for the PropertyChange event.
			*
			*****************************************************************************/

	public void removePropertyChangeListener(PropertyChangeListener l) {
		propertySupport.removePropertyChangeListener(l);
	}
}
