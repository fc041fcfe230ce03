/*
 * ViewNode subclass that declares no members of its own.
 */
package app.lorvetra.page.node.view;

public class TextNode extends ViewNode{

}
