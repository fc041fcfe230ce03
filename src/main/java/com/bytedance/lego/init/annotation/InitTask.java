package com.bytedance.lego.init.annotation;

import com.bytedance.lego.init.model.InitPeriod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a start-up task: the periods it may run in and the tasks it depends on. The task index
 * in TaskCollectorManager is written from these.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface InitTask {
    String id();

    String desc() default "";

    InitPeriod earliestPeriod();

    InitPeriod latestPeriod();

    int getExecutePriority() default 0;

    boolean mustRunInMainThread() default true;

    String[] dependon() default {};

    /** The process the task runs in: "main", or "all" for every process. */
    String runInProcess() default "all";
}
