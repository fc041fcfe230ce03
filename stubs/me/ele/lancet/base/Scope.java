// Stand-in for the Lancet AOP library (me.ele.lancet): which classes a hook targets.
package me.ele.lancet.base;

public enum Scope {
    SELF, DIRECT, ALL, LEAF
}
