/*
 * Holds the member state the app keeps in memory as plain strings, read and written through paired
 * getters and setters that do no checking or conversion. Every field starts non-null: points as
 * "0", the rank as "-1", the store as "0000" and the rest as empty strings. The only derived value
 * is isMyDisneyLinking, which maps the current rank string through DisneyMemberRank and asks the
 * result whether it links. The setters accept null, so a getter can return null once a caller has
 * cleared a field.
 */
package dstore.entity;

import dstore.member.DisneyMemberRank;

/**
 * <pre>
 *     アプリが保持している会員情報を管理
 * </pre>
 */
public class DStoreMembersInfo {
    // ステータス
    private String status = "";

    // メッセージ
    private String message = "";

    // point：会員ステータス保持ポイント、proximatePoint：次のランクまでの必要条件ポイント、
    // proximateExpires：次のランクまでの必要条件ポイントの有効期限、updatePossible：ポイント更新とランクアップの可否
    private String point = "0";
    private String proximatePoint = "0";
    private String proximateExpires = "";
    private String updatePossible = "";

    // フロント用ランク
    private String rank = "-1";

    // 有効期限
    private String expiresDate = "";

    // 正規扱いステータス
    private String regularStatus = "";

    // お気に入りキャラクター番号
    private String favCharacterNo = "";

    // 選択店舗
    private String store = "0000";

    // ランク更新日
    private String rankUpDate = "";

    // ランクアップ時の特典クーポン発行のクーポンイベントID
    private String couponEventId = "";

    // アプリ 会員ＩＤ
    private String appCustomerId = "";

    /**
     * Kept as a string that starts empty; nothing in this class reads it as a flag.
     */
    public String getUpdatePossible() {
        return updatePossible;
    }

    public void setUpdatePossible(String updatePossible) {
        this.updatePossible = updatePossible;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPoint() {
        return point;
    }

    /**
     * Points stay strings, so a caller that needs arithmetic must parse them; the default "0"
     * parses, but Integer.parseInt would throw on an empty or null value set later.
     */
    public void setPoint(String point) {
        this.point = point;
    }

    public String getProximatePoint() {
        return proximatePoint;
    }

    public void setProximatePoint(String proximatePoint) {
        this.proximatePoint = proximatePoint;
    }

    public String getProximateExpires() {
        return proximateExpires;
    }

    public void setProximateExpires(String proximateExpires) {
        this.proximateExpires = proximateExpires;
    }

    public String getRank() {
        return rank;
    }

    /**
     * Any string is accepted here; the rank is only interpreted in isMyDisneyLinking, so a value
     * DisneyMemberRank.from does not handle surfaces there, not here.
     */
    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getExpiresDate() {
        return expiresDate;
    }

    public void setExpiresDate(String expiresDate) {
        this.expiresDate = expiresDate;
    }

    public String getRegularStatus() {
        return regularStatus;
    }

    public void setRegularStatus(String regularStatus) {
        this.regularStatus = regularStatus;
    }

    public String getFavCharacterNo() {
        return favCharacterNo;
    }

    public void setFavCharacterNo(String favCharacterNo) {
        this.favCharacterNo = favCharacterNo;
    }

    public String getStore() {
        return store;
    }

    /**
     * Store codes are kept as strings, so the default "0000" keeps its leading zeros.
     */
    public void setStore(String store) {
        this.store = store;
    }

    public String getRankUpDate() {
        return rankUpDate;
    }

    public void setRankUpDate(String rankUpDate) {
        this.rankUpDate = rankUpDate;
    }

    public String getCouponEventId() {
        return couponEventId;
    }

    public void setCouponEventId(String couponEventId) {
        this.couponEventId = couponEventId;
    }

    public String getAppCustomerId() {
        return appCustomerId;
    }

    public void setAppCustomerId(String appCustomerId) {
        this.appCustomerId = appCustomerId;
    }

    /**
     * Looks the rank string up with DisneyMemberRank.from, so the default "-1" (setRank never
     * called) counts as FREE.
     */
    public boolean isMyDisneyLinking() {
        // Reads rank on every call rather than caching the result, so the answer follows the
        // latest setRank.
        return DisneyMemberRank.Companion.from(rank).isLinkingMyDisney();
    }

}
