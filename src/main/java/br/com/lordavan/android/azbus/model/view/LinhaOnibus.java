/*
 * Holds a line's two codes, name, city, note and following flag so it can pass between Android
 * components in a Parcel. writeToParcel and readFromParcel must keep the same field order, because
 * a Parcel is read back by position.
 */
package br.com.lordavan.android.azbus.model.view;

import android.os.Parcel;
import android.os.Parcelable;

public class LinhaOnibus implements Parcelable {
	public Integer codigo;
	public Integer codigoLinha;
	public String nome;
	public Integer cidade;
	public String observacao;
	public boolean following;
	
	public LinhaOnibus() {
	}
	
	private static void initCreator() {
		CREATOR = new Creator<LinhaOnibus>() {
			@Override
			public LinhaOnibus createFromParcel(Parcel source) {
				return new LinhaOnibus().readFromParcel(source);
			}

			@Override
			public LinhaOnibus[] newArray(int size) {
				return new LinhaOnibus[size];
			}
		};
	}
	
	/**
	 * The static block below runs after this initializer, in textual order; moving the block above
	 * this line would let the null here overwrite the creator.
	 */
	public static Parcelable.Creator<LinhaOnibus> CREATOR = null;
	
	// Built when the class loads, so a parcel can be read before any instance exists.
	static {
		initCreator();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.codigo);
		dest.writeInt(this.codigoLinha);
		dest.writeString(this.nome);
		dest.writeInt(this.cidade);
		dest.writeString(this.observacao);
		// The boolean is written as 1 or 0, and readFromParcel maps only 1 back to true.
		dest.writeInt(following ? 1 : 0);
	}
	
	/**
	 * Returns this so createFromParcel can build and fill an instance in one expression.
	 */
	private LinhaOnibus readFromParcel(Parcel in) {
		this.codigo = in.readInt();
		this.codigoLinha = in.readInt();
		this.nome = in.readString();
		this.cidade = in.readInt();
		this.observacao = in.readString();
		this.following = in.readInt() == 1;
		return this;
	}
}
