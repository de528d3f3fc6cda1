/*
 * Accepts a Code 11 message of digits and dashes, appends two weighted modulo-11 check characters,
 * frames the result with start/stop markers, then measures or draws the bars. Validate must run
 * first, because GetBarWidth reads the archCode it builds and returns 0 while archCode is null.
 */
package dsx.JBarCodePro1;

import java.awt.Graphics;

public class Code11 extends BaseCode
{
	static final byte[] _code11table=
	{
		(byte)0x01, /* 0 */
		(byte)0x11, /* 1 */
		(byte)0x09, /* 2 */
		(byte)0x18, /* 3 */
		(byte)0x05, /* 4 */
		(byte)0x14, /* 5 */
		(byte)0x0C, /* 6 */
		(byte)0x03, /* 7 */
		(byte)0x12, /* 8 */
		(byte)0x10, /* 9 */
		(byte)0x04, /* - */
		(byte)0x06, /* Start/Stop */
	};

    public int IsPropertyValid(long iType)
    {
       if (iType==DISPID_SUPPLEMENT)
       	return PROP_DISABLED;
       else
       	if (iType==DISPID_CHECKENABLE)
       		return PROP_ENABLED;
       	else
   	         return PROP_VALID;
    }

	public boolean Validate()
	{
		int  i,n,c0,sum;

		archCode=null;
		// An empty message passes validation and yields "S00S".
		n=this.m_szSym.length();
		char[] s=new char[n];
		this.m_szSym.getChars(0,n,s,0);

		//check data
		for (i=0;i<n;i++)
			if (!(((s[i]>='0') && (s[i]<='9')) || (s[i] == '-')))
				return(false);

		//save check in archCode
		archCode=new char[n+4];
		for (i=0;i<n;i++)
			archCode[i+1]=s[i];
		// generate the first check digit
		sum = 0;
		for (i = 0; i < n; i++)
		{
			if (s[n-i-1]>='0' && s[n-i-1]<='9')
				c0=s[n-i-1]-'0';
			else
				c0 = 10;//for '-'
			sum += (i%10+1)*c0;
		}
		c0=sum % 11;
		if(c0 == 10)
			archCode[n+1]='-';
		else
			archCode[n+1]=(char)(c0+'0');

		// generate double check digit
		sum = 0;
		for (i=0;i<n+1;i++)
		{
			if (archCode[n-i+1]>='0' && archCode[n-i+1]<='9')
				c0=archCode[n-i+1]-'0';
			else
				c0 = 10;//for '-'
			sum += (i%9+1)*c0;
		}
		c0=sum % 11;
		if(c0 == 10)
			archCode[n+2]='-';
		else
			archCode[n+2]=(char)(c0+'0');
		// 'S' is not a table key; GetBarWidth maps any character other than a digit or '-' to the
		// Start/Stop entry.
		archCode[n+3]='S';
		archCode[0]='S';
		return(true);
	}

	public int GetBarWidth(int narrowWidth,int bc_height,Graphics graphics,int x0,int y0)
	{
		int i,j,n,black=1;
	   	int x=0;
		int b_w;
		byte c;

		if(archCode==null)
			return(0);
		n=archCode.length;
		for (i=0;i<n;i++)
		{
			black=1;
			if (archCode[i] >= '0' && archCode[i] <='9')
				c=Code11._code11table[(archCode[i]-'0')];
			else
			{
				if(archCode[i]=='-') c=Code11._code11table[0x0a];
				else c=Code11._code11table[0x0b];
			}
			// Each table entry holds five element bits. Shifting left by 3 moves them to the top,
			// so the loop reads bit 7 first, and a set bit means a wide element of m_fRatio times
			// narrowWidth.
			c=(byte)(c<<3);
			for(j=0; j<5; j++,c<<=1)
			{
                if((c & 0x80) != 0)
                    b_w=(int)(m_fRatio*narrowWidth);
                else
                    b_w=narrowWidth;
                //This is a black cellule and so we draw starting in x position for cellule width
                if(black>0)
                {
                    if (graphics!=null)
                        DrawRectangle(graphics,x0,y0,x,b_w,bc_height,0);
                }
                black=(black>0) ? 0 : 1;
                x=x+b_w;
            }
            x+=narrowWidth;
         }
         return x;
   }

}
