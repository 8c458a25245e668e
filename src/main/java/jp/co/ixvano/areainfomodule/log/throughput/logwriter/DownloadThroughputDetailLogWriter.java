/*
 * Download flavour of the detail writer: it builds a DownloadThroughputCalculator for each
 * throughput ID and writes to its own CSV file name.
 */
package jp.co.ixvano.areainfomodule.log.throughput.logwriter;

import android.content.Context;

import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator.DownloadThroughputCalculator;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator.ThroughputCalculatorInterface;

public class DownloadThroughputDetailLogWriter extends AbstractThroughputDetailLogWriter {

    private static final String FILE_NAME_DOWNLOAD = "ModuleThroughputDownload.1.csv";

    public DownloadThroughputDetailLogWriter(Context context, long stateUpdateDateLimit, long maxOutputNumForResult) {
        super(context, stateUpdateDateLimit, maxOutputNumForResult);
    }

    @Override
    protected ThroughputCalculatorInterface createManualThroughputCalculator(Context context, String throughputId) {
        // A new calculator is made for every result row and bound to that row's throughput ID; the
        // false flag is passed as is.
        return new DownloadThroughputCalculator(context, throughputId, false);
    }

    @Override
    public String getFileName() {
        return FILE_NAME_DOWNLOAD;
    }
}
