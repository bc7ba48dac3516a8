package com.velvabex.bckeys.response;

import com.google.gson.annotations.SerializedName;
import com.velvabex.bckeys.data.model.Account;

import java.util.List;

public final class KeysResponse {

    @SerializedName("accounts")
    private List<Account> accounts;

    public final List<Account> getAccounts() {
        return accounts;
    }
}
