/*
 * Plain holder of a UDP RTT id, a row id and an RTT value; every field may be null.
 */
package jp.co.ixvano.areainfomodule.log.udprtt;

public class UdpRttDetailData {
	public String udpRttId;
	public Long rowId;
	public Double rtt;
}
