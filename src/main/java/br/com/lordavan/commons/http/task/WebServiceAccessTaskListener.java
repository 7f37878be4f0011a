package br.com.lordavan.commons.http.task;

import br.com.lordavan.commons.http.connection.HttpResponseResult;

/**
 * Callbacks of a WebServiceAccessTask. doInBackground runs on a worker thread; the others run on
 * the main thread.
 */
public abstract class WebServiceAccessTaskListener<T>
{
	public void onBeforeExecute()
	{
	}

	/**
	 * Reads the response and returns the task's result. Whatever it throws goes to onError.
	 */
	public abstract T doInBackground(HttpResponseResult result) throws Exception;

	public abstract void onAfterExecute(T result);

	public abstract void onError(Exception e);

	/**
	 * Receives the values given to WebServiceAccessTask.updateInterface.
	 */
	public void onProgressUpdate(Object... values)
	{
	}
}
