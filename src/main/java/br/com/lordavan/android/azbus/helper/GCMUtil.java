/*
 * Lazily created singleton that registers or unregisters the device with GCM and then reports the
 * resulting registration id to a backend. registerDevice and unregisterDevice both go through
 * manageDeviceGCM, which runs the GCM call in the background. On success it hands the id to
 * sendRegistrationIdToBackend, which POSTs the platform, the id and the stored city. A non-null
 * reply from the backend then sets the DEVICE_REGISTRADO flag in AppContext. GCM errors are
 * dropped and backend errors are only logged.
 */
package br.com.lordavan.android.azbus.helper;

import android.content.Context;
import android.util.Log;

import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.android.azbus.types.PlataformType;
import br.com.lordavan.commons.googleservices.gcm.GCMEventListener;
import br.com.lordavan.commons.googleservices.gcm.GCMHelper;
import br.com.lordavan.commons.http.connection.HttpResponseResult;
import br.com.lordavan.commons.http.connection.RequestType;
import br.com.lordavan.commons.http.task.WebServiceAccessTask;
import br.com.lordavan.commons.http.task.WebServiceAccessTaskListener;

/**
 * Classe responsável pela criação e envio do registro de id de device do
 * serviço do GCM
 * 
 */
public class GCMUtil {

	/**
	 * Static, but assigned in the private constructor, so each getInstance that follows a clear()
	 * builds a new helper.
	 */
	private static GCMHelper gcmHelper;
	/**
	 * volatile lets the double-checked locking in getInstance see a fully built instance without
	 * taking the lock on every call.
	 */
	private static volatile GCMUtil instance;

	private GCMUtil() {
		gcmHelper = new GCMHelper("YOUR_GCM_SENDER_ID");
	}

	public static GCMUtil getInstance() {
		if (instance == null) {
			synchronized (GCMUtil.class) {
				if (instance == null)
					instance = new GCMUtil();
			}
		}
		return instance;
	}

	/**
	 * Drops both the helper and the instance under the same class lock that getInstance uses, so
	 * the next getInstance builds a fresh pair.
	 */
	public void clear() {
		synchronized (GCMUtil.class) {
			gcmHelper = null;
			instance = null;
		}
	}

	/**
	 * Realiza o registro do device no serviço de GCM (Google Cloud Messaging)
	 * 
	 * @param context
	 *            Contexto de aplicação Android
	 */
	public void registerDevice(Context context) {
		manageDeviceGCM(context, true);
	}

	/**
	 * Realiza o cancelamento do registro do device no serviço de GCM (Google
	 * Cloud Messaging)
	 * 
	 * @param context
	 *            Contexto de aplicação Android
	 */
	public void unregisterDevice(Context context) {
		manageDeviceGCM(context, false);
	}

	/**
	 * register chooses the GCM operation, the backend endpoint, and the flag value stored after a
	 * successful reply.
	 */
	private void manageDeviceGCM(final Context context, boolean register) {
		if (register) {
			gcmHelper.registerInBackground(context, new GCMEventListener() {

				@Override
				public void onSuccess(String registrationId) {
					sendRegistrationIdToBackend(
							context,
							registrationId,
							"http://api.transit.example/api/v1/mobile/register_device",
							true);
				}

				@Override
				public void onError(Exception exception) {
				}
			});
		} else {
			gcmHelper.unregisterInBackground(context, new GCMEventListener() {

				@Override
				public void onSuccess(String registrationId) {
					sendRegistrationIdToBackend(
							context,
							registrationId,
							"http://api.transit.example/api/v1/mobile/unregister_device",
							false);
				}

				@Override
				public void onError(Exception exception) {
				}
			});
		}
	}

	private void sendRegistrationIdToBackend(final Context context,
			String registrationId, String url, final boolean registrado) {
		// Falls back to 0 when no city has been stored yet, so the request always carries a
		// cidade_id.
		Integer cidadeId = AppContext.getInt(context, ContextKey.ID_CIDADE,
				0);
		WebServiceAccessTask<String> task = new WebServiceAccessTask<String>();
		task.setRequestType(RequestType.POST);
		task.setUrl(url);
		task.addParam("plataforma_id",
				String.valueOf(PlataformType.Android.id));
		task.addParam("registro_id", registrationId);
		task.addParam("cidade_id", cidadeId);

		task.setTaskListener(new WebServiceAccessTaskListener<String>() {

			@Override
			public void onBeforeExecute() {
			}

			@Override
			public String doInBackground(HttpResponseResult result)
					throws Exception {
				// Passes the raw response body through unchanged to onAfterExecute.
				return result.getResult();
			}

			@Override
			public void onAfterExecute(String result) {
				// Any non-null body counts as success: DEVICE_REGISTRADO becomes true after a
				// register and false after an unregister.
				if (result != null) {
					Log.i(GCMUtil.class.getName(), "Resposta servidor de GCM da aplicação" + result);
					AppContext.setBoolean(context,
							ContextKey.DEVICE_REGISTRADO, registrado);
				}

			}

			@Override
			public void onError(Exception ex) {
				Log.e(GCMUtil.class.getName(),
						"Erro ao sincronizar com servidor de GCM da aplicação",
						ex);

			}
		});

		task.execute();
	}
}
