/*
 * Runs one background loop that blocks on the shared DatagramSocket and hands each received
 * datagram, with a System.nanoTime() receive time, to the listener. start() can be called only
 * once, because the thread is created in the constructor. The loop ends when receive throws
 * IOException, such as after the socket is closed, or when an interrupt set by stop() is seen
 * after a datagram arrives.
 */
package jp.co.ixvano.areainfomodule.log.udprtt.udprttmanager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * UdpRttManagerクラスのためのsub class
 * <p>
 * UDPパケットの受信を担います。
 */
public class UdpPacketReceiver implements Runnable {

    private static final String TAG = UdpPacketReceiver.class.getSimpleName();

    private final DatagramSocket fDataGramSocket;
    private final Thread fReceiverThread;
    private final long fDataSizeBytePerReceiver;

    private UdpPacketReceiver.OnReceiveListener mOnReceiveListener;
    private boolean mIsRunning = false;

    public UdpPacketReceiver(DatagramSocket socket, long dataSizePerReceiver) {
        this.fDataGramSocket = socket;
        this.fDataSizeBytePerReceiver = dataSizePerReceiver;
        this.fReceiverThread = new Thread(this);
    }

    public void setOnReceiveListener(UdpPacketReceiver.OnReceiveListener onReceiveListener) {
        this.mOnReceiveListener = onReceiveListener;
    }

    public void start() {
        this.mIsRunning = true;
        this.fReceiverThread.start();
    }

    public void stop() {
        this.mIsRunning = false;
        this.fReceiverThread.interrupt();
    }

    @Override
    public void run() {
        while (true) {
            try {
                // A fresh buffer per datagram, sized to the sent packet size; longer datagrams are
                // truncated by the socket, and the whole buffer, not only the received length, is
                // passed on.
                byte[] buf = new byte[(int) fDataSizeBytePerReceiver];
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                fDataGramSocket.receive(packet);

                // 受信待機中にstop()で割り込まれていた場合は通知せずに終了する
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }

                if (mOnReceiveListener != null) {
                    mOnReceiveListener.onReceive(System.nanoTime(), packet.getAddress(), packet.getData());
                }
            } catch (IOException ignored) {
                return;
            }
        }
    }

    /**
     * 受信結果を受け取るためのインターフェースです。
     */
    public interface OnReceiveListener {
        void onReceive(long receiveTimeNanoSec, InetAddress address, byte[] data);
    }
}
