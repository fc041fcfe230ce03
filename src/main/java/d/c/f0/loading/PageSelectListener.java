/*
 * A callback that receives the position of a newly selected page.
 */
package d.c.f0.loading;

public interface PageSelectListener {
    void onPageSelected(int position);
}
