package resource;

/**
 * Marker base type handed to template start and end callbacks; it declares no members.
 */
public abstract class ResourceBase {

}
