package app.lorvetra.page.node.frame;

import app.lorvetra.page.node.base.BaseNode;

/**
 * 组合
 */
public class FrameNode extends BaseNode{

}
