/*
 * Checked exception for throughput measurement failures, carrying a message and optionally the
 * underlying cause.
 */
package jp.co.ixvano.areainfomodule.log.throughput;

/**
 * スループット計測に独特な例外クラス。
 */
public class ThroughputException extends Exception {
    private static final long serialVersionUID = 1L;

    public ThroughputException(String message) {
        super(message);
    }

    public ThroughputException(String message, Throwable cause) {
        super(message, cause);
    }
}
