/*
 * Holds the version 2 schema of appthroughputtempdetail and the SQL that moves version 1 rows into
 * it. The new table adds tac, rssnr and cqi, and the migration copies every version 1 column and
 * fills those three with null. Running it needs the old table present as DETAIL_OLD_TABLE and the
 * new table already created from CREATE_TABLE.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.db;

public class AppThroughputDetailTableV2 {

    /**
     * Column order here is the order that the migration's SELECT list must follow, because that
     * insert names no columns.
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
                + "tac integer,"
                + "rsrp integer,"
                + "rsrq integer,"
                + "rssi integer,"
                + "rssnr integer,"
                + "cqi integer,"
                + " FOREIGN KEY ("
                + "throughput_id) "
                + "REFERENCES appthroughputrelation ("
                + "throughput_id)"
                + " ON UPDATE CASCADE"
                + " ON DELETE CASCADE"
                + " );";

    /**
     * The version 1 table must carry this name when the migration runs; it differs from
     * appthroughputtempdetail so that both tables can exist at once.
     */
    public static final String OLD_TABLE_NAME = "DETAIL_OLD_TABLE";

    /**
     * Values are copied by position, with nulls placed where tac, rssnr and cqi sit. The _id
     * values are kept, so SQLite's AUTOINCREMENT counter continues above the largest copied id.
     */
    public static final String VERSION_UP_V1_TO_V2 =
                "INSERT INTO appthroughputtempdetail"
                    + " SELECT "
                    + "_id ,"
                    + "throughput_id, "
                    + "elapsed_realtime, "
                    + "rx_byte, "
                    + "tx_byte, "
                    + "uid_rx_byte, "
                    + "uid_tx_byte, "
                    + "network_type, "
                    + "network_type_detail, "
                    + "gsm_lac, "
                    + "gsm_cid, "
                    + "gsm_psc, "
                    + "cdma_network_id, "
                    + "cdma_system_id, "
                    + "null" + ", " // tac
                    + "rsrp, "
                    + "rsrq, "
                    + "rssi, "
                    + "null" + ", " // rssnr
                    + "null" // cqi
                + " FROM " + OLD_TABLE_NAME + ";";
}
