// Stand-in for the vendor's MVP framework SDK: the view side of a presenter.
package com.bytedance.frameworks.base.mvp;

public interface MvpView {
}
