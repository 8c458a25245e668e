/*
 * Adds to the common response the member setting character entries, read as repeated elements
 * placed directly under the root. The list may be absent.
 */
package dstore.ma1;

import dstore.repository.entity.MemberSettingCharacter;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * キャラクター系設定をサーバから取得する際のリザルトデータ
 */
public class MaBaasApiGetMemberSettingCharacterResult extends MaBaasApiBaseResult {

    @ElementList(name = "member_setting_character", required = false, inline = true)
    public List<MemberSettingCharacter> memberSettingCharacters;

}
