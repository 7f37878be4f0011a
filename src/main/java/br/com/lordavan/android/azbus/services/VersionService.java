/*
 * Checks the installed app version against a remote endpoint. syncData first tests connectivity,
 * then enviarDadosLocais posts an encrypted hex payload built by prepareDataToSend and relays the
 * task's lifecycle callbacks to the caller's AnalyticsSyncRequestListener. The server reply is
 * parsed into a VersionInfoResponse before onComplete is called. The Context given at construction
 * is used for the connectivity check, the trace flag and the version lookup.
 */
package br.com.lordavan.android.azbus.services;

import android.content.Context;

import br.com.lordavan.android.azbus.interfaces.listeners.AnalyticsSyncRequestListener;
import br.com.lordavan.android.azbus.model.view.VersionInfoResponse;
import br.com.lordavan.android.azbus.security.CryptoHelper;
import br.com.lordavan.android.azbus.types.PlataformType;
import br.com.lordavan.commons.helper.AppHelper;
import br.com.lordavan.commons.http.connection.Connectivity;
import br.com.lordavan.commons.http.connection.HttpResponseResult;
import br.com.lordavan.commons.http.connection.RequestType;
import br.com.lordavan.commons.http.task.WebServiceAccessTask;
import br.com.lordavan.commons.http.task.WebServiceAccessTaskListener;
import br.com.lordavan.commons.io.IOHelper;

import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.Calendar;

import org.json.JSONObject;

public class VersionService extends BaseService {

	private Context context;

	public VersionService(Context context) {
		this.context = context;
	}

	public void syncData(final AnalyticsSyncRequestListener listener) {
		if (listener == null) {
			// A null listener is rejected up front because every outcome, including the offline
			// case, is reported only through it.
			throw new UnsupportedOperationException("O listener não pode ser nulo.");
		}

		boolean internet = Connectivity.isConnected(context);

		if (internet) {
			enviarDadosLocais(listener);
		} else {
			// When offline, no request is made and onError receives null, so listeners must not
			// assume a non-null exception.
			listener.onError(null);
		}
	}

	private void enviarDadosLocais(final AnalyticsSyncRequestListener listener) {
		try {
			WebServiceAccessTask<VersionInfoResponse> task = new WebServiceAccessTask<VersionInfoResponse>();
			task.setTraceEnabled(isTraceEnabled(context));
			task.setRequestType(RequestType.POST);
			task.setUrl("http://api.transit.example/api/v1/mobile/check_info");
			// The payload is built before the listener is attached, so if JSON building or
			// encryption throws, the catch below reports it and the task never runs.
			task.addParam("data", prepareDataToSend());
			task.setTaskListener(new WebServiceAccessTaskListener<VersionInfoResponse>() {

				@Override
				public void onBeforeExecute() {
					listener.onBeforeExecute();
				}

				@Override
				public void onAfterExecute(VersionInfoResponse result) {
					listener.onComplete(result);
				}

				@Override
				public void onError(Exception ex) {
					listener.onError(ex);
				}

				@Override
				public VersionInfoResponse doInBackground(HttpResponseResult result) throws Exception {
					String strResult = result.getResult();

					JsonReader reader = new JsonReader(new StringReader(strResult));
					VersionInfoResponse response = new VersionInfoResponse(reader);

					IOHelper.close(reader);
					return response;
				}

			});

			task.execute();

		} catch (Exception e) {
			listener.onError(e);
		}
	}

	/**
	 * Monta os dados de versão e plataforma, criptografados e em hexadecimal.
	 */
	private String prepareDataToSend() throws Exception {
		CryptoHelper cryptoHelper = new CryptoHelper();

		JSONObject obj = new JSONObject();

		obj.put("version", AppHelper.getVersionCode(context));
		obj.put("platform", PlataformType.Android.id);
		// The current time in milliseconds makes each payload differ even when version and
		// platform are unchanged.
		obj.put("time_token", Calendar.getInstance().getTimeInMillis());

		return CryptoHelper.bytesToHex(cryptoHelper.encrypt(obj.toString()));
	}
}
