/*
 * Upload flavour of the detail writer: it builds an UploadThroughputCalculator for each throughput
 * ID and writes to its own CSV file name, separate from the download file.
 */
package jp.co.ixvano.areainfomodule.log.throughput.logwriter;

import android.content.Context;

import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator.ThroughputCalculatorInterface;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator.UploadThroughputCalculator;

public class UploadThroughputDetailLogWriter extends AbstractThroughputDetailLogWriter {

    private static final String FILE_NAME_UPLOAD = "ModuleThroughputUpload.1.csv";

    public UploadThroughputDetailLogWriter(Context context, long stateUpdateDateLimit, long maxOutputNumForResult) {
        super(context, stateUpdateDateLimit, maxOutputNumForResult);
    }

    @Override
    protected ThroughputCalculatorInterface createManualThroughputCalculator(Context context, String throughputId) {
        // A new calculator is made for every result row and bound to that row's throughput ID; the
        // false flag is passed as is.
        return new UploadThroughputCalculator(context, throughputId, false);
    }

    @Override
    public String getFileName() {
        return FILE_NAME_UPLOAD;
    }
}
