// Stand-in for the EditCodeView library (com.bigbangbutton:editcodeview, not served): called when the whole code is entered.
package com.bigbangbutton.editcodeview;

public interface EditCodeListener {
    void onCodeReady(String code);
}
