package jp.co.ixvano.areainfomodule.log.throughput.db;

public class ModuleThroughputDetailDataV1 {

    /**
     * Detail rows are tied to a modulethroughputrelation row by throughput_id. Deleting or
     * re-keying that row cascades here, but only while SQLite foreign key enforcement is on for
     * the connection.
     */
    public static final String CREATE_TABLE = "create table "
            + "modulethroughputtempdetail" + " ( "

            + "_id" + " integer primary key autoincrement,"

            // throughput ID
            + "throughput_id" + " text,"

            // throughput data elapsed system time
            + "elapsed_realtime" + " integer,"

            // the ID which indicates the type of upload or download
            + "data_type" + " integer,"

            // traffic for each measured throughput
            + "traffic_byte" + " integer,"

            // throughput section type
            + "section_type" + " integer,"

            // network type
            + "network_type" + " integer,"

            // foreign key to relation
            + " FOREIGN KEY (" + "throughput_id"
            + ") REFERENCES " + "modulethroughputrelation"
            + " (" + "throughput_id" + ")"
            + " ON UPDATE CASCADE ON DELETE CASCADE"

            + " );";

}
