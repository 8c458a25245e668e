package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.trafficinserter;

/**
 * Supplies the cumulative byte count and the data type value stored with every inserted row.
 */
public interface TrafficCollectable {
	/**
	 * 現在の累計トラフィック量を返します。
	 * @return 現在の累計トラフィック量
	 */
	long getCurrentTrafficByte();


	/**
	 * サーバーに送信するデータ定義の値を返します
	 * @return  サーバーに送信するデータ定義の値
	 */
	int getDataType();
}
