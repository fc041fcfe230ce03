/*
 * Abstract container service that supplies the detail page's host presenter, reports whether the
 * detail is active, and receives a ready notification.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component.comment;

import com.ss.android.news.article.framework.container.BaseContainer;

import app.container.api.ServiceMarker;
import app.detail.host.DetailFragmentHost;

public abstract class ITikTokDetailSupplier extends BaseContainer implements ServiceMarker {
  public abstract DetailFragmentHost getDetailPresenter();

  public abstract boolean isDetailActive();

  public abstract void onDetailReady();
}
