// Stand-in for the YY view SDK's popup-list callback: the tapped position and its text.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
