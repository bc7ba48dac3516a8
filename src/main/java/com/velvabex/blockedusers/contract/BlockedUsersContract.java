package com.velvabex.blockedusers.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;

public interface BlockedUsersContract {

    interface View2 extends d {

    }

    interface Presenter extends c_2<View2> {

    }
}
