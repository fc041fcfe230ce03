package app.container.api;

/**
 * 标记位，用于标识 Supplier 对象.
 */

public interface ServiceMarker {

}
