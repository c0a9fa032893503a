/*
 * One list row: a type, a shared id array and the half-open slice [start, end) it shows.
 */
package com.pririra.beautycamera.emoji;

public class EmojiRow {
    public int type;
    public int[] ids;
    public int start;
    public int end;

    public EmojiRow(int type, int[] ids, int start, int end) {
        this.type = type;
        this.ids = ids;
        this.start = start;
        this.end = end;
    }
}
