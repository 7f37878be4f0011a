package br.com.lordavan.commons.http.task;

import android.os.AsyncTask;
import android.util.Log;

import br.com.lordavan.commons.http.connection.HttpResponseResult;
import br.com.lordavan.commons.http.connection.RequestType;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request run as an AsyncTask. GET parameters go in the query string and POST parameters
 * in a form-encoded body; a parameter whose value is null is not sent. The listener may be left
 * unset, and the request is sent all the same.
 */
public class WebServiceAccessTask<T> extends AsyncTask<Void, Object, T>
{
	private static final String TAG = WebServiceAccessTask.class.getName();

	private RequestType requestType = RequestType.GET;
	private String url;
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private boolean traceEnabled;
	private WebServiceAccessTaskListener<T> taskListener;
	private Exception error;

	public void setRequestType(RequestType requestType)
	{
		this.requestType = requestType;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setTraceEnabled(boolean traceEnabled)
	{
		this.traceEnabled = traceEnabled;
	}

	public void setTaskListener(WebServiceAccessTaskListener<T> taskListener)
	{
		this.taskListener = taskListener;
	}

	/**
	 * The value is sent as its String form; a null value is left out.
	 */
	public void addParam(String name, Object value)
	{
		params.put(name, value);
	}

	public void addParameter(String name, Object value)
	{
		addParam(name, value);
	}

	/**
	 * Called from the listener's doInBackground; the values reach its onProgressUpdate on the main
	 * thread.
	 */
	public void updateInterface(Object... values)
	{
		publishProgress(values);
	}

	@Override
	protected void onPreExecute()
	{
		if (taskListener != null) {
			taskListener.onBeforeExecute();
		}
	}

	@Override
	protected T doInBackground(Void... ignored)
	{
		HttpURLConnection connection = null;
		try {
			String query = encodeParams();
			boolean post = requestType == RequestType.POST;
			String fullUrl = (post || query.length() == 0) ? url : url + (url.contains("?") ? "&" : "?") + query;
			if (traceEnabled) {
				Log.d(TAG, requestType + " " + fullUrl + (post ? " " + query : ""));
			}

			connection = (HttpURLConnection) new URL(fullUrl).openConnection();
			connection.setRequestMethod(requestType.name());
			if (post) {
				byte[] body = query.getBytes("UTF-8");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}

			int status = connection.getResponseCode();
			if (traceEnabled) {
				Log.d(TAG, "HTTP " + status + " " + fullUrl);
			}
			return (taskListener != null) ? taskListener.doInBackground(new HttpResponseResult(connection)) : null;
		} catch (Exception e) {
			if (traceEnabled) {
				Log.e(TAG, "Erro ao acessar " + url, e);
			}
			error = e;
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		if (taskListener != null) {
			taskListener.onProgressUpdate(values);
		}
	}

	@Override
	protected void onPostExecute(T result)
	{
		if (taskListener == null) {
			return;
		}
		if (error != null) {
			taskListener.onError(error);
		} else {
			taskListener.onAfterExecute(result);
		}
	}

	private String encodeParams() throws UnsupportedEncodingException
	{
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			if (param.getValue() == null) {
				continue;
			}
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		return query.toString();
	}
}
