package jp.co.ixvano.areainfomodule.log.udprtt.udprttmanager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * UdpRttManagerクラスの一部を構成するsub class
 * <p>
 * UDP Packetの送信にフォーカスしています。
 */
public class UdpPacketSender {

    private DatagramSocket fDataGramSocket;

    public UdpPacketSender(DatagramSocket socket) {
        fDataGramSocket = socket;
    }

    /**
     * 送信先アドレス・ポート、送信データを基にDatagramPacketを生成し、Socketのsend()で送信する。
     *
     * @param destinationAddr 送信先アドレス
     * @param destinationPort 送信先ポート
     * @param data            送信データ
     * @return パケット送信時刻(nanoTime)
     * @throws IOException 送信に失敗した場合
     */
    public long send(InetAddress destinationAddr, int destinationPort, byte[] data) throws IOException {

        DatagramPacket packet = new DatagramPacket(data, data.length, destinationAddr, destinationPort);

        // Taken before send(), so the RTT includes the time spent inside send(). nanoTime values
        // are only comparable with other nanoTime values from the same process.
        long result = System.nanoTime();

        fDataGramSocket.send(packet);

        return result;
    }
}
