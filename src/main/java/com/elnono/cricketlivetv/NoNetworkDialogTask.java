/*
 * Shows a fixed "No Network" error dialog through the activity held by the error listener that
 * created this task.
 */
package com.elnono.cricketlivetv;

class NoNetworkDialogTask implements Runnable {

    final PlayerErrorListener owner;

    NoNetworkDialogTask(PlayerErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showErrorDialog("No Network", "Please check your network and retry");
    }
}
