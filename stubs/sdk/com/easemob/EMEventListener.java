// Stand-in for the Easemob SDK's EMEventListener: told by the chat replacement of what arrives.
package com.easemob;

import com.easemob.chat.EMNotifierEvent;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
