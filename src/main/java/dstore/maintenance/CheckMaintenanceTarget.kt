package dstore.maintenance

/**
 * メンテナンスチェック対象画面を表すクラス
 */
interface CheckMaintenanceTarget
