// Stand-in for the YY permission SDK's callback: whether the permission is granted, and a message.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean granted, String message);
}
