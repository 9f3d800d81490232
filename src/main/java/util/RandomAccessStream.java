package util;

/**
 * A growable byte buffer in memory with a position, like a file opened for reading and writing:
 * a write overwrites or extends the data at the position and moves it on, a read takes bytes from
 * the position.
 */
public class RandomAccessStream {

	byte[] buf=new byte[64];
	int length;
	int pos;

	/**
	 * Writes b at the position and moves the position on by one.
	 */
	public void writeByte(byte b) {
		if(pos>=buf.length) {
			byte[] bigger=new byte[Math.max(buf.length*2, pos+1)];
			System.arraycopy(buf, 0, bigger, 0, length);
			buf=bigger;
		}
		buf[pos++]=b;
		if(pos>length)
			length=pos;
	}

	/**
	 * Returns the number of bytes of data, wherever the position is.
	 */
	public int getLength() {
		return length;
	}

	public void seek(int pos) {
		this.pos=pos;
	}

	/**
	 * Reads n bytes from the position and moves the position past them.
	 */
	public byte[] readByteArray(int n) {
		if(n<0 || pos+n>length)
			throw new IndexOutOfBoundsException("cannot read "+n+" bytes at "+pos+" of "+length);
		byte[] b=new byte[n];
		System.arraycopy(buf, pos, b, 0, n);
		pos+=n;
		return b;
	}
}
