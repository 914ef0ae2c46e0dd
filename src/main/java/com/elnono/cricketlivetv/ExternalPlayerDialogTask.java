/*
 * Runs after a playback error while the network is up. If playerToInstall is set, it offers to
 * install that external player, but only the first time; if it is not set, it shows a general
 * error dialog.
 */
package com.elnono.cricketlivetv;

class ExternalPlayerDialogTask implements Runnable {

    final PlayerErrorListener owner;

    ExternalPlayerDialogTask(PlayerErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if (owner.activity.playerToInstall != null) {

            // The install prompt appears once. Later errors do nothing because nothing here resets
            // installPromptShown.
            if (!owner.activity.installPromptShown) {

                owner.activity.installPromptShown = true;

                // The helper gets the progress bar view, the activity, a title, a message and the
                // package name of the recommended player.
                PlayerActivity.showInstallDialog(owner.activity.findViewById(R.id.progressBar2), owner.activity,
                        "External Player Required",
                        "Your device doesn't Support current VIDEO FORMAT. Please install recommended player to play this Link.",
                        owner.activity.playerToInstall);

            }

        } else {
            owner.activity.showErrorDialog("Error Playing", "Error Occured While Playing");
        }
    }
}
