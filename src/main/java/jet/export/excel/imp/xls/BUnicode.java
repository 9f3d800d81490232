package jet.export.excel.imp.xls;

import util.RandomAccessStream;

/**
 * A BIFF8 Unicode string: its character count (one byte in the short form, two otherwise), an
 * option byte whose bit 0 says the characters take two bytes each, then the characters. Characters
 * are written in one byte each (the low byte) only when none needs more.
 */
class BUnicode {
	String text;
	boolean isShort;
	boolean highByte=true;

	BUnicode(String text, boolean isShort) {
		this.text=text;
		this.isShort=isShort;
	}

	/**
	 * false asks for one byte a character; it is kept only if every character fits in one byte.
	 */
	void setHighByte(boolean highByte) {
		this.highByte=highByte;
	}

	void output(RandomAccessStream out, Biff biff) {
		boolean high=highByte;
		for(int i=0; i<text.length() && !high; i++)
			high=text.charAt(i)>0xFF;
		if(isShort)
			out.writeByte((byte)text.length());
		else
			biff.writeShort(out, (short)text.length());
		out.writeByte((byte)(high ? 0x01 : 0x00));
		for(int i=0; i<text.length(); i++) {
			if(high)
				biff.writeShort(out, (short)text.charAt(i));
			else
				out.writeByte((byte)text.charAt(i));
		}
	}
}
