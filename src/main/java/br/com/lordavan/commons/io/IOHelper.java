package br.com.lordavan.commons.io;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class IOHelper
{
	private IOHelper()
	{
		throw new UnsupportedOperationException("A classe IOHelper nao deve ser instanciada.");
	}

	/**
	 * Closes quietly: a null argument is skipped and an IOException is only logged.
	 */
	public static void close(Closeable closeable)
	{
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				Log.w(IOHelper.class.getName(), "Erro ao fechar " + closeable, e);
			}
		}
	}

	/**
	 * Deletes everything inside the app's cache folder, leaving the folder itself.
	 */
	public static void clearCache(Context context)
	{
		deleteContents(context.getCacheDir());
	}

	private static void deleteContents(File dir)
	{
		File[] files = (dir != null) ? dir.listFiles() : null;
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteContents(file);
				}
				file.delete();
			}
		}
	}
}
