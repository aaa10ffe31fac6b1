/*
 * Reports a tapped address row's position, highlight state and level.
 */
package com.example.administrator.myonetext.dialog;

public interface ChangeAdd {
    void change(int position, boolean isShow, int type);

}
