/*
 * One frame record read from a "frame" XML element with Simple XML. Every field is an optional
 * string, and because strict is false, unknown elements are ignored. Frame is Parcelable so it can
 * be passed between Android components. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them. isBeforeCheckIn tests the check-in status against "0".
 */
package dstore.ma1;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "frame", strict = false)
public class Frame implements Parcelable {

    @Element(name = "shop_account_frame_id", required = false)
    public String shopAccountFrameId;
    @Element(name = "frame_name", required = false)
    public String frameName;
    @Element(name = "sort_num", required = false)
    public String sortNum;
    @Element(name = "pieces", required = false)
    public String pieces;
    @Element(name = "wallpaper", required = false)
    public String wallpaper;
    @Element(name = "frame_piece_num", required = false)
    public String framePieceNum;
    @Element(name = "piece_sort", required = false)
    public String pieceSort;
    @Element(name = "checkin_status", required = false)
    public String checkInStatus;

    private static final String BEFORE_CHECK_IN = "0";

    public Frame() {
    }

    /**
     * Fields are read by position. A new field must be added at the same place here and in
     * writeToParcel, or every field after it will shift.
     */
    protected Frame(final Parcel in) {
        this.shopAccountFrameId = in.readString();
        this.frameName = in.readString();
        this.sortNum = in.readString();
        this.pieces = in.readString();
        this.wallpaper = in.readString();
        this.framePieceNum = in.readString();
        this.pieceSort = in.readString();
        this.checkInStatus = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.shopAccountFrameId);
        dest.writeString(this.frameName);
        dest.writeString(this.sortNum);
        dest.writeString(this.pieces);
        dest.writeString(this.wallpaper);
        dest.writeString(this.framePieceNum);
        dest.writeString(this.pieceSort);
        dest.writeString(this.checkInStatus);
    }

    public static final Parcelable.Creator<Frame> CREATOR = new Parcelable.Creator<Frame>() {
        @Override
        public Frame createFromParcel(final Parcel source) {
            return new Frame(source);
        }

        @Override
        public Frame[] newArray(final int size) {
            // Lets Android create typed Frame arrays when it unparcels arrays.
            return new Frame[size];
        }
    };

    public boolean isBeforeCheckIn() {
        // TextUtils.equals accepts null, so a missing status returns false instead of throwing.
        // Only exactly "0" counts, so "00" or " 0" return false.
        return TextUtils.equals(checkInStatus, BEFORE_CHECK_IN);
    }
}
