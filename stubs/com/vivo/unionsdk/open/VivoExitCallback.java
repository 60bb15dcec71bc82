// Stand-in for the vivo union SDK's exit callback (the account service is not rebuilt).
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
