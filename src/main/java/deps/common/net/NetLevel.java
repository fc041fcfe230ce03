package deps.common.net;

/** The common-parameter level of crash report parameters (NpthCommonParams uses L1). */
public enum NetLevel {
    L1
}
