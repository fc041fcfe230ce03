package mira;

import app.util2.StringLogUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plugin framework options. Several fields are renamed; toString still prints the m-prefixed names
 * noted beside them.
 */
public class MiraParam {

    public boolean mClassLoaderHook;
    public boolean mFastDex2Oat;
    public boolean fullDex2Oat; // mFullDex2Oat
    public Map<String, String> mRedirectClassMap;
    public Set<String> mWithoutHookActivityRes;
    /**
     * Defaults to 4. The constructor ignores its builder, so every other field keeps its Java
     * default.
     */
    public int mInstallThreads = 4;
    public boolean enableDeleteUndeclaredPlugin; // mEnableDeleteUndeclaredPlugin
    public boolean checkMatchHostAbi; // mCheckMatchHostAbi
    public boolean enableSpecifiedCert; // mEnableSpecifiedCert
    public boolean enableDeleteNative; // mEnableDeleteNative
    public boolean mEnableRefineLockGranularity;
    public boolean mEnablePreloadDex;

    public MiraParam(MiraParamBuilder builder) {
    }

    public boolean mEnable; // 插件框架总开关

    public boolean shareRes; // mShareRes
    public boolean registerProviderInHost; // mRegisterProviderInHost
    public boolean debugMode; // mDebug

    /**
     * Fields print in a fixed order; the last flag and the closing brace are appended by
     * buildBooleanChar.
     */
    @Override
    public String toString() {
        return StringLogUtils.buildBooleanChar(
    StringLogUtils.createBuilderWithString("MiraParam{mEnable=")
                .append(mEnable)
                .append(", mDebug=")
                .append(debugMode)
                .append(", mLogLevel=")
                .append(logLevel)
                .append(", mShareRes=")
                .append(shareRes)
                .append(", mRegisterProviderInHost=")
                .append(registerProviderInHost)
                .append(", mSupportPluginProcNames=")
                .append(supportPluginProcNames)
                .append(", mLoadPluginWaitTimeOut=")
                .append(loadPluginWaitTimeOut)
                .append(", mClassLoaderHook=")
                .append(mClassLoaderHook)
                .append(", mFastDex2Oat=")
                .append(mFastDex2Oat)
                .append(", mRedirectClassMap=")
                .append(mRedirectClassMap)
                .append(", mWithoutHookActivityRes=")
                .append(mWithoutHookActivityRes)
                .append(", mInstallThreads=")
                .append(mInstallThreads)
                .append(", mEnableDeleteUndeclaredPlugin=")
                .append(enableDeleteUndeclaredPlugin)
                .append(", mCheckMatchHostAbi=")
                .append(checkMatchHostAbi)
                .append(", mEnableSpecifiedCert=")
                .append(enableSpecifiedCert)
                .append(", mEnableDeleteNative=")
                .append(enableDeleteNative)
                .append(", mFullDex2Oat=")
                .append(fullDex2Oat)
                .append(", mEnableRefineLockGranularity=")
                .append(mEnableRefineLockGranularity)
                .append(", mEnablePreloadDex="), mEnablePreloadDex, '}');
    }

    public int logLevel; // 日志级别
    public long loadPluginWaitTimeOut; // 加载插件的等待超时
    public List<String> supportPluginProcNames; // 支持启动插件的进程名

    // Options that Mira's default param sets; initHost, autoStart and optimizeDex are read by Mira.init.
    public boolean initHost;
    public boolean autoStart;
    public boolean optimizeDex;
    public boolean checkPluginSignature;
    public long installTimeoutMillis;
    public List<String> signatures;
    public Object downloader;
    public boolean loadPluginAsync;
    public boolean preloadPlugins;
    public boolean reportErrors;
    public boolean keepOdex;
}
