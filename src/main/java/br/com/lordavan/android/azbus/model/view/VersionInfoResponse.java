/*
 * Reads a version-check reply into a VersionInfoResponseType status and a boolean. The reply is a
 * JSON object with an integer under status and a boolean under anuncios; other keys are skipped.
 */
package br.com.lordavan.android.azbus.model.view;

import android.util.Log;

import br.com.lordavan.android.azbus.types.VersionInfoResponseType;

import com.google.gson.stream.JsonReader;

public class VersionInfoResponse {
	
	private VersionInfoResponseType status;
	private boolean exibirAnuncios;
	
	public VersionInfoResponse() {
	}
	
	public VersionInfoResponse(JsonReader json) {
		// Any exception, including one from a malformed reply, is only logged. The object keeps
		// whatever fields were read before the failure, so status can be null.
		try {
			json.beginObject();
			
			while (json.hasNext()) {
				String name = json.nextName();
				if (name.equals("status")) {
					// The integer is converted by VersionInfoResponseType.valueOf(int), which
					// decides how an unknown code is mapped.
					this.status = VersionInfoResponseType.valueOf(json.nextInt());			
				} else if (name.equals("anuncios")) {
					this.exibirAnuncios = json.nextBoolean();
				} else {
					json.skipValue();
				}
			}
			
			json.endObject();
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "Erro ao criar objeto", e);
		}
	}

	public final VersionInfoResponseType getStatus() {
		return status;
	}

	public final void setStatus(VersionInfoResponseType status) {
		this.status = status;
	}
	
	/* Sempre false, independente do valor recebido em "anuncios" */
	public final boolean getExibirAnuncios() {
		return false; 
	}
}
