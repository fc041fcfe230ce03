/*
 * A PageSelectListener that ignores every selected position.
 */
package d.c.f0.loading;

public class NoOpPageSelectListener implements PageSelectListener {
    @Override
    public void onPageSelected(int position) {
    }

    public NoOpPageSelectListener() {
    }
}
