/*
 * Holds the shared state and layout for drawing a barcode with optional top and bottom comment
 * text, a human-readable message line, a border and a bearer frame onto an AWT Graphics. The
 * setters store settings, SetCode stores the message and recomputes m_bValid through Validate, and
 * SetCommentsText splits comment text into lines and measures them. GetAutoSize and Draw both size
 * the bars by calling GetBarWidth with a null Graphics, then stack comments, gaps, message text
 * and border around them. Draw then paints the background, border, bars (through GetBarWidth with
 * the real Graphics), bearer frame and texts. Lengths are kept in the unit set by SetUnit and are
 * converted to points with GetUserDimFromMils only while measuring and drawing.
 */
package dsx.JBarCodePro1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class BaseCode {
	/**
	 * Fixed pixel gaps used in layout: above the top comment, below the bottom comment, and
	 * between the top comment and the bars (the last only when a top comment exists).
	 */
	static final int TOP_GAP = 10;
	static final int BOTTOM_GAP = 10;
	static final int TEXTLINE_GAP = 0;
	static final int TOPTEXTBAR_GAP = 6;
	
	/**
	 * Values IsPropertyValid can return; CopyProperty acts differently for each.
	 */
	static final int PROP_VALID = 0;
	static final int PROP_ENABLED = 1;
	static final int PROP_DISABLED = 2;
	
	/**
	 * Alignment styles read from m_AlignStyle; they decide where Draw places the bars and where
	 * GetTextPos places comment lines.
	 */
	static final int TA_CENTER = 0;
	static final int TA_LEFT = 1;
	static final int TA_RIGHT = 2;
	
	/**
	 * Border styles: the S variants draw THIN_BORDER_WIDTH lines and the D variants
	 * WIDE_BORDER_WIDTH lines, either as dashes or as solid strips.
	 */
	static final int NoBorder = 0;
	static final int SBrokenLines = 1;
	static final int DBrokenLines = 2;
	static final int SSolidLines = 3;
	static final int DSolidLines = 4;
	
    /*** Property IDs of barcode properties ***/
    public static final int DISPID_DATASTRING = 1;
    public static final int DISPID_BARCOLOR = 2;
    public static final int DISPID_TOPCOMMENT = 3;
    public static final int DISPID_BARORIENTATION = 4;
    public static final int DISPID_SYMBOLOGY = 5;
    public static final int DISPID_CHECKENABLE = 6;
    public static final int DISPID_BORDER = 7;
    public static final int DISPID_BARHEIGHT = 8;
    public static final int DISPID_BOTTOMCOMMENT = 9;
    public static final int DISPID_RATIO = 10;
    public static final int DISPID_NARROWESTWIDTH = 11;
    public static final int DISPID_SUPPLEMENT = 12;
    public static final int DISPID_TOPFONT = 13;
    public static final int DISPID_BOTTOMFONT = 14;
    public static final int DISPID_MESSAGEFONT = 15;
    public static final int DISPID_MESSAGEDISPLAY = 16;
    public static final int DISPID_QUIETZONE = 17;
    public static final int DISPID_ALIGNSTYLE = 21;
    public static final int DISPID_BEARERMODE = 24;
    
    /**
     * Border thickness in pixels; border lines are drawn outside m_rcBorder, so GetAutoSize adds
     * twice this value to each dimension.
     */
    public static final int THIN_BORDER_WIDTH = 2;
    public static final int WIDE_BORDER_WIDTH = 3;
    
    /**
     * Starts with a narrowest width of 1 and a bar height of 72 in the default unit 2, where
     * GetUserDimFromMils passes values through unchanged. All three fonts use the first family
     * name from the toolkit font list at 8 points.
     */
    public BaseCode(){
    	m_iLineNo = new int[2];    // line count of each comment
    	m_szppComments = new String[2];
    	m_rcBorder = new Rectangle();
    	m_shNarrowestWidth = 1;
    	m_shHeight = 72;
    	m_colorBar = Color.black;
    	m_colorBG = Color.white;
    	
    	m_szOrgMessage = "";
    	m_szSupplement = "";
    	for (int i=0; i<2; i++)
    		m_szppComments[i] = "";
    	String[] sFontList = Toolkit.getDefaultToolkit().getFontList();

    	for (int i=0; i<3; i++)
    		m_LogFonts[i] = new Font(sFontList[0], Font.PLAIN, 8);
    	
    	stampEnabled = true;
    }
    public void SetTransparent(boolean bTrans){
    	m_bTransparent = bTrans;
    }
    
    /**
     * Converts a stored length to points. In unit 0 it scales by 72/1000 and rounds up, so 25
     * gives 1800/1000 = 1, and since 25 - 1*1000/72 = 12 > 0, the result is 2. Unit 1 uses a fixed
     * factor with truncation. Any other unit returns the value unchanged.
     */
    public short GetUserDimFromMils(int iValue){
    	short shOut  = 0;
    	if (m_iUnit == 0){
    		shOut = (short)(iValue * 72 / 1000);
    		if ((iValue - shOut * 1000/72) > 0)
    			shOut ++;
    	}else if (m_iUnit == 1)
    		shOut = (short)((iValue * 1312.3 / 3333.33) * 72/1000.0);	
    	else
    		shOut = (short)iValue;

    	return shOut;
    }
    /**
     * Scales an x coordinate around m_iCenterPointX by m_fScaleX. Draw sets the scale to 1.0, so
     * there it only returns the input.
     */
    protected int ConvertToOrigin(int logcall){
    	return ((int)((logcall - m_iCenterPointX) * m_fScaleX) + m_iCenterPointX);
    }
    public void SetOrient(int iOrient){
    	m_Orient = iOrient;
    }
    
    /**
     * Rescales the four stored lengths together. The short cast truncates, so small values can
     * drop to 0.
     */
    protected void ConvertUnit(float fScale){
    	m_shNarrowestWidth = (short)(fScale * m_shNarrowestWidth);
    	m_shFrontTrail =  (short)(fScale * m_shFrontTrail);
    	m_shRearTrail =  (short)(fScale * m_shRearTrail);
    	m_shHeight = (short)(fScale * m_shHeight);
    }
    
    /**
     * Converts the stored lengths from the current unit to the new one before recording it; doing
     * nothing when the unit is unchanged avoids rescaling twice. The unit 0 and unit 2 factors
     * match GetUserDimFromMils (1000/72 and 72/1000), and each pair of factors between two units
     * are reciprocals.
     */
    public void SetUnit(int iUnit){
    	if (iUnit == m_iUnit)
    		return;
    	
    	if (iUnit == 0){
    		if (m_iUnit == 1)
    			ConvertUnit(0.3936904f);
    		else
    			ConvertUnit(13.888889f);
    	}else if (iUnit == 1){
    		if (m_iUnit == 0)
    			ConvertUnit(2.540067f);
    		else
    			ConvertUnit(35.27871f);
    	}else if (iUnit == 2){
    		if (m_iUnit == 0)
    			ConvertUnit(0.072f);
    		else
    			ConvertUnit(0.028345708f);
    		// Truncation can leave a zero width, and Draw returns without drawing when the
    		// narrowest width is zero, so the width is held at 1.
    		if (m_shNarrowestWidth == 0)
    			m_shNarrowestWidth = 1;
    	}
    	m_iUnit = iUnit;
    }

    int GetTopTextBarGap(){
    	return TOPTEXTBAR_GAP;
    }

    /**
     * The base reports every property as PROP_VALID, so CopyProperty only runs its final branch
     * here, and Clone and Draw take their PROP_VALID paths.
     */
    public int IsPropertyValid(long lPropertyID){
    	return PROP_VALID;
    }
    
    protected Rectangle  CopyRectangle(Rectangle rcSrc){
    	Rectangle rc = new Rectangle(rcSrc.x, rcSrc.y, rcSrc.width, rcSrc.height);
    	return rc;
    }
    
    /**
     * Adjusts one property after a Clone based on this object's validity status. Enabled forces
     * the check flag on for the check or message-display IDs. Disabled marks the ratio with -1 or
     * clears the supplement. Valid restores a ratio of 3.0 when the source held the -1 marker.
     */
    protected void CopyProperty(BaseCode iPr, long lPropertyID){
    	int iStatus = IsPropertyValid(lPropertyID);
    	if (iStatus == PROP_ENABLED ){
    		if (lPropertyID == DISPID_CHECKENABLE || 
    				lPropertyID == DISPID_MESSAGEDISPLAY)
    			m_bCheckEnabled = true;
    		return;
    	}
    	else if (iStatus == PROP_DISABLED){
    		if (lPropertyID == DISPID_RATIO){
    			m_fRatio = -1.0f;
    			return;
    		}
    		else if (lPropertyID == DISPID_SUPPLEMENT){
    			SetSupplementChar("");
    			return;
    		}
    	}else{
    		if (lPropertyID == DISPID_RATIO && iPr.m_fRatio == -1.0f)
    			m_fRatio = 3.0f;
    	}

    }
    
    /**
     * Returns 0 when the characters of pszSrcAL from pos2 on match pszSrc from pos1 and 1
     * otherwise; no ordering is given. pszSrc must hold that many characters from pos1.
     */
    public static int Charcmp(final char[] pszSrc, int pos1, final String pszSrcAL, int pos2){
	  // The loop compares pszSrcAL.length() - pos2 characters. For "ABC" with pos2 1, it checks
	  // "BC" against pszSrc[pos1] and pszSrc[pos1+1].
	  int len = pszSrcAL.length();
	  int iRet = 0;
	  char[] pUniChar = new char[len];
	  pszSrcAL.getChars(0, len, pUniChar, 0);
	  for (int i=0; i<len-pos2; i++){
		  if(pszSrc[i+pos1]!= pUniChar[i+pos2]){
			  iRet = 1;
			  break;
		  }
	  } 
	  return iRet;    
    }
    
    /**
     * Returns 0 when len bytes match at the two offsets and 1 at the first difference; a len of 0
     * returns 0. Out-of-range offsets throw ArrayIndexOutOfBoundsException.
     */
    public static int Memcmp(final byte[] pszSrc, int pos1, final byte[] pszSrcAL, 
    		int pos2, int len){
  	  int iRet = 0;
	  for (int i=0; i<len; i++){
		  if(pszSrc[i+pos1]!= pszSrcAL[i+pos2]){
			  iRet = 1;
			  break;
		  }
	  } 
	  return iRet;    
  }
    /**
     * Copies len bytes forward, one by one, from pSrc to pDes at the given offsets.
     */
    public static void Memcpy(byte[] pDes, int pDesPos, final byte[] pSrc,
    		int pSrcPos, int len){
    	for (int i=0; i<len; i++){
    		pDes[pDesPos+i] = pSrc[i+pSrcPos];
    	}
    }
    
    /**
     * Copies every display setting from src and does nothing for null. The order matters: fonts
     * are copied before SetCommentsText so the comment lines are measured with the copied fonts,
     * and SetCode runs last so Validate and m_bValid see all copied settings. SetTrails takes only
     * the front trail, so both trails end up equal to the source's front trail. m_iUnit is
     * assigned directly because the copied lengths are already in the source's unit.
     */
    protected void Clone(BaseCode src){
    	int i=0;
    	if (src == null)
    		return;
    	
	 	m_Orient  = src.m_Orient;
    	m_colorBar = src.m_colorBar;
    	m_colorBG = src.m_colorBG;
    	SetBarHeight(src.m_shHeight);
    	m_BorderStyle = src.m_BorderStyle;
    	m_bTransparent = src.m_bTransparent;
    	m_bAutoSize = src.m_bAutoSize;
    	
    	m_fRatio = src.m_fRatio;
    	m_bCheckEnabled = src.m_bCheckEnabled;
    	SetSupplementChar(src.m_szSupplement);
    	SetNarrowWidth(src.m_shNarrowestWidth);
    	
    	for (i =0; i < 3;i++)
    		m_LogFonts[i] = src.m_LogFonts[i];
    	
    	m_iUnit = src.m_iUnit;
    	SetCommentsText(src.m_szppComments[0],0);
    	SetCommentsText(src.m_szppComments[1],1);
    	SetTrails(src.m_shFrontTrail);
    	SetBearerMode(src.m_bBearerMode);
    	// A symbology that always shows its own text has no display flag to pass on.
    	if (src.IsPropertyValid(DISPID_MESSAGEDISPLAY) == PROP_VALID)
    		SetMessageDisplay(src.m_bMessageDisplay);
    	m_AlignStyle = src.m_AlignStyle;
 	
    	CopyProperty(src, DISPID_CHECKENABLE);
    	CopyProperty(src, DISPID_RATIO);
    	CopyProperty(src, DISPID_SUPPLEMENT);
    	
    	SetCode(src.m_szOrgMessage);

    }

    /**
     * Checks that every byte of m_szSym's default-charset encoding is an ASCII digit; an empty
     * symbol counts as all digits.
     */
    protected boolean IsDigits() {	
    	int len = m_szSym.length();
    	byte[] p=m_szSym.getBytes();
    	for (int i=0; i<len; i++){
		    if (p[i] < '0' || p[i] > '9')
		    	return false;
    	}
   	return true;	
    }


    /**
     * Draws a bit-pattern element of Width modules, each fUnit wide, and returns its total width;
     * without a Graphics it returns Width*fUnit. The low Width bits of mode are read from highest
     * to lowest: a 1 grows the current bar, and a 0 draws any pending bar and then adds one module
     * of space. For Width 4, mode 1101 and fUnit 2, it draws a bar of width 4 at offset 0 and a
     * bar of width 2 at offset 6, and returns 8.
     */
    protected int GetSingleWidth(short mode,  int Width,
    		int fUnit,  int nHeight, Graphics g, int x, int xoff,
    		int y, int yoff){
    	int total_bar_len = 0;
    	int i            = 0 ;
    	int current_bar_len = 0;
    	int bw = Width;

    	// without a graphics context only the width is measured
    	if (g == null)
    		return total_bar_len + bw*fUnit;

    	// Moves bit Width-1 to bit 15 so each step can test 0x8000; the compound shift narrows the
    	// result back to short.
    	mode <<= 16-bw;
    	for(i=0;i<bw;i++){
    		if( (mode& 0x8000) != 0 )
    			current_bar_len += fUnit ;
    		else{
    			if (current_bar_len != 0){
    				DrawRectangle(g, x, y, xoff+total_bar_len, current_bar_len, nHeight, yoff);
    				total_bar_len = total_bar_len + current_bar_len ;
    			}
    			total_bar_len += fUnit ;
    			current_bar_len = 0 ;
    		}
    		mode = (short)(mode<<1) ;
    		// A bar still open after the last module is drawn here, because no trailing 0 bit
    		// would flush it.
    		if  ((i == bw-1) ) {
    			if (current_bar_len != 0){
    				DrawRectangle(g, x, y, xoff+total_bar_len, current_bar_len, nHeight, yoff);
    				total_bar_len = total_bar_len + current_bar_len;
    				current_bar_len = 0 ;
    			}
    		}
    	}
    	return total_bar_len;
    }

    public void SetSupplement( String pszSupplement){
    	if (pszSupplement == null)
    		return;
    	SetSupplementChar(pszSupplement);
    }
    /**
     * Empty in the base, so a supplement passed through SetSupplement or Clone has no effect here;
     * a null supplement is ignored.
     */
    public void SetSupplementChar( String pszSupplement){
    	return;
    }
    /**
     * Calls SetCode again so that validity and the messages are rebuilt with the new check
     * setting.
     */
    public void SetCheck( boolean bEnable){
    	m_bCheckEnabled = bEnable;
    	SetCode(m_szOrgMessage);
    }

    public void SetNarrowWidth(short shNarrowWidth) {
    	m_shNarrowestWidth = shNarrowWidth;
    }

    public void SetRatio( float fRatio){
    	m_fRatio = fRatio;
    }

    public void SetBarHeight(short shBarHeight) {
    	m_shHeight = shBarHeight;
    }

    /**
     * Sets the gap below the message to 2 pixels when shown and 0 when hidden. GetMessageTextSize
     * also resets this gap on every measurement.
     */
    public void SetMessageDisplay( boolean bMessageHGDisp){
    	m_bMessageDisplay = bMessageHGDisp;
    	SetTransparent(m_bTransparent);
    	if (bMessageHGDisp)
    		m_iHRBottomGap = 2;
    	else
    		m_iHRBottomGap = 0;
    }

    public  void SetBearerMode(boolean bBearerMode){
    	m_bBearerMode = bBearerMode;
    }

    public void SetTrails(short shTrails){
    	m_shRearTrail = shTrails;
	 	m_shFrontTrail = shTrails;
    }

    /**
     * Stores one string as the symbol, the human-readable message and the original message. A null
     * string changes nothing, an empty string marks the code invalid, and any other string is
     * judged by Validate. The static bFirstTime flag is cleared on the first non-empty code while
     * stamping is enabled.
     */
    public void SetCode(String pszCodeMessage){
    	if (pszCodeMessage == null)
    		return;
    	m_szSym = pszCodeMessage;
    	m_szHRMessage = pszCodeMessage;
    	m_szOrgMessage = pszCodeMessage;

	 	if (pszCodeMessage.length()==0)
	 		m_bValid = false;
	 	else{
	 		m_bValid = Validate();
	 		if (stampEnabled && bFirstTime){
	    		bFirstTime = false;
	    	}
	 	}
    }

    public boolean Validate(){
    	return true;
    }

    /**  
    	 * 生成校验码，专门用于EAN和UPC的校验码的生成，因为这两者的奇数下标位和偶数下标位的权重不一样，算法也就不一样。
    	 * @param source 数据字符串
    	 * @param length 数据个数，-1表示数据字符串的长度
    	 * @param addString 用于扩充校验码的字符串，目前用于2+5的附加码
    	 * @return 校验码，结果是数字字符，不返回内部数值，即数字转为后的字符
    	 */
    	public char GetEANCheck(String source, int length, String addString)
    	{
    	  //计算奇数下标位置字符的和
    	  byte[] odd;
    	  byte[] views;

    	  int odds;
    	  int evens;
    	  int i;
    	  
    	  char ch;
    	  
    	  odds = 0;
    	  views = addString.getBytes();
    	  
    	  if(length < 0)
    	  {
    	 length = source.length();
    	  }
    	  odd = source.getBytes();
    	 
    	  // Walks from the last digit leftward in steps of two; these digits get weight 3 (by
    	  // multiplying their sum by 3 below), and the other digits get weight 1.
    	  for(i= length - 1; i>=0; i-=2)
    	  {
    	 odds += odd[i]- '0';
    	  }
    	  if(i + addString.length() >= 0)
    	  {
    	 odds += views[i + addString.length()] - '0';
    	  }
    	  //计算偶数下标位置字符的和
    	  evens = odds * 3;
    	  for(i=length - 2; i>=0; i-=2)
    	  {
    	 evens += odd[i] - '0';
    	  }
    	  if(i + addString.length() >= 0)
    	  {
    	 evens += views[i + addString.length()] - '0';
    	  }
    	  // The check digit is 10 minus the sum mod 10, with 0 kept as 0. For "12345" with an
    	  // empty addString, (5+3+1)*3 + (4+2) = 33, so the result is '7'. A null addString throws
    	  // NullPointerException at getBytes.
    	  ch = (char)(evens % 10);
    	  if(ch!=0)
    	  {
    	 ch = (char)(10 - ch);
    	  }
    	  return (char)(ch + '0');
    	}
    
    /* Local control callbacks */
    public boolean CommentFontChanged(Font lf, int iWhich){
    	// Indexes 0 and 1 are the top and bottom comment fonts, and their lines are re-measured
    	// with the new font. Any other index replaces the message font. The method always returns
    	// false.
    	if (iWhich < 2){
    		m_LogFonts[iWhich] = lf;
    		UpdateCommentTextSize(iWhich);
    	}else{
    		m_LogFonts[2] = lf;
    	}
    	return false;
    }

    /**
     * Sums the measured heights of the comment's lines, skipping any missing measurement; it
     * returns 0 when the comment has no lines.
     */
    protected int GetCommentTextHeight(int iWhich){
    	int iTotal = 0;
    	int i=0;
    	for (i = 0; i < m_iLineNo[iWhich]; i ++){
    		if (m_ppCommentSize !=null && m_ppCommentSize[iWhich] != null && 
    				m_ppCommentSize[iWhich][i] != null)
    			iTotal += m_ppCommentSize[iWhich][i].height;
    	}
    	return iTotal;
    }


    /**
     * Returns the widest measured line across both comments, or 0 when neither has lines.
     */
    protected int GetMaxLineWidth(){
    	int i=0, j=0;
    	int max_width = 0;

    	for (j = 0; j < 2; j++){
    		for (i = 0; i < m_iLineNo[j]; i ++){
    			if (m_ppCommentSize != null && m_ppCommentSize[j] !=null &&
    					m_ppCommentSize[j][i].width > max_width)
    				max_width = m_ppCommentSize[j][i].width;
    		}
    	}
    	return max_width;
    }


    /**
     * Parsing must come before measuring, because ParseMultiLine sets the line count in m_iLineNo
     * that UpdateCommentTextSize loops over. A null text is ignored.
     */
    public void SetCommentsText( String pszText,  int iWhich){
    	if (pszText == null)
    		return;
    	m_szppComments[iWhich] = pszText;
    	m_pppszComment[iWhich] =  ParseMultiLine(pszText, iWhich);
    	UpdateCommentTextSize(iWhich);
    	}
    
    public void DrawHumanReadable(Graphics g){
    	
    }
  
   /**
    * Measures one string with the toolkit's metrics for the font: width from the characters,
    * height as ascent + descent + leading. A null or empty string, or a null font, gives 0 by 0.
    */
   protected Dimension GetTextSize( Font logFont,  String pStr){
    	Dimension sniSize = new Dimension();
    	if (pStr == null || pStr.length() <= 0 || logFont == null){
    		return sniSize;
    	}

    	FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(logFont);
    	sniSize.height = fm.getAscent()+fm.getDescent()+ fm.getLeading();
    	char[] p = new char[pStr.length()];
    	pStr.getChars(0, pStr.length(),p, 0);
    	sniSize.width = fm.charsWidth(p, 0, pStr.length());
    	return sniSize;
    }

  	/**
  	 * Splits at each occurrence of the last character of the system line separator and keeps at
  	 * most 20 lines. Text after the last break becomes a final line only if it is non-empty. With
  	 * a separator ending in '\n', "A\nB\n" gives 2 lines, "A\n\nB" gives 3 (the middle one empty),
  	 * and "" gives 0. The count is stored in m_iLineNo[iWhich] as a side effect.
  	 */
  	protected String[] ParseMultiLine(String pStr,  int iWhich){
    	int iLen = pStr.length();
    	int i=0, iLineNum=0, j=0;
    	String[] pStrRet = new String[20];
    	char[] pUniStr = new char[iLen];
    	pStr.getChars(0, iLen, pUniStr, 0);
    	String eolStr = System.getProperty("line.separator");
 	 	int eolLen = eolStr.length();
 	 	char[] pEolStr = new char[eolLen];
 	 	eolStr.getChars(0, eolLen, pEolStr, 0);

     	for (i = 0; i < iLen; i ++){
    		if (pUniStr[i] == pEolStr[eolLen-1]){
    			pStrRet[iLineNum] = new String(pUniStr, j,i- j);
    			iLineNum ++;
    			if (iLineNum == 20)
    				break;
    			j = i+1;
    		}
    	}
    	if(iLineNum < 20 && iLen -  j > 0)
    		pStrRet[iLineNum++] = new String(pUniStr, j, iLen - j);

     	m_iLineNo[iWhich] = iLineNum;
    	return pStrRet;
    }

    /**
     * Rebuilds the size array to match the current line count. An empty line is measured as "A1"
     * so that a blank line still takes up a text height.
     */
    protected void UpdateCommentTextSize(int iWhich){

    	m_ppCommentSize[iWhich] = 
    		new Dimension[m_iLineNo[iWhich]];
    	for (int i=0; i< m_iLineNo[iWhich];i++){
    		if (m_pppszComment[iWhich][i].length() < 1)
    			m_ppCommentSize[iWhich][i] = GetTextSize(m_LogFonts[iWhich], 
    					"A1");
    		else
    			m_ppCommentSize[iWhich][i] = GetTextSize(m_LogFonts[iWhich],
    					m_pppszComment[iWhich][i]);
    	}
    }

    /**
     * Fills a rectangle at (x+xoff, y+yoff); it draws nothing when there is no Graphics.
     */
    protected void DrawRectangle( Graphics g, int x, int y, int xoff, int nWidth, int nHeight, int yoff)
    {
    	if (g ==null)
    		return;
    	
    	Rectangle rect = new Rectangle();
    	rect.x = x+xoff;
    	rect.y = y+yoff;
    	rect.width = nWidth;
    	rect.height = nHeight;

    	g.fillRect(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Draws dashed border strips of width line_width just outside rect. Each side is divided into
     * 10-pixel slots, with the leftover split evenly at both ends. Each dash fills its slot except
     * for the last 4 pixels, and the final dash runs to the corner. With width 96 and line_width
     * 2, the horizontal span is 100, giving 10 slots with startGap 0: the dashes are 6 pixels wide
     * except the last, which is 10.
     */
    protected void DrawBrokenLines(Graphics g, Rectangle rect,  int line_width){
    	int dash_gap = 10;
    	int i=0, j=0;
    	int dash_ext_gap = 4;
    	int nDASHes = (line_width*2 + rect.width)  /  dash_gap;
    	int startGap = (line_width*2 + rect.width - nDASHes * dash_gap)/2;

    	Rectangle rcDash = new Rectangle();

    	for (j = 0; j < 2; j ++){
    		if (j == 0)
    			rcDash.y = rect.y - line_width;
    		else
    			rcDash.y = rect.y  + rect.height;
    		for (i = 0; i < nDASHes; i ++){
    			if (i == 0)
    				rcDash.x = rect.x-line_width;
    			else
    				rcDash.x = rect.x-line_width + dash_gap * i+startGap;
    			if (i == nDASHes - 1)
    				rcDash.width = rect.x + rect.width - rcDash.x + line_width;
    			else
    				rcDash.width = rect.x - line_width + (i+1)*dash_gap+startGap -
    				dash_ext_gap - rcDash.x;

    			g.fillRect(rcDash.x, rcDash.y, rcDash.width, line_width);
    		}
    	}
    	
    	// The vertical dashes stay within rect's own height, because the horizontal strips already
    	// cover the corners. A side shorter than 10 pixels gets no dashes.
    	nDASHes = (rect.height / dash_gap);
    	startGap = (rect.height - nDASHes * dash_gap)/2;

    	for (j = 0; j < 2; j ++){
    		if (j == 0)
    			rcDash.x = rect.x -line_width;
    		else
    			rcDash.x = rect.x + rect.width;
    		for (i = 0; i < nDASHes; i ++){
    			if (i == 0)
    				rcDash.y = rect.y;
    			else
    				rcDash.y = rect.y + dash_gap * i + startGap;
    			if (i == nDASHes - 1)
    				rcDash.height = rect.y + rect.height - rcDash.y;
    			else
    				rcDash.height = rect.y + ((i+1)*dash_gap+startGap) -
    				dash_ext_gap - rcDash.y;

    			g.fillRect(rcDash.x, rcDash.y, line_width,  rcDash.height);
    		}
    	}
    }
    
    /**
     * Measures the human-readable message with the message font, using Dialog 12 if that font is
     * unset. It also sets m_iExtraGap to 1 and m_iHRBottomGap to 2 or 0, and GetAutoSize and Draw
     * read those fields afterwards, so it must run before their height sums. It returns 0 by 0
     * when the message is empty or hidden.
     */
    protected Dimension GetMessageTextSize()
    {
    	Dimension sniSize = new Dimension();
    	m_iExtraGap = 1;
    	if (m_szHRMessage != null && m_szHRMessage.length() > 0 && m_bMessageDisplay){
        	if (m_LogFonts[2] == null)
        		m_LogFonts[2] = new Font("Dialog", Font.PLAIN, 12);
    		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(m_LogFonts[2]);
    		char[] p = new char[m_szHRMessage.length()];
    		m_szHRMessage.getChars(0, m_szHRMessage.length(), p, 0);
    		sniSize.width = fm.charsWidth(p, 0, m_szHRMessage.length());
    		sniSize.height = fm.getAscent()+fm.getDescent()+fm.getLeading();
    		m_iHRBottomGap = 2;
    	}else{
    		m_iHRBottomGap = 0;
    	}
    	return sniSize;
    }

    /**
     * Stacks the lines downward from rcTotalDest.y, and moves the caller's rcTotalDest.y to just
     * below the last line. iTopRefY is each line's bottom edge: with y 10 and two lines of height
     * 12, the values are 22 and 34, and rcTotalDest.y ends at 34. x is centred by default, placed
     * after the front trail for TA_LEFT, or placed so the line ends before the rear trail for
     * TA_RIGHT.
     */
    protected TextLocInfo[] GetTextPos(Rectangle rcTotalDest,  Dimension[] pSize, 
    		int iLineNo, int iAlignStyle){
      int i=0;
      TextLocInfo[] pTextLocInfo = new TextLocInfo[iLineNo];

      for (i = 0 ; i < iLineNo; i++){
    	  pTextLocInfo[i] = new TextLocInfo();
    	  pTextLocInfo[i].Rect.y = rcTotalDest.y;
    	  pTextLocInfo[i].Rect.height = pSize[i].height;
    	  pTextLocInfo[i].iTopRefY = pTextLocInfo[i].Rect.y + pSize[i].height;
    	  pTextLocInfo[i].iCenterRefX = rcTotalDest.x + 
    	  (rcTotalDest.width - pSize[i].width)/2;
    	  rcTotalDest.y = pTextLocInfo[i].Rect.y + pTextLocInfo[i].Rect.height;
    	  if (iAlignStyle == TA_LEFT){
    		  pTextLocInfo[i].iCenterRefX = rcTotalDest.x+
   					m_shFrontTrail;
   		  }else if (iAlignStyle == TA_RIGHT){
    		  pTextLocInfo[i].iCenterRefX = rcTotalDest.x+
    	  		rcTotalDest.width - m_shRearTrail - pSize[i].width;
    	  }
      }
      return pTextLocInfo;
    }

    /**
     * Treats y as the top of the text and adds the font ascent to get the baseline drawString
     * needs.
     */
    protected  void TextOut(Graphics g, String aStr,
    						int x, int y, Font font){
    	FontMetrics fm = 
    		Toolkit.getDefaultToolkit().getFontMetrics(font);
    	int iAscent = fm.getAscent();
    	g.drawString(aStr, x, y+iAscent);
    }
    
  /**
   * Works out the size Draw would need. fUnit is the stored module width in points divided by its
   * rounded-up value nw: a width of 25 in unit 0 gives nw 2 and fUnit 25*72/2000 = 0.9. Widths
   * measured in nw modules are divided by fUnit and multiplied back at the end. An invalid code
   * gets a fixed 100 by 40. The result is converted to the requested unit and swapped for 90 or
   * 270 degree orientation.
   */
  public Dimension GetAutoSize(int iUnit /*0- Logical Unit, 1-MM, 2-Point*/){
    	short nw = GetUserDimFromMils(m_shNarrowestWidth);
    	if (nw == 0)
    		nw = 1;

    	float fUnit;
    	if (m_iUnit == 0){
    		fUnit = m_shNarrowestWidth * 72.0f / (nw * 1000);
    	}else if (m_iUnit == 1){
    		fUnit = (float)((m_shNarrowestWidth * 1312.3 / 3333.33) * 72.0 /
    				(nw * 1000));
    	}else
    		fUnit = 1.0f;

    	Dimension sAutoSize = new Dimension();
    	if (m_bValid && m_szSym != null){
    		Dimension TopSize = new Dimension();
    		Dimension BottomSize = new Dimension();
    		TopSize.height = GetCommentTextHeight(0);
    		BottomSize.height = GetCommentTextHeight(1);

    		int sMsgWidth = GetMaxLineWidth();
    		Dimension hRSize = GetMessageTextSize();
    		if (hRSize.width > sMsgWidth)
    			sMsgWidth = hRSize.width;

    		if (TopSize.height != 0){  // GAP between comment and bar region
    			TopSize.height += GetTopTextBarGap();
    		}

    		int iBarWidth = GetBarWidth(nw, 0, null, 0, 0);
    		if (iBarWidth < (int)(sMsgWidth/fUnit))
    			iBarWidth = (int)(sMsgWidth/fUnit);

    		if (m_bBearerMode){
    			// A bearer frame adds 3 modules on each side.
    			iBarWidth += (int)(6*nw/fUnit);
    		}

    		int length = iBarWidth + (GetUserDimFromMils((int)(m_shFrontTrail/fUnit))+
    				GetUserDimFromMils((int)(m_shRearTrail/fUnit)));  // +quiet width

    		int gaps = 0;
    		if (m_BorderStyle==SBrokenLines || m_BorderStyle==SSolidLines)
    			gaps = THIN_BORDER_WIDTH;
    		else if (m_BorderStyle==DBrokenLines || m_BorderStyle==DSolidLines)
    			gaps = WIDE_BORDER_WIDTH;
    		// Border lines sit outside the region on both sides, so twice the border thickness is
    		// added before scaling by fUnit.
    		length = (int)((length + 2*gaps/fUnit)*fUnit);

    		int w = GetUserDimFromMils(m_shHeight);
    		int h = w + TopSize.height +
    				BottomSize.height + TOP_GAP+BOTTOM_GAP +
    				hRSize.height+m_iExtraGap + m_iHRBottomGap;

    		sAutoSize.width = length;
    		sAutoSize.height = h + 2*gaps;
    	}else{
    		sAutoSize.width = 100;
    		sAutoSize.height = 40;
    	}

     	if (iUnit == 0){ //Logical Unit
    		// Unit 0 reverses the 72/1000 scale, and unit 1 reverses GetUserDimFromMils's unit 1
    		// factor. Unit 2 stays in points.
    		sAutoSize.width = sAutoSize.width*1000/72;
    		sAutoSize.height = sAutoSize.height*1000/72;
    	} else if (iUnit == 1){ //MM
    		sAutoSize.width= (int)(sAutoSize.width*1000.0/72*3333.33/1312.3);
    		sAutoSize.height= (int)(sAutoSize.height*1000.0/72*3333.33/1312.3);
    	}
    	
    	if(m_Orient==90 || m_Orient==270){
        	int iTemp=sAutoSize.width;
        	sAutoSize.width=sAutoSize.height;
        	sAutoSize.height=iTemp;
        }

     	return sAutoSize;
    }

    protected void CreateMsgFont(int iFontFor){
    }

    public int GetBarWidth( int NarrowWidth, int all_black, Graphics g,
    		int xoff, int yoff){
    	return 0;
    }

    /**
     * Wraps the bounds in a rectangle and draws with bPrint set to false.
     */
    public void Draw( Graphics g, int x, int y, int iWidth, int iHeight){
      	Rectangle rcDest = new Rectangle();
      	rcDest.x = x;
      	rcDest.y = y;
      	rcDest.width = iWidth;
      	rcDest.height = iHeight;

      	Draw(g, rcDest, false);
      }

   //Draw the full barcode corresponding to the incoming value.
   public void Draw( Graphics g, Rectangle rcDst,
                                boolean bPrint){
	 	// A zero module width stops drawing before any layout is done.
	 	if (m_shNarrowestWidth == 0)
	 		return;

	 	Rectangle rcDraw = CopyRectangle(rcDst);
	 	// The centre of the destination, found with integer division, becomes the pivot for
	 	// ConvertToOrigin and the x used to centre the message.
	 	double xml = rcDst.width / 2 + rcDst.x;
	 	m_fScaleX = 1.0;
	 	m_iCenterPointX = (int)xml;
	 	// The module width is converted to points like the trails and height below.
	 	short w = GetUserDimFromMils(m_shNarrowestWidth);
	 	if (w == 0)
	 		w = 1;

	 	if (!m_bValid){ //nothing need draw
	 		return;
	 	}
	 	Dimension TopSize = new Dimension();
	 	Dimension BottomSize = new Dimension();
	 	TopSize.height = GetCommentTextHeight(0);
	 	BottomSize.height = GetCommentTextHeight(1);

	 	CreateMsgFont(-1);
	 	Dimension hRSize = GetMessageTextSize();

	 	int topBarGap = 0;
	 	if (TopSize.height != 0)
	 		topBarGap = GetTopTextBarGap();

	 	//get total bar width
	 	int bar_width = GetBarWidth(w, 0, null, 0, 0);
	 	int total_bar_width = bar_width;

	 	//widen the region if a text line is longer than the bars
	 	int iMaxLineWidth = GetMaxLineWidth();
	 	if (hRSize.width > iMaxLineWidth)
	 		iMaxLineWidth = hRSize.width;
	 	// The region is at least as wide as the widest comment or message line, so text is not
	 	// clipped by the background.
	 	if (total_bar_width < (int)(iMaxLineWidth / m_fScaleX))
	 		total_bar_width = (int)(iMaxLineWidth / m_fScaleX);

	 	//trails and height are converted to user units here and restored at the end
	 	short shOldFrontTrail = m_shFrontTrail;
	 	short shOldRearTrail = m_shRearTrail;
	 	m_shFrontTrail = GetUserDimFromMils((int)(m_shFrontTrail/m_fScaleX));
	 	m_shRearTrail = GetUserDimFromMils((int)(m_shRearTrail/m_fScaleX));
	 	total_bar_width = total_bar_width + (m_shFrontTrail+ m_shRearTrail);
	 	if (m_bBearerMode){
	 		total_bar_width = (int)(total_bar_width + 6*w/m_fScaleX);
	 		m_shFrontTrail = (short)(m_shFrontTrail + 3*w/m_fScaleX);
	 		m_shRearTrail = (short)(m_shRearTrail + 3*w/m_fScaleX);
	 	}

	 	short shOldHeight = m_shHeight;
	 	m_shHeight = GetUserDimFromMils(m_shHeight);
	 	int h = m_shHeight  + TOP_GAP + BOTTOM_GAP + m_iExtraGap +
	 	m_iHRBottomGap + topBarGap;

	 	if (TopSize != null)
	 		h  += TopSize.height;
	 	if (BottomSize != null)
	 		h  += BottomSize.height;
	 	if (hRSize != null)
	 		h+= hRSize.height;

	 	int line_width = 0;
	 	if (m_BorderStyle==SBrokenLines || m_BorderStyle==SSolidLines)
	 		line_width = THIN_BORDER_WIDTH;
	 	else if (m_BorderStyle==DBrokenLines || m_BorderStyle==DSolidLines)
	 		line_width = WIDE_BORDER_WIDTH;
	 	int border = (int)(line_width / m_fScaleX);

	 	int alignStyle = m_AlignStyle;
	 	Rectangle BarRect = new Rectangle();

	 	// An auto-sized barcode starts at the top-left of the destination, inset by the border.
	 	// Otherwise the region is centred horizontally on the destination centre and vertically in
	 	// the destination's height.
	 	if (m_bAutoSize){
	 		m_rcBorder.x = rcDraw.x + border;
	 		m_rcBorder.y = rcDraw.y + border;
	 	}else{
	 		m_rcBorder.x = (int)(xml - total_bar_width / 2);
	 		m_rcBorder.y = rcDraw.y + (rcDraw.height - h) / 2;
	 	}
	 	m_rcBorder.width = total_bar_width;
	 	m_rcBorder.height = h;

	 	Rectangle TopRect = CopyRectangle(m_rcBorder);
	 	Rectangle BottomRect = CopyRectangle(m_rcBorder);
	 	Rectangle MsgRect = CopyRectangle(m_rcBorder);
	 	BarRect.x = m_rcBorder.x;
	 	BarRect.width = m_rcBorder.width;

	 	//x of the first bar
	 	int xoff;
	 	// The first bar's x depends on alignment. Centred with a region width of 120 and bars 80
	 	// wide, it is region x + 20.
	 	if (alignStyle == TA_LEFT)
	 		xoff = m_rcBorder.x + m_shFrontTrail;
	 	else if (alignStyle == TA_CENTER)
	 		xoff = (m_rcBorder.width - bar_width) / 2 + m_rcBorder.x;
	 	else
	 		xoff = m_rcBorder.x + m_rcBorder.width - m_shRearTrail - bar_width;

	 	//y is vertical coordinate
	 	int yoff = m_rcBorder.y + TopSize.height + TOP_GAP + topBarGap;

	 	TopRect.y = m_rcBorder.y + TOP_GAP;
	 	BarRect.y = yoff;
	 	BarRect.height = m_shHeight;
	 	// The bottom comment sits BOTTOM_GAP above the region bottom, and the message sits
	 	// directly above it, separated by m_iHRBottomGap.
	 	BottomRect.y = m_rcBorder.y + m_rcBorder.height - BOTTOM_GAP - BottomSize.height;
	 	MsgRect.y = BottomRect.y - hRSize.height - m_iHRBottomGap;

	 	if (!m_bTransparent){
	 		g.setColor(m_colorBG);
	 		g.fillRect(m_rcBorder.x, m_rcBorder.y, m_rcBorder.width, m_rcBorder.height);
	 	}
	 	g.setColor(m_colorBar);

	 	if (m_BorderStyle != NoBorder){
	 		// Solid borders are four strips outside m_rcBorder. The top and bottom strips extend
	 		// lw past each end to fill the corners.
	 		if (m_BorderStyle != SBrokenLines && m_BorderStyle != DBrokenLines){
	 			int lw;
	 			if (m_BorderStyle == SSolidLines)
	 				lw = (int)(THIN_BORDER_WIDTH / m_fScaleX);
	 			else
	 				lw = (int)(WIDE_BORDER_WIDTH / m_fScaleX);
	 			Rectangle rcLine = CopyRectangle(m_rcBorder);
	 			rcLine.y -= lw;
	 			rcLine.x -= lw;
	 			g.fillRect(rcLine.x, rcLine.y, m_rcBorder.width + 2*lw, lw);
	 			rcLine.y = m_rcBorder.y + m_rcBorder.height;
	 			g.fillRect(rcLine.x, rcLine.y, m_rcBorder.width + 2*lw, lw);
	 			Rectangle rcSide = CopyRectangle(m_rcBorder);
	 			rcSide.x -= lw;
	 			g.fillRect(rcSide.x, rcSide.y, lw, rcSide.height);
	 			rcSide.x = m_rcBorder.x + m_rcBorder.width;
	 			g.fillRect(rcSide.x, rcSide.y, lw, rcSide.height);
	 		}else{
	 			int lw;
	 			if (m_BorderStyle == SBrokenLines)
	 				lw = (int)(THIN_BORDER_WIDTH / m_fScaleX);
	 			else
	 				lw = (int)(WIDE_BORDER_WIDTH / m_fScaleX);
	 			DrawBrokenLines(g, m_rcBorder, lw);
	 		}
	 	}

	 	g.setColor(m_colorBar);
	 	// With a real Graphics, GetBarWidth paints the bars at xoff and yoff using the height in
	 	// points.
	 	GetBarWidth(w, m_shHeight, g, xoff, yoff);

	 	// The bearer frame is 3 modules thick around the full region width at bar height, so it
	 	// overlaps the top and bottom of the bars.
	 	if (m_bBearerMode){
	 		BarRect.x = ConvertToOrigin(BarRect.x);
	 		BarRect.width = (int)(BarRect.width * m_fScaleX);
	 		Rectangle rcTop = CopyRectangle(BarRect);
	 		rcTop.height = w * 3;
	 		g.fillRect(rcTop.x, rcTop.y, rcTop.width, rcTop.height);
	 		Rectangle rcBottom = CopyRectangle(BarRect);
	 		rcBottom.y = BarRect.y + BarRect.height - w * 3;
	 		rcBottom.height = w * 3;
	 		g.fillRect(rcBottom.x, rcBottom.y, rcBottom.width, rcBottom.height);
	 		Rectangle rcLeft = CopyRectangle(BarRect);
	 		rcLeft.width = w * 3;
	 		g.fillRect(rcLeft.x, rcLeft.y, rcLeft.width, rcLeft.height);
	 		Rectangle rcRight = CopyRectangle(BarRect);
	 		rcRight.x = BarRect.x + BarRect.width - 3 * w;
	 		rcRight.width = w * 3;
	 		g.fillRect(rcRight.x, rcRight.y, rcRight.width, rcRight.height);
	 	}

	 	if (TopSize.height != 0 && m_iLineNo[0] > 0){
	 		TextLocInfo[] pTextLocInfo = GetTextPos(TopRect, m_ppCommentSize[0], m_iLineNo[0], alignStyle);
	 		g.setFont(m_LogFonts[0]);
	 		for (int i = 0; i < m_iLineNo[0]; i++){
	 			// Left and right x positions are recomputed through the scale around the centre.
	 			// At scale 1.0 they equal GetTextPos's values, and the top-left passed to TextOut
	 			// is the line's top edge.
	 			if (alignStyle == TA_LEFT){
	 				pTextLocInfo[i].iCenterRefX = (int)((TopRect.x + m_shFrontTrail - m_iCenterPointX) * m_fScaleX)
	 						+ m_iCenterPointX;
	 			}else if (alignStyle == TA_RIGHT){
	 				pTextLocInfo[i].iCenterRefX = (int)((TopRect.x + TopRect.width - m_shRearTrail
	 						- m_iCenterPointX) * m_fScaleX) - m_ppCommentSize[0][i].width + m_iCenterPointX;
	 			}
	 			TextOut(g, m_pppszComment[0][i], pTextLocInfo[i].iCenterRefX,
	 					pTextLocInfo[i].iTopRefY - m_ppCommentSize[0][i].height, m_LogFonts[0]);
	 		}
	 	}

	 	if (BottomSize.height != 0 && m_iLineNo[1] > 0){
	 		TextLocInfo[] pTextLocInfo = GetTextPos(BottomRect, m_ppCommentSize[1], m_iLineNo[1], alignStyle);
	 		g.setFont(m_LogFonts[1]);
	 		for (int i = 0; i < m_iLineNo[1]; i++){
	 			if (alignStyle == TA_LEFT){
	 				pTextLocInfo[i].iCenterRefX = (int)((BottomRect.x + m_shFrontTrail - m_iCenterPointX) * m_fScaleX)
	 						+ m_iCenterPointX;
	 			}else if (alignStyle == TA_RIGHT){
	 				pTextLocInfo[i].iCenterRefX = (int)((BottomRect.x + BottomRect.width - m_shRearTrail
	 						- m_iCenterPointX) * m_fScaleX) - m_ppCommentSize[1][i].width + m_iCenterPointX;
	 			}
	 			TextOut(g, m_pppszComment[1][i], pTextLocInfo[i].iCenterRefX,
	 					pTextLocInfo[i].iTopRefY - m_ppCommentSize[1][i].height, m_LogFonts[1]);
	 		}
	 	}

	 	g.setFont(m_LogFonts[2]);
	 	// The message is centred on the destination centre. When it is empty, hidden, or its
	 	// display property is not PROP_VALID, DrawHumanReadable is called instead; the base
	 	// version draws nothing.
	 	if (hRSize.height != 0 && IsPropertyValid(DISPID_MESSAGEDISPLAY) == PROP_VALID){
	 		Dimension[] pSize = new Dimension[1];
	 		pSize[0] = hRSize;
	 		TextLocInfo[] pTextLocInfo = GetTextPos(MsgRect, pSize, 1, TA_CENTER);
	 		pTextLocInfo[0].iCenterRefX = -pSize[0].width / 2 + m_iCenterPointX;
	 		TextOut(g, m_szHRMessage, pTextLocInfo[0].iCenterRefX,
	 				pTextLocInfo[0].iTopRefY - hRSize.height, m_LogFonts[2]);
	 	}else{
	 		DrawHumanReadable(g);
	 	}

	 	// stampEnabled is set only by the constructor. The stamp fills a box in the bar colour,
	 	// centred on the bars with its bottom on the bar bottom, and writes a nine-character text
	 	// built from the byte array over it in blue, in 12-point Dialog. A 40 by 14 box is used if
	 	// the text can't be measured.
	 	if (stampEnabled){
	 		Rectangle rcStamp = new Rectangle();
	 		byte[] szStamp = new byte[30];
	 		szStamp[0] = 1;
	 		szStamp[1] = 10;
	 		szStamp[2] = 7;
	 		szStamp[3] = 4;
	 		szStamp[4] = 11;
	 		szStamp[5] = 13;
	 		szStamp[6] = 0;
	 		szStamp[7] = 2;
	 		szStamp[8] = 1;
	 		szStamp[9] = 13;
	 		szStamp[0] += 68;
	 		szStamp[1] += 76;
	 		szStamp[2] += 58;
	 		szStamp[3] += 72;
	 		szStamp[4] += 21;
	 		szStamp[5] += 54;
	 		szStamp[6] += 79;
	 		szStamp[7] += 78;
	 		szStamp[8] += 88;
	 		szStamp[9] = 0;
	 		Font font = new Font("Dialog", Font.PLAIN, 12);
	 		String sStamp = new String(szStamp, 0, 9);
	 		Dimension stampSize = GetTextSize(font, sStamp);
	 		if (stampSize.width == 0 || stampSize.height == 0){
	 			stampSize.width = 40;
	 			stampSize.height = 14;
	 		}
	 		rcStamp.x = xoff + bar_width / 2 - stampSize.width / 2;
	 		rcStamp.width = stampSize.width;
	 		rcStamp.y = yoff + m_shHeight - stampSize.height;
	 		rcStamp.height = stampSize.height;
	 		g.fillRect(rcStamp.x, rcStamp.y, rcStamp.width, rcStamp.height);
	 		g.setColor(Color.blue);
	 		g.setFont(font);
	 		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
	 		int iAscent = fm.getAscent();
	 		fm.getDescent();
	 		fm.getLeading();
	 		g.drawString(sStamp, rcStamp.x, rcStamp.y + iAscent);
	 	}

	 	// Restores the unit values replaced for layout, so m_shHeight and the trails are in
	 	// m_iUnit again for the next call.
	 	m_shFrontTrail = shOldFrontTrail;
	 	m_shRearTrail = shOldRearTrail;
	 	m_shHeight = shOldHeight;
	 }

    /**
     * Line count for the top (0) and bottom (1) comments, set by ParseMultiLine.
     */
    protected int[] m_iLineNo;
    protected int m_iExtraGap;
    /**
     * Horizontal scale applied around m_iCenterPointX; Draw resets it to 1.0 on every call.
     */
    protected double m_fScaleX=1;
    protected int m_iCenterPointX;
    /**
     * Result of the last SetCode; false until a non-empty code passes Validate. Draw and
     * GetAutoSize check it.
     */
    protected boolean  m_bValid = false;
    
	static final byte[] _code25table={	
        (byte)0x06,(byte)0x11,(byte)0x09,(byte)0x18,(byte)0x05,
        (byte)0x14,(byte)0x0c,(byte)0x03,(byte)0x12,(byte)0x0a };
  
	static final byte _codepostnettable[]={	
        (byte)0x18,(byte)0x03,(byte)0x05,(byte)0x06,(byte)0x09,
        (byte)0x0a,(byte)0x0c,(byte)0x11,(byte)0x12,(byte)0x14 };

	public boolean m_bTransparent = true;
	    
	protected int m_iHRBottomGap;
	public String m_szCheckDigits;
	public String []m_szppComments;
	public int m_Orient;
	/**
	 * Measured size of each comment line, in the same order as m_pppszComment; it is rebuilt
	 * whenever the text or the font changes.
	 */
	protected Dimension[][] m_ppCommentSize=new Dimension[2][];
	public boolean m_bMessageDisplay = true;
	byte[] m_pbDeviceFont;
	public String m_szHRMessage;

	/**
	 * A value of -1 marks the ratio as disabled, as set by CopyProperty.
	 */
	public float m_fRatio = 3.0f;
	/**
	 * The bar height, narrowest width and trails are stored in m_iUnit and are only converted to
	 * points in GetAutoSize and Draw.
	 */
	public short m_shHeight;
	public int m_BorderStyle;
	public short m_shNarrowestWidth;
	public short m_shQZInPixel;
	public boolean m_bAutoSize;
	public boolean m_bCheckEnabled;
	public Color m_colorBG;
	public Color m_colorBar;

	/**
	 * Index 0 is the top comment font, 1 the bottom comment font, and 2 the message font.
	 */
	public Font[] m_LogFonts = new Font[3];
	
	public short m_shFrontTrail = 25;
	public short m_shRearTrail = 25;

    /**
     * The default unit 2 makes GetUserDimFromMils return stored values unchanged.
     */
    public int m_iUnit = 2;
    public boolean m_bBearerMode = false;
	public String m_szSupplement;
	public String m_szOrgMessage;
	protected String m_szSym;
	protected int m_AlignStyle;
	/**
	 * Up to 20 parsed lines for each comment; only the first m_iLineNo entries are filled.
	 */
	String[][] m_pppszComment = new String[2][];
	/**
	 * The barcode region last laid out by Draw, excluding the border lines drawn outside it.
	 */
	Rectangle m_rcBorder;

	protected char[] archCode;
	private boolean stampEnabled;
	/**
	 * Static, so it is shared by every instance; the first non-empty SetCode with stamping enabled
	 * clears it for all of them.
	 */
	static boolean bFirstTime = true;
	
}
