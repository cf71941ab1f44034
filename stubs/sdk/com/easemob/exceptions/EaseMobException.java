// Stand-in for the Easemob SDK's EaseMobException: thrown by the chat replacement when a call fails
// (no such attribute, refused by the stand-in server, not logged in).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    private int errorCode = -1;

    public EaseMobException(String message) {
        super(message);
    }

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
