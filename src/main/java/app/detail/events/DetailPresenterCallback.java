/*
 * Connects pagination scroll events to the panel's data source. Loading in either direction calls
 * reload on whatever SolbeRiaViewModel the host panel returns at that moment, and does nothing
 * when it returns none.
 */
package app.detail.events;

import app.detail.impression.PaginationScrollListener;
import app.solberia.viewmodel.SolbeRiaViewModel;

public final class DetailPresenterCallback implements PaginationScrollListener.LoadListener {

    @Override
    public void loadPrevious() {
        SolbeRiaViewModel dataSource = this.host.getDataSource();
        if (dataSource != null) {
            dataSource.reload();
        }
    }

    @Override
    public void loadMore() {
        SolbeRiaViewModel dataSource = this.host.getDataSource();
        if (dataSource != null) {
            dataSource.reload();
        }
    }

    public DetailPresenterCallback(SolbeRiaPanel solbeRiaPanel) {
        this.host = solbeRiaPanel;
    }

    public final SolbeRiaPanel host;
}
