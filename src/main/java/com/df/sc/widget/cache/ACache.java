/*
 * Stores one file per key in the ACache folder of the app cache directory. Strings go through
 * write and read as UTF-8 bytes, and other objects go through Java serialization. A missing file
 * or a failed read yields null, and each stream is closed in finally through close.
 */
package com.df.sc.widget.cache;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * 简单的文件缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下。
 * 字符串按 UTF-8 文本保存，其他对象按 Java 序列化保存。取不到或读失败时返回 null。
 */
public class ACache {

	private final File mCacheDir;

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	private File file(String key) {
		// File names come from the key's hash code, so string and object values share one
		// namespace, and putting either under a key replaces the other.
		return new File(mCacheDir, String.valueOf(key.hashCode()));
	}

	public void put(String key, String value) {
		// The value must be non-null, because getBytes is called on it.
		write(key, value.getBytes(Charset.forName("UTF-8")));
	}

	public String getAsString(String key) {
		byte[] data = read(key);
		return data == null ? null : new String(data, Charset.forName("UTF-8"));
	}

	public void put(String key, Serializable value) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file(key)));
			out.writeObject(value);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public Object getAsObject(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(f));
			// Any failure, including a stored class that no longer deserialises, returns null.
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	public void remove(String key) {
		// Deleting a key that was never stored does nothing.
		file(key).delete();
	}

	/** 清空所有缓存 */
	public void clear() {
		File[] files = mCacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Only the files directly in the cache folder are deleted.
				f.delete();
			}
		}
	}

	private void write(String key, byte[] data) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file(key));
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	private byte[] read(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		// The array is sized from the file length before reading.
		byte[] data = new byte[(int) f.length()];
		FileInputStream in = null;
		try {
			in = new FileInputStream(f);
			int off = 0;
			while (off < data.length) {
				// A single read may return fewer bytes than asked for, so the loop continues until
				// the array is full or the stream ends.
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
