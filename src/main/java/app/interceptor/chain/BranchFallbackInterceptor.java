/*
 * Picks a branch of interceptors for an update package: patch when the package has a patch with at
 * least one URL, full otherwise. It runs that branch as a nested chain. Any failure is reported
 * through onBranchFailed, and execution falls back to the full branch. currentBranch records which
 * branch is running, so the callback and the final error can name it.
 */
package app.interceptor.chain;

import com.bytedance.geckox.model.UpdatePackage;

import java.util.List;

import app.util3.AppUtils;

/**
 * 分级
 *
 * @param <IN>  json 数据转的实体类：UpdatePackage
 * @param <OUT> 返回的数据具体类型由具体的 BranchFallbackInterceptor 实现类决定
 */
public abstract class BranchFallbackInterceptor<IN, OUT> extends BranchInterceptor<IN, OUT> {

    public String currentBranch;

    @Override
    public final Object intercept(InterceptorChain<OUT> chain, IN input) throws Throwable {
        UpdatePackage target = (UpdatePackage) input;
        String branchName = null;

        // Example: a patch whose URL list is empty is treated like no patch and goes to full.
        UpdatePackage.Package patch = target.getPatch();
        if (patch == null) {
            branchName = "full";
            target.getChannel();
        } else {
            List<String> urlList = patch.getUrlList();
            if (urlList == null || urlList.isEmpty()) {
                branchName = "full";
                target.getChannel();
            } else {
                branchName = "patch";
                target.getChannel();
            }
        }
        currentBranch = branchName;

        // 执行当前分支，失败后改走 full 分支
        Branch branch = branches.get(branchName);
        // The loop ends when a branch returns a result, when the branch looked up is missing, or
        // when onBranchFailed throws.
        while (branch != null) {
            List<InterceptorEntry> interceptors = branch.interceptors;
            try {
                Object result = ((ResultHolder) AppUtils.createInterceptorChain(interceptors, chain, this)).process(input);
                // When the branch ends with PassThroughInterceptor, its result is handed on to the
                // outer chain; otherwise it is returned as is.
                if (isSecondPassThrough(interceptors)) {
                    return chain.process((OUT) result);
                }
                return result;
            } catch (ResultHolder.ResultException e) {
                final Throwable cause = e.getCause();
                onBranchFailed(new ChainWrapper<>(chain), input, cause, currentBranch);
                currentBranch = "full";
                branch = branches.get("full");

            } catch (Throwable t) {
                onBranchFailed(new ChainWrapper<>(chain), input, t, currentBranch);
                currentBranch = "full";
                branch = branches.get("full");
            }
        }

        // Reached when the chosen branch, or the full fallback, is not in the map.
        throw new IllegalArgumentException("can not found branch，branch name is：" + currentBranch);
    }

    /**
     * 分支执行失败时回调
     */
    public abstract String onBranchFailed(InterceptorChain<OUT> chain, IN input, Throwable exception, String branchName);

}
