package dsx.JBarCodePro1;

import java.awt.Graphics;

/**
 * CodaBar symbology. Each character is encoded as 7 alternating elements, starting with a bar.
 */
public class CodaBar extends BaseCode
{
	/**
	 * The order of this table must match the indices returned by GetIndex.
	 */
	static final byte[] _codabartable=
	{
		(byte)0x03,	/*0*/
		(byte)0x06,	/*1*/
		(byte)0x09,	/*2*/
		(byte)0x60,	/*3*/
		(byte)0x12,	/*4*/
		(byte)0x42,	/*5*/
		(byte)0x21,	/*6*/
		(byte)0x24,	/*7*/
		(byte)0x30,	/*8*/
		(byte)0x48,	/*9*/
		(byte)0x0C,	/*-*/
		(byte)0x18,	/*$*/
		(byte)0x45,	/*:*/
		(byte)0x51,	/*/**/
		(byte)0x54,	/*.*/
		(byte)0x15,	/*+*/
		(byte)0x1a,	/*A*/
		(byte)0x29,	/*B*/
		(byte)0x0b,	/*C*/
		(byte)0x0e	/*D*/
	};

	/**
	 * Returns -1 for any character not in the table.
	 */
	int GetIndex(char c)
	{
	  return c >= '0' && c <= '9' ? (c - '0') :
			(c == '-') ? 10 :
			(c == '$') ? 11 :
			(c == ':') ? 12 :
			(c == '/') ? 13 :
			(c == '.') ? 14 :
			(c == '+') ? 15 :
			(c == 'A') ? 16 :
			(c == 'B') ? 17 :
			(c == 'C') ? 18 :
			(c == 'D') ? 19 :
			-1;
	}

    public int IsPropertyValid(long iType)
    {
       if (iType==DISPID_SUPPLEMENT)
       	return PROP_DISABLED;
       else
   	 return PROP_VALID;
    }

	public boolean Validate()
	{
		int i,n;
		int c;
		archCode=null;
		n=this.m_szSym.length();
		// At least a start character, one data character and a stop character are needed.
		if (n<=2)	return(false);
		char[] s=new char[n];
		this.m_szSym.getChars(0,n,s,0);

		//check start and end character
		// it must be A, B, C or D.
		if((GetIndex(s[0])) < 16) return( false);
		if((GetIndex(s[n-1])) < 16) return( false);

		//check the data characters
		for(i=0; i<n-2; i++)
		{
			c=GetIndex(s[i+1]);
			// Data characters must map to indices 0 to 15, so A to D are rejected inside the data.
			if( (c < 0) || (c >= 16) )	return( false);
		}

		// fill start and stop character in sum.
		c=(s[0]-'A')+(s[n-1]-'A')+16+16;
		//for check digit
		for(i=0; i<n-2; i++)
			c += GetIndex(s[i+1]);

		//check generation (modulo 16)
		c=c%16;
		if(c != 0) c = 16 - c;

		//check
        if(this.m_bCheckEnabled)
        {
            char cTmp=s[n-1];

			//save check in archCode
			archCode=new char[n+1];
			//remove the ending code and add the correct check digit
			for (i=0;i<n-1;i++)
				archCode[i]=s[i];
			// Values 10 to 15 map back to the punctuation characters in table order.
			if(c >= 0 && c <= 9)
				archCode[n-1]=(char)(c + '0');
			else if(c == 10) archCode[n-1]='-';
			else if(c == 11) archCode[n-1]='$';
			else if(c == 12) archCode[n-1]=':';
			else if(c == 13) archCode[n-1]='/';
			else if(c == 14) archCode[n-1]='.';
			else archCode[n-1]='+';
			// add the ending code
			archCode[n]=cTmp;
        }
        else
        	archCode=s;
        return(true);
	}

	public int GetBarWidth(int narrowWidth,int bc_height,Graphics graphics,int x0,int y0)
	{
		int i,j,n,black=1;
		int x=0;
		int b_w;
		byte c;

		if (archCode == null)
			return(0);
		n=archCode.length;
		for (i=0;i<n;i++)
		{
			black=1;
			// The 7-bit pattern is shifted left by one so its first element sits at 0x80. A set
			// bit means a wide element.
			c=(byte)(CodaBar._codabartable[GetIndex(archCode[i])]<<1);
			for(j=0; j<7; j++,c<<=1)
			{
				if((c & 0x80) != 0)
			 		b_w=(int)(m_fRatio*narrowWidth);
			  	else
			 		b_w=narrowWidth;

			 	if (black>0)
			 	{
					// With a null graphics the method only measures the width.
					if (graphics!=null)
			      		DrawRectangle(graphics,x0,y0,x,b_w,bc_height,0);
			   	}
			   	black = (black>0) ? 0 : 1;
			   	x=x+b_w;  // x position for next band
			}
			// A narrow gap separates characters.
			x+=narrowWidth;
		}
		return x;
	}

}
