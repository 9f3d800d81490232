package jet.export.excel.imp.xls;

import util.RandomAccessStream;

/**
 * Writes the numbers of a BIFF record: BIFF stores them little-endian, low byte first.
 */
public class Biff {

	public void writeShort(RandomAccessStream out, short s) {
		out.writeByte((byte)s);
		out.writeByte((byte)(s>>>8));
	}

	public void writeLong(RandomAccessStream out, long l) {
		for(int i=0; i<8; i++)
			out.writeByte((byte)(l>>>(8*i)));
	}
}
