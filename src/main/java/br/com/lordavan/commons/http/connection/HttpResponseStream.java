package br.com.lordavan.commons.http.connection;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * The raw bytes of a response body. Closing it more than once does nothing.
 */
public class HttpResponseStream implements Closeable
{
	private InputStream content;

	public HttpResponseStream(InputStream content)
	{
		this.content = content;
	}

	public InputStream getContent()
	{
		return content;
	}

	@Override
	public void close() throws IOException
	{
		if (content != null) {
			InputStream stream = content;
			content = null;
			stream.close();
		}
	}
}
