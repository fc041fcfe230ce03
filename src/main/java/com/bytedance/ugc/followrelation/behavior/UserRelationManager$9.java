package com.bytedance.ugc.followrelation.behavior;

/**
 * Running this task always throws a NullPointerException, because throw null raises one.
 */
public class UserRelationManager$9 implements Runnable {

    @Override
    public void run() {
        throw null;
    }
}
