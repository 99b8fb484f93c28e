/*
 * Holds three ints, what, arg2 and arraySize, each with a getter and setter. All default to zero
 * and none is range-checked.
 */
package com.jalravik.book.ui.dao;

public class BookDownloadDao2 {

    private int what;
    private int arg2;
    private int arraySize;

    public int getWhat() { return what; }
    public void setWhat(int what) { this.what = what; }
    public int getArg2() { return arg2; }
    public void setArg2(int arg2) { this.arg2 = arg2; }
    public int getArraySize() { return arraySize; }
    public void setArraySize(int arraySize) { this.arraySize = arraySize; }
}
