/*
 * Holds one character entry from the member/setting XML response and carries it between Android
 * components as a Parcelable. Simple XML fills the public string fields from child elements.
 * writeToParcel and the Parcel constructor copy the same seven fields in the same order, and
 * CREATOR rebuilds instances from a Parcel through that constructor. isBeforeCheckIn reads the
 * parsed check-in status.
 */
package dstore.repository.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser ignore child elements that have no matching field. required =
 * false on every field leaves a field null when its element is absent.
 */
@Root(name = "member_setting_character", strict = false)
public class MemberSettingCharacter implements Parcelable {

    @Element(name = "character_image", required = false)
    public String characterImage;

    @Element(name = "character_name", required = false)
    public String characterName;

    /**
     * member/setting APIのキャラクター画像のURL
     */
    @Element(name = "character_image_url", required = false)
    public String characterImageUrl;

    /**
     * member/setting APIのキャラクター画像（サムネイル）のURL
     */
    @Element(name = "character_thumbnail", required = false)
    public String characterThumbnail;

    @Element(name = "pinbadge_name", required = false)
    public String pinName;

    /**
     * member/setting APIのピンバッジ画像URL
     */
    @Element(name = "pinbadge_image_url", required = false)
    public String pinImageUrl;

    /**
     * member/setting APIのチェックイン状態
     */
    @Element(name = "checkin_status", required = false)
    public String checkInStatus;

    /**
     * The no-argument constructor lets the XML parser create the object before it fills the
     * fields.
     */
    public MemberSettingCharacter() {
    }

    /**
     * Reads must follow the exact order of writeToParcel. Swapping two lines would put values into
     * the wrong fields without any error, because every field is a String.
     */
    protected MemberSettingCharacter(Parcel in) {
        characterImage = in.readString();
        characterName = in.readString();
        characterImageUrl = in.readString();
        characterThumbnail = in.readString();
        pinName = in.readString();
        pinImageUrl = in.readString();
        checkInStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(characterImage);
        dest.writeString(characterName);
        dest.writeString(characterImageUrl);
        dest.writeString(characterThumbnail);
        dest.writeString(pinName);
        dest.writeString(pinImageUrl);
        dest.writeString(checkInStatus);
    }

    public static final Creator<MemberSettingCharacter> CREATOR = new Creator<MemberSettingCharacter>() {
        @Override
        public MemberSettingCharacter createFromParcel(Parcel in) {
            return new MemberSettingCharacter(in);
        }

        @Override
        public MemberSettingCharacter[] newArray(int size) {
            return new MemberSettingCharacter[size];
        }
    };

    private static final String BEFORE_CHECK_IN = "0";

    /**
     * Returns true only when the status is exactly "0". A null status, for example when the
     * element was missing, returns false, as does any other value.
     */
    public boolean isBeforeCheckIn() {
        return TextUtils.equals(checkInStatus, BEFORE_CHECK_IN);
    }
}
