package pl.tellavel.bistromo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator modelu BistromoStolikModel (jego pole CREATOR): odtwarza stolik z Parcela.
 */
public class StolikCreator implements Parcelable.Creator<BistromoStolikModel> {

	public BistromoStolikModel createFromParcel(Parcel in) {
		return new BistromoStolikModel(in);
	}

	public BistromoStolikModel[] newArray(int size) {
		return new BistromoStolikModel[size];
	}
}
