package com.velvabex.dashboard.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;

public interface DashboardContract {
    interface Presenter extends c_2 {

    }

    interface View2 extends d {
        void setRefreshing2(boolean refresh);
        void showMessage(int messageId);
        void showEmptyState();
        void hideEmptyState();
    }
}
