/*
 * Measures round-trip times to one UDP server by sending random payloads and matching returned
 * datagrams by the hash of their contents. execute() starts the receiver, sends fSendPacketNum
 * packets 100 ms apart, waits fPacketWaitTime ms and stops the receiver. It then builds one result
 * per distinct payload, in send order. Send and receive times come from System.nanoTime(), so only
 * their difference is meaningful. The receiver thread can be started only once, so each instance
 * supports one execute(); close() releases the socket afterwards.
 */
package jp.co.ixvano.areainfomodule.log.udprtt.udprttmanager;

import android.util.SparseArray;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * 指定UDPサーバーとのRTTについて計測処理を行う。
 * <p>
 * execute()にて受信した時刻と送信時刻（DatagramSocket.send()の実行直前）からRTT（往復遅延時間)を計測。
 * 送信時刻や受信時刻の特定にnanoTime()が使われているため、実行時刻の特定でなく”時間の計測”が行われている。
 * 送信エラーやパケットロスの場合は、戻り値のリスト内にRTT_PACKET_LOSTとして表れるため注意
 */
public class UdpRttManager implements UdpPacketReceiver.OnReceiveListener, Closeable {

    public static final double RTT_PACKET_LOST = -1.0;
    /**
     * Marker stored as the send time when send throws, so calcResult reports that packet as lost.
     */
    private static final long SEND_ERROR_TIME = -1L;
    private static final String TAG = UdpRttManager.class.getSimpleName();
    private static final int SEND_INTERVAL_MILLIS = 100;

    private final InetAddress fServerAddress;
    private final int fServerPort;
    /**
     * Insertion-ordered map from payload hash to wall-clock send time; its key order sets the
     * order of the result list.
     */
    private final LinkedHashMap<Integer, Long> fDataStrHashWithDateLinkedHashMap = new LinkedHashMap<Integer, Long>();
    /**
     * Maps payload hash to the nanoTime taken just before send, or to SEND_ERROR_TIME; an entry is
     * written for every key of the map above, so lookups made from it never return null.
     */
    private final SparseArray<Long> fDataStrHashWithTimeSparseArrayForSend = new SparseArray<Long>();
    /**
     * Written from the receiver thread in onReceive; a hash absent here means no matching reply
     * arrived.
     */
    private final SparseArray<Long> fDataStrHashWithTimeSparseArrayForReceive = new SparseArray<Long>();
    private final DatagramSocket fSocket;
    private final UdpPacketSender fSender;
    private final UdpPacketReceiver fReceiver;

    private final int fSendPacketNum;
    private final long fSendPacketDataSize; // [Byte]
    private final long fPacketWaitTime;

    /**
     * 通信の開始に必要な項目を格納し、パケット受信時のリスナーを登録する。
     *
     * @param server       送信先サーバー
     * @param port         送信先ポート
     * @param sendPacketNum 送信パケット数
     * @param sendPacketSize 送信パケットサイズ
     * @param packetWaitTime 送信完了後の受信待機時間。UDP is unreliable.
     * @throws UnknownHostException
     * @throws SocketException
     */
    public UdpRttManager(String server, int port, int sendPacketNum, long sendPacketSize, long packetWaitTime) throws UnknownHostException, SocketException {
        if (server == null) {
            throw new UnknownHostException("server == null");
        }
        this.fServerAddress = InetAddress.getByName(server);
        this.fServerPort = port;
        this.fSendPacketNum = sendPacketNum;
        this.fSendPacketDataSize = sendPacketSize;
        this.fPacketWaitTime = packetWaitTime;

        fSocket = new DatagramSocket();
        fSender = new UdpPacketSender(fSocket);
        // The receive buffer is sized to the payload size, so a reply of the same length fills it
        // exactly and hashes the same as the sent bytes.
        fReceiver = new UdpPacketReceiver(fSocket, fSendPacketDataSize);
        fReceiver.setOnReceiveListener(this);
    }

    public ArrayList<Double> execute() throws InterruptedException {
        this.measureRtt();

        ArrayList<Double> rttsMillisecond = this.calcResult();

        return rttsMillisecond;
    }

    @Override
    public void close() {
        if (!fSocket.isClosed()) {
            fSocket.close();
        }
    }

    private void measureRtt() throws InterruptedException {
        try {
            fReceiver.start();
            sendData(fSendPacketNum, fSendPacketDataSize);
            // Waiting after the last send gives late replies time to arrive before the receiver is
            // stopped; stop() runs even if the sending is interrupted.
            Thread.sleep(fPacketWaitTime);
        } finally {
            fReceiver.stop();
        }
    }

