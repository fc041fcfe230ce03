package tree;

/**
 * 空的接口，用来圈定树内节点
 */

public interface Marker {
}
