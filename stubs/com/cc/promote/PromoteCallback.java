// Stand-in for the promotion SDK's callback: onClose() when its prompt is closed, onClick(app)
// when a promoted app is opened.
package com.cc.promote;

public interface PromoteCallback {

    void onClose();

    void onClick(String app);
}
