// Stand-in for the vendor's event log SDK: the app's store for the anti-spam estr value.
package com.ss.android.common.applog;

public interface IClient {
    String readEstrFromSharedPreference();

    void writeEstrToSharedPreference(String estr);

    void getEstrFromAPI();
}
