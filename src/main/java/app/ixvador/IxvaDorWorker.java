/*
 * Walks each component-to-version-code entry in the OAT preferences and fully compiles that
 * plugin's source file into its dalvik cache directory. An entry is dropped once its plugin
 * directory is gone or a load has produced output, so only failed loads stay for a later pass.
 * Compiled output that passes DexFileChecker is swapped into the OAT path, with the old file held
 * aside as a .temp backup. The shared compiling flag is cleared when the loop ends or when the
 * manager is disabled mid-run.
 */
package app.ixvador;

import android.os.Build;

import com.bytedance.mira.Mira;
import com.bytedance.mira.helper.PluginDirHelper;
import com.bytedance.mira.log.MiraLogger;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.core.plugin.compile.DexCompileManager;

public class IxvaDorWorker implements Runnable {

    public final CompileState state;

    public IxvaDorWorker(CompileState state) {
        this.state = state;
    }

    @Override
    public void run() {
        Map<String, ?> allMap = OatPathUtils.getPreferences(Mira.getAppContext()).getAll();
        Set<? extends Map.Entry<String, ?>> entries = allMap.entrySet();
        Iterator<? extends Map.Entry<String, ?>> iterator = entries.iterator();
        while (iterator.hasNext()) {

            Map.Entry<String, ?> entry = iterator.next();

            // Checked before each entry, so disabling the manager stops the pass between plugins
            // rather than during a compile.
            if (!DexCompileManager.getInstance().isEnabled()) {
                state.compiling.set(false);
                MiraLogger.a(null, "完全编译dex被终止");
                return;
            }

            String componentName = entry.getKey();
            // Values are read as Integer version codes; a stored value of any other type fails
            // this cast.
            int versionCode = (Integer) entry.getValue();
            // A stale entry whose plugin version directory no longer exists is removed without
            // compiling.
            if (!PluginDirHelper.isPackageVersionDirExists(componentName, versionCode)) {
                OatPathUtils.getPreferences(Mira.getAppContext())
                            .edit()
                            .remove(componentName)
                            .apply();
                continue;
            }
            String fileSource = PluginDirHelper.getSourceFile(componentName, versionCode);
            MiraLogger.a(null, "开始完全编译dex：" + fileSource);
            File tempFile = null;
            File finalFile = null;
            String cacheDir = PluginDirHelper.getDalvikCacheDir(componentName, versionCode);
            // The output name is compFully plus a suffix chosen from the source extension. A .dex
            // source keeps .dex. A .zip or .apk source gives .odex on API 26 and above, and .dex
            // below that. Any other extension appends the whole source path and then that suffix.
            // For example, base.apk on API 28 becomes cacheDir/compFully.odex.
            String dexOutputPath =
                    new StringBuilder(cacheDir).append(File.separator).append("compFully")
                                               .append(fileSource.substring(
                                                       fileSource.lastIndexOf(".")).equals(
                                                       ".dex") ? ".dex" :
                                                       fileSource.substring(
                                                               fileSource.lastIndexOf("."))
                                                                 .equals(
                                                                         ".zip") ||
                                                               fileSource.substring(
                                                                       fileSource.lastIndexOf("."))
                                                                         .equals(
                                                                                 ".apk") ? (Build.VERSION.SDK_INT >= 26 ? ".odex" : ".dex") :
                                                               fileSource + (Build.VERSION.SDK_INT >= 26 ?
                                                                       ".odex" : ".dex"))
                                               .toString();

            String optimizedDirectory =
                    new StringBuilder().append(cacheDir).append(File.separator).append(OatPathUtils.getOatFileName(fileSource))
                                       .toString();
            boolean loadDex = false;
            try {
                // Loading writes the optimized output to dexOutputPath; an IOException leaves
                // loadDex false, so the preference entry is kept for a retry.
                DexFile loadedDex = DexFile.loadDex(fileSource, dexOutputPath, 0);
                loadDex = true;
                loadedDex.close();
            } catch (IOException ignore) {
            }
            if (loadDex) {
                File dexFile = new File(dexOutputPath);
                boolean isLegalDex = false;
                try {
                    // An IOException from the checker's constructor means the output is not a
                    // legal dex; successful construction is all that is needed, so the checker is
                    // closed at once.
                    DexFileChecker dexFileChecker = new DexFileChecker(dexFile);
                    try {
                        dexFileChecker.close();
                    } catch (IOException ignore) {
                        // Ignored
                    }
                    isLegalDex = true;
                } catch (IOException ex) {
                    // 不是合法的 dex
                }
                if (isLegalDex) {
                    finalFile = new File(optimizedDirectory);
                    String tempFilePath = finalFile.getAbsolutePath() + ".temp";
                    tempFile = new File(tempFilePath);
                    // The existing file at the OAT path is moved aside first. If it cannot be
                    // moved, for instance because it is absent, no swap happens and the compiled
                    // output stays at dexOutputPath.
                    if (!finalFile.renameTo(tempFile)) {
                        tempFile = null;
                    }
                    if (tempFile != null) {
                        finalFile = new File(optimizedDirectory);
                        if (!dexFile.renameTo(finalFile)) {
                            finalFile = null;
                            // Installing the new file failed, so the backup is moved back to the
                            // OAT path.
                            tempFile.renameTo(new File(optimizedDirectory));
                        }
                        if (finalFile != null) {
                            tempFile.delete();
                        }
                    }
                }
                // Runs after any successful load, whether or not the swap happened, so this
                // version is not compiled again.
                OatPathUtils.getPreferences(Mira.getAppContext())
                            .edit()
                            .remove(componentName)
                            .apply();
            }
        }
        MiraLogger.a(null, "完全编译dex结束");
        state.compiling.set(false);
    }
}
