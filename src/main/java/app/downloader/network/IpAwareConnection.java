package app.downloader.network;

/** A connection that knows the IP address its host resolved to. */
public interface IpAwareConnection {
    String getHostIp();
}
