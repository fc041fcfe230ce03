/*
 * Routes an update package by its package type, 1 to branch_single_file and 0 to branch_zip. It
 * runs the matching branch as a nested interceptor chain, with no fallback.
 */
package app.interceptor.chain;

import com.bytedance.geckox.model.UpdatePackage;

import java.util.List;

import app.util3.AppUtils;

/**
 * 该拦截器用于做包的分发，包含两种类型的包：单一文件或者 zip 压缩包
 */
public abstract class PackageTypeInterceptor<IN, OUT> extends BranchInterceptor<IN, OUT> {

    @Override
    public final Object intercept(InterceptorChain<OUT> chain, IN input) throws Throwable {
        String name;
        final UpdatePackage target = (UpdatePackage) input;
        int packageType = target.getPackageType();

        switch (packageType) {
            case 1:
                name = "branch_single_file";
                break;
            case 0:
                name = "branch_zip";
                break;
            // Any other type fails at once rather than picking a default branch.
            default:
                throw new RuntimeException("unknow file type: " + packageType);
        }

        Branch branch = branches.get(name);
        if (branch == null) {
            throw new IllegalArgumentException("can not found branch, branch name is：" + name);
        }
        List<InterceptorEntry> interceptors = branch.interceptors;
        Object result = ((ResultHolder) AppUtils.createInterceptorChain(interceptors, chain, this)).process(input);
        // As in the fallback interceptor, a branch ending in PassThroughInterceptor forwards its
        // result to the outer chain.
        return isSecondPassThrough(interceptors) ? chain.process((OUT) result) : result;
    }
}
