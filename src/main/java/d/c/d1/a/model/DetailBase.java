/*
 * Plain base class holding a title, a subtitle and an enabled flag for subclasses.
 */
package d.c.d1.a.model;

public class DetailBase {

    public String title;

    public boolean enabled;

    public String subtitle;
}
