/*
 * Holds one option's text and its picked flag for the single-question vote screen; its adapter and
 * listeners read and flip the flag.
 */
package com.teltenia.vote;

class VoteOption implements Comparable {
    public boolean selected;
    public String text;

    public VoteOption(VoteActivity activity, String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    @Override
    public int compareTo(Object arg0) {
        VoteOption option = (VoteOption) arg0;
        return 0;
    }
}
