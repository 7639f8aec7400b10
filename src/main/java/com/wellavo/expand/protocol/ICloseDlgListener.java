/*
 * Called by ProtocolDialog when its close text is tapped.
 */
package com.wellavo.expand.protocol;

public interface ICloseDlgListener {
    void onCloseDlg();
}
