package app.lorvetra.page.node.view;

import app.lorvetra.page.node.base.BaseNode;

/**
 * 视图父类
 */
public class ViewNode extends BaseNode{

}
