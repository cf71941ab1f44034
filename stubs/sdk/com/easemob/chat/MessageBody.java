// Stand-in for the Easemob SDK's MessageBody: the content of a message in the chat replacement.
package com.easemob.chat;

import java.io.Serializable;

public abstract class MessageBody implements Serializable {
}
