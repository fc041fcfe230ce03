package sdk.download.lib.ad.api.config;

/**
 * Set on GlobalInfo by the host app; the download library calls it back.
 */
public interface Encryptor {
}
