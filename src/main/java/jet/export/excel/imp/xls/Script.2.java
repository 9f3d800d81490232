package jet.export.excel.imp.xls;

import com.jinfonet.util.JRLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import util.RandomAccessStream;

public class Script {

	boolean D;
	Scriptval decimal;
	static final short[] getClass;
	static final short[] getLength;
	static final short[] getNumericValue;
	static final short[] getYychar;
	static final short[] getYyline;
	static final short[] getYytext;
	static final short[] indexOf;
	static final short[] intValue;
	static final String[] integer;
	static final String[] isTrace;

	RandomAccessStream ival=new  RandomAccessStream();
	Biff length;
	int out=0;
	int output;
	int println;
	int readByteArray;
	int seek;           // number of warnings
	int setHighByte;    // number of errors
	XYylex1 str;

	StringBuffer substring=new StringBuffer(64);  // Collect warnings and errors in strings.
	StringBuffer sval=new StringBuffer(64);

	/**
	 * Writes a single byte to the formula buffer.
	 */
	void getClass(byte b)throws IOException{
		ival.writeByte(b);
	}
	
	/**
	 * Writes a short to the formula buffer in the byte order of the Biff writer.
	 */
	void getLength(short s)throws IOException{
		length.writeShort(ival,s);
	}
	
	/**
	 * Writes a number token followed by the double value.
	 */
	void getNumericValue(double d)throws IOException {
		getClass((byte)31);
		long lVal = Double.doubleToLongBits(d);
		length.writeLong(ival,lVal);
	}
	
	void getYychar(short s) throws IOException{

		getClass((byte)65);
		getLength(s);
	}
	
	void getYyline(byte b,short s)throws IOException{
		getClass((byte)66);
		getClass(b);
		getLength(s);
	}
	
	/**
	 * Writes a boolean token followed by its value byte.
	 */
	void getYytext(boolean b)throws IOException {

		getClass((byte)29);
		if( b )
			getClass((byte)0x01);
		else
			getClass((byte)0x00);
	}
	
	
	/**
	 * Parses a cell reference like "A1" or "$A$1" into
	 * { column with relative flags, zero-based row }.
	 */
	int[] indexOf(String cell)
	{
		int characterCount = 0;
		int sum=0;
		int cellLength=cell.length();
		int start=0;
		int[] num = new int[2];
		
		// A leading '$' makes the column absolute, so letter scanning starts after it.
		if(cell.charAt(0) == '$')
			start = 1;
		
		for(int i=start; i<cellLength; i++)
		{	sum = Character.getNumericValue(cell.charAt(i)); 
			
			// digits end the column letters
			if(sum <= 9)
				break;
			
			// Base-26 without a zero digit, for example "AB" gives 1*26+2 = 28, which becomes
			// column 27 after the decrement below.
			num[0] = num[0]*26 + (sum-9);
			characterCount++;
		}
		
		// 0x4000 marks a relative column
		if(start == 0)
			num[0] = num[0]-1 | 0x4000;
		else
			--num[0];
		
		int rowStart = start + characterCount;
		String row;
		//If there is a $ sign the row is absolute, otherwise relative (0x8000)
		if(cell.charAt(rowStart)=='$')
		{
			row=cell.substring(rowStart+1);
		}
		else
		{
			row=cell.substring(rowStart);
			num[0] |= (0x8000);
		}
		
		// A row that is not a plain decimal integer throws NumberFormatException.
		num[1] = new Integer(row).intValue() - 1;				/* Zero-based row number. */
		
		return num;
	}
	
	void intValue(String cref) throws IOException{
		int[] row_column=indexOf(cref);
		// Row is written before column; the area writers below keep the same order.
		getLength((short) (row_column[1] & 0xFFFF));
		getLength((short) (row_column[0] & 0xFFFF));
	}
	
	/**
	 * Writes a reference of the form "SheetN!A1": sheet index, row, column.
	 */
	void integer(String cref) throws IOException{
		int index=cref.indexOf("!");
		// Skips the first five characters, so "Sheet2!A1" yields sheet index 1.
		String sheetname=cref.substring(5,index);
		int sheetindex=new Integer(sheetname).intValue()-1;
		
		int[] rc=indexOf(cref.substring(index+1));
		
		getLength((short) (sheetindex & 0xFFFF));
		getLength((short) (rc[1] & 0xFFFF));
		getLength((short) (rc[0] & 0xFFFF));
	}
	
	/**
	 * Writes an area on another sheet: sheet index, first and last row, first and last column.
	 */
	void isTrace(String cref1, String cref2) throws IOException{
		int index=cref1.indexOf("!");
		String sheetname=cref1.substring(5,index);
		int sheetindex=new Integer(sheetname).intValue()-1;
		int[] rc=indexOf(cref1.substring(index+1));
		// The second corner carries no sheet prefix.
		int[] rc2=indexOf(cref2);
		
		getLength((short) (sheetindex & 0xFFFF));
		getLength((short) (rc[1] & 0xFFFF));
		getLength((short) (rc2[1] & 0xFFFF));
		getLength((short) (rc[0] & 0xFFFF));
		getLength((short) (rc2[0] & 0xFFFF));
	}
	
