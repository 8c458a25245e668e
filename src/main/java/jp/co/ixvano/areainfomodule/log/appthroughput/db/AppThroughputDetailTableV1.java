/*
 * Holds the version 1 SQL that creates appthroughputtempdetail. Each row of that table stores one
 * sample: byte counters, network type, GSM and CDMA cell identifiers, and rsrp, rsrq and rssi
 * values, all tied to a throughput_id.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.db;

public class AppThroughputDetailTableV1 {

    /**
     * Rows reference appthroughputrelation by throughput_id with cascading update and delete,
     * which SQLite applies only while foreign key enforcement is on for the connection.
     */
    public static final String CREATE_TABLE =
            "create table "
                + "appthroughputtempdetail ( "
                + "_id integer primary key autoincrement,"
                + "throughput_id text,"
                + "elapsed_realtime integer,"
                + "rx_byte integer,"
                + "tx_byte integer,"
                + "uid_rx_byte integer,"
                + "uid_tx_byte integer,"
                + "network_type integer,"
                + "network_type_detail integer,"
                + "gsm_lac integer,"
                + "gsm_cid integer,"
                + "gsm_psc integer,"
                + "cdma_network_id integer,"
                + "cdma_system_id integer,"
                + "rsrp integer,"
                + "rsrq integer,"
                + "rssi integer,"
                + " FOREIGN KEY ("
                + "throughput_id) "
                + "REFERENCES appthroughputrelation ("
                + "throughput_id)"
                + " ON UPDATE CASCADE"
                + " ON DELETE CASCADE"
                + " );";
}
