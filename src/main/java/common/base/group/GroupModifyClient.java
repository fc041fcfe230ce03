package common.base.group;

/**
 * A page that ISmallVideoMainDepend keeps between registerGroupModifyClient and
 * unregisterGroupModifyClient, to hear of changed groups.
 */
public interface GroupModifyClient {
}