	/**
	 * Writes an area: first and last row, first and last column.
	 */
	void ival(String cref1, String cref2) throws IOException{		
		int[] rc=indexOf(cref1);
		int[] rc2=indexOf(cref2);
		
		getLength((short) (rc[1] & 0xFFFF));
		getLength((short) (rc2[1] & 0xFFFF));
		getLength((short) (rc[0] & 0xFFFF));
		getLength((short) (rc2[0] & 0xFFFF));
	}
	
	void length(String text) throws IOException{
		
		BUnicode bunicode=new  BUnicode(text, true);
		bunicode.setHighByte(false);
		getClass((byte)23);
		bunicode.output(ival,length);
	}
	
	/**
	 * Writes an integer token, or a number token when the value does not fit in 16 bits.
	 */
	void out(int num)throws IOException {
	
		// Larger values fall back to the 8-byte number token.
		if(num <= 65535 ) {
			getClass((byte)30);
			getLength((short)num);
		}
		else {
			getNumericValue(num);
		}
	
	}
	
	void output() throws IOException {
		getClass((byte)25);
		getClass((byte)0x02);
		// Placeholder for the block length, patched by println().
		getLength((short)0);
		// Position just past the placeholder, so the placeholder sits at output-2.
		output = ival.getLength();
	}
	
	/**
	 * Closes the block started by output() and patches its length.
	 */
	void println() throws IOException {
		getClass((byte)25);
		getClass((byte)0x08);
		getLength((short)0);
		println = ival.getLength();
		// Counts the bytes from the end of the opening token through the end of this closing
		// token.
		readByteArray = println-output;
		ival.seek(output-2);
		// Low byte first into the placeholder; println() must follow a matching output() call.
		ival.writeByte((byte)((short)readByteArray>>>0 & 0xff));
		ival.writeByte((byte)((short)readByteArray>>>8 & 0xff));
		// Returns to the end so later writes append.
		ival.seek(println);
	}
	
	void readByteArray() throws IOException {
		getClass((byte)25);
		getClass((byte)0x08);
		getLength((short)0x0003);
		readByteArray = ival.getLength();
		getClass((byte)66);
		getClass((byte)3);
		getLength((short)1);
		// Covers the 4 bytes just written plus 3, and is stored into the placeholder that
		// println() left at println-2.
		readByteArray = readByteArray-println+3;
		ival.seek(println-2);
		ival.writeByte((byte)((short)readByteArray>>>0 & 0xff));
		ival.writeByte((byte)((short)readByteArray>>>8 & 0xff));
	}

    /**
     * Returns the warnnings encountered so far.
     */
    public StringBuffer getWarnnings() {
			// Each call appends another total to the same buffer.
			return substring.append("Total warnnings: ").append(seek);
    }

    /**
     * Returns the errors encountered so far.
     */
    public StringBuffer getErrors() {
			return sval.append("Total errors: ").append(setHighByte);
    }

    /**
     * Add a warning to the warning buffer.
     */
    void seek(String warning)
  {
        seek++;
			substring.append('(').append(str.getYyline()).append(',').append(str.getYychar()).append(") warnning: ").append(warning).append('\r').append('\n');
    }

    /**
     * Add an error to the error buffer.
     */
    void setHighByte(String error){
        setHighByte++;
			sval.append('(').append(str.getYyline()).append(',').append(str.getYychar()).append(") error: ").append(error).append('\r').append('\n');
    }

    int str() {
        try {
					// Token codes select which lexer field becomes the current semantic value.
					short token=(short)str.yylex();
					switch(token){
								   
                                       case 504:
                                    	   decimal = new Scriptval(str.bool); break;
					case 505:
                                    	   decimal = new Scriptval(str.integer); break;
					case 506:
                                    	   decimal = new Scriptval(str.decimal); break;
					case 508:
                                    	   decimal = new Scriptval(str.str.toString()); break;
					case 509:
                                    	   decimal = new Scriptval(str.getYytext()); break;
					case 511:
                                    	   decimal = new Scriptval(str.getYytext()); break;
					default: break;
					} 
					return token;
                                        
        } catch (IOException eA) {
			if (JRLog.isTrace(5))
				JRLog.trace(5,  eA);
           // -1 is returned when the lexer fails to read.
           return -1;
        }
    }
  
	
    public byte[] compile(String source, Biff b)throws IOException{
	this.length=b;
	
	ByteArrayInputStream is = null;
    try {
         is = new ByteArrayInputStream(source.getBytes());
         str = new  XYylex1(is);
         sval();
         is.close();
         
         }
     catch(Exception e)
         { if (JRLog.isTrace(5))
				JRLog.trace(5,  e);
         }finally{
        	 if(is!=null){
	        	 try {
						is.close();
					} catch (IOException e) {
						if (JRLog.isTrace(5))
							JRLog.trace(5,  e);
					}
        	 }
         }
         int firstargLen=ival.getLength();
         if(firstargLen>0){
        	 ival.seek(0);
        	 return ival.readByteArray(firstargLen);
         }
         // Exceptions above are only traced, so an empty buffer is the one failure signal and
         // yields null.
         setHighByte(" The parameters of input formula are not supported now.");
         return null;
    }

	/**
	 * Reports the parser state and the token being read.
	 */
	void substring(int state, int token) {
		String name=null;
		// Negative tokens are reported as token 0; tokens above 512 or with no name are reported
		// as "illegal-symbol".
		if(token<0)
			token=0;
		if(token<=512)
			name=integer[token];
		if(name==null)
			name="illegal-symbol";
		D("state "+state+", reading "+token+" ("+name+")");
	}

}
