/*
 * Holds one audio track, filled either by Gson from the keys in the annotations or from an Android
 * Parcel so it can pass between components. writeToParcel and the Parcel constructor must handle
 * fields in one shared order, because a Parcel is read back by position: id, title, album, artist,
 * composer, mid link, low link, T link, duration.
 */
package com.brabelor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used to store the audio info.
 */
public class AudioModelClass implements Parcelable {
	/**
	 * Raw Creator that Android calls to rebuild single instances and arrays; single instances go
	 * through the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Creator() {
		public AudioModelClass[] newArray(int size) {
			return new AudioModelClass[size];
		}

		public AudioModelClass createFromParcel(Parcel source) {
			return new AudioModelClass(source);
		}
	};

	@SerializedName("Album")
	String strAlbum;

	@SerializedName("Artist")
	String strArtist;

	@SerializedName("Composer")
	String strComposer;

	@SerializedName("Dura")
	String strDura;

	@SerializedName("SLinkLow")
	String strLowLink;

	@SerializedName("SLinkMid")
	String strMidLink;

	@SerializedName("Title")
	String strTitle;

	@SerializedName("TLink")
	String strTlink;

	@SerializedName("VLink")
	String strVLink;

	@SerializedName("Id")
	int iId;

	
	/**
	 * Rebuilds the track by reading fields in the same order writeToParcel wrote them.
	 */
	public AudioModelClass(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Empty constructor for building a track before calling the setters; Gson can also use it when
	 * parsing.
	 */
	public AudioModelClass() {
		
	}

	private void readFromParcel(Parcel in) {
		this.iId = in.readInt();
		this.strTitle = in.readString();
		this.strAlbum = in.readString();
		this.strArtist = in.readString();
		this.strComposer = in.readString();
		this.strMidLink = in.readString();
		this.strLowLink = in.readString();
		this.strTlink = in.readString();
		this.strDura = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	public String getStrAlbum() {
		return strAlbum;
	}

	public String getStrArtist() {
		return strArtist;
	}

	public String getStrComposer() {
		return strComposer;
	}

	public String getStrDura() {
		return strDura;
	}

	public String getStrLowLink() {
		return strLowLink;
	}

	public String getStrMidLink() {
		return strMidLink;
	}

	public String getStrTitle() {
		return strTitle;
	}

	public String getStrTlink() {
		return strTlink;
	}

	public String getStrVLink() {
		return strVLink;
	}

	public int getiId() {
		return iId;
	}

	public void setStrAlbum(String strAlbum) {
		this.strAlbum = strAlbum;
	}

	public void setStrArtist(String strArtist) {
		this.strArtist = strArtist;
	}

	public void setStrComposer(String strComposer) {
		this.strComposer = strComposer;
	}

	public void setStrDura(String strDura) {
		this.strDura = strDura;
	}

	public void setStrLowLink(String strLowLink) {
		this.strLowLink = strLowLink;
	}

	public void setStrMidLink(String strMidLink) {
		this.strMidLink = strMidLink;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	public void setStrTlink(String strTlink) {
		// Encodes spaces as %20 so the link works in a URL, e.g. "a b.mp3" becomes "a%20b.mp3"; a
		// null argument throws NullPointerException. Gson sets fields directly, so links parsed
		// from JSON skip this step.
		this.strTlink = strTlink.replace(" ", "%20");
	}

	public void setStrVLink(String strVLink) {
		this.strVLink = strVLink.replace(" ", "%20");
	}

	public void setiId(int iId) {
		this.iId = iId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match readFromParcel exactly; swapping two writes silently swaps those
		// fields in the rebuilt copy.
		dest.writeInt(this.iId);
		dest.writeString(this.strTitle);
		dest.writeString(this.strAlbum);
		dest.writeString(this.strArtist);
		dest.writeString(this.strComposer);
		dest.writeString(this.strMidLink);
		dest.writeString(this.strLowLink);
		dest.writeString(this.strTlink);
		dest.writeString(this.strDura);

	}
}