    /**
     * UdpPacketReceiver, UdpPacketSenderからの出力データを整形するメソッド。下記フローでの計算に用いる。
     * 1.まずは送信Mapを基準に、SendデータリストとReceiveデータリストからそれぞれ時刻を取得
     * 2.その後SendデータとReceiveデータを合成し、リザルト作成
     *
     * @return 各パケットごとのRTT結果(ms)。送信エラー・未受信の場合はRTT_PACKET_LOST
     */
    private ArrayList<Double> calcResult() {
        ArrayList<Double> result = new ArrayList<>();
        for (java.util.Map.Entry<Integer, Long> sendData : fDataStrHashWithDateLinkedHashMap.entrySet()) {
            Integer dataStrHashCode = sendData.getKey();
            Long sendTime = fDataStrHashWithTimeSparseArrayForSend.get(dataStrHashCode);
            Long receiveTime = fDataStrHashWithTimeSparseArrayForReceive.get(dataStrHashCode);
            double rtt = RTT_PACKET_LOST;

            // Example: a send at 1,000,000 ns and a receive at 26,000,000 ns give 25,000,000 /
            // 10^6 = 25.0 ms; a negative difference is reported as lost.
            if (!sendTime.equals(SEND_ERROR_TIME) && receiveTime != null) {
                double rttNanoToMs = (double) (receiveTime - sendTime) / (Math.pow(10, 6));
                rtt = (rttNanoToMs < 0) ? RTT_PACKET_LOST : rttNanoToMs;
                result.add(rtt);
            } else {
                result.add(RTT_PACKET_LOST);
            }
        }
        return result;
    }

    /**
     * ランダムデータを生成し、そのバイト表現のhashCodeと送信日時・送信時刻を対応付けて格納しながら、
     * 一定間隔(SEND_INTERVAL_MILLIS)で送信するメソッド。送信時のIOExceptionはSEND_ERROR_TIMEとして記録する。
     *
     * @param packetNum  送信パケット数
     * @param packetSize 送信パケットサイズ
     */
    private void sendData(int packetNum, long packetSize) throws InterruptedException {
        SecureRandom generator = new SecureRandom();
        byte[] dataAsBytes = new byte[(int) packetSize];
        int dataStrHashCode;
        boolean isFirst = true;

        for (int i = 0; i < packetNum; i++) {
            // One buffer is reused and refilled each round; send() builds the packet from it and
            // sends before the next refill, on the same thread.
            generator.nextBytes(dataAsBytes);
            dataStrHashCode = getDataStrHashCode(dataAsBytes);

            if (isFirst) {
                isFirst = false;
            } else {
                // Sleeps only between packets, so n packets take about (n-1) × 100 ms to send; for
                // example, 5 packets span about 400 ms.
                Thread.sleep(SEND_INTERVAL_MILLIS);
            }
            // Payloads with equal hashes share one key, so later writes overwrite earlier ones and
            // the result holds a single entry for them.
            fDataStrHashWithDateLinkedHashMap.put(dataStrHashCode, System.currentTimeMillis());
            try {
                long nanoTimeFromSendDatagramSocketToLinux = fSender.send(fServerAddress, fServerPort, dataAsBytes);
                fDataStrHashWithTimeSparseArrayForSend.put(dataStrHashCode, nanoTimeFromSendDatagramSocketToLinux);
            } catch (IOException ignored) {
                fDataStrHashWithTimeSparseArrayForSend.put(dataStrHashCode, SEND_ERROR_TIME);
            }
        }
    }

    /**
     * 受信データのhashCodeと受信時刻を対応付けて格納する。送信時刻同様、nanoTime()の返す時刻を用いることで、
     * DatagramPacket送受信時刻におけるRTT(Round Trip Time)計測を軽量・簡単に。
     *
     * @param receiveTimeNanoSec 受信時刻(nanoTime)
     * @param address            送信者
     * @param data               受信パケット内のデータ
     */
    @Override
    public void onReceive(long receiveTimeNanoSec, InetAddress address, byte[] data) {
        fDataStrHashWithTimeSparseArrayForReceive.put(getDataStrHashCode(data), receiveTimeNanoSec);
    }

    /**
     * byte rep → String → hashCodeという手順で送受信データ間のRTTマッチングを可能とするメソッド。
     *
     * @param message データのbyte表現
     * @return 引数のbyte表現に対応したハッシュ変数
     */
    private int getDataStrHashCode(byte[] message) {
        // Hashes the decimal text of the bytes, such as "[1, -2]", so sent and received arrays
        // with the same length and contents map to the same key.
        return Arrays.toString(message).hashCode();
    }
}
