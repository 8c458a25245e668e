package dstore.maintenance

import com.seldedex.ma2.maintenance.NautilusMaintenanceData

/**
 * メンテナンスチェック結果を表すバリューオブジェクト
 */
class MaintenanceResult(val checkResult: Boolean, val maintenanceData: NautilusMaintenanceData?)
