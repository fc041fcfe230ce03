package app.lorvetra.page.node.base;

/**
 * 基类
 */
public class BaseNode {

}
