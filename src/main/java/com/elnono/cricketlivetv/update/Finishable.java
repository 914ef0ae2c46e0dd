package com.elnono.cricketlivetv.update;

/**
 * A single callback that signals a step of work is done.
 */
public abstract interface Finishable
{
  public abstract void onDone();
}
