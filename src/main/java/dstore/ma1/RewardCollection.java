/*
 * Maps an XML collection element with three optional text children onto public String fields, and
 * is Parcelable so it can be passed in an Intent or Bundle.
 */
package dstore.ma1;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 払い出し情報
 *
 */
@Root(name = "collection", strict = false)
public class RewardCollection implements Parcelable {
	/** 間仕切大名称 */
	@Element(name = "contents_name", required = false)
	public String contentsName;
	/** 間仕切大値名称 */
	@Element(name = "contents_data", required = false)
	public String contentsData;
	/** サムネイル画像 */
	@Element(name = "thumbnail", required = false)
	public String thumbnail;



  /**
   * Reads in the same order writeToParcel writes; changing either order alone would mix up the
   * values.
   */
  protected RewardCollection(Parcel in) {
    contentsName = in.readString();
    contentsData = in.readString();
    thumbnail = in.readString();
  }

	/**
	 * No-argument constructor so the XML deserializer can create an instance before filling its
	 * annotated fields.
	 */
	public RewardCollection() {}

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(contentsName);
    dest.writeString(contentsData);
    dest.writeString(thumbnail);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<RewardCollection> CREATOR = new Creator<RewardCollection>() {
    @Override
    public RewardCollection createFromParcel(Parcel in) {
      return new RewardCollection(in);
    }

    @Override
    public RewardCollection[] newArray(int size) {
      return new RewardCollection[size];
    }
  };
}
