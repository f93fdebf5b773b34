/*
 * Stand-in for J2ME's RecordStore: the records of one store kept in a file under the app's
 * files folder, written through on every change. Record ids start at 1.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.midlet.MIDlet;

public class RecordStore {
	private final File file;
	private final List<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(File file) {
		this.file = file;
	}

	/** The store, or null when it does not exist and create is false. */
	public static RecordStore openRecordStore(String name, boolean create) {
		RecordStore rs = new RecordStore(new File(MIDlet.context.getFilesDir(), "rms_" + name));
		if (rs.file.exists()) {
			try (DataInputStream in = new DataInputStream(new FileInputStream(rs.file))) {
				for (int n = in.readInt(); n > 0; n--) {
					byte[] r = new byte[in.readInt()];
					in.readFully(r);
					rs.records.add(r);
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		} else if (create) {
			rs.write();
		} else {
			return null;
		}
		return rs;
	}

	public int getNumRecords() {
		return records.size();
	}

	public byte[] getRecord(int id) {
		return records.get(id - 1).clone();
	}

	public int addRecord(byte[] data, int offset, int len) {
		records.add(copy(data, offset, len));
		write();
		return records.size();
	}

	public void setRecord(int id, byte[] data, int offset, int len) {
		records.set(id - 1, copy(data, offset, len));
		write();
	}

	public void closeRecordStore() {
	}

	private static byte[] copy(byte[] data, int offset, int len) {
		byte[] r = new byte[len];
		System.arraycopy(data, offset, r, 0, len);
		return r;
	}

	private void write() {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (byte[] r : records) {
				out.writeInt(r.length);
				out.write(r);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
