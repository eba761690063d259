// Stand-in for the B4J RandomAccessFile library (written for this project from its callers): reads
// a file at given positions in the byte order asked for.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RandomAccessFile {
	private java.io.RandomAccessFile file;
	private ByteOrder order;

	public void Initialize2(String dir, String name, boolean readOnly, boolean littleEndian) throws IOException {
		java.io.File f = dir.length() == 0 ? new java.io.File(name) : new java.io.File(dir, name);
		file = new java.io.RandomAccessFile(f, readOnly ? "r" : "rw");
		order = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
	}

	/** Returns the number of bytes read, 0 at the end of the file. */
	public int ReadBytes(byte[] buffer, int start, int length, long position) throws IOException {
		file.seek(position);
		int n = file.read(buffer, start, length);
		return Math.max(n, 0);
	}

	private ByteBuffer read(int size, long position) throws IOException {
		byte[] b = new byte[size];
		file.seek(position);
		file.readFully(b);
		return ByteBuffer.wrap(b).order(order);
	}

	public int ReadInt(long position) throws IOException {
		return read(4, position).getInt();
	}

	public short ReadShort(long position) throws IOException {
		return read(2, position).getShort();
	}

	public void Close() throws IOException {
		if (file != null)
			file.close();
	}
}
