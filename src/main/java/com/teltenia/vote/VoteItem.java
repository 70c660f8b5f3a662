/*
 * Holds one option's text and its picked flag for a tabbed vote question; the adapter and
 * listeners read and flip the flag.
 */
package com.teltenia.vote;

class VoteItem implements Comparable {
    public boolean selected;
    public String text;

    public VoteItem(VoteQuestion question, String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    @Override
    public int compareTo(Object arg0) {
        VoteItem option = (VoteItem) arg0;
        return 0;
    }
}
