/*
 * Holds one benefit coupon as a data-binding observable that is also Serializable, filled in a
 * single step by the ten-argument constructor. The getters for image, limit and couponNumber carry
 * @Bindable, so binding expressions can refer to them, but the setters only assign their field and
 * send no change notification. couponCode has no setter, so it keeps the value given at
 * construction. getCouponLimitDate adds a prefix to the stored value instead of returning it as
 * is.
 */
package dstore.entity;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;

/**
 * 特典クーポン情報
 */
public class FsiCoupon extends BaseObservable implements Serializable {
    // クーポン画像
    private int image;
    /**
     * Separate from couponLimitDate; getLimit returns this value unchanged.
     */
    private String limit;
    // クーポン券面のクーポン番号
    private String couponNumber;
    // 使用開始日時
    private String useStartDateTime;
    // クーポンコード
    private String couponCode;
    // タイトル
    private String title;
    // 対象下限金額
    private String lowerLimitAmount;
    // BM利用可能フラグ
    private String bmAvailable;
    // ECom利用可能フラグ
    private String eComAvailable;
    // クーポン有効期限
    private String couponLimitDate;

    /**
     * Stores each argument as given, with no null or format checks; most of the parameters are
     * Strings, so arguments passed in the wrong order still compile.
     */
    public FsiCoupon(int image, String limit, String couponNumber, String useStartDateTime,
                     String couponCode, String title, String lowerLimitAmount,
                     String bmAvailable, String eComAvailable, String couponLimitDate) {
        this.image = image;
        this.limit = limit;
        this.couponNumber = couponNumber;
        this.useStartDateTime = useStartDateTime;
        this.couponCode = couponCode;
        this.title = title;
        this.lowerLimitAmount = lowerLimitAmount;
        this.bmAvailable = bmAvailable;
        this.eComAvailable = eComAvailable;
        this.couponLimitDate = couponLimitDate;
    }

    @Bindable
    public int getImage() {
        return image;
    }

    @Bindable
    public void setImage(int image) {
        this.image = image;
    }

    @Bindable
    public String getLimit() {
        return limit;
    }

    @Bindable
    public void setLimit(String limit) {
        this.limit = limit;
    }

    @Bindable
    public String getCouponNumber() {
        return this.couponNumber;
    }

    @Bindable
    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public String  getUseStartDateTime() {
        return this.useStartDateTime;
    }

    public void setUseStartDateTime(String useStartDateTime) {
        this.useStartDateTime = useStartDateTime;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLowerLimitAmount() {
        return lowerLimitAmount;
    }

    public void setLowerLimitAmount(String lowerLimitAmount) {
        this.lowerLimitAmount = lowerLimitAmount;
    }

    public String getBmAvailable() {
        return bmAvailable;
    }

    public void setBmAvailable(String bmAvailable) {
        this.bmAvailable = bmAvailable;
    }

    public String getEComAvailable() {
        return eComAvailable;
    }

    public void setEComAvailable(String eComAvailable) {
        this.eComAvailable = eComAvailable;
    }

    public void setCouponLimitDate(String couponLimitDate) {
        this.couponLimitDate = couponLimitDate;
    }

    // 保持値の先頭に "20" を付けて返す
    public String getCouponLimitDate() {
        // Adds the prefix on each read and leaves the field as set: a stored "251231" comes back
        // as "20251231", an empty value as "20", and a null field as "20null" through string
        // concatenation.
        return "20" + couponLimitDate;
    }
}
