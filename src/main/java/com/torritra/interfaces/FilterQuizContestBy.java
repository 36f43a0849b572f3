/*
 * No-argument callback signalling that the quiz or contest filter was triggered.
 */
package com.torritra.interfaces;

public interface FilterQuizContestBy {
    public void filterBy();
}
