/*
 * Declares no methods; CommentDeleteThread only keeps an instance of it in a field.
 */
package d.c.p.a.r.delete;

public interface DeleteCallback
{}
